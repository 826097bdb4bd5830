package com.emc.brs.auth.common.admin.security.policy;

import com.emc.brs.auth.common.persistence.model.AuthUser;

/**
 * Checks user passwords against the password policy; a failed check throws
 * UserPasswordReqException.
 */
public interface UserPasswordPolicy {

    boolean isValueSet(String value);

    void validate(String username, String userPassword);

    void validate(AuthUser user);
}
