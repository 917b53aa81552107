/* Stand-in for the image-server client library's exception (outside code). */
package ISPack.ISUtil;

public class JPISException extends Exception {
    public JPISException(String message) {
        super(message);
    }
}
