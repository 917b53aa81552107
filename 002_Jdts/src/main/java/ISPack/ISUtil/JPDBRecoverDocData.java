/*
 * Stand-in for the image-server client library's recovery data holder (outside code). Callers only
 * create it and pass it along; the folder store has nothing to recover.
 */
package ISPack.ISUtil;

public class JPDBRecoverDocData
{
}
