/*
 * Builds the eight named log4j loggers used by the poller and listener code, four for each. It
 * does this once in a static initializer, then configures log4j from log4j.properties in
 * CommonUtil.CONFIGFOLDER.
 */
package com.garlevel.wsclient.util;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

public class LoggerUtil 
{	
    public static Logger PCLogger;
    public static Logger PXLogger;
    public static Logger PELogger;
    public static Logger PTLogger;
    
    public static Logger LCLogger;
    public static Logger LXLogger;
    public static Logger LELogger;
    public static Logger LTLogger;
    
	/**
	 * If the file is missing, every logger stays null. The first call through
	 * one, such as LCLogger.info, then throws NullPointerException.
	 */
	static
	{
		PCLogger = null;
		PXLogger = null;
		PELogger = null;
		PTLogger = null;
		
		LCLogger = null;
		LXLogger = null;
		LELogger = null;
		LTLogger = null;
		
		Properties props = new Properties();
	    File log4jFile = new File(CommonUtil.CONFIGFOLDER+File.separator+"log4j.properties");
	    
	    if(log4jFile.exists()) 
	    {
	    	// Loggers are assigned before the file is read. If loading or configuring throws
	    	// below, they are still non-null; only a stack trace is printed.
	    	PCLogger = Logger.getLogger("PollerConsole");
	    	PXLogger = Logger.getLogger("PollerXML");
	    	PELogger = Logger.getLogger("PollerError");
	    	PTLogger = Logger.getLogger("PollerTransaction");
	    	
	    	LCLogger = Logger.getLogger("ListenerConsole");
	    	LXLogger = Logger.getLogger("ListenerXML");
	    	LELogger = Logger.getLogger("ListenerError");
	    	LTLogger = Logger.getLogger("ListenerTransaction");
	    	
	    	try (FileInputStream fileInputStream = new FileInputStream(log4jFile);) 
	    	{
				props.load(fileInputStream);
				// Applies to all loggers globally, including the eight fetched above, since log4j
				// looks them up by name.
				PropertyConfigurator.configure(props);
				 
				PCLogger.debug(CommonUtil.CONFIGFOLDER+File.separator+"log4j.properties Loaded.");
			} 
	    	catch (Exception e) 
			{
				e.printStackTrace();
			}
	    } 
	}
    
    /**
     * Private, so the class is used only through its static fields.
     */
    private LoggerUtil()
	{ }
}
