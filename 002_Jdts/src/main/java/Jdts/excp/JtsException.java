/*
 * Checked exception whose message is a numeric error code passed to super, with optional extra
 * text kept in errorMsg. getErrorCode parses the trimmed message back into an int.
 */
package Jdts.excp;

public class JtsException extends Exception
{
	public String errorMsg;
	
	public JtsException()
	{
		errorMsg = new String();
		
	}

	public JtsException(int errorCode)
	{
		super(String.valueOf(errorCode));
		errorMsg = new String();
		
	}

	public JtsException(int errorCode,String errMsg)
	{
		super(String.valueOf(errorCode));
		errorMsg = errMsg;
	}	
 	
	// the error code is carried as the exception message
	public int getErrorCode()
	{
		return new Integer(getMessage().trim()).intValue();
	}
}
