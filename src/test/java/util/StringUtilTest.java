/*
 * Checks StringUtil's splitting, joining, searching, replacing and padding, its escape and
 * unescape pair, and the round trip between the brace and bracket text form and Map and array
 * objects.
 */
package util;

import java.util.Map;

import junit.framework.Assert;
import junit.framework.TestCase;

/**
 * Test cases for StringUtil
 */
public class StringUtilTest extends TestCase
{
    public void testSplitJoin()
    {
        // The space before b is dropped and both empty parts at the end are kept, giving four
        // parts: a, b, "", "".
        String[] parts = StringUtil.split("a, b,,", ",");
        Assert.assertEquals("a|b||", StringUtil.join(parts, "|"));
        // At most 3 parts: the split stops after the second comma and leaves "c,d" whole.
        parts = StringUtil.splitPartially("a,b,c,d", ",", 3);
        Assert.assertEquals(3, parts.length);
        Assert.assertEquals("c,d", parts[2]);
        Assert.assertEquals("", StringUtil.join(null, ","));
    }

    public void testIndexReplace()
    {
        // The second comma in ",a,b" is at index 2, counting from zero.
        Assert.assertEquals(2, StringUtil.nthIndexOf(",a,b", ",", 2));
        Assert.assertEquals("a-b-c", StringUtil.replaceGlobal("a,b,c", ",", "-"));
        // An empty search string leaves the text unchanged.
        Assert.assertEquals("abc", StringUtil.replaceGlobal("abc", "", "-"));
    }

    public void testPad()
    {
        Assert.assertEquals("ab   ", StringUtil.padStringWidth("ab", 5));
        // A text longer than the width is cut to it. Null becomes all spaces, and a number is
        // padded with leading zeros.
        Assert.assertEquals("abc", StringUtil.padStringWidth("abcdef", 3));
        Assert.assertEquals("   ", StringUtil.padStringWidth(null, 3));
        Assert.assertEquals("00042", StringUtil.padNumberWidth(42, 5));
    }

    public void testEscape()
    {
        String s = "{a=b;c}%\\x\r\n\t";
        String escaped = StringUtil.escape(s);
        // Escaping removes every '{' so the text can sit inside the map syntax, and unescape
        // restores the original exactly.
        Assert.assertEquals(-1, escaped.indexOf('{'));
        Assert.assertEquals(s, StringUtil.unescape(escaped));
        // A '%' without a full escape after it, as in "50%" or "a%4", is kept as it is.
        Assert.assertEquals("50%", StringUtil.unescape("50%"));
        Assert.assertEquals("a%4", StringUtil.unescape("a%4"));
        Assert.assertEquals("a\\", StringUtil.string2obj("a\\"));
    }

    public void testObjString()
    {
        Object obj = StringUtil.string2obj("{a=b;d=[a,b,c]}");
        // A bracket list comes back as an Object[], not a List.
        Object[] d = (Object[]) ((Map) obj).get("d");
        Assert.assertEquals("c", d[2]);
        Assert.assertEquals("{a=b;d=[a,b,c]}", StringUtil.obj2string(obj));
        // The escaped "%3D" stays escaped when written back out, so the text comes back unchanged.
        Assert.assertEquals("[x%3Dy,z]", StringUtil.obj2string(StringUtil.string2obj("[x%3Dy,z]")));
    }
}
