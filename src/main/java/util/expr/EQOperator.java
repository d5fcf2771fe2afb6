/*
 * Tests two evaluated operands for equality and returns a BExp. Numbers compare by value across
 * int and double, strings by content, and any other pairing, including two booleans, throws
 * ExprException.
 */
package util.expr;

import java.util.Map;

/**
 * The Operator for equal('=')
 */
class EQOperator implements Operator {
  public static EQOperator Op = new EQOperator();

  private EQOperator(){
  }

  /**
   * get the children's equal result
   * @param children Exp arrays
   * @param params Varible map
   * @return New Exp
   */
  public Exp getValue(Exp[] children, Map params){
    Exp left = children[0].getValue(params);
    Exp right = children[1].getValue(params);
    ExpType leftType=left.getType(params);
    ExpType rightType=right.getType(params);

    if((leftType==ExpType.INT_TYPE)&&(rightType==ExpType.INT_TYPE)){
      return new BExp(left.intValue(params)==right.intValue(params));
    }else if((leftType==ExpType.DOUBLE_TYPE)&&(rightType==ExpType.DOUBLE_TYPE)){
      return new BExp(left.doubleValue(params)==right.doubleValue(params));
    }else if((leftType==ExpType.DOUBLE_TYPE)&&(rightType==ExpType.INT_TYPE)){
      // The int is widened to double before comparing, so 4.0 == 4 is true.
      return new BExp(left.doubleValue(params)==right.intValue(params));
    }else if((leftType==ExpType.INT_TYPE)&&(rightType==ExpType.DOUBLE_TYPE)){
      return new BExp(left.intValue(params)==right.doubleValue(params));
    }else if((leftType==ExpType.STR_TYPE)&&(rightType==ExpType.STR_TYPE)){
      // equals compares text, not identity, so two separately built strings with the same
      // characters count as equal.
      return new BExp(left.strValue(params).equals(right.strValue(params)));
    }
    throw new ExprException("Unmatch EQ exp["+leftType+","+rightType+"]");
  }
}
