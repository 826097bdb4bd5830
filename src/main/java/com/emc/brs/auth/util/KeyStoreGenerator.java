package com.emc.brs.auth.util;

import com.emc.brs.auth.util.exception.CertificateConfigurationException;
import com.emc.brs.auth.util.exception.KeyPairConfigurationException;
import com.emc.brs.auth.util.exception.KeyStoreConfigurationException;

/**
 * Writes the service's key store file, protected by the given password.
 */
public interface KeyStoreGenerator {

    void generateKeystore(String keystoreFilePath, String keystorePassword, String hostname)
            throws KeyStoreConfigurationException, CertificateConfigurationException, KeyPairConfigurationException;
}
