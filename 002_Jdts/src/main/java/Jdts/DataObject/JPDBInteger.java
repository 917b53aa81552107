/*
 * A mutable int with an optional error text, built directly or by parsing a decimal string. Every
 * parse goes through parseInt(s, radix), which turns a null string into
 * NumberFormatException("null") before Integer.parseInt runs.
 */
package Jdts.DataObject;

public class JPDBInteger
{
	public int value;
	public String errMsg;
	
	public JPDBInteger()
	{
		this(0);
	}
	
	public JPDBInteger(int val)
	{
		value = val;
	}
	
	public JPDBInteger(int val, String msg)
	{
		value = val;
		errMsg = msg;
	}
	
	/**
	 * Parses in base 10; errMsg stays null.
	 */
	public JPDBInteger(String s)
	throws NumberFormatException
	{
		value = parseInt(s, 10);
	}
	
	/**
	 * Takes both the number and the error text from the other holder.
	 */
	public void copy(JPDBInteger jpdbInteger)
	{
		value = jpdbInteger.value;
		errMsg = jpdbInteger.errMsg;
	}
	
	public String toString()
	{
		return String.valueOf(value);
	}
	
	public static String toString(int i, int radix)
	{
		return Integer.toString(i, radix);
	}
	
	/**
	 * Unlike parseInt(s, radix), this one wraps the result in a new holder.
	 */
	public static JPDBInteger parseInt(String s)
	throws NumberFormatException
	{
		return new JPDBInteger(parseInt(s, 10));
	}
	
	public static int parseInt(String s, int radix)
	throws NumberFormatException
	{
		if(s == null)
			throw new NumberFormatException("null");
		return Integer.parseInt(s, radix);
	}
	
	public int intValue()
	{
		return value;
	}
	
	/**
	 * Compares only value, so JPDBInteger(5, "x") equals JPDBInteger(5).
	 */
	public boolean equals(Object obj)
	{
		if(obj != null && obj instanceof JPDBInteger)
			return value == ((JPDBInteger)obj).intValue();
		else
			return false;
	}
	
	public final static int MIN_VALUE = Integer.MIN_VALUE;
	public final static int MAX_VALUE = Integer.MAX_VALUE;
}
