package com.emc.brs.auth.util.exception;

import com.emc.brs.auth.common.exception.BRException;

/**
 * A configuration step of the service configurator failed.
 */
public class ServiceConfigurationException extends BRException {

    private static final long serialVersionUID = 1L;

    public ServiceConfigurationException(String message) {
        super(message);
    }
}
