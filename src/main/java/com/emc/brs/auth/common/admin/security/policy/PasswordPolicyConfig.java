package com.emc.brs.auth.common.admin.security.policy;

/**
 * The limits of the password policy, handed in by the caller.
 */
public interface PasswordPolicyConfig {

    int getPasswordMinLengthCharacters();

    int getPasswordMaxLengthCharacters();

    int getPasswordMinAlphabeticCharacters();

    int getPasswordMinLowerCaseCharacters();

    int getPasswordMinUpperCaseCharacters();

    int getPasswordMinNumericalCharacters();

    int getPasswordMinSpecialCharacters();

    /**
     * The characters that count as special.
     */
    String getPasswordSpecialCharacters();
}
