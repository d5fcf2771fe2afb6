package util.expr;

import java.util.ArrayList;
import java.util.List;

/**
 * The expression compiler: a lexer and a recursive-descent parser that turn
 * an expression text into a tree of Exp nodes.
 *
 * <p>Operators, lowest precedence first: || ; &amp;&amp; ; | ; ^ ; &amp; ; == != ;
 * &lt; &lt;= &gt; &gt;= ; + - ; * / % ; unary - and !. Functions: substr, upper, lower,
 * trim, len, int2str, str2int, iff and switch.</p>
 */
public class Expr{
  private static final int EOF=0;
  private static final int INT=1;
  private static final int DOUBLE=2;
  private static final int STR=3;
  private static final int NAME=4;
  private static final int OP=5;

  /**
   * The binary operators of each precedence level, lowest first, and their operators.
   */
  private static final String[][] LEVELS={{"||"},{"&&"},{"|"},{"^"},{"&"},{"==","!="},
      {"<","<=",">",">="},{"+","-"},{"*","/","%"}};
  private static final Operator[][] LEVEL_OPS={{LorOperator.Op},{LandOperator.Op},{OrOperator.Op},
      {XorOperator.Op},{AndOperator.Op},{EQOperator.Op,NEOperator.Op},
      {LTOperator.Op,LEOperator.Op,GTOperator.Op,GEOperator.Op},{AddOperator.Op,SubOperator.Op},
      {MulOperator.Op,DivOperator.Op,ModOperator.Op}};

  /**
   * The functions with their operators and the least and most argument counts.
   */
  private static final String[] FUNCS={"substr","upper","lower","trim","len","int2str","str2int",
      "iff","switch"};
  private static final Operator[] FUNC_OPS={SubstrOperator.Op,UpperOperator.Op,LowerOperator.Op,
      TrimOperator.Op,LenOperator.Op,Int2strOperator.Op,Str2intOperator.Op,IffOperator.Op,
      SwitchOperator.Op};
  private static final int[] MIN_ARGS={2,1,1,1,1,1,1,3,0};
  private static final int[] MAX_ARGS={3,1,1,1,1,1,1,3,Integer.MAX_VALUE};

  /**
   * The operator and punctuation tokens, the two-character ones first.
   */
  private static final String[] OPERATORS={"||","&&","==","!=","<=",">=","+","-","*","/","%",
      "(",")",",","<",">","!","&","|","^"};

  private String text;
  private int pos=0;
  private int line=1;
  private int lineStart=0;
  /** The kind of the current token, and its text and position. */
  private int kind;
  private YYLTYPE token;

  private Expr(String text){
    this.text=text;
  }

  /**
   * Compile an expression text.
   * @param text the expression
   * @return the tree of the expression
   * @throws ExprException on a syntax error, an unknown function or a wrong argument count
   */
  public static Exp compile(String text){
    Expr expr=new Expr(text);
    expr.next();
    Exp exp=expr.binary(0);
    if(expr.kind!=EOF) throw error("Syntax error",expr.token);
    return exp;
  }

  private static ExprException error(String message,YYLTYPE at){
    return new ExprException(message+" at line "+at.first_line+", column "+at.first_column
        +": '"+at.text+"'");
  }

  /**
   * Read the next token into kind and token.
   */
  private void next(){
    while(pos<text.length()&&Character.isWhitespace(text.charAt(pos))){
      if(text.charAt(pos++)=='\n'){
        line++;
        lineStart=pos;
      }
    }
    token=new YYLTYPE();
    token.first_line=line;
    token.first_column=pos-lineStart+1;
    int start=pos;
    String bad=null;
    if(pos>=text.length()){
      kind=EOF;
    }else{
      char c=text.charAt(pos);
      if(Character.isDigit(c)){
        kind=INT;
        skipDigits();
        if(pos<text.length()&&text.charAt(pos)=='.'){
          kind=DOUBLE;
          pos++;
          skipDigits();
        }
      }else if(Character.isLetter(c)||c=='_'){
        kind=NAME;
        while(pos<text.length()&&(Character.isLetterOrDigit(text.charAt(pos))||text.charAt(pos)=='_'))
          pos++;
      }else if(c=='\''||c=='"'){
        kind=STR;
        int end=text.indexOf(c,pos+1);
        if(end<0) bad="Unterminated string";
        pos=(end<0)?text.length():end+1;
      }else{
        kind=OP;
        for(int i=0;i<OPERATORS.length&&pos==start;i++){
          if(text.startsWith(OPERATORS[i],start)) pos+=OPERATORS[i].length();
        }
        if(pos==start){
          bad="Illegal character";
          pos++;
        }
      }
    }
    token.text=text.substring(start,pos);
    if(bad!=null) throw error(bad,token);
  }

  private void skipDigits(){
    while(pos<text.length()&&Character.isDigit(text.charAt(pos))) pos++;
  }

  private boolean isOp(String op){
    return kind==OP&&token.text.equals(op);
  }

  private void expect(String op){
    if(!isOp(op)) throw error("Syntax error, '"+op+"' expected",token);
    next();
  }

  /**
   * Parse the left-associative binary operators of one precedence level and above.
   */
  private Exp binary(int level){
    if(level==LEVELS.length) return unary();
    Exp left=binary(level+1);
    int i;
    while((i=opIndex(LEVELS[level]))>=0){
      next();
      left=new Exp(LEVEL_OPS[level][i],left,binary(level+1));
    }
    return left;
  }

  /**
   * @return the index in ops of the current token, or -1 when it is none of them
   */
  private int opIndex(String[] ops){
    for(int i=0;i<ops.length;i++){
      if(isOp(ops[i])) return i;
    }
    return -1;
  }

  private Exp unary(){
    if(isOp("-")){
      next();
      return new Exp(NegOperator.Op,unary());
    }else if(isOp("!")){
      next();
      return new Exp(NotOperator.Op,unary());
    }
    return primary();
  }

  private Exp primary(){
    String s=token.text;
    switch(kind){
      case INT:
        next();
        return new IExp(Integer.parseInt(s));
      case DOUBLE:
        next();
        return new DExp(Double.parseDouble(s));
      case STR:
        next();
        return new SExp(s.substring(1,s.length()-1));
      case NAME:
        if(s.equals("true")||s.equals("false")){
          next();
          return new BExp(s.equals("true"));
        }
        YYLTYPE name=token;
        next();
        if(isOp("(")) return call(name);
        return new VExp(s);
      default:
        if(isOp("(")){
          next();
          Exp exp=binary(0);
          expect(")");
          return exp;
        }
    }
    throw error("Syntax error",token);
  }

  /**
   * Parse the arguments of a function call; the current token is its '('.
   */
  private Exp call(YYLTYPE name){
    next();
    List args=new ArrayList();
    if(!isOp(")")){
      args.add(binary(0));
      while(isOp(",")){
        next();
        args.add(binary(0));
      }
    }
    expect(")");
    for(int i=0;i<FUNCS.length;i++){
      if(FUNCS[i].equals(name.text)){
        if(args.size()<MIN_ARGS[i]||args.size()>MAX_ARGS[i])
          throw error("Wrong argument count "+args.size(),name);
        // substr(s, start) passes count -1, which SubstrOperator reads as "to the end".
        if(FUNC_OPS[i]==SubstrOperator.Op&&args.size()==2) args.add(new IExp(-1));
        return new Exp(FUNC_OPS[i],(Exp[])args.toArray(new Exp[args.size()]));
      }
    }
    throw error("Unknown function",name);
  }
}
