/*
 * Leaf holding a double. doubleValue returns it regardless of the map, and asking it for an int,
 * boolean or string throws ExprException.
 */
package util.expr;

import java.util.Map;

/**
 * It is a double value
 */
class DExp extends Exp {
  double value;

  /**
   *
   * @param value The double value
   */
  public DExp(double value){
    this.type= ExpType.DOUBLE_TYPE;
    this.value=value;
  }

  public double doubleValue(Map params){
    return value;
  }

  public int intValue(Map params){
    throw new ExprException("Need IExp!");
  }

  public boolean boolValue(Map params) {
    throw new ExprException("Need BExp!");
  }

  public String strValue(Map params) {
    throw new ExprException("Need SExp!");
  }
}
