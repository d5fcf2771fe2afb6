/*
 * Tests whether the first evaluated operand is greater than the second and returns a BExp. Ints
 * and doubles compare by value across types and strings compare lexicographically; other pairings
 * throw ExprException.
 */
package util.expr;

import java.util.Map;

/**
 * The Operator for Great than
 */
class GTOperator implements Operator{
  public static GTOperator Op = new GTOperator();

  private GTOperator(){
  }

  /**
   * get the children's great than result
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
      return new BExp(left.intValue(params)>right.intValue(params));
    }else if((leftType==ExpType.DOUBLE_TYPE)&&(rightType==ExpType.DOUBLE_TYPE)){
      return new BExp(left.doubleValue(params)>right.doubleValue(params));
    }else if((leftType==ExpType.DOUBLE_TYPE)&&(rightType==ExpType.INT_TYPE)){
      return new BExp(left.doubleValue(params)>right.intValue(params));
    }else if((leftType==ExpType.INT_TYPE)&&(rightType==ExpType.DOUBLE_TYPE)){
      return new BExp(left.intValue(params)>right.doubleValue(params));
    }else if((leftType==ExpType.STR_TYPE)&&(rightType==ExpType.STR_TYPE)){
      // compareTo orders by UTF-16 code units, so "b" > "a" is true, and "a" > "B" is also true
      // because lowercase letters have higher codes.
      return new BExp(left.strValue(params).compareTo(right.strValue(params))>0);
    }
    throw new ExprException("Unmatch GT exp["+leftType+","+rightType+"]");
  }
}
