/*
 * Wraps a StringBuilder behind a small append and edit interface, with no locking, so one instance
 * should stay with one thread.
 */
package util;

/**
 * An unsynchronized string buffer, for text built up by one thread.
 * It is backed by java.lang.StringBuilder.
 */
public final class UnsyncStringBuffer
{
    /**
     * Every method delegates to this builder, so its capacity and index rules apply unchanged.
     */
    private StringBuilder builder;

    public UnsyncStringBuffer()
    {
        builder = new StringBuilder();
    }

    public UnsyncStringBuffer(int capacity)
    {
        builder = new StringBuilder(capacity);
    }

    public UnsyncStringBuffer(String s)
    {
        builder = new StringBuilder(s);
    }

    public UnsyncStringBuffer append(String s)
    {
        builder.append(s);
        // Returning this lets appends be chained.
        return this;
    }

    public UnsyncStringBuffer append(char c)
    {
        builder.append(c);
        return this;
    }

    public UnsyncStringBuffer append(long l)
    {
        builder.append(l);
        return this;
    }

    public void setLength(int length)
    {
        builder.setLength(length);
    }

    public void setCharAt(int index, char c)
    {
        // The index must be below the current length, or StringBuilder throws.
        builder.setCharAt(index, c);
    }

    public String toString()
    {
        return builder.toString();
    }
}
