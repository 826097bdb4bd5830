/*
 * Checks that ServicePropertyDecoder, used as a Tomcat IntrospectionUtils property source,
 * resolves ${keystore.password} to the decoded password that ServiceConfigurator stored. It also
 * checks that building a decoder from a missing file throws IOException.
 */
package com.emc.brs.auth.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.IOException;
import java.nio.file.Path;

import org.apache.tomcat.util.IntrospectionUtils;
import org.apache.tomcat.util.IntrospectionUtils.PropertySource;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ServicePropertyDecoderTest {

    @TempDir
    Path _dir;

    @Test
    void tomcatGetsTheDecodedPassword() throws Exception {
        System.setProperty("catalina.base", _dir.toString());
        _dir.resolve("conf").toFile().mkdir();
        ServiceConfigurator configurator = new ServiceConfigurator();
        configurator.setServerPropertyPath(_dir.resolve("conf/authc-server-app.properties").toString());
        // The keystore password contains a space and an equals sign, to show that both survive
        // being stored and decoded.
        configurator.generateServiceProperty("/ks.p12", "store Pass=1", "tc", "saml", "emcauthcsaml", "0", "24", "2000");

        try {
            PropertySource[] sources = { new ServicePropertyDecoder() };
            // Only the ${...} reference is replaced; the surrounding text and the semicolon stay
            // as they are.
            assertEquals("pass=store Pass=1;",
                    IntrospectionUtils.replaceProperties("pass=${keystore.password};", null, sources, null));
        } finally {
            System.clearProperty("catalina.base");
        }
    }

    @Test
    void missingFileFailsTheConstructor() {
        // The path constructor reads the file at once, so a missing file fails at construction
        // rather than at first lookup.
        assertThrows(IOException.class, () -> new ServicePropertyDecoder(_dir.resolve("none.properties").toString()));
    }
}
