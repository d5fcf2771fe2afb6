/*
 * Converts one string child to an IExp through Integer.parseInt; a non-string child raises
 * ExprException.
 */
package util.expr;

import java.util.Map;

class Str2intOperator implements Operator
{
	public static Str2intOperator Op = new Str2intOperator();
	
	private Str2intOperator( ){ }
	
	public Exp getValue( Exp[] children , Map map )
	{
		Exp exp1 = children[ 0 ].getValue( map );
		ExpType type1 = exp1.getType( map );
		if( type1 == ExpType.STR_TYPE ){
			// unparsable strings yield 0
			int result = 0;
			// parseInt accepts an optional sign but no spaces or decimals, so " 5" and "2.5" both
			// fall back to 0.
			try{ result = Integer.parseInt( exp1.strValue( map ) ); }
			catch( NumberFormatException e ) { }
			return new IExp( result );
		}			
		else throw new ExprException( "Unmatch Str2int exp[" + type1 + "]" );
	}
}
