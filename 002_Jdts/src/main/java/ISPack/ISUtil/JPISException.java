/*
 * Stand-in for the image-server client library's exception (outside code that cannot be had here):
 * the error code and text of a failed image-server call.
 */
package ISPack.ISUtil;

public class JPISException extends Exception
{
	public int m_nErrorCode;
	public String m_strMsg;

	public JPISException(int errorCode, String msg)
	{
		super(msg);
		m_nErrorCode = errorCode;
		m_strMsg = msg;
	}
}
