/*
 * Inequality test over two evaluated children, yielding a BExp. Numbers compare across int and
 * double by widening the int, strings compare by content, and any other pairing, including int
 * against string, throws ExprException.
 */
package util.expr;

import java.util.Map;

class NEOperator implements Operator
{
	public static NEOperator Op = new NEOperator();
	
	private NEOperator( ){ }
	
	public Exp getValue( Exp[] children , Map map )
	{
		Exp exp1 = children[ 0 ].getValue( map );
		Exp exp2 = children[ 1 ].getValue( map );
		ExpType type1 = exp1.getType( map );
		ExpType type2 = exp2.getType( map ); 
		if( type1 == ExpType.INT_TYPE &&  type2 == ExpType.INT_TYPE ){
			return new BExp( exp1.intValue( map ) != exp2.intValue( map ) );
		}			
		else if( type1 == ExpType.DOUBLE_TYPE &&  type2 == ExpType.DOUBLE_TYPE ){
			// Double != is true whenever either side is NaN, while 0.0 != -0.0 is false.
			return new BExp( exp1.doubleValue( map ) != exp2.doubleValue( map ) );
		}		
		else if( type1 == ExpType.DOUBLE_TYPE &&  type2 == ExpType.INT_TYPE ){
			return new BExp( exp1.doubleValue( map ) != exp2.intValue( map ) );
		}		
		else if( type1 == ExpType.INT_TYPE &&  type2 == ExpType.DOUBLE_TYPE ){
			return new BExp( exp1.intValue( map ) != exp2.doubleValue( map ) );
		}						
		else if( type1 == ExpType.STR_TYPE &&  type2 == ExpType.STR_TYPE ){
			// Compares content with equals, not reference identity, so two separately built "a"
			// strings are not unequal.
			return new BExp( ! exp1.strValue( map ).equals( exp2.strValue( map ) ) );
		}						
		else throw new ExprException( "Unmatch NE exp[" + type1 + "," + type2 + "]" );
	}
}
