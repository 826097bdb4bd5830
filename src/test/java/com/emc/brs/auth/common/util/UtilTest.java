/*
 * Checks two shared helpers: Base64 text and byte round trips that return null instead of throwing
 * on malformed or null input, and lookup of a server property from the properties file under the
 * catalina.base directory.
 */
package com.emc.brs.auth.common.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.emc.brs.auth.common.exception.BRException;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class UtilTest {

    @Test
    void base64EncodesDecodesAndGivesNullOnBadInput() {
        assertEquals("c2VjcmV0", Base64Util.encode("secret"));
        // Accented letters and spaces must survive the round trip, so encode and decode have to
        // use the same character encoding.
        assertEquals("päss wört", Base64Util.decode(Base64Util.encode("päss wört")));
        assertArrayEquals(new byte[] { 0, -1, 7 }, Base64Util.decodeBytes(Base64Util.encodeBytes(new byte[] { 0, -1, 7 })));
        assertNull(Base64Util.decode("not base64!"));
        // A three-character string with no padding must give null rather than partial bytes.
        assertNull(Base64Util.decodeBytes("abc"));
        assertNull(Base64Util.encode(null));
    }

    @Test
    void serverPropertyIsReadFromCatalinaBase(@TempDir Path dir) throws Exception {
        // catalina.base is set before any lookup and cleared in finally, so later tests in the
        // same JVM do not read this temporary directory.
        System.setProperty("catalina.base", dir.toString());
        try {
            // Before conf/authc-server-app.properties exists, the lookup throws BRException. Once
            // the file is written, a present key returns its value and an absent key returns null.
            assertThrows(BRException.class, () -> PropertiesUtil.getServerProperty("banner.max.length"));
            Files.createDirectories(dir.resolve("conf"));
            Files.writeString(dir.resolve("conf/authc-server-app.properties"), "banner.max.length=2000\n");
            assertEquals("2000", PropertiesUtil.getServerProperty("banner.max.length"));
            assertNull(PropertiesUtil.getServerProperty("nope"));
        } finally {
            System.clearProperty("catalina.base");
        }
    }
}
