package util.expr;

import java.util.Map;

/**
 * The int to String Operator
 */
class Int2strOperator implements Operator{
  public static Int2strOperator Op = new Int2strOperator();

  private Int2strOperator(){

  }

  /**
   * get the input's string value
   * @param children Exp arrays
   * @param params Varible map
   * @return New Exp
   */
  public Exp getValue(Exp[] children, Map params){
    Exp src = children[0].getValue(params);
    ExpType srcType=src.getType(params);
    if(srcType== ExpType.INT_TYPE){
      // This gives decimal form with a leading minus, e.g. -42 gives "-42". Doubles fail the type
      // check and throw.
      return new SExp(Integer.toString(src.intValue(params)));
    }
    throw new ExprException("Unmatch Int2str exp["+srcType+"]");
  }
}
