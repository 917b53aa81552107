/*
 * Stand-in for the image-server client library's CImageServer (outside code that cannot be had here):
 * only what the document-server client library uses, namely its two log4j loggers and the map of
 * server homes cached by IP address.
 */
package ISPack;

import java.util.Hashtable;

import org.apache.log4j.Logger;

public class CImageServer
{
	public static Logger DebugLog = Logger.getLogger("ISPack.Debug");
	public static Logger JerrLog = Logger.getLogger("ISPack.Error");
	/** IP address -> server home (NGOClientServiceHandlerHome) */
	public static Hashtable AppServers = new Hashtable();
}
