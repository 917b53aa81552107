/*
 * Mutable holder for one short value, with parsing and formatting helpers. Text is parsed as an
 * int by JPDBInteger, checked against MIN_VALUE..MAX_VALUE and then narrowed. decode chooses the
 * radix from a prefix before calling the same path.
 */
package Jdts.DataObject;

public class JPDBShort
{
	public short value;
	
	public JPDBShort()
	{
		this((short)0);
	}
	
	public JPDBShort(short val)
	{
		value = val;
	}
	
	public JPDBShort(String s)
	throws NumberFormatException
	{
		value = parseShort(s).shortValue();
	}
	
	public void copy(JPDBShort jpdbShort)
	{
		value = jpdbShort.value;
	}
	
	public String toString()
	{
		return String.valueOf(value);
	}
	
	public static String toString(short s)
	{
		return JPDBInteger.toString(s, 10);
	}
	
	public static JPDBShort parseShort(String s)
	throws NumberFormatException
	{
		return new JPDBShort(parseShort(s, 10));
	}
	
	public static short parseShort(String s, int radix)
	throws NumberFormatException
	{
		// Parsing to an int first lets out-of-range text be rejected rather than wrapped. For
		// example, "40000" parses as an int but exceeds MAX_VALUE, so it throws.
		int i = JPDBInteger.parseInt(s, radix);
		if(i < MIN_VALUE || i > MAX_VALUE)
			throw new NumberFormatException();
		else
			return (short)i;
	}
	
	public static JPDBShort valueOf(String s, int radix)
	throws NumberFormatException
	{
		return new JPDBShort(parseShort(s, radix));
	}
	
	public static JPDBShort valueOf(String s)
	throws NumberFormatException
	{
		return valueOf(s, 10);
	}
	
	public static JPDBShort decode(String nm)
	throws NumberFormatException
	{
		// The prefix picks the radix: "0x1F" and "#1F" read as hex 31, and "010" reads as octal 8.
		// A lone "0" fails the length check and is parsed as decimal.
		if(nm.startsWith("0x"))
			return valueOf(nm.substring(2), 16);
		if(nm.startsWith("#"))
			return valueOf(nm.substring(1), 16);
		if(nm.startsWith("0") && nm.length() > 1)
			return valueOf(nm.substring(1), 8);
		else
			return valueOf(nm);
	}
	
	public byte byteValue()
	{
		// Narrowing keeps only the low 8 bits, so 300 becomes 44.
		return (byte)value;
	}
	
	public short shortValue()
	{
		return value;
	}
	
	public int intValue()
	{
		return value;
	}
	
	public long longValue()
	{
		return (long)value;
	}
	
	public float floatValue()
	{
		return (float)value;
	}
	
	public double doubleValue()
	{
		return (double)value;
	}
	
	public boolean equals(Object obj)
	{
		if(obj != null && obj instanceof JPDBShort)
			return value == ((JPDBShort)obj).shortValue();
		else
			return false;
	}
	
	public final static short MIN_VALUE = 0xffff8000;
	public final static short MAX_VALUE = 32767;
}
