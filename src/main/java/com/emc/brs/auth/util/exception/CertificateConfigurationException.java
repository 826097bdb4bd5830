package com.emc.brs.auth.util.exception;

/**
 * A certificate for the key store could not be created.
 */
public class CertificateConfigurationException extends ServiceConfigurationException {

    private static final long serialVersionUID = 1L;

    public CertificateConfigurationException(String message) {
        super(message);
    }
}
