package com.emc.brs.auth.util.exception;

/**
 * A required system property is missing or blank.
 */
public class RequiredPropertyMissingException extends ServiceConfigurationException {

    private static final long serialVersionUID = 1L;

    public RequiredPropertyMissingException(String message) {
        super(message);
    }
}
