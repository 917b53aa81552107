/*
 * Configures log4j once from a properties file in the Ng_Config folder under the working
 * directory. initializeLogger checks a static flag, then has configureLogger read the file and
 * hand its properties to PropertyConfigurator.
 */
package com.garlevel.util;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

import org.apache.log4j.PropertyConfigurator;

public class LogUtility {
	static boolean logInitialized = false;
	static String logFilePath = System.getProperty("user.dir") + File.separator + "Ng_Config" + File.separator + "adnic-log4j.properties";
	
	/*
	 * Only configuring the logger if it is not configured already
	 */
	public static void initializeLogger()
	{
		if(logInitialized)
			return;
		try {
			configureLogger();
		} catch (Throwable e) {
			System.out.println("Ex occured while initializing logs for ZetaInsure-MotorClaims process");
			System.err.println("Ex occured while initializing logs for ZetaInsure-MotorClaims process");
			e.printStackTrace();
		}
		// The flag is set even after a failure, so later calls never retry a configuration that
		// threw.
		logInitialized = true;
	}
	
	private static void configureLogger() throws Exception {
		Properties properties = new Properties();
		try (FileInputStream fis = new FileInputStream(logFilePath)) {
			properties.load(fis);
		}
		PropertyConfigurator.configure(properties);
		return;
	}
	
}
