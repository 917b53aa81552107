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

		try {
			properties.load(new FileInputStream(System.getProperty("user.dir") + File.separator + "socketproperty"
					+ File.separator + "socket.properties"));
		} catch (Exception e) {
		}
	}
}
