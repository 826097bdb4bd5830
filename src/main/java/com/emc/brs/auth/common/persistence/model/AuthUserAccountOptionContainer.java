package com.emc.brs.auth.common.persistence.model;

import java.io.Serializable;

/**
 * Result model of the admin user service: a list of user account options.
 */
public class AuthUserAccountOptionContainer implements Serializable {

    private static final long serialVersionUID = 1L;
}
