/*
 * Mutable holder for one String value, which defaults to the empty string.
 */
package Jdts.DataObject;

public class JPDBString
{
	public String value;
	
	public JPDBString()
	{
		this("");
	}
	
	public JPDBString(String value)
	{
		this.value = value;
	}
	
	public void copy(JPDBString jpdbString)
	{
		value = jpdbString.value;
	}
}
