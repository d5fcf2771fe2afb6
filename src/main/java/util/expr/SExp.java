/*
 * Constant string expression: strValue returns the stored string, and the other typed accessors
 * throw ExprException because the type is fixed to STR_TYPE.
 */
package util.expr;

import java.util.Map;

class SExp extends Exp
{
	String value;
	public SExp( String value ){
		type = ExpType.STR_TYPE;
		this.value = value;
	}
	
	public String strValue( Map map ){ return value; }
	public int intValue( Map map  ){ throw new ExprException("Need IExp!"); }
	public double doubleValue( Map map  ){ throw new ExprException("Need DExp!"); }
	public boolean boolValue( Map map  ){ throw new ExprException("Need BExp!"); }		
}
