package com.emc.brs.auth.common.security;

import java.security.PrivateKey;

/**
 * Holds one private key, parsed and as Base64 PKCS#8 text.
 */
public interface PrivateKeyCache {

    String getPrivateKeyEncoded();

    PrivateKey getPrivateKey();
}
