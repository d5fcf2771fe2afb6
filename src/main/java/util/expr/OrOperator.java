/*
 * Boolean or of two bool children; any other pairing throws ExprException.
 */
package util.expr;

import java.util.Map;

class OrOperator implements Operator
{
	public static OrOperator Op = new OrOperator();
	
	private OrOperator( ){ }
	
	public Exp getValue( Exp[] children , Map map )
	{
		Exp exp1 = children[ 0 ].getValue( map );
		Exp exp2 = children[ 1 ].getValue( map );
		ExpType type1 = exp1.getType( map );
		ExpType type2 = exp2.getType( map ); 
		if( type1 == ExpType.BOOL_TYPE &&  type2 == ExpType.BOOL_TYPE ){
			// Uses non-short-circuit |; since both children were evaluated above, the result
			// equals that of ||.
			return new BExp( exp1.boolValue( map ) | exp2.boolValue( map ) );
		}			
		else throw new ExprException( "Unmatch Or exp[" + type1 + "," + type2 + "]" );
	}
}
