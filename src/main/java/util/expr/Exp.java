/*
 * Node of an expression tree. A node with an operator computes its value by handing its children
 * and the variable map to that operator. A node without one is a leaf, and subclasses override its
 * typed accessors. Evaluation returns a leaf Exp whose type tells the caller which typed accessor
 * to use.
 */
package util.expr;

import java.util.Map;

/**
 * Basic Expression class
 */
public class Exp{
  protected Operator op;
  protected Exp[] children;
  /**
   * Stays UNKNOWN_TYPE on operator nodes unless set, so operators must evaluate their children
   * before asking for a type.
   */
  protected ExpType type=ExpType.UNKNOWN_TYPE;

  public Exp(){
  }
  public Exp(ExpType type){
    this(type,null,null);
  }
  public Exp(Operator op,Exp single){
    this.op=op;
    children=new Exp[1];
    children[0]=single;
  }
  public Exp(Operator op,Exp left,Exp right){
    this.op=op;
    children=new Exp[2];
    children[0]=left;children[1]=right;
  }
  public Exp(Operator op,Exp leftOrCondition, Exp mid,Exp right){
    this.op=op;
    children=new Exp[3];
    children[0]=leftOrCondition;children[1]=mid;children[2]=right;
  }
  public Exp(Operator op, Exp[] children){
    this(ExpType.UNKNOWN_TYPE,op,children);
  }
  public Exp(ExpType type, Operator op,Exp[] children){
    this.type = type;
    this.op=op;
    this.children=children;
  }
  public void setType(ExpType type){
    this.type = type;
  }
  public void setOp(Operator op){
    this.op=op;
  }
  public void setChildren(Exp[] children){
    this.children=children;
  }
  public Exp getValue(){ return getValue(null);}
  public Exp getValue(Map params){
    if (op != null){
      return op.getValue(children,params);
    }else
      return this;
  }
  public int intValue(){     return intValue(null);  }
  /**
   * The operator's result is read through the no-arg form, which passes a null map. With no
   * operator, the call drops to the no-arg form too, so a leaf may override either form.
   */
  public int intValue(Map params){
    if (op != null){
      return op.getValue(children,params).intValue();
    }else
      return intValue();
  }
  public double doubleValue(){  return doubleValue(null);  }
  public double doubleValue(Map params){
    if(op != null){
      return op.getValue(children,params).doubleValue();
    }else
      return doubleValue();
  }
  public boolean boolValue(){  return boolValue(null);  }
  public boolean boolValue(Map params){
    if(op != null){
      return op.getValue(children,params).boolValue();
    }else
      return boolValue();
  }
  public String strValue(){ return strValue(null);  }
  public String strValue(Map params){
    if(op != null){
      return op.getValue(children,params).strValue();
    }else
      return strValue();
  }
  public ExpType getType(){  return getType(null); }
  public ExpType getType(Map params){
    return this.type;
  }
}
