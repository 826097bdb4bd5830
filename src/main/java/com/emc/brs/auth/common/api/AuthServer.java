package com.emc.brs.auth.common.api;

/**
 * The auth server whose endpoints are addressed.
 */
public interface AuthServer {

    /**
     * Returns the server root, such as "https://host:port", without a trailing "/".
     */
    String getServerRoot();
}
