package com.emc.brs.auth.common.admin.security.password;

/**
 * One-way encoder of local user passwords.
 */
public interface LocalUserPasswordEncoder {

    String encode(String password);
}
