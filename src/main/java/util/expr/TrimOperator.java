/*
 * Trims leading and trailing whitespace from one string child with String.trim into a new SExp;
 * other types throw ExprException.
 */
package util.expr;

import java.util.Map;

class TrimOperator implements Operator
{
	public static TrimOperator Op = new TrimOperator();
	
	private TrimOperator( ){ }
	
	public Exp getValue( Exp[] children , Map map )
	{
		Exp exp1 = children[ 0 ].getValue( map );
		ExpType type1 = exp1.getType( map );
		if( type1 == ExpType.STR_TYPE ){
			return new SExp( exp1.strValue( map ).trim() );
		}			
		else throw new ExprException( "Unmatch Trim exp[" + type1 + "]" );
	}
}
