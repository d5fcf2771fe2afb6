/*
 * Fixed set of expression types, one shared instance each behind a private constructor, so types
 * compare by identity with ==.
 */
package util.expr;

/**
 * The Expression Type.
 */
public final class ExpType {
  int type;

  /**
   * Private constructor for inner use
   * @param type the type code
   */
  private ExpType(int type){
    this.type=type;
  }

  public static ExpType INT_TYPE=new ExpType(1);
  public static ExpType DOUBLE_TYPE=new ExpType(2);
  public static ExpType STR_TYPE=new ExpType(3);
  public static ExpType BOOL_TYPE=new ExpType(4);
  public static ExpType OBJECT_TYPE=new ExpType(5);
  public static ExpType UNKNOWN_TYPE=new ExpType(10);

  /**
   * Gives the names used in operator error messages; code 10 and any other code print UNKNOWN.
   */
  public String toString(){
    switch(type){
      case 1: return "INT";
      case 2: return "DOUBLE";
      case 3: return "STRING";
      case 4: return "BOOL";
      case 5: return "OBJECT";
    }
    return "UNKNOWN";
  }
}
