/*
 * Logical or of two child expressions: both children are evaluated and typed first, and unless
 * both are bool an ExprException is thrown.
 */
package util.expr;

import java.util.Map;

class LorOperator implements Operator
{
	public static LorOperator Op = new LorOperator();
	
	private LorOperator( ){ }
	
	public Exp getValue( Exp[] children , Map map )
	{
		Exp exp1 = children[ 0 ].getValue( map );
		Exp exp2 = children[ 1 ].getValue( map );
		ExpType type1 = exp1.getType( map );
		ExpType type2 = exp2.getType( map ); 
		if( type1 == ExpType.BOOL_TYPE &&  type2 == ExpType.BOOL_TYPE ){
			// Java's || short-circuits here, but both children were already evaluated above.
			return new BExp( exp1.boolValue( map ) || exp2.boolValue( map ) );
		}			
		else throw new ExprException( "Unmatch Lor exp[" + type1 + "," + type2 + "]" );
	}
}
