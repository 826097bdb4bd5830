package com.emc.brs.auth.util.exception;

/**
 * The key store could not be created or written.
 */
public class KeyStoreConfigurationException extends ServiceConfigurationException {

    private static final long serialVersionUID = 1L;

    public KeyStoreConfigurationException(String message) {
        super(message);
    }
}
