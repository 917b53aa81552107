package adminclient;

/**
 * The message is kept in ErrorMsg and is also passed to Exception, so getMessage() returns
 * it.
 */
public class AdminException extends Exception {
    /**
     * AdminException Constructor
     */
    public AdminException(int code, String Msg) {
        super(Msg);
        ErrorCode = code;
        ErrorMsg = Msg;
    }

    public int ErrorCode;
    public String ErrorMsg;
}
