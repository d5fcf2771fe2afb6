/*
 * Arithmetic negation of one numeric child that keeps its type: an int gives an IExp, a double a
 * DExp, anything else ExprException.
 */
package util.expr;

import java.util.Map;

class NegOperator implements Operator
{
	public static NegOperator Op = new NegOperator();
	
	private NegOperator( ){ }
	
	public Exp getValue( Exp[] children , Map map )
	{
		Exp exp1 = children[ 0 ].getValue( map );
		ExpType type1 = exp1.getType( map );
		if( type1 == ExpType.INT_TYPE ){
			// Negating Integer.MIN_VALUE wraps back to itself.
			return new IExp( - exp1.intValue( map ) );
		}			
		else if( type1 == ExpType.DOUBLE_TYPE ){
			return new DExp( - exp1.doubleValue( map ) );
		}
		else throw new ExprException( "Unmatch Neg exp[" + type1 + "]" );
	}
}
