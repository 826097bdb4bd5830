package com.emc.brs.auth.common.exception;

/**
 * General unchecked exception of the auth code; its message is what the user is shown.
 */
public class BRException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public BRException(String message) {
        super(message);
    }
}
