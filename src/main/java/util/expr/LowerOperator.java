/*
 * Lower-cases the value of the single string child into a new SExp; any other child type raises
 * ExprException.
 */
package util.expr;

import java.util.Map;

class LowerOperator implements Operator
{
	public static LowerOperator Op = new LowerOperator();
	
	private LowerOperator( ){ }
	
	public Exp getValue( Exp[] children , Map map )
	{
		Exp exp1 = children[ 0 ].getValue( map );
		ExpType type1 = exp1.getType( map );
		if( type1 == ExpType.STR_TYPE ){
			// toLowerCase() follows the default locale.
			return new SExp( exp1.strValue( map ).toLowerCase() );
		}			
		else throw new ExprException( "Unmatch Lower exp[" + type1 + "]" );
	}
}
