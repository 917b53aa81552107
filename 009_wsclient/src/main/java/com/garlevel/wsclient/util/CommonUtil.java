/*
 * Holds shared constants and global mutable state: config file paths under an ngwsc_config folder
 * in the working directory, plus per-listener and per-poller arrays whose index is an entry's
 * position in its config file.
 */
package com.garlevel.wsclient.util;

import java.io.File;

public class CommonUtil 
{
	private CommonUtil()
	{}
	
	public static final String USERDIR = System.getProperty("user.dir");
	public static final String APPNAME = "ngwsc";
	/**
	 * For example, with user.dir "/opt/app" this becomes "/opt/app/ngwsc_config".
	 */
	public static final String CONFIGFOLDER = USERDIR+File.separator+APPNAME+"_config";
	
	public static final String UTILITYNAME = "NGWebServiceClient";
	public static final String POLLINGCONFPATH = CONFIGFOLDER+File.separator+"polling.config";
	public static final String LISTENERCONFPATH = CONFIGFOLDER+File.separator+"listener.config";
	
	public static boolean[] LISTENERSTATUS = null;
	public static int[] LISTENERHANDLE = null;
	public static String[][] LISTENERDETAILS = null;
	
	public static boolean[] POLLERSTATUS = null;
	public static String[][] POLLERDETAILS = null;
}
