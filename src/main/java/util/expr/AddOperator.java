/*
 * Adds two operands of an expression tree. It picks integer, floating-point or string addition
 * from the evaluated operand types, and any other pairing throws ExprException.
 */
package util.expr;

import java.util.Map;

/**
 * The Operator for plus('+')
 */
class AddOperator implements Operator{
  public static AddOperator Op = new AddOperator();

  private AddOperator(){
  }

  /**
   * get the children's plus result
   * @param children Exp arrays
   * @param params Varible map
   * @return New Exp
   */
  public Exp getValue(Exp[] children, Map params){
    // Children are evaluated first so that getType sees the type of the resulting leaf, not of an
    // unevaluated node.
    Exp left = children[0].getValue(params);
    Exp right = children[1].getValue(params);
    ExpType leftType = left.getType(params);
    ExpType rightType = right.getType(params);

    // Only two ints stay integral, and their sum wraps on overflow; any double makes a double, so
    // 3.0 + 4 gives 7.0.
    if((leftType== ExpType.INT_TYPE)&&(rightType== ExpType.INT_TYPE)){
      return new IExp(left.intValue(params)+right.intValue(params));
    }else if((leftType== ExpType.DOUBLE_TYPE)&&(rightType== ExpType.DOUBLE_TYPE)){
      return new DExp(left.doubleValue(params)+right.doubleValue(params));
    }else if((leftType== ExpType.DOUBLE_TYPE)&&(rightType== ExpType.INT_TYPE)){
      return new DExp(left.doubleValue(params)+right.intValue(params));
    }else if((leftType== ExpType.INT_TYPE)&&(rightType== ExpType.DOUBLE_TYPE)){
      return new DExp(left.intValue(params)+right.doubleValue(params));
    }else if((leftType== ExpType.STR_TYPE)&&(rightType== ExpType.STR_TYPE)){
      return new SExp(left.strValue(params)+right.strValue(params));
    }
    throw new ExprException("Unmatch Add exp["+leftType+","+rightType+"]");
  }
}
