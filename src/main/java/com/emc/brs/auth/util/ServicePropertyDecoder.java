/*
 * Feeds Tomcat's property substitution with values decoded from the authc server properties file.
 * The file is read once, in the constructor, so later edits are not seen by this instance.
 */
package com.emc.brs.auth.util;

import com.emc.brs.auth.common.admin.util.ServicePropertyManager;

import java.io.File;
import java.io.IOException;

import org.apache.tomcat.util.IntrospectionUtils;

public class ServicePropertyDecoder implements IntrospectionUtils.PropertySource {

    ServicePropertyManager _manager = null;

    public ServicePropertyDecoder() throws IOException {
        this(null);
    }

    public ServicePropertyDecoder(String resPath) throws IOException {

        String path = resPath;
        // A null path means the default file under catalina.base/conf. If catalina.base is unset,
        // string concatenation makes the path start with the text "null".
        if (path == null) {
            path = System.getProperty("catalina.base") + File.separator
                    + "conf" + File.separator
                    + "authc-server-app.properties";
        }

        _manager = new ServicePropertyManager(path);

        _manager.readResource();
    }

    @Override
    public String getProperty(String propName) {
        return _manager.getDecodedProperty(propName);
    }
}
