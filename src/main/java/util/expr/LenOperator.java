package util.expr;

import java.util.Map;

/**
 * The String length Operator
 */
class LenOperator implements Operator{
  public static LenOperator Op = new LenOperator();

  private LenOperator(){

  }

  /**
   * get the input's length
   * @param children Exp arrays
   * @param params Varible map
   * @return New Exp
   */
  public Exp getValue(Exp[] children, Map params){
    Exp src = children[0].getValue(params);
    ExpType srcType=src.getType(params);
    if(srcType== ExpType.STR_TYPE){
      // The length counts UTF-16 code units, so a character outside the Basic Multilingual Plane
      // counts as 2.
      return new IExp(src.strValue(params).length());
    }
    throw new ExprException("Unmatch Len exp["+srcType+"]");
  }
}
