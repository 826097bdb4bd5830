package com.emc.brs.auth.common.persistence.model;

import java.io.Serializable;

/**
 * Result model of the admin user service: an LDAP user and its groups.
 */
public class LdapUserDetails implements Serializable {

    private static final long serialVersionUID = 1L;
}
