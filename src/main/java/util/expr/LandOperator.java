package util.expr;

import java.util.Map;

/**
 * The operator for Landor ('&&')
 */
class LandOperator implements Operator{
  public static LandOperator Op = new LandOperator();

  private LandOperator(){ }

  /**
   * get the children's land result
   * @param children Exp arrays
   * @param params Varible map
   * @return New Exp
   */
  public Exp getValue(Exp[] children, Map params){
    // The right side is evaluated before the test, so a false left side does not skip its
    // evaluation.
    Exp left = children[0].getValue(params);
    Exp right = children[1].getValue(params);
    ExpType leftType=left.getType(params);
    ExpType rightType=right.getType(params);
    // Both sides must be boolean; ints are not treated as truth values.
    if((leftType== ExpType.BOOL_TYPE)&&(rightType== ExpType.BOOL_TYPE)){
      return new BExp(left.boolValue(params)&&right.boolValue(params));
    }
    throw new ExprException("Unmatch Land exp["+leftType+","+rightType+"]");
  }
}
