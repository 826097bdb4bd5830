package com.emc.brs.auth.common.persistence.model;

import java.io.Serializable;

/**
 * Result model of the admin user service: the users of an LDAP directory.
 */
public class LdapUserContainer implements Serializable {

    private static final long serialVersionUID = 1L;
}
