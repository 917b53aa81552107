/*
 * Loads socketproperty/socket.properties from the working directory into a private static
 * Properties once, at class load.
 */
package com.garlevel.util;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

public class PropertyUtil {

	private static Properties properties;

	static {
		properties = new Properties();
		if (properties == null) {
			properties = new Properties();
		}

		// Any load failure is swallowed, leaving properties empty.
		try (FileInputStream in = new FileInputStream(System.getProperty("user.dir") + File.separator + "socketproperty"
					+ File.separator + "socket.properties")) {
			properties.load(in);
		} catch (Exception e) {
		}
	}
}
