package com.emc.brs.auth.common.admin.util;

import com.emc.brs.auth.common.admin.common.Constants;
import com.emc.brs.auth.common.util.Base64Util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Properties;

/**
 * Reads the service properties file and gives out its values, plain or decoded. Passwords are
 * stored encoded with encodeProperty.
 */
public class ServicePropertyManager {

    private final String _resourcePath;

    private final Properties _properties = new Properties();

    public ServicePropertyManager(String resourcePath) {
        _resourcePath = resourcePath;
    }

    /**
     * Loads the properties file, read as Constants.AUTHC_FILE_CHARSET.
     */
    public void readResource() throws IOException {
        try (Reader reader = new InputStreamReader(new FileInputStream(_resourcePath),
                Constants.AUTHC_FILE_CHARSET)) {
            _properties.load(reader);
        }
    }

    /**
     * Returns the stored value, or null when the property is absent.
     */
    public String getProperty(String propName) {
        return _properties.getProperty(propName);
    }

    /**
     * Returns the value decoded, or null when the property is absent or not encoded.
     */
    public String getDecodedProperty(String propName) {
        return Base64Util.decode(getProperty(propName));
    }

    public static String encodeProperty(String value) {
        return Base64Util.encode(value);
    }
}
