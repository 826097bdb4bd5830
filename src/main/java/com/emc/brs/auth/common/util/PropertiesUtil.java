/*
 * Reads one property from authc-server-app.properties in the conf directory under catalina.base,
 * opening and loading the file again on every call. A missing property gives null, and a file that
 * cannot be read becomes a BRException carrying the IO message.
 */
package com.emc.brs.auth.common.util;

import com.emc.brs.auth.common.exception.BRException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class PropertiesUtil {
	public static String getServerProperty(String propName) throws BRException {
		String catalinaBase = System.getProperty("catalina.base");
		String appPropertiesPath = catalinaBase + File.separator + "conf" 
			+ File.separator + "authc-server-app.properties";
		try (InputStream input = new FileInputStream(appPropertiesPath)) {
			Properties serverProperties = new Properties();
			serverProperties.load(input);
			return serverProperties.getProperty(propName);
		} 
		catch (IOException e) {
			throw new BRException(e.getMessage());
		}
	}
}
