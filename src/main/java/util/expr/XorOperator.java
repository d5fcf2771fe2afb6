/*
 * Boolean exclusive or of two bool children, true exactly when they differ; any other type pairing
 * throws ExprException.
 */
package util.expr;

import java.util.Map;

class XorOperator implements Operator
{
	public static XorOperator Op = new XorOperator();
	
	private XorOperator( ){ }
	
	public Exp getValue( Exp[] children , Map map )
	{
		Exp exp1 = children[ 0 ].getValue( map );
		Exp exp2 = children[ 1 ].getValue( map );
		ExpType type1 = exp1.getType( map );
		ExpType type2 = exp2.getType( map ); 
		if( type1 == ExpType.BOOL_TYPE &&  type2 == ExpType.BOOL_TYPE ){
			// Both operands are needed for xor, so no short-circuit is possible.
			return new BExp( exp1.boolValue( map ) ^ exp2.boolValue( map ) );
		}			
		else throw new ExprException( "Unmatch Xor exp[" + type1 + "," + type2 + "]" );
	}
}
