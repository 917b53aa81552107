/*
 * Sends info and error messages to one log4j logger, whose settings come from
 * DIB_WS_LOG/AddDoclog.properties under the working directory.
 */
package com.garlevel.Logger;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

public class LogWritter 
{
	
	final static Logger mlogger = Logger.getLogger(LogWritter.class);
	
	static {  
	    // Runs once, when the class is initialised, so the configuration is applied before any
	    // LogMsg or ErrMsg call reaches mlogger.
	    PropertyConfigurator.configure(System.getProperty("user.dir")+System.getProperty("file.separator")+"DIB_WS_LOG"+System.getProperty("file.separator")+"AddDoclog.properties");
	    System.out.println("Logger Configured...");
	    System.out.println("Log Properties Path	:	"+System.getProperty("user.dir")+System.getProperty("file.separator")+"DIB_WS_LOG"+System.getProperty("file.separator")+"AddDoclog.properties");
	    
	}
		
       
    public static void LogMsg(String logStr)
    {
    	mlogger.info(logStr);
    }
    
    public static void ErrMsg(String logStr)
    {
    	mlogger.error(logStr);
    }

}
