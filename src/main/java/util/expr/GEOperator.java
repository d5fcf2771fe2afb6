package util.expr;

import java.util.Map;

/**
 * The Operator for Great than or equal
 */
class GEOperator implements Operator {
  /**
   * Shared single instance; the constructor is private.
   */
  public static GEOperator Op = new GEOperator();

  private GEOperator(){
  }

  /**
   * get the children's great than or equal result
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
      return new BExp(left.intValue(params)>=right.intValue(params));
    }else if((leftType==ExpType.DOUBLE_TYPE)&&(rightType==ExpType.DOUBLE_TYPE)){
      // NaN on either side makes the result false.
      return new BExp(left.doubleValue(params)>=right.doubleValue(params));
    }else if((leftType==ExpType.DOUBLE_TYPE)&&(rightType==ExpType.INT_TYPE)){
      return new BExp(left.doubleValue(params)>=right.intValue(params));
    }else if((leftType==ExpType.INT_TYPE)&&(rightType==ExpType.DOUBLE_TYPE)){
      return new BExp(left.intValue(params)>=right.doubleValue(params));
    }else if((leftType==ExpType.STR_TYPE)&&(rightType==ExpType.STR_TYPE)){
      // The comparison is lexicographic by UTF-16 code unit and case-sensitive, so "B" >= "a" is
      // false.
      return new BExp(left.strValue(params).compareTo(right.strValue(params))>=0);
    }
    // Booleans match no branch and throw.
    throw new ExprException("Unmatch GE exp["+leftType+","+rightType+"]");
  }
}
