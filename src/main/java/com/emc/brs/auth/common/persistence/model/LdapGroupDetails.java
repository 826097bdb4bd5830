package com.emc.brs.auth.common.persistence.model;

import java.io.Serializable;

/**
 * Result model of the admin user service: an LDAP group and its users.
 */
public class LdapGroupDetails implements Serializable {

    private static final long serialVersionUID = 1L;
}
