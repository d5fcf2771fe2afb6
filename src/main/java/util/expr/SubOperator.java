/*
 * Subtracts the second evaluated child from the first. int minus int yields an IExp, any pairing
 * with a double yields a DExp, and other types throw ExprException.
 */
package util.expr;

import java.util.Map;

class SubOperator implements Operator
{
	public static SubOperator Op = new SubOperator();
	
	private SubOperator( ){ }
	
	public Exp getValue( Exp[] children , Map map )
	{
		Exp exp1 = children[ 0 ].getValue( map );
		Exp exp2 = children[ 1 ].getValue( map );
		ExpType type1 = exp1.getType( map );
		ExpType type2 = exp2.getType( map ); 
		if( type1 == ExpType.INT_TYPE &&  type2 == ExpType.INT_TYPE ){
			// int subtraction wraps on overflow, e.g. Integer.MIN_VALUE - 1 gives
			// Integer.MAX_VALUE.
			return new IExp( exp1.intValue( map ) - exp2.intValue( map ) );
		}			
		else if( type1 == ExpType.DOUBLE_TYPE &&  type2 == ExpType.DOUBLE_TYPE ){
			return new DExp( exp1.doubleValue( map ) - exp2.doubleValue( map ) );
		}		
		else if( type1 == ExpType.DOUBLE_TYPE &&  type2 == ExpType.INT_TYPE ){
			return new DExp( exp1.doubleValue( map ) - exp2.intValue( map ) );
		}		
		else if( type1 == ExpType.INT_TYPE &&  type2 == ExpType.DOUBLE_TYPE ){
			// The int operand is widened first, e.g. 5 - 0.5 gives 4.5 as a DExp.
			return new DExp( exp1.intValue( map ) - exp2.doubleValue( map ) );
		}						
		else throw new ExprException( "Unmatch Sub exp[" + type1 + "," + type2 + "]" );
	}
}
