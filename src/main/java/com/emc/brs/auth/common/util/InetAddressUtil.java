package com.emc.brs.auth.common.util;

import java.net.InetAddress;

/**
 * Network name look-ups of the local host.
 */
public class InetAddressUtil {

    /**
     * Returns the canonical (fully qualified) name of the local host, or null when it can't be
     * had.
     */
    public static String getLocalHostFQDN() {
        try {
            return InetAddress.getLocalHost().getCanonicalHostName();
        } catch (Exception e) {
            return null;
        }
    }
}
