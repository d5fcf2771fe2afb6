/*
 * Takes a substring of a string child from an int start and an int count, clamping out-of-range
 * values instead of throwing.
 */
package util.expr;

import java.util.Map;

class SubstrOperator implements Operator
{
	public static SubstrOperator Op = new SubstrOperator();
	
	private SubstrOperator( ){ }
	
	public Exp getValue( Exp[] children , Map map )
	{
		Exp exp1 = children[ 0 ].getValue( map );
		Exp exp2 = children[ 1 ].getValue( map );
		Exp exp3 = children[ 2 ].getValue( map );
		ExpType type1 = exp1.getType( map );
		ExpType type2 = exp2.getType( map );
		ExpType type3 = exp3.getType( map ); 
		if( type1 == ExpType.STR_TYPE &&  type2 == ExpType.INT_TYPE &&  type3 == ExpType.INT_TYPE ){
			String s = exp1.strValue( map );
			int start = exp2.intValue( map );			
			int count = exp3.intValue( map );	
			int len = s.length();
			// A negative start counts as 0, and a start at or past the end yields the empty
			// string.
			if( start < 0 ) start = 0;
			if( start >= len ) return new SExp("");
			// A negative count means to the end; an overshooting count is also cut at the end,
			// e.g. "hello", 3, 10 gives "lo".
			if( count < 0 ) count = len;
			if( count + start > len ){
				return new SExp( s.substring( start ) );
			}
			else{
				return new SExp( s.substring( start , start + count ) );
			}
		}			
		else throw new ExprException( "Unmatch Substr exp[" + type1 + "," + type2 + "," + type3 + "]" );
	}
}
