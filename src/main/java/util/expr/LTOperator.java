/*
 * Tests whether the first evaluated operand is less than the second, giving a BExp. Mixed int and
 * double compare after widening the int, strings compare by compareTo, and any other pairing
 * throws ExprException.
 */
package util.expr;

import java.util.Map;

/**
 * The Operator of Less Then
 */
class LTOperator implements Operator {
  public static LTOperator Op = new LTOperator();

  private LTOperator(){
  }

  /**
   * get the children's less then result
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
      return new BExp(left.intValue(params)<right.intValue(params));
    }else if((leftType==ExpType.DOUBLE_TYPE)&&(rightType==ExpType.DOUBLE_TYPE)){
      return new BExp(left.doubleValue(params)<right.doubleValue(params));
    }else if((leftType==ExpType.DOUBLE_TYPE)&&(rightType==ExpType.INT_TYPE)){
      return new BExp(left.doubleValue(params)<right.intValue(params));
    }else if((leftType==ExpType.INT_TYPE)&&(rightType==ExpType.DOUBLE_TYPE)){
      // For 3 < 3.5 the 3 becomes 3.0, so the result is true.
      return new BExp(left.intValue(params)<right.doubleValue(params));
    }else if((leftType==ExpType.STR_TYPE)&&(rightType==ExpType.STR_TYPE)){
      // A negative compareTo means the left string sorts first, so "abc" < "abd" is true and a
      // prefix such as "ab" is less than "abc".
      return new BExp(left.strValue(params).compareTo(right.strValue(params))<0);
    }
    throw new ExprException("Unmatch LT exp["+leftType+","+rightType+"]");
  }
}
