package com.emc.brs.auth.util;

import com.emc.brs.auth.util.exception.CertificateConfigurationException;
import com.emc.brs.auth.util.exception.KeyPairConfigurationException;

import java.security.KeyPair;
import java.security.cert.X509Certificate;

/**
 * Creates the RSA key pairs and self-signed certificates that go into the key store, through one
 * security provider.
 */
public interface KeyStoreSecurityProvider {

    X509Certificate generateV3Certificate(KeyPair pair, String cn, boolean hasSAN, String hostname)
            throws CertificateConfigurationException;

    KeyPair generateRSAKeyPair() throws KeyPairConfigurationException;
}
