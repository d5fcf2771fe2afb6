/*
 * Evaluates condition/value pairs in order and returns the value of the first true condition, or
 * the last child as a default when none is true.
 */
package util.expr;

import java.util.Map;

class SwitchOperator implements Operator
{
	public static SwitchOperator Op = new SwitchOperator();
	
	private SwitchOperator( ){ }
	
	public Exp getValue( Exp[] children , Map map )
	{
		int len = children.length;
		// An odd count means pairs plus one default, e.g. 5 children form two pairs and a default
		// at index 4.
		if( len % 2 == 0 ) throw new ExprException( "Switch must be odd parameter!" );
		int count = len / 2;
		for( int i = 0 ; i < count ; i++ ){
			Exp exp1 = children[ 2 * i ].getValue( map );
			// The value is evaluated even when its condition turns out false.
			Exp exp2 = children[ 2 * i + 1 ].getValue( map );		
			ExpType type1 = exp1.getType( map );
			if( type1 == ExpType.BOOL_TYPE ){
				if( exp1.boolValue( map ) ) return exp2;
			}else throw new ExprException( "Switch the no. " + ( 2 * i + 1 ) + " parameter not bool!" );
		}
		return children[ len - 1 ].getValue( map );
	}
}
