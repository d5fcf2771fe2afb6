/*
 * JUnit 3 tests of the expression package. They build trees by hand from operators and literals,
 * compile source text with Expr.compile, and check the typed results. Variable tests read from a
 * map filled in setUp. Error tests expect ExprException both while compiling and while evaluating.
 */
package util.expr;

import java.util.HashMap;
import java.util.Map;

import junit.framework.Assert;
import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

/**
 * <h4>The Expression Test JUnit class</h4>
 */
public class ExpTest extends TestCase{
  Exp exp;
  Map map;

  public ExpTest() {
    // JUnit 3 builds a separate instance for each test method, so each test starts from a fresh
    // map that setUp then fills.
    map = new HashMap();
  }
  public void setUp(){
    map.put("Name","sample_user");
    map.put("Password","sample_pass");
    map.put("Count",new Integer(10));
    map.put("num",new Integer(5));
  }

  public static Test suite(){
    return new TestSuite(ExpTest.class);
  }

  public void testIExpAdd(){
    // DOUBLE plus INT takes the mixed branch and gives DExp 7.0; doubleValue() passes a null map,
    // which literals ignore.
    exp = new Exp(AddOperator.Op,new DExp(3),new IExp(4));
    Assert.assertTrue(exp.doubleValue()==3+4.0);
    exp = new Exp(AddOperator.Op,new IExp(3),new IExp(4));
    Assert.assertTrue(exp.intValue()==3+4);
    exp = new Exp(AddOperator.Op,new SExp("Hello")
                                ,new SExp(" world"));
    Assert.assertTrue(exp.strValue().equals("Hello world"));
    // A leaf that gives its value through the no-arg form, as IExp does for intValue.
    exp = new Exp(ExpType.STR_TYPE){ public String strValue(){ return "leaf"; } };
    Assert.assertEquals("leaf",exp.strValue(map));
  }
  public void testVExpAdd(){
    // The test expects the variable node to read "num" from the map, giving 5.
    exp = new VExp(ExpType.INT_TYPE,"num");
    Assert.assertTrue(exp.intValue(map)==5);
    exp = new Exp(AddOperator.Op,exp,new IExp(4));
    Assert.assertTrue(exp.intValue(map)==5+4);
  }
  public void testExpr1(){
    // Whitespace and a leading minus are accepted: -3+4+5+6 is 12.
    exp = Expr.compile(" -3+4 +5+ 6");
    Assert.assertTrue(exp.intValue()==12);
    exp = Expr.compile("\"Hello\" + \"World\"");
    Assert.assertTrue(exp.strValue().equals("HelloWorld"));
  }
  public void testExpr2(){
    // With integer division this is 3*5/2-6 = 15/2-6 = 7-6 = 1.
    exp = Expr.compile(" 3*(4 -5+6)/2- 6");
    Assert.assertTrue(exp.intValue()==3*(4 -5+6)/2- 6);
  }
  public void testLogic(){
    exp = Expr.compile("3==3");
    Assert.assertTrue(exp.boolValue());
    exp = Expr.compile("3!=4 && 5 == 5 && 'hello'=='hello' && true && !false");
    Assert.assertTrue(exp.boolValue());
    exp = Expr.compile("3==3 || 5 == 5");
    Assert.assertTrue(exp.boolValue());
    exp = Expr.compile("3!=3 || 5 == 5");
    Assert.assertTrue(exp.boolValue());
    exp = Expr.compile("3==3 || 5 != 5");
    Assert.assertTrue(exp.boolValue());
    // Both sides false is the only case where || yields false.
    exp = Expr.compile("3!=3 || 5 != 5");
    Assert.assertTrue(!exp.boolValue());
  }

  public void testStrFunc(){
    exp = Expr.compile("substr('hello', 0, 3)");
    Assert.assertTrue(exp.strValue().equals("hel"));
    exp = Expr.compile("upper(substr('hello', 0, 3))");
    Assert.assertTrue(exp.strValue().equals("HEL"));
    exp = Expr.compile("trim(substr(' hello ', 0, 3))");
    Assert.assertTrue(exp.strValue().equals("he"));
    exp = Expr.compile("len(substr(' hello ', 0, 3))");
    Assert.assertTrue(exp.intValue() == 3);
    // ' hello ' has 7 characters, so asking for 8 is expected to stop at the end of the string.
    exp = Expr.compile("len(substr(' hello ', 0, 8))");
    Assert.assertTrue(exp.intValue() == 7);
    exp = Expr.compile("len(substr('hello', 1))"); //str[,len] support
    Assert.assertTrue(exp.intValue() == 4);
  }
  public void testVar(){
    exp = Expr.compile("Name");
    Assert.assertTrue(exp.strValue(map).equals("sample_user"));
    map.put("Name","hello");
    Assert.assertTrue(exp.strValue(map).equals("hello"));
    exp = Expr.compile("Count");
    Assert.assertTrue(exp.intValue(map)==10);
    // The type is expected to follow the value now in the map, so the same compiled Count reads as
    // a string.
    map.put("Count","hello");
    Assert.assertTrue(exp.strValue(map).equals("hello"));
    exp = Expr.compile("Count > 9");
    // Count is reset to an int before comparing, since a string against the int 9 matches no GT
    // branch.
    map.put("Count",new Integer(10));
    Assert.assertTrue(exp.boolValue(map));
    map.put("Count",new Integer(8));
    Assert.assertTrue(!exp.boolValue(map));

  }
  public void testConvert(){
    exp = Expr.compile("int2str(Count)");
    Assert.assertTrue(exp.strValue(map).equals("10"));
    exp = Expr.compile("str2int('10')");
    Assert.assertTrue(exp.intValue(map)==10);
  }

  public void testSwitch(){
    exp = Expr.compile("switch(true, 'hello', 'world')");
    Assert.assertTrue(exp.strValue().equals("hello"));
    exp = Expr.compile("switch(false, 'hello', 'world')");
    Assert.assertTrue(exp.strValue().equals("world"));
    // Conditions and values alternate, with a trailing default. 1!=1 is false and 2==2 is true, so
    // the result is 'world'; when both are false, the default 18 is returned.
    exp = Expr.compile("switch(1!=1, 'hello', 2==2, 'world', 18)");
    Assert.assertTrue(exp.strValue().equals("world"));
    exp = Expr.compile("switch(1!=1, 'hello', 2!=2, 'world', 18)");
    Assert.assertTrue(exp.intValue() == 18);

    exp = Expr.compile("iff(true, 'hello', 'world')");
    Assert.assertTrue(exp.strValue().equals("hello"));
    exp = Expr.compile("iff(false, 'hello', 'world')");
    Assert.assertTrue(exp.strValue().equals("world"));
  }

  public void testPrecedence(){
    // * binds tighter than +, so 2+3*4 is 2+12 = 14.
    Assert.assertEquals(14,Expr.compile("2+3*4").intValue());
    Assert.assertEquals(20,Expr.compile("(2+3)*4").intValue());
    Assert.assertEquals(1,Expr.compile("7 % 3").intValue());
    // Delta 0 asks for exactly 3.0.
    Assert.assertEquals(3.0,Expr.compile("1.5*2").doubleValue(),0);
    // Binary operators are left-associative: (10-3)-2.
    Assert.assertEquals(5,Expr.compile("10-3-2").intValue());
    // & binds tighter than ^, and ^ tighter than |: (true&false)|(true^true).
    Assert.assertTrue(!Expr.compile("true & false | true ^ true").boolValue());
    Assert.assertTrue(Expr.compile("false | true & true").boolValue());
    Assert.assertTrue(Expr.compile("true ^ false").boolValue());
  }
  public void testVarKinds(){
    // Count is 10 and 'sample_user' has 11 characters, giving 21.
    Assert.assertEquals(21,Expr.compile("Count + len(Name)").intValue(map));
  }
  public void testErrors(){
    String[] bad={"3 +","(1","1 2","foo(1)","len('a','b')","'abc"};
    // The message names the column and the text of the offending token.
    String[] where={"column 4: ''","column 3: ''","column 3: '2'","column 1: 'foo'",
        "column 1: 'len'","column 1: ''abc'"};
    // Columns are 1-based. For '3 +' input runs out at column 4, so the token text is empty; for
    // 'foo(1)' the unknown function is reported at its start.
    for(int i=0;i<bad.length;i++){
      try{
        Expr.compile(bad[i]);
        Assert.fail(bad[i]);
      }catch(ExprException e){
        Assert.assertTrue(e.getMessage(),e.getMessage().endsWith(where[i]));
      }
    }
    // These compile but are expected to throw ExprException when evaluated: INT plus STRING has no
    // Add branch, and Missing is absent from the map.
    String[] failing={"1 + 'a'","Missing + 1"};
    for(int i=0;i<failing.length;i++){
      exp=Expr.compile(failing[i]);
      try{
        exp.intValue(map);
        Assert.fail(failing[i]);
      }catch(ExprException e){
      }
    }
  }
}
