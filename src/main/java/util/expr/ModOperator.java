/*
 * Integer remainder of two children; only int with int is accepted, so doubles and mixed types
 * raise ExprException.
 */
package util.expr;

import java.util.Map;

class ModOperator implements Operator
{
	public static ModOperator Op = new ModOperator();
	
	private ModOperator( ){ }
	
	public Exp getValue( Exp[] children , Map map )
	{
		Exp exp1 = children[ 0 ].getValue( map );
		Exp exp2 = children[ 1 ].getValue( map );
		ExpType type1 = exp1.getType( map );
		ExpType type2 = exp2.getType( map ); 
		if( type1 == ExpType.INT_TYPE &&  type2 == ExpType.INT_TYPE ){
			// Java % keeps the dividend's sign, e.g. -7 % 3 gives -1, and a zero divisor throws
			// ArithmeticException.
			return new IExp( exp1.intValue( map ) % exp2.intValue( map ) );
		}			
		else throw new ExprException( "Unmatch Mod exp[" + type1 + "," + type2 + "]" );
	}
}
