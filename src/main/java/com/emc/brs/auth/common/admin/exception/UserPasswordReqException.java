package com.emc.brs.auth.common.admin.exception;

/**
 * A password does not meet a requirement of the password policy.
 */
public class UserPasswordReqException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public UserPasswordReqException(String userName, String requirement) {
        super("The password for user '" + userName
                + "' does not meet the following password policy requirement: " + requirement + ".");
    }
}
