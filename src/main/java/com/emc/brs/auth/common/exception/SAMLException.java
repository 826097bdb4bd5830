/*
 * Checked exception for SAML failures, carrying either no message or a message string.
 */
package com.emc.brs.auth.common.exception;

/**
 *  General SAML exception.
 */
public class SAMLException extends Exception {

    private static final long serialVersionUID = -8268522315645892798L;

    public SAMLException() {
        super();
    }

    public SAMLException(String message) {
        super(message);
    }
}
