/* Stand-in for the image-server client library's recovery data holder (outside code); the callers only pass it on. */
package ISPack.ISUtil;

public class JPDBRecoverDocData {
}
