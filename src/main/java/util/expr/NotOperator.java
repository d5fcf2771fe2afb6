/*
 * Boolean negation of a single child; only BOOL_TYPE is accepted, and every other type throws
 * ExprException.
 */
package util.expr;

import java.util.Map;

class NotOperator implements Operator
{
	public static NotOperator Op = new NotOperator();
	
	private NotOperator( ){ }
	
	public Exp getValue( Exp[] children , Map map )
	{
		Exp exp1 = children[ 0 ].getValue( map );
		ExpType type1 = exp1.getType( map );
		
		if( type1 == ExpType.BOOL_TYPE ){
			return new BExp( ! exp1.boolValue( map ) );
		}			
		else throw new ExprException( "Unmatch Not exp[" + type1 + "]" );
	}
}
