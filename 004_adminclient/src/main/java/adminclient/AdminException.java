package adminclient;

/**
 * The message is kept only in ErrorMsg, so getMessage() returns null because no text reaches
 * Exception.
 */
public class AdminException extends Exception {
    /**
     * AdminException Constructor
     */
    public AdminException(int code, String Msg) {
        ErrorCode = code;
        ErrorMsg = Msg;
    }

    public int ErrorCode;
    public String ErrorMsg;
}
