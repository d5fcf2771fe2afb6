/*
 * Leaf holding a boolean. boolValue returns it whatever map is given, while asking it for an int,
 * double or string throws ExprException.
 */
package util.expr;

import java.util.Map;

/**
 * It is a bool value
 */
class BExp extends Exp{
  boolean value;

  /**
   *
   * @param value The bool value
   */
  public BExp(boolean value){
    this.type= ExpType.BOOL_TYPE;
    this.value=value;
  }

  public boolean boolValue(Map params){
    return value;
  }

  public int intValue(Map params){
    throw new ExprException("Need IExp!");
  }

  public double doubleValue(Map params) {
    throw new ExprException("Need DExp!");
  }

  public String strValue(Map params) {
    throw new ExprException("Need SExp!");
  }
}
