/*
 * Checks sprintf against the output a C printf gives for the same format. The cases cover flags,
 * width, precision, the * argument, %% and a call with too few values, across integers, strings,
 * doubles and hex.
 */
package util;

import java.util.NoSuchElementException;

import junit.framework.Assert;
import junit.framework.TestCase;

/**
 * Test cases for sprintf, with the results C gives
 */
public class SprintfTest extends TestCase
{
    private static void check(String expected, String format, Object value)
    {
        // The format and value go into the failure message, so a failing case names itself.
        Assert.assertEquals(format + " of " + value, expected, sprintf.sprintf(format, value));
    }

    public void testInteger()
    {
        check("42", "%d", new Integer(42));
        check("42", "%i", new Integer(42));
        check("   42", "%5d", new Integer(42));
        check("42   |", "%-5d|", new Integer(42));
        check("00042", "%05d", new Integer(42));
        check("+42", "%+d", new Integer(42));
        check(" 42", "% d", new Integer(42));
        // The sign counts toward the width of 5, so zero padding adds only two digits: "+" then
        // "0042".
        check("+0042", "%+05d", new Integer(42));
        // On an integer, precision is the least number of digits. 42 at precision 4 becomes 0042.
        check("0042", "%.4d", new Integer(42));
        // Precision pads with zeros to 4 digits and the width then pads with spaces to 5.
        check(" 0042", "%5.4d", new Integer(42));
    }

    public void testNegativeInteger()
    {
        check("-42", "%+d", new Integer(-42));
        check("-42", "% d", new Integer(-42));
        // Zeros go between the sign and the digits, and the minus sign uses one of the five
        // places.
        check("-0042", "%05d", new Integer(-42));
        check("-0042", "%.4d", new Integer(-42));
        check("-42  |", "%-5d|", new Integer(-42));
    }

    public void testString()
    {
        check("abc", "%s", "abc");
        check("  abc", "%5s", "abc");
        check("abc  |", "%-5s|", "abc");
        // On a string, precision cuts the text: "abc" at .2 becomes "ab", which is then
        // right-aligned in 5.
        check("   ab", "%5.2s", "abc");
        check("   abc", "%6.5s", "abc");
    }

    public void testDouble()
    {
        check("3.141590", "%f", new Double(3.14159));
        check("    3.14", "%8.2f", new Double(3.14159));
        check("3.14    |", "%-8.2f|", new Double(3.14159));
        check("0003.142", "%08.3f", new Double(3.14159));
        check("+3.1", "%+.1f", new Double(3.14159));
        check(" 1.50", "% .2f", new Double(1.5));
    }

    public void testNegativeDouble()
    {
        // -2.25 is exactly halfway, and like C it rounds to the even digit, giving -2.2 and not
        // -2.3.
        check("-2.2", "%+.1f", new Double(-2.25));
        check("-003.142", "%08.3f", new Double(-3.14159));
        check("-0.500000", "% f", new Double(-0.5));
    }

    public void testDoubleRange()
    {
        // %f never switches to exponent form, even for 1e10 or 0.00001.
        check("10000000000.000000", "%f", new Double(1e10));
        check("0.000010", "%f", new Double(0.00001));
        check("12345678.90", "%.2f", new Double(12345678.9));
        check("4", "%.0f", new Double(3.7));
        // An Integer given to %f is formatted as a double.
        check("42.000000", "%f", new Integer(42));
    }

    public void testHex()
    {
        check("ff", "%x", new Integer(255));
        check("FF", "%X", new Integer(255));
        check("00ff", "%.4x", new Integer(255));
        check("  ff", "%4x", new Integer(255));
        check("000ff", "%05x", new Integer(255));
        check("ff  |", "%-4x|", new Integer(255));
    }

    public void testStarAndPercent()
    {
        // Each * takes the next argument as the width or precision, ahead of the value it applies
        // to.
        Assert.assertEquals("   42", sprintf.sprintf("%*d", new Object[] {new Integer(5), new Integer(42)}));
        Assert.assertEquals("  3.14", sprintf.sprintf("%*.*f", new Object[] {new Integer(6), new Integer(2), new Double(3.14159)}));
        Assert.assertEquals("100% a 1", sprintf.sprintf("100%% %s %d", new Object[] {"a", new Integer(1)}));
    }

    public void testTooFewValues()
    {
        try
        {
            // A second %d with no value left throws NoSuchElementException.
            sprintf.sprintf("%d %d", new Object[] {new Integer(1)});
            Assert.fail();
        }
        catch (NoSuchElementException nsee)
        {}
    }
}
