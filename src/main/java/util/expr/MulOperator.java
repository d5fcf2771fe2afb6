/*
 * Multiplies two evaluated children, picking the result type from the operand types: int times int
 * stays an IExp, while any pair involving a double gives a DExp. Strings, bools and unknown types
 * throw ExprException.
 */
package util.expr;

import java.util.Map;

class MulOperator implements Operator
{
	public static MulOperator Op = new MulOperator();
	
	private MulOperator( ){ }
	
	public Exp getValue( Exp[] children , Map map )
	{
		Exp exp1 = children[ 0 ].getValue( map );
		Exp exp2 = children[ 1 ].getValue( map );
		ExpType type1 = exp1.getType( map );
		ExpType type2 = exp2.getType( map ); 
		if( type1 == ExpType.INT_TYPE &&  type2 == ExpType.INT_TYPE ){
			// int multiplication wraps on overflow, e.g. 65536 * 65536 gives 0.
			return new IExp( exp1.intValue( map ) * exp2.intValue( map ) );
		}			
		else if( type1 == ExpType.DOUBLE_TYPE &&  type2 == ExpType.DOUBLE_TYPE ){
			return new DExp( exp1.doubleValue( map ) * exp2.doubleValue( map ) );
		}		
		else if( type1 == ExpType.DOUBLE_TYPE &&  type2 == ExpType.INT_TYPE ){
			return new DExp( exp1.doubleValue( map ) * exp2.intValue( map ) );
		}		
		else if( type1 == ExpType.INT_TYPE &&  type2 == ExpType.DOUBLE_TYPE ){
			// The int is widened to double first, e.g. 3 * 0.5 gives 1.5.
			return new DExp( exp1.intValue( map ) * exp2.doubleValue( map ) );
		}						
		else throw new ExprException( "Unmatch Mul exp[" + type1 + "," + type2 + "]" );
	}
}
