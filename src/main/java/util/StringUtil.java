/*
 * String helpers for splitting, joining, padding, hex and escaping, plus a small text format for
 * nested maps and arrays. string2obj parses "{name=value;...}" into a HashMap, "[a,b]" into an
 * Object[], and any other text through unescape; mysplit splits on separators but jumps over
 * bracketed sections located by pairIndex, so nested values stay whole. obj2string writes the
 * reverse through map2string, array2string and escape, and escape percent-encodes every syntax
 * character so escaped values cannot be mistaken for structure. equals compares arrays element by
 * element and strings by trimmed text.
 */
package util;

import java.text.BreakIterator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;

public final class StringUtil {
    private StringUtil() { }

    /**
     * 根据一系列字符分隔一个字符串。注意不是一个分隔符的字符串，而是每个字符都可以是分隔符。
     *
     @param   s         要被分隔的字符串
	 @param   delims    分隔符表
     @return  分隔后的字符串表
    */
    public static String[] split(String s, String delims) 
    {
		// Every char of delims is a separator, consecutive separators give empty pieces and each
		// piece is trimmed: split("a, b,,c,", ",") gives "a", "b", "", "c", "" because lastpos
		// ends at 8, equal to the length. An empty s gives one "".
		List list = new ArrayList();
        int lastpos = 0;
        int length = s.length();

        for (int i = 0; i < length; i++) {
            char c = s.charAt(i);
            if (delims.indexOf(c) >= 0) {
                String ss = s.substring(lastpos, i);
				list.add( ss.trim() ); // 去掉前后的空白字符
                lastpos = i + 1;
            }
        }

        if (lastpos >= length) {
            list.add(""); // 以分隔符结尾，相应的返回"",而不是不返回任何串
        }
        else {
            String ss = s.substring(lastpos, length);
			list.add(ss.trim());  // 去掉前后的空白字符
        }
        return ( String[] ) list.toArray( new String[ list.size() ] );
    }

    public static String[] split(String s, char c) 
	{
        return split(s, String.valueOf(c) );
    }

    /**
     * With returnDelims true each delimiter char comes back as its own token.
     */
    public static String[] splitCompletely(String st, String delimiter, boolean returnDelims) {
        StringTokenizer tokenizer = new StringTokenizer(st, delimiter, returnDelims);
        return splitCompletely( tokenizer );
    }


    /** 完全解析是指delimiter为分隔标识，而连续的分隔符视为一个delimiter. */
	
    public static String[] splitCompletely(String st, String delimiter)
    {
        StringTokenizer tokenizer = new StringTokenizer(st, delimiter);
        return splitCompletely( tokenizer );
    }


    /** 按空格来完全解析. */
	
    public static String[] splitCompletely(String st) 
    {
        StringTokenizer tokenizer = new StringTokenizer( st);
        return splitCompletely( tokenizer );
    }


	
    private static String[] splitCompletely(StringTokenizer tokenizer) 
    {
		// StringTokenizer never yields empty tokens, so "a,,b" with "," gives just "a" and "b".
		int count = tokenizer.countTokens();
		String[] st = new String[count];	
		for (int i = 0; i < count; i++) st[i] = tokenizer.nextToken();
		return st;
    }

    /**
     * 部分拆分，把当初用分隔符分隔的不完整部分重新组装成一个完整的串，做为最后一组串返回。
     *
     ＊举例说，用逗号分隔 "a,b,c,d" 为四个串"a", "b", "c", "d"，但当最多只要三个串时，
     * 这里只能返回 a, b, c,d 。在实际运用中，最后所需得到的部分串应该是原始串的前半部分，
     * 后半部分串一般为空。
     *
     @param   st             要混裂的字符串
     @param   delimiter      分隔符
     @param   maxtokens      最多需要的串数目
     @return                 分隔后的字符串数组
    */
    public static String[] splitPartially(String st, String delimiter, int maxtokens)
    {
        String[] a;
		StringTokenizer tokenizer = new StringTokenizer(st, delimiter);
        int count = tokenizer.countTokens();

		// A maxtokens of 0 means no limit.
		if (maxtokens == 0 || maxtokens >= count)
		{
			a = new String[count];
			for (int i = 0; i < count; i++) a[i] = tokenizer.nextToken();
		}
		else
		{
			a = new String[maxtokens];
			int i; for (i = 0; i < maxtokens - 1; i++) a[i] = tokenizer.nextToken();
			// nextToken("") switches the delimiter set to empty, so it returns all remaining text
			// including delimiters: "a,b,c,d" with 3 gives "a", "b", then "c" + ",d".
			a[i] = tokenizer.nextToken() + tokenizer.nextToken("");
		}

		return a;
    }

    /**
     * 将字符串数组按分隔符拼接成一个字符串。
     *
     *  这个函数Be sure 正确处理数组为空的情况
     @param   a          要拼接的字符串数组
     @param   delimiter  分隔符
     @return             结果字符串
    */
    public static String join(String[] a, String delimiter)
    {
		if (a == null) a = new String[0];

        return join(a, delimiter, 0, a.length);
    }

    /**
     * Joins the half-open range start to end-1, with delimiter only between elements; an empty
     * range gives "".
     */
    public static String join(String[] a, String delimiter, int start, int end) 
    {
        if (a == null) a = new String[0];

        UnsyncStringBuffer buffer = new UnsyncStringBuffer();
        for (int i = start; i < end; i++) {
            buffer.append(a[i]);
            if (i < end - 1) buffer.append(delimiter);
        }

        return buffer.toString();
    }

    /**
     * 返回字符串中第n个token的位置
     @param s   要处理的字符串
     @param token   分隔符串
	 @param n       第n个token 
     @return  所在位置
    */
    public static int nthIndexOf(String s, String token, int n) 
	{
        // n counts from 1 and each search starts one past the previous hit: nthIndexOf("a.b.c",
        // ".", 2) finds 1 then 3. Fewer than n hits gives -1, and n of 0 or less gives 0.
        int pos = 0;
        for ( int i = 0; i < n ; i++ ) {
            pos = s.indexOf(token, i == 0 ? 0 : pos+1 );
            if ( pos == -1 ) break;
        }
        return pos;
	}

    // 返回上分隔符sp之前的子串部分
	
    public static String upto(String s, char sp) {
        int pos = s.indexOf(sp);
		// 有，只取分隔符之前的部分
        if (pos != -1 ) {
            return s.substring(0,pos);
        } else { // 没有，则返回全部
            return s;
		}
    }

    /**
     * 字符串首字母大写。
     *
     @param   s   欲处理的字符串
     @return      第一字母大写后的字符串
    */
    public static String ucfirst(String s) 
    {
        // s must be non-empty, since charAt(0) is read unconditionally.
        return Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }

    // 将字符串s中的特殊字符转成转义字符
	
    public static String escapeString(String s) {
	char[] s_chars = s.toCharArray();
	int s_len = s_chars.length;
	UnsyncStringBuffer u = new UnsyncStringBuffer(s_len);
	for (int i = 0; i < s_len; ++i) {
	    char c = s_chars[i];
	    switch (c) {
	    case '\b':
		u.append("\\b");
		break;
	    case '\t':
		u.append("\\t");
		break;
	    case '\n':
		u.append("\\n");
		break;
	    case '\f':
		u.append("\\f");
		break;
	    case '\r':
		u.append("\\r");
		break;
	    case '\"':
		u.append("\\\"");
		break;
	    case '\'':
		u.append("\\'");
		break;
	    case '\\':
		u.append("\\\\");
		break;
	    default:
		u.append(c);
	    }
	}
	return u.toString();
    }


	
    /**
     * Finds the last char that changes when lowercased; if none, the same instance is returned,
     * otherwise only chars up to that index are converted. For "ABc" upperPos is 1.
     */
    public static String toLowerCase(String s) {
        int upperPos=-1;
        int len = s.length();

        for (int i=len - 1; i>= 0; i--) {
            char c = s.charAt(i);
            if (Character.toLowerCase(c)!= c) {
                upperPos=i;
                break;
            }
        }

        if (upperPos == -1) { // 没有大写字符, 直接返回
            return s;
        }

        char[]  result = new char[len];

        s.getChars(0, len, result, 0);

        for (int i=upperPos; i>= 0; i--) {
            result[i] = Character.toLowerCase(result[i]);
        }

        return new String(result);
    }

    /**
     * 在字符串两边添加括号,若字符串为null,则返回"[!null!]"
     */
	
    public static String bracket( String str ) 
	{
		if( null == str ) {
			return "[!null!]";
		} else {
			return "[" + str + "]";
		}
	}


	
    public static String valueOf( int n ) 
	{
        char[] buffer = new char[11]; // len("-2147483648")
        int count = 0;
        boolean hasInv = (n < 0);

        if (!hasInv) {
            // Digits are produced from a non-positive value because Integer.MIN_VALUE has no
            // positive counterpart. For 45: n is -45, -45 % 10 is -5 giving '5', n becomes -4,
            // then '4' is written, filling the buffer from its right end.
            n = -n;
        }

        while (n <= -10) {
            buffer[buffer.length - (count++) - 1] = Character.forDigit(-(n % 10), 10);
            n /= 10;
        }

        buffer[buffer.length - (count++) - 1] = Character.forDigit(-n, 10);

        if (hasInv) {
            buffer[buffer.length - (count++) - 1] = '-';
        }

        return new String(buffer, buffer.length - count, count);
    }

    // 转换为字符串，如果时对象null，则返回""
	public static String valueOf( Object obj ) 
	{
        return (obj != null) ? obj.toString() : "";
    }

	public static String valueOf( char data[] )
	{
		return new String(data);
	}
    
	public static String valueOf( boolean b ) 
	{
		return b ? "true" : "false";
	}

	public static String valueOf( char c ) 
	{
		char data[] = { c };
		return new String(data);
	}
    
	public static String valueOf( long l ) 
	{
		return Long.toString(l, 10);
	}
    
	public static String valueOf( float f ) 
	{
		return Float.toString(f);
	}


    
	public static String valueOf( double d ) 
	{
		return Double.toString(d);
	}

    
    /**
     * 将一个数字字串中的特殊字符转成Java语言的.代表的数字字符串
     *
     @param      s  数字字串。
     @param      cVal1  第一类特殊字符
     @param      cVal2  第二类特殊字符
     @return     数字字串。
    */
	
    public static String numStr4Java( String s, char cVal1, char cVal2) {
        if(s == null) {
            return null;
        }

        // Every cVal1 is dropped and every cVal2 becomes '.': numStr4Java("1.234,5", '.', ',')
        // gives "1234.5".
        UnsyncStringBuffer tmpString = new UnsyncStringBuffer(s.length());
        for(int i = 0; i < s.length(); i++) {
            char tmpChar = s.charAt(i);
            if(tmpChar == cVal1) {
                continue;
            }
            if(tmpChar == cVal2) {
                tmpString.append('.');
            } else {
                tmpString.append(tmpChar);
            }
        }
        return tmpString.toString();
    }

    
    /**
     * 把一个数字字符串中的逗号去掉
     * <br> 相当于numStr4Java(s, ',', '.');
     *
     @param      s  数字字串。
     @return     数字字串。
    */
    public static String takeCommasFromNumStr(String s) {
        if(s == null) {
            return null;
        }
        // Without a comma the input instance is returned unchanged.
        if(s.indexOf(',') == -1) {
            return s;
        }
        return(numStr4Java(s, ',', '.'));
    }

    /**
     * 将字符串填充至 width 所示宽度。
     *
     @param       s       字符串
     @param       width   需要的宽度
     @return      填充后的字符串
    */
    public static String padStringWidth(String s, int width) 
	{
        UnsyncStringBuffer buffer;

		if (s != null ) 
		{
			// The buffer is set to width chars and positions from s.length() to width-1 are filled
			// with spaces; a null s gives width spaces.
			buffer = new UnsyncStringBuffer(s);
			buffer.setLength(width);

			for (int i = s.length(); i < width; i++) {
				buffer.setCharAt(i, ' ');
            }
        } 
		else 
		{
			buffer = new UnsyncStringBuffer(width);
			buffer.setLength(width);
			for (int i = 0; i < width; i++) {
				buffer.setCharAt(i, ' ');
            }
        }
        return buffer.toString();
    }

    /**
     * 将数字填充至 width 所示宽度。
     *
     @param   i 	要填充的数字
     @param	width	需要的宽度
     @return 填充后的字符串
    */
	
    public static String padStringWidth(int i, int width) {
        return padStringWidth(String.valueOf(i), width);
    }

    
	
    public static String padStringWidth(float i, int width) {
        return padStringWidth(String.valueOf(i), width);
    }
    
	
    public static String padStringWidth(long i, int width) {
        return padStringWidth(String.valueOf(i), width);
    }
    
	
    public static String padStringWidth(double i, int width) {
        return padStringWidth(String.valueOf(i), width);
    }

    // 按位数输出数字，不足位数时前面补0
	
    public static String padNumberWidth(long l, int width) {
        // Digits are taken from the highest place 10^(width-1) downward: 42 with width 4 appends
        // 0, 0, 4, 2. A value wider than width appends a multi-digit first quotient: 12345 with
        // width 3 appends 123, 4, 5.
        long digit;
        long bases;

		UnsyncStringBuffer buffer = new UnsyncStringBuffer(width);

        for (int i = width - 1; i >= 0; i--) {
            bases = (long) Math.pow(10, i);
            digit = l / bases;
            buffer.append(digit);
            l -= ( bases * digit);
        }
        return buffer.toString();
    }

    /**
     * 将字符串sub在字符串ori中出现的所有位置替换成字符串replace
     *
     @param   ori 原始字符串
     @param   sub 要被替换的字符串
     @param   replace 替换的字符串
     @return  替换后的字串
    */
	
    public static String replaceGlobal( String ori, String sub, String replace )
    {
        int i;
        int offset;
        UnsyncStringBuffer str = new UnsyncStringBuffer();

        // An empty sub matches nowhere, so ori comes back unchanged.
        if ( sub.length() == 0 ) return ori;
        offset = 0;
        // The search resumes after each replaced match, so replacement text is never rescanned:
        // ("aaa", "aa", "b") gives "ba".
        while ( (i = ori.indexOf(sub, offset)) >= 0 ) {
            str.append(ori.substring(offset, i));
            str.append(replace);
            offset = i + sub.length();
        }
        str.append(ori.substring(offset));

        return str.toString();
    }

    /**
     * 判断一个字符串为空串或空白串
     *
    * @param s 待判断的字符串
    * @return 如果字符串为空串或空白串，返回true，否则返回false
    */
	
    public static boolean isEmptyString( String s )
    {
        if ( null == s || s.length() == 0 ) {
            return true;
        }
        if ( isWhitespace(s) ) {
            return true;
        }
        return false;
    }

    /**
     * 判断一个字符串是否空白串（字符串内不包括除空白字符外的其它字符）。
     *
     @param   s 要判断的字符串。
     @return  如果字符串是空白串则返回true，否则返回false。
    */
	
    public static boolean isWhitespace( String s)
    {
        // An empty string has no non-whitespace char, so it counts as whitespace.
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isWhitespace(s.charAt(i))) return false;
        }
        return true;
    }
    /**
     * 字符串混列化函数.
     @param      s 待处理的字符串
     @return     处理后的字符串
    */
	
    public static String mangle(String s) 
	{
		// Treats the chars as digits of a base-129 number held in a long, which wraps silently on
		// long input, and prints it in base 36, possibly with a leading '-'.
		char[] c = s.toCharArray();
		long   r = 0;
		for (int i = 0; i < c.length; i++) {
			r *= 129;
			r += c[i];
		}

		return Long.toString(r, 36);
    }

	/** 对指定的文本进行格式化。注意：这个函数需要一个Locale来选择相应的断行算法。   */
	
    public static String formatLines(String source, int lineWidth, Locale loc)
	{
		StringBuffer buffer = new StringBuffer();
		// l counts chars on the current line; when adding a break segment reaches lineWidth a
		// newline goes before it and l restarts at that segment's length. With width 10, "hello "
		// (6) then "world" makes l 11, so "world" starts a new line with l 5.
		BreakIterator words = BreakIterator.getLineInstance(loc);
		words.setText(source);
		int start = words.first();
		int end = words.next();
		int l = 0;

		while (end != BreakIterator.DONE)
		{
			String word = source.substring(start,end);
			l += word.length();

			if (l >= lineWidth) 
			{
				buffer.append("\n");
				l = word.length();
			}

			buffer.append(word);

			// A segment holding its own newline restarts the count.
			if (word.indexOf("\n") >= 0) l = 0;

			start = end;
			end = words.next();
		}

		return new String(buffer);
	}

    /**
     * The syntax characters of the string2obj format plus '%' and backslash; escape writes each of
     * these as %XX.
     */
    private static String keystr = "{:}[],|;=%\\";
	
    private static boolean inKeycharList( char c ) 
	{return keystr.indexOf(c) >= 0; }
    
    private static char[] hexchar = { '0', '1','2','3','4', '5', '6', '7',
                                      '8', '9', 'A', 'B', 'C', 'D','E', 'F' };
	
    /**
     * Any char outside the hex ranges falls through to c - '0' unchecked, so callers must supply
     * hex digits; unescape checks with ishexchar first.
     */
    private static int hexchar2value( char c )
	{
		if(c >= 'a' && c <= 'f')
			return c-'a'+10;
		if(c >= 'A' && c <= 'F')
			return c-'A'+10;
		return c - '0';
	}

	
    public static String toHex( byte b ) 
	{ return char2hex((char)b); }


	
    public static byte   fromHex( String s ) 
	{ return fromHex(s, 0); }


	
    /**
     * Reads the two chars at p and p+1 as high then low nibble.
     */
    public static byte   fromHex( String s, int p  ) 
	{ return (byte)hex2char(s,p); }

	
    private static String char2hex( char c) 
	{
		StringBuffer s = new StringBuffer(2);
		// Only the low 8 bits are encoded; '=' (0x3D) becomes "3D".
		int v = c & 0x000000FF;

		s.append(hexchar[v >> 4]);
		s.append(hexchar[v&0x000F]);

		return s.toString();
    }

	
    private static char hex2char( String s )
	{return hex2char(s,0); }

	
    private static char hex2char( String s, int p) 
	{
		return(char)((hexchar2value(s.charAt(p)) << 4) +
			   hexchar2value(s.charAt(p+1)));
    }

	
    private static boolean ishexchar(char c) 
	{
		return (c >= '0' && c <= '9') || (c >= 'A' && c <= 'F') ||
			(c >= 'a' && c <= 'f');
    }

    /**
     * 转义字符串，是unescape的反过程
     * 转换1)%
     特殊字符中的.一律转成%XX的形式，其中XX为这个字符的十六进制，两个数位。
     * 2)\r\n\t等控制字符
     * 其中3)%需要严格的使用%XX的形式，也就是后面两位必须为为合法的16进制数值
     * 4) \有一定规则性/非规范定义，对\需要用\\来表示，对控制字符，就采用\r \n\t等表示形式5)
     * \在通常字符面前没有任何意义，也就是不转义，这也是非标准的。
     @param      s 待处理的字符串
     @return     处理后的字符串
    */
	
    public static String escape(String s)
	{
        // Round-trips with unescape: backslash itself is percent-encoded, so every backslash in
        // the output starts \r, \n or \t.
        StringBuffer out = new StringBuffer(s.length() + 10);

		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);

			// \在非特殊字符面前无特殊意义
			if (inKeycharList(c)) {
				out.append("%");
				out.append(char2hex(c));
			} else if (c == '\r') out.append("\\r");
			else if(c == '\n') out.append("\\n");
			else if(c == '\t') out.append("\\t");
			else out.append(c);
		}

		return out.toString();
    }

    
	
    public static String unescape(String s)
	{
        StringBuffer out = new StringBuffer(s.length());

		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);

			// A '%' not followed by two hex digits, or a backslash at the end, is kept literally.
			if (c == '%') {
				// Requires two hex digits inside the string: "%3D" decodes to '=', while a
				// trailing "%3" is kept as is.
				if (i + 2 < s.length() && (ishexchar(s.charAt(i+1)) && ishexchar(s.charAt(i+2)))) {
					out.append(hex2char(s, i+1));
					i += 2;
				} else out.append(c);
			} else if (c == '\\' && i + 1 < s.length()) {
				// Only r, n and t are decoded; any other char after a backslash keeps the
				// backslash too.
				c = s.charAt(++i);
				if (c == 'r') out.append('\r');
				else if(c == 'n') out.append('\n');
				else if(c == 't') out.append('\t');
				else out.append('\\').append(c);
			} else out.append(c);
		}

		return out.toString();
    }


    /**
     * Scans from where+1, counting nested left chars, and returns the index of the right char at
     * depth 0, or -1: for "[a[b]c]" from 0 it returns 6.
     */
    private static int pairIndex(String s, int where, char left, char right) {
        int v = 0;

        for (int i=where+1; i<s.length(); i++) {
            char c = s.charAt(i);
            if ( c == left ) {
                v++;
            } else if ( c == right ) {
                if ( v == 0 ) return  i;  // right char 层次相对于left而言,为0,故找到右括号
                else v--;  // v>0 ,left中间的right嵌套
            }
        }
        return -1;
    }

    // 对字符串进行切分，[]和{}内的分隔符不参与切分
	
    private static String[] mysplit( String s, String keychars ) {

        // When a '[' or '{' is met, i jumps to its matching closer, so separators inside brackets
        // never split; an unmatched opener throws RuntimeException.
        List list = new ArrayList();

        int N = s.length();
        int lastpos = 0;
        int i;

        for (i = 0; i < N ; i++ ) {
            char c = s.charAt(i);
            if ( c == '[' ) {
                int e = pairIndex( s, i, '[', ']' );
                if( e > 0 ) {
                    i = e;
                } else {
                    throw new RuntimeException ( "不匹配的[对At"+ i +":"+ bracket(s) );
                }
            } else if ( c == '{' ) {
                int e = pairIndex( s, i, '{', '}' );
                if( e > 0 ) {
                    i = e;
                } else {
                    throw new RuntimeException ( "不匹配的{对At" + i +":" + bracket(s) );
                }
            } else if ( keychars.indexOf(c) >=0 ) {
                String ss = s.substring(lastpos, i);
                list.add(ss.trim());
                lastpos = i + 1;
            }
        }
        // After the loop i equals N; a trailing separator or empty input adds one "".
        if ( lastpos < i ) {
            String ss = s.substring(lastpos, i);
            list.add(ss.trim());
        } else {
            list.add("");
        }
        return ( String[] ) list.toArray( new String[ list.size() ] );
    }

    /**
     * Entries are separated by ',' or ';' and name from value by '=' or ':'; each entry must give
     * exactly two pieces, so "a=b=c" throws. Keys stay as trimmed text while values are parsed
     * recursively.
     */
    private static Map string2map( String s ) {
        Map   map = new HashMap();
        String parts[] = mysplit( s, ",;" );
        for (int i=0; i < parts.length; i++) {
            String nvp[] = mysplit( parts[i],"=:" );
            if ( nvp.length != 2 ) throw new RuntimeException("不匹配的名/值对:" + bracket( parts[i] ) );
            map.put ( nvp[0], string2obj(nvp[1]) );
        }
        return map;
    }

	
    /**
     * Each ','- or ';'-separated piece is parsed recursively, so "[a;[b,c]]" gives "a" and a
     * nested two-element array.
     */
    private static Object[] string2array( String s ) {
        List   v = new  ArrayList ();
        String parts[] = mysplit( s , ",;" );
        for (int i=0; i < parts.length; i++) {
            v.add( string2obj(parts[i]) );
        }
        return   v.toArray();
    }

    /**
     * Null or blank input gives "". Text after the matching closer is ignored: "{a=b}x" parses as
     * the map alone.
     */
    public static Object string2obj( String s ) {
        if ( s == null ) return "";
        s = s.trim();
        if ( s.equals("") ) return "";
        char c = s.charAt(0);
        if ( c == '{' ) {
            int e = pairIndex(s, 0, '{', '}');
            if ( e > 0 ) {
                return string2map( s.substring(1,e) );
            }
            throw new RuntimeException( "不匹配的'{'Map符号:" + bracket(s) );
        }
        if ( c == '[' ) {
            int e = pairIndex(s, 0, '[', ']');
            if ( e > 0 ) {
                return string2array( s.substring(1,e) );
            }
            throw new RuntimeException( "不匹配的'['数组符号:" + bracket(s) );
        }
        return unescape(s);
    }

	
    private static String map2string( Map m ) {
        StringBuffer buffer = new StringBuffer(256);
        buffer.append('{');

        // Entry order follows the map's iteration, which a HashMap does not fix.
        Iterator  it = m.keySet().iterator();
        while (it.hasNext()) {
            Object key   = it.next();
            Object value = m.get(key);
            buffer.append(key).append('=').append( obj2string(value) )
                .append(';');
        }

        // Length above 1 means at least one entry was written, so the trailing ';' is removed.
        if ( buffer.length() > 1 )
            buffer.deleteCharAt( buffer.length() - 1 );

        buffer.append('}');
        return buffer.toString();
    }

	
    private static String array2string( Object ary[] ) {
        StringBuffer buffer = new StringBuffer(256);
        buffer.append('[');
        for (int i = 0; i < ary.length; i++) {
            buffer.append( obj2string( ary[i] ) ).append(',');
        }

        if ( buffer.length() > 1 )
            buffer.deleteCharAt( buffer.length() - 1 );

        buffer.append(']');
        return buffer.toString();
    }

	
    public static String obj2string( Object obj ) {
        if ( obj instanceof Map ) {
            return map2string ( (Map) obj );
        }
        if ( obj instanceof Object[] ) {
            return array2string ( (Object[]) obj );
        }
        // obj must be non-null, since toString() is called on it directly.
        return escape(obj.toString());
    }

    private static boolean equals( Object a[], Object b[] )
	{
		if (a == b) return true;
		if (a == null || b == null) return false;

		int length = a.length;
		if (b.length != length) return false;

		for (int i=0; i<length; i++) {
			Object o1 = a[i];
			Object o2 = b[i];
			// A null element matches only null; other elements go through the lenient equals
			// below.
			if (o1 == null ? o2 != null : !equals(o1, o2)) return false;
		}
		return true;
	}

	
    public static boolean equals(Object obj1, Object obj2) {
        if ( obj1 == null ) return obj2 == null;
        if ( obj1 instanceof Object[] ) {
            return (obj2 instanceof Object[]) &&
                equals( (Object[]) obj1, (Object[]) obj2 );
        }
        // A String first argument is compared with the trimmed toString() of the second, so
        // equals(" 5", Integer.valueOf(5)) is true while equals(Integer.valueOf(5), "5") uses
        // Integer.equals and is false.
        if ( obj1 instanceof String ) {
            String s1 = (String) obj1;
            if ( obj2 != null ) {
                String s2 = obj2.toString();
                s1 = s1.trim();
                s2 = s2.trim();
                return s1.equals(s2);
            } else {		// obj2 == null
                return false;
            }
        }
        return obj1.equals( obj2 );
    }

    /**
     * Parses a nested sample and prints it back; d's value becomes a three-element array printed
     * as [a,b,c], and entry order depends on the HashMap.
     */
    public static void main(String[] argv) {
        String[] s = {
            "{a=b,b=c;c=d,d=[a;b,c]}",
        };

        Object obj = StringUtil.string2obj( s[0] );

        System.out.println( StringUtil.obj2string (obj)  );
    }
}
