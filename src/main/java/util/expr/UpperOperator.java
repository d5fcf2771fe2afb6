/*
 * Upper-cases the value of one string child into a new SExp; any other type throws ExprException.
 */
package util.expr;

import java.util.Map;

class UpperOperator implements Operator
{
	public static UpperOperator Op = new UpperOperator();
	
	private UpperOperator( ){ }
	
	public Exp getValue( Exp[] children , Map map )
	{
		Exp exp1 = children[ 0 ].getValue( map );
		ExpType type1 = exp1.getType( map );
		if( type1 == ExpType.STR_TYPE ){
			// toUpperCase() follows the default locale.
			return new SExp( exp1.strValue( map ).toUpperCase() );
		}			
		else throw new ExprException( "Unmatch Upper exp[" + type1 + "]" );
	}
}
