package util;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.Vector;

public class sprintf {
    private static Hashtable	    cache = new Hashtable();
    private Integer		    width;
    private boolean		    widthStar = false;
    private Integer		    precision;
    private boolean		    precisionStar = false;
    private char		    conversion;
    private String		    string_value = null;
    private boolean		    leftJustified;
    private boolean		    showSign;
    private boolean		    extraSpace;
    private boolean		    altForm;
    private boolean		    zeroPadding;


    /**
     * Format values with a formatting string; returns the formatted text string.
     *
     * See sprintf(String, Enumeration, StringBuffer) for more information
     * about the formatting string.
     *
     * @param format A formatting string in standard C sprintf format.
     * @param value The Object value to use.
     * @exception NoSuchElementException
     */
    public static String sprintf(String format, Object value) {
	StringBuffer result = new StringBuffer();
	sprintf(format, new Object[] { value }, result);
	return result.toString();
    }

    /**
     * Format values with a formatting string; returns the formated text string.
     *
     * See sprintf(String, Enumeration, StringBuffer) for more information
     * about the formatting string.
     *
     * @param format A formatting string in standard C sprintf format.
     * @param values The Object array to use.
     * @exception NoSuchElementException
     */
    public static String sprintf(String format, Object values[]) {
	StringBuffer result = new StringBuffer();
	sprintf(format, values, result);
	return result.toString();
    }

    /**
     * Format values with a formatting string; returns the formatted text string.
     *
     * See sprintf(String, Enumeration, StringBuffer) for more information
     * about the formatting string.
     *
     * @param format A formatting string in standard C sprintf format.
     * @param values The Enumeration to use.
     * @exception NoSuchElementException
     */
    public static String sprintf(String format, Enumeration values) {
	StringBuffer result = new StringBuffer();

	sprintf(format, values, result);
	return result.toString();
    }

    /**
     * Format values with a formatting string.
     *
     * Only the following formats are supported:
     *	d, i, s, f, x, X
     *
     * @param format A formatting string in standard C sprintf format.
     * @param value The Object value to use.
     * @param buf The StringBuffer to place the result in.
     * @exception NoSuchElementException
     */
    public static void sprintf(String format, Object value, StringBuffer buf) {
	sprintf(format, new Object[] { value }, buf);
    }

    /**
     * Format values with a formatting string.
     *
     * Only the following formats are supported:
     *	d, i, s, f, x, X
     *
     * @param format A formatting string in standard C sprintf format.
     * @param values The Object array to use.
     * @param buf The StringBuffer to place the result in.
     * @exception NoSuchElementException
     */
    public static void sprintf(String format, Object values[], StringBuffer buf) {
	sprintf(format, new ArrayEnumerator(values), buf);
    }

    /**
     * Format values with a formatting string.
     *
     * Only the following formats are supported:
     *	d, i, f, s, x, X
     *
     * @param format A formatting string in standard C sprintf format.
     * @param values The Enumeration with values of the type Integer, Double or String to use.
     * @param buf The StringBuffer to place the result in.
     * @exception NoSuchElementException
     */
    public static synchronized void sprintf(String format, Enumeration values, StringBuffer buf) {
	// Parsed segments are kept per format string, so a format is parsed only once. Nothing in this
	// class ever removes an entry from the cache.
	sprintf[] al = (sprintf[]) cache.get(format);
	if (al == null) {
	    al = parseFormatString(format);
	    cache.put(format, al);
	}

	boolean needComma = false;
	for (int i = 0; i < al.length; ++i) {
	    sprintf s = al[i];
	    if (s.string_value != null) {
		buf.append(s.string_value);
	    } else {
		// Values for '*' are taken before the value being converted, width first and then
		// precision. They must be Integer, or the cast throws ClassCastException. The value is
		// stored on the cached segment, so calls are synchronized.
		switch (s.numStars()) {
		default:
		case 0:
		    break;

		case 1:
		    // A single '*' may stand for either the width or the precision
		    if (s.widthStar) {
			s.width = (Integer) values.nextElement();
		    } else {
			s.precision = (Integer) values.nextElement();
		    }
		    break;

		case 2:
		    s.width = (Integer) values.nextElement();
		    s.precision = (Integer) values.nextElement();
		    break;
		}
		// Conversions accepted by the parser but not listed here (c, e, E, g, G, o, u) produce no
		// output and consume no value apart from any '*' values.
		switch (s.conversion) {
		case 'd': case 'i':
		    s.format_d(values.nextElement(), buf);
		    break;

		case 's':
		    s.format_s(values.nextElement(), buf);
		    break;

		case 'f':
		    s.format_f(values.nextElement(), buf);
		    break;

		case 'x':
		    s.format_x(values.nextElement(), buf, true);
		    break;

		case 'X':
		    s.format_x(values.nextElement(), buf, false);
		    break;
		}
	    }
	    
	}
    }

    /**
     * Create a sprintf object with a plain String
     */
    private sprintf(String txt) {
	this.string_value = txt;
    }

    /**
     * Create a sprintf object with formatting information
     */
    private sprintf(String flags, String widthprecision, char conversion) {
	int dot_index;
	String w;
	String p;

	this.conversion = conversion;

	leftJustified = (flags.indexOf('-') != -1);
	showSign = (flags.indexOf('+') != -1);
	// A ' ' flag is ignored whenever '+' is also given.
	extraSpace = (flags.indexOf(' ') != -1 && !showSign);
	altForm = (flags.indexOf('#') != -1);
	zeroPadding = (flags.indexOf('0') != -1);

	// Splits on the first '.'. For example, "8.3" gives width 8 and precision 3, ".5" gives
	// precision 5 only, and "8." gives precision 0. Text that is neither digits nor "*" makes new
	// Integer throw NumberFormatException.
	if (widthprecision.length() > 0) {
	    dot_index = widthprecision.indexOf(".");
	    if (dot_index == -1) {
		w = widthprecision;
		p = null;
	    } else if (dot_index == 0) {
		w = null;
		p = widthprecision.substring(1);
	    } else if (dot_index == widthprecision.length() - 1) {
		w = widthprecision.substring(0, dot_index);
		p = "0";
	    } else {
		w = widthprecision.substring(0, dot_index);
		p = widthprecision.substring(dot_index + 1);
	    }

	    if (w != null) {
		if (w.equals("*")) {
		    widthStar = true;
		} else {
		    this.width = new Integer(w);
		}
	    }
	    if (p != null) {
		if (p.equals("*")) {
		    precisionStar = true;
		} else {
		    this.precision = new Integer(p);
		}
	    }
	}
    }

    /**
     * Returns the number of asterisk specifiers in this object
     */
    public int numStars() {
	int count = 0;
	if (widthStar)		++count;
	if (precisionStar)	++count;
	return count;
    }

    /**
     * Parses a sprintf format string; returns an array of sprintf objects
     *
     * Formatting instructions spec:
     *	<flag> ::= <flag> - | + | 0 | space | #
     *	<width> ::= (number) | *
     *	<precision> ::= . (number) | . * | epsilon
     *	<conversion> ::= c | d | i | e | E | f | g | G | o | s | u | x | X
     *	
     * instruction string syntax;
     *	%[<flag>][<width>][<precision>]<conversion>
     */
    public static sprintf[] parseFormatString(String formatting) {
	int i = 0;
	char c;
	String text_value = "";
	Vector v = new Vector();

	outer:
	for (;;) {
	    if (i >= formatting.length())
		break;

	    c = formatting.charAt(i++);
	    switch (c) {
	    case '%':
		// Start a new buffer for the instruction
		String flags = "";
		String widthprecision = "";
		for (;;) {
		    if (i >= formatting.length())
			break;

		    c = formatting.charAt(i++);
		    switch (c) {
		    // The literal '%' joins the pending text, so adjacent plain text stays in one segment.
		    case '%':
			// "%%" is a literal percent sign
			text_value = text_value + c;
			continue outer;

		    case '-': case '+':
		    case ' ': case '#':
			flags = flags + c;
			break;

		    // A '0' seen before any width digit is the zero-padding flag. Later it is a digit, so
		    // "%010d" gives flag "0" and width "10", and "%10d" gives width "10".
		    case '0':
			// Convert 0 to <flag> if widthprecision is empty:
			if (widthprecision.equals("")) {
			    flags = flags + c;
			} else {
			    widthprecision = widthprecision + c;
			}
			break;

		    case 'c':  // Not implemented
		    case 'd':
		    case 'i':
		    case 'e':
		    case 'E':
		    case 'f':
		    case 'g':
		    case 'G':
		    case 'o':
		    case 's':
		    case 'u':
		    case 'x':
		    case 'X':
			// Save any previous text buffer:
			if (!text_value.equals("")) {
			    v.addElement(new sprintf(text_value));
			    text_value = new String("");
			}
			// create instruction:
			v.addElement(new sprintf(flags, widthprecision, c));
			continue outer;

		    // Anything unrecognised, such as a length modifier, ends up in the width text and is
		    // later rejected when it is parsed as a number.
		    default:
			// any other character is appended to <widthprecision>
			widthprecision = widthprecision + c;
			break;
		    }
		}
		// Reached only when the format ends inside a specifier. That partial specifier is dropped
		// and produces no segment.
		break;
		
	    default:
		text_value = text_value + c;
		break;
	    }
	}
	// Save any previous text buffer:
	if (!text_value.equals("")) {
	    v.addElement(new sprintf(text_value));
	}

	sprintf[] al = new sprintf[v.size()];
	v.copyInto(al);
	return al;
    }

    /**
     * The value must be a Number. Precision counts the digits of num.toString(), and width the
     * whole field, sign included.
     */
    private final void format_d(Object value, StringBuffer buf) {
	Number num = (Number) value;
	int start_index = buf.length();
	buf.append(num.toString());
	// The sign is taken off here and put back in front of any zeros below.
	boolean negative = buf.charAt(start_index) == '-';
	if (negative) buf.deleteCharAt(start_index);
	int widthVal = getValue(width, 0);
	int precisionVal = getValue(precision, 1);
	int chars = buf.length() - start_index;
	int leadingDigitsNeeded = precisionVal - chars;
	int i;

	// Precision fills with zeros, so "%.4d" of 42 gives "0042" and of -42 "-0042".
	if (leadingDigitsNeeded > 0) {
	    for (i = 0; i < leadingDigitsNeeded; ++i) {
		buf.insert(start_index, '0');
	    }
	}
	if (negative || showSign || extraSpace) {
	    buf.insert(start_index, negative ? '-' : showSign ? '+' : ' ');
	}
	// The field is the larger of width and precision. If the text is already at least that long,
	// no padding is added.
	int totalCharsNeeded = Math.max(widthVal, precisionVal);
	if (totalCharsNeeded <= buf.length() - start_index) {
	    return;
	}

	if (leftJustified) {
	    int blanksNeeded = totalCharsNeeded
		 - (buf.length() - start_index);
	    for (i = 0; i < blanksNeeded; ++i) {
		buf.append(' ');
	    }
	} else {
	    int blanksNeeded = totalCharsNeeded
		 - (buf.length() - start_index);
	    int insertIndex;

	    // Zeros go after the sign character when one was inserted. For example, "%05d" of 42 gives
	    // "00042", "%+05d" gives "+0042" and "%05d" of -42 "-0042".
	    if (zeroPadding && precision == null) {
		if (negative || showSign || extraSpace) {
		    insertIndex = start_index + 1;
		} else {
		    insertIndex = start_index;
		}
		for (i = 0; i < blanksNeeded; ++i) {
		    buf.insert(insertIndex, '0');
		}
	    } else {
		for (i = 0; i < blanksNeeded; ++i) {
		    buf.insert(start_index, ' ');
		}
	    }
	}
    }

    /**
     * The precision cuts a longer text, and width pads it. For example, "%5.2s" of "abc" gives "
     * ab". A null value throws NullPointerException.
     */
    private final void format_s(Object value, StringBuffer buf) {
	int start_index = buf.length();
	buf.append(value.toString());
	int chars_to_use = Math.min(getValue(precision, buf.length() - start_index), buf.length() - start_index);
	int width_needed = getValue(width, 0);
	int padding_needed = width_needed - chars_to_use;
	buf.setLength(start_index + chars_to_use);
	int i;

	if (leftJustified) {
	    for (i = 0; i < padding_needed; ++i) {
		buf.append(' ');
	    }
	} else {
	    for (i = 0; i < padding_needed; ++i) {
		buf.insert(start_index, ' ');
	    }
	}
    }

    private final void format_f(Object value, StringBuffer buf) {
	int start_index = buf.length();
	Number num = (Number) value;
	// Precision defaults to 6 digits after the point, as in C.
	int precisionVal = getValue(precision, 6);
	int widthVal = getValue(width, 0);

	buf.append(adjDoublePrecision(num, precisionVal));
	boolean negative = buf.charAt(start_index) == '-';
	int chars = buf.length() - start_index;
	int leadingDigitsNeeded = precisionVal - chars;
	int i;

	// The text already carries a '-'; '+' or ' ' goes in front of other values.
	if (!negative && (showSign || extraSpace)) {
	    buf.insert(start_index, showSign ? '+' : ' ');
	}
	// Only the width matters for padding here.
	int totalCharsNeeded = widthVal;
	if (totalCharsNeeded <= buf.length() - start_index) {
	    return;
	}

	int blanksNeeded = totalCharsNeeded - (buf.length() - start_index);
	if (leftJustified) {
	    for (i = 0; i < blanksNeeded; ++i) {
		buf.append(' ');
	    }
	    return;
	}

	// Unlike format_d, zero padding applies even when a precision is given. For example, "%08.3f"
	// of 3.14159 gives "0003.142" and of -3.14159 "-003.142".
	if (zeroPadding) {
	    int insertIndex;

	    if (negative || showSign || extraSpace) {
		insertIndex = start_index + 1;
	    } else {
		insertIndex = start_index;
	    }
	    for (i = 0; i < blanksNeeded; ++i) {
		buf.insert(insertIndex, '0');
	    }
	} else {
	    for (i = 0; i < blanksNeeded; ++i) {
		buf.insert(start_index, ' ');
	    }
	}
    }

    /**
     * The value must be an Integer. Negative numbers print as their 32-bit two's-complement hex.
     */
    private final void format_x(Object value, StringBuffer buf, boolean lc) {
	int start_index = buf.length();
	int num = ((Integer)value).intValue();
	if (lc) {
	    buf.append(Integer.toHexString(num));
	} else {
	    buf.append(Integer.toHexString(num).toUpperCase());
	}
	int widthVal = getValue(width, 0);
	int precisionVal = getValue(precision, 1);
	int leadingDigitsNeeded = precisionVal - (buf.length() - start_index);
	int i;

	// For example, "%.4x" of 255 gives "00ff".
	if (leadingDigitsNeeded > 0) {
	    for (i = 0; i < leadingDigitsNeeded; ++i) {
		// This always pads 0s when the length of the string is less
		// than the precision, even if this is a left-justified format:
		buf.insert(start_index, '0');
	    }
	}

	int totalCharsNeeded = Math.max(widthVal, precisionVal);
	if (totalCharsNeeded <= buf.length() - start_index) {
	    return;
	}

	if (leftJustified) {
	    int blanksNeeded = totalCharsNeeded
		 - (buf.length() - start_index);
	    for (i = 0; i < blanksNeeded; ++i) {
		buf.append(' ');
	    }
	} else {
	    int blanksNeeded = totalCharsNeeded
		 - (buf.length() - start_index);

	    int insertIndex;

	    if (zeroPadding && precision == null) {
		if (showSign || extraSpace) {
		    insertIndex = start_index + 1;
		} else {
		    insertIndex = start_index;
		}
		for (i = 0; i < blanksNeeded; ++i) {
		    buf.insert(insertIndex, '0');
		}
	    } else {
		for (i = 0; i < blanksNeeded; ++i) {
		    buf.insert(start_index, ' ');
		}
	    }
	}
    }

    /**
     * Unset width or precision is null, so the caller's default applies.
     */
    private static int getValue(Integer i, int dflt) {
	if (i == null) {
	    return dflt;
	} else {
	    return i.intValue();
	}
    }

    /**
     * Works on the plain decimal text of toString(), without E notation. Input with no '.' gets
     * fraction "0". Short fractions are padded with zeros, so 1.5 at precision 3 gives "1.500".
     */
    private static java.lang.StringBuffer adjDoublePrecision(Number _num, int precision) {
	int i;
	String num = _num.toString();
	if (num.indexOf('E') != -1) num = new java.math.BigDecimal(num).toPlainString();
	/*
	 * Let Java convert the decimal to a string and adjust from there.
	 *
	 * First, get Strings with integer part and decimal;
	 */
	String int_part;
	String frac_part;
	int i_dot = num.indexOf('.');
	if (i_dot == -1) {
	    int_part = num;
	    frac_part = "0";
	} else {
	    int_part = num.substring(0, i_dot);
	    frac_part = num.substring(i_dot + 1);
	}
	// A value rounded to precision 0 comes back as "4.0": its whole part is the result.
	if (precision == 0 && frac_part.equals("0")) return new StringBuffer(int_part);
	// Check lengths and act accorodingly:
	int frac_last;
	if ((frac_last = frac_part.length()) < precision) {
	    StringBuffer buf = new StringBuffer(int_part + "." + frac_part);
	    for (i = frac_last; i < precision; ++i) {
		buf.append('0');
	    }
	    return buf;
	} else if (frac_last > precision) {
	    Double dbl_value = Double.valueOf(int_part + "." + frac_part);
	    // .5 is rounded to the nearest even digit, as Math.rint does:
	    dbl_value = new Double(dbl_value.doubleValue()
					* Math.pow(10.0, precision));
	    dbl_value = new Double(Math.rint(dbl_value.doubleValue()));
	    dbl_value = new Double(dbl_value.doubleValue()
					/ Math.pow(10.0, precision));
	    return adjDoublePrecision(dbl_value, precision);
	} else
	    return new StringBuffer(num);
    }

    /**
     * An Enumeration over the elements of an Object array.
     */
    private static class ArrayEnumerator implements Enumeration, Serializable, Cloneable {
	/** Contents of the Enumeration. */
	private Object[] array;

	/** Current position in the Enumeration. */
	private int idx;

	/**
	 * Construct a new ArrayEnumerator for the specified array.
	 *
	 * @param array the array of Objects to be wrapped in an ArrayEnumerator.
	 */
	public ArrayEnumerator(Object[] array) {
	    this.array = array;
	    idx = 0;
	}

	/**
	 * Return true when more elements exist in the Enumeration.
	 */
	public boolean hasMoreElements() {
	    return idx < array.length;
	}

	/**
	 * Return the next element.
	 *
	 * @exception NoSuchElementException thrown if no more elements exist
	 */
	public Object nextElement() {
	    // Reading past the end shows up as NoSuchElementException, which is how too few arguments
	    // reach the sprintf callers.
	    try {
		return array[idx++];
	    } catch (ArrayIndexOutOfBoundsException e) {
		throw new NoSuchElementException();
	    }
	}

	/**
	 * Return the index of the element returned by the most recent
	 * call to <code>nextElement()</code>.
	 *
	 * @exception ArrayIndexOutOfBoundsException thrown if
	 * <code>{@link #nextElement()}</code> has never been called
	 */
	public int which() {
	    // After the last successful nextElement, idx is one past that element.
	    if (idx == 0)
		throw new ArrayIndexOutOfBoundsException();
	    else
		return idx - 1;
	}

	/**
	 * Copy and return a new Enumeration object with the same array
	 * and state.
	 */
	public synchronized Object clone() {
	    // Object.clone is shallow, so the copy shares the array and only idx is independent.
	    try {
		return super.clone();
	    } catch (CloneNotSupportedException e) {
		throw new RuntimeException("Contents of enum not cloneable" + e);
	    }
	}
    }
}
