/*
 * Compiles expressions once and evaluates them against a variable map, formats the results with
 * sprintf, and turns the text form of a nested map into objects and back. Each stage uses only the
 * public entry points of the library.
 */
import java.util.HashMap;
import java.util.Map;

import util.StringUtil;
import util.expr.Exp;
import util.expr.Expr;
import util.sprintf;

/**
 * Uses the library as a caller would: an expression with variables, sprintf and the text form
 * of a map.
 */
public class Example
{
    public static void main(String[] args)
    {
        Map<String, Object> vars = new HashMap<String, Object>();
        vars.put("Name", "sample_user");
        vars.put("Count", Integer.valueOf(10));

        // Parsed as (Count * 2) + len(Name), since * binds tighter than +, with Count 10 and an
        // 11-character Name.
        Exp exp = Expr.compile("Count * 2 + len(Name)");
        int total = exp.intValue(vars);
        boolean many = Expr.compile("Count > 9 && upper(Name) == 'SAMPLE_USER'").boolValue(vars);
        System.out.println(sprintf.sprintf("%-12s|%6d|%8.2f|", new Object[] {
            Expr.compile("substr(Name, 0, 6)").strValue(vars), Integer.valueOf(total), Double.valueOf(total / 3.0)}));
        System.out.println("many: " + many);

        // The braces hold a map and the brackets a list; per StringUtilTest, obj2string gives this
        // same text back.
        Object map = StringUtil.string2obj("{user=sample_user;roles=[admin,guest]}");
        System.out.println(StringUtil.obj2string(map));
    }
}
