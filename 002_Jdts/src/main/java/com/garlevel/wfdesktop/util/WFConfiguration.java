package com.garlevel.wfdesktop.util;

import com.garlevel.wfdesktop.exception.WFException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * The web desktop's settings: the keys of webdesktopconf/webdesktop.ini (relative to the working
 * directory of the web server), the same file the log-in pages read and rewrite.
 */
public class WFConfiguration
{
	public static final String CONF_FILE = "webdesktopconf/webdesktop.ini";

	private static Properties conf;

	/** (Re)reads the file; a missing file leaves no settings. */
	public static synchronized void loadConfigurationFile()
	{
		Properties props = new Properties();
		File file = new File(CONF_FILE);
		if (file.isFile())
		{
			try (FileInputStream in = new FileInputStream(file))
			{
				props.load(in);
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
		conf = props;
	}

	/** The value of key, or "" when the file has none. */
	public static String getConfValue(String key) throws WFException
	{
		return getConfValue(key, "");
	}

	/** The value of key, or dflt when the file has none or it is empty. */
	public static synchronized String getConfValue(String key, String dflt) throws WFException
	{
		if (conf == null)
			loadConfigurationFile();
		String value = key == null ? null : conf.getProperty(key);
		return value == null || value.trim().length() == 0 ? dflt : value.trim();
	}
}
