/*
 * Leaf holding an int. Unlike the other literals, it overrides the no-arg intValue, which the
 * inherited intValue(Map) reaches when there is no operator.
 */
package util.expr;

import java.util.Map;

/**
 * It is a integer value
 */
class IExp extends Exp{
  int value;
  /**
   *
   * @param value The interger value
   */
  public IExp(int value) {
    this.type= ExpType.INT_TYPE;
    this.value=value;
  }

  public int intValue(){
    return value;
  }

  public double doubleValue(Map params){
    throw new ExprException("Need DExp!");
  }

  public boolean boolValue(Map params) {
    throw new ExprException("Need BExp!");
  }

  public String strValue(Map params) {
    throw new ExprException("Need SExp!");
  }

  public String toString(Map params){
    return String.valueOf(value);
  }

}
