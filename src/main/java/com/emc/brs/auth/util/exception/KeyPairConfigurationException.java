package com.emc.brs.auth.util.exception;

/**
 * A key pair for the key store could not be created.
 */
public class KeyPairConfigurationException extends ServiceConfigurationException {

    private static final long serialVersionUID = 1L;

    public KeyPairConfigurationException(String message) {
        super(message);
    }
}
