package util.expr;

import java.util.Map;

/**
 * The AndOperator for And('&')
 */
class AndOperator implements Operator{
  public static AndOperator Op = new AndOperator();

  private AndOperator(){ }

  /**
   * get the children's and result
   * @param children Exp arrays
   * @param params Varible map
   * @return New Exp
   */
  public Exp getValue(Exp[] children, Map params){
    // Both sides are always evaluated; unlike LandOperator, there is no short-circuit.
    Exp left = children[0].getValue(params);
    Exp right = children[1].getValue(params);
    ExpType leftType=left.getType(params);
    ExpType rightType=right.getType(params);
    if((leftType==ExpType.BOOL_TYPE)&&(rightType==ExpType.BOOL_TYPE)){
      // Non-short-circuit boolean and.
      return new BExp(left.boolValue(params)&right.boolValue(params));
    }
    throw new ExprException("Unmatch And exp["+leftType+","+rightType+"]");
  }
}
