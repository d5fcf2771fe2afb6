/*
 * Variable reference resolved by name against the map at evaluation time. With a null map, getType
 * falls back to the type given at construction while every value accessor throws; otherwise the
 * runtime class of the map entry (Integer, Double, String or Boolean) decides the type and which
 * accessor succeeds.
 */
package util.expr;

import java.util.Map;

class VExp extends Exp
{
	String name;
	
	/**
	 * Without a declared type, getType on a null map reports UNKNOWN_TYPE.
	 */
	public VExp( String name ){
		this( ExpType.UNKNOWN_TYPE , name );
	}
	public VExp( ExpType type , String name ){
		this.type = type;
		this.name = name;
	}
	
	/**
	 * Both a missing name and a value of another class, such as Long, report UNKNOWN_TYPE here
	 * instead of throwing.
	 */
	public ExpType getType( Map map )
	{
		if( map == null ) return type;
		Object object = map.get( name );		
		if( object instanceof Integer ) return ExpType.INT_TYPE;
		else if( object instanceof Double ) return ExpType.DOUBLE_TYPE;		
		else if( object instanceof String ) return ExpType.STR_TYPE;
		else if( object instanceof Boolean ) return ExpType.BOOL_TYPE;
		
		return ExpType.UNKNOWN_TYPE;
	}
	
	/**
	 * Copies the mapped object into the matching constant expression; a missing name and an
	 * unsupported class throw ExprException with distinct messages.
	 */
	public Exp getValue( Map map )
	{
		if( map == null ) throw new ExprException( "VExp need var[" + name + "] map!" );
		Object object = map.get( name );
		if( object instanceof Integer ) return new IExp( (Integer)object );
		else if( object instanceof Double ) return new DExp( (Double)object );		
		else if( object instanceof String ) return new SExp( object.toString() );
		else if( object instanceof Boolean ) return new BExp( (Boolean)object );
		else if( object == null ) throw new ExprException( "VExp var[" + name + "] not in map!" );
		
		else throw new ExprException( "VExp var[" + name + "] unknown type!" );
	}
	
	public int intValue( Map map )
	{
		if( map == null ) throw new ExprException( "VExp need var[" + name + "] map!" );
		Object object = map.get( name );
		// Strict typing: only an Integer passes, so a Double entry such as 2.0 is rejected, not
		// truncated.
		if( object instanceof Integer ) return (Integer)object;
		else if( object == null ) throw new ExprException( "VExp var[" + name + "] not in map!" );
		else throw new ExprException( "VExp var[" + name + "] not int type!" );
	}
	
	public double doubleValue( Map map )
	{
		if( map == null ) throw new ExprException( "VExp need var[" + name + "] map!" );
		Object object = map.get( name );
		// An Integer entry is not widened here either; mixing int and double is left to operators
		// that check getType first.
		if( object instanceof Double ) return (Double)object;
		else if( object == null ) throw new ExprException( "VExp var[" + name + "] not in map!" );
		else throw new ExprException( "VExp var[" + name + "] not double type!" );
	}	
	
	public String strValue( Map map )
	{
		if( map == null ) throw new ExprException( "VExp need var[" + name + "] map!" );
		Object object = map.get( name );
		// A null entry and a non-String entry fail with different messages, so the caller can tell
		// a missing variable from a wrong type.
		if( object instanceof String ) return object.toString();
		else if( object == null ) throw new ExprException( "VExp var[" + name + "] not in map!" );
		else throw new ExprException( "VExp var[" + name + "] not String type!" );
	}
	
	public boolean boolValue( Map map )
	{
		if( map == null ) throw new ExprException( "VExp need var[" + name + "] map!" );
		Object object = map.get( name );
		if( object instanceof Boolean ) return (Boolean)object;
		else if( object == null ) throw new ExprException( "VExp var[" + name + "] not in map!" );
		else throw new ExprException( "VExp var[" + name + "] not bool type!" );
	}
}
