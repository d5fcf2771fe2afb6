package util.expr;

import java.util.Map;

/**
 * The Operator for iff(condition, trueValue, falseValue)
 */
class IffOperator implements Operator{
  public static IffOperator Op = new IffOperator();

  private IffOperator(){ }

  /**
   * get the children's truth state
   * @param children Exp arrays
   * @param params Varible map
   * @return New Exp
   */
  public Exp getValue(Exp[] children, Map params){
    // All three children are evaluated before the test, so the branch not chosen still runs and
    // can throw.
    Exp condition = children[0].getValue(params);
    Exp trueValue = children[1].getValue(params);
    Exp falseValue = children[2].getValue(params);
    ExpType condType=condition.getType(params);
    // The condition must be boolean; an int such as 1 throws.
    if(condType== ExpType.BOOL_TYPE){
      if (condition.boolValue(params)){
        return trueValue;
      }else{
        return falseValue;
      }
    }
    throw new ExprException("Unmatch Iff exp["+condType+"]");
  }
}
