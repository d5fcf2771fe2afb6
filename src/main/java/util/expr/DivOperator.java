/*
 * Divides the first evaluated operand by the second. It keeps integer division for two ints and
 * uses double division whenever either side is a double; strings and booleans throw ExprException.
 */
package util.expr;

import java.util.Map;

/**
 * The Operator for divisition('/')
 */
class DivOperator implements Operator {
  public static DivOperator Op = new DivOperator();

  private DivOperator(){
  }

  /**
   * get the children's divisition result
   * @param children Exp arrays
   * @param params Varible map
   * @return New Exp
   */
  public Exp getValue(Exp[] children, Map params){
    Exp left = children[0].getValue(params);
    Exp right = children[1].getValue(params);
    ExpType leftType=left.getType(params);
    ExpType rightType=right.getType(params);

    // Java integer division truncates toward zero, so 7/2 gives 3, and a zero int divisor raises
    // ArithmeticException; 7/2.0 takes a mixed branch and gives 3.5.
    if((leftType==ExpType.INT_TYPE)&&(rightType==ExpType.INT_TYPE)){
      return new IExp(left.intValue(params)/right.intValue(params));
    }else if((leftType==ExpType.DOUBLE_TYPE)&&(rightType==ExpType.DOUBLE_TYPE)){
      return new DExp(left.doubleValue(params)/right.doubleValue(params));
    }else if((leftType==ExpType.DOUBLE_TYPE)&&(rightType==ExpType.INT_TYPE)){
      return new DExp(left.doubleValue(params)/right.intValue(params));
    }else if((leftType==ExpType.INT_TYPE)&&(rightType==ExpType.DOUBLE_TYPE)){
      return new DExp(left.intValue(params)/right.doubleValue(params));
    }
    throw new ExprException("Unmatch Div exp["+leftType+","+rightType+"]");
  }
}
