/*
 * Checks a candidate password against the limits read from a PasswordPolicyConfig and reports the
 * first rule it breaks. validate(String, String) runs its checks in a fixed order: presence,
 * leading or trailing space, minimum length, maximum length, and then one pass over the characters
 * that tallies five categories before each tally is compared with its configured minimum. Each
 * failure writes an audit log entry and throws UserPasswordReqException carrying the user name, so
 * a caller learns of only one unmet rule per call. validate(AuthUser) forwards to the string form.
 * isValueSet supplies the null-or-empty test used for both the name and the password.
 */
package com.emc.brs.auth.common.admin.security.policy.impl;

import com.emc.brs.auth.common.admin.exception.UserPasswordReqException;
import com.emc.brs.auth.common.admin.security.policy.PasswordPolicyConfig;
import com.emc.brs.auth.common.admin.security.policy.UserPasswordPolicy;
import com.emc.brs.auth.common.log.LoggerFactory;
import com.emc.brs.auth.common.persistence.model.AuthUser;

public class DefaultUserPasswordPolicy implements UserPasswordPolicy {

    /**
     * Source of every limit. Its getters are called again on each validate call, so a config whose
     * getters start returning new values is seen on the next validation without rebuilding the
     * policy.
     */
    private final PasswordPolicyConfig _passwordPolicyConfig;

    /**
     * Rejects a null config up front, so validate never has to check for it.
     */
    public DefaultUserPasswordPolicy(PasswordPolicyConfig passwordPolicyConfig) {
        if (passwordPolicyConfig == null) {
            throw new IllegalArgumentException("passwordPolicyConfig cannot be null");
        }
        _passwordPolicyConfig = passwordPolicyConfig;
    }

    /**
     * Treats null and the empty string alike as unset. A string made only of spaces counts as set.
     */
    @Override
    public boolean isValueSet(String value) {

        if (null == value || value.isEmpty()) {
            return false;
        }

        return true;
    }

    /**
     * Order matters because the first failing check wins. For example, a password that is both too
     * short and has no digits is reported only as too short.
     */
    @Override
    public void validate(String username, String userPassword) {

        int passwordMinLengthCharacters = _passwordPolicyConfig.getPasswordMinLengthCharacters();
        int passwordMaxLengthCharacters = _passwordPolicyConfig.getPasswordMaxLengthCharacters();
        int passwordMinAlphabeticCharacters = _passwordPolicyConfig.getPasswordMinAlphabeticCharacters();
        int passwordMinLowerCaseCharacters = _passwordPolicyConfig.getPasswordMinLowerCaseCharacters();
        int passwordMinUpperCaseCharacters = _passwordPolicyConfig.getPasswordMinUpperCaseCharacters();
        int passwordMinNumericalCharacters = _passwordPolicyConfig.getPasswordMinNumericalCharacters();
        int passwordMinSpecialCharacters = _passwordPolicyConfig.getPasswordMinSpecialCharacters();
        String passwordSpecialCharacters = _passwordPolicyConfig.getPasswordSpecialCharacters();

        // The label used in the log entry and the exception. It falls back to "current" when the
        // username is null or empty.
        String name;
        if (isValueSet(username)) {
            name = username;
        } else {
            name = "current";
        }

        // Null or empty passwords stop here, before any length or character rule looks at them.
        if (!isValueSet(userPassword)) {
            LoggerFactory.getAuditLogger()
                    .info("The password for user '{}' does not meet the following password policy requirement: empty value is not allowed.",
                            name);
            throw new UserPasswordReqException(name, "empty value is not allowed");
        }

        // Only the plain space character is tested, so a tab or other whitespace at either end
        // passes this check.
        if (userPassword.startsWith(" ") || userPassword.endsWith(" ")) {
            LoggerFactory.getAuditLogger()
                    .info("The password for user '{}' does not meet the following password policy requirement: password should not start or end with spaces .",
                            name);
            throw new UserPasswordReqException(name, "password should not start or end with spaces");

        }

        // Length is counted in UTF-16 chars, as String.length returns it, so a character outside
        // the Basic Multilingual Plane counts as two. If the configured minimum exceeds the
        // maximum, no password can pass both this check and the next.
        if (userPassword.length() < passwordMinLengthCharacters) {
            LoggerFactory.getAuditLogger()
                    .info("The password for user '{}' does not meet the following password policy requirement: "
                                    + "password should have at least '{}' characters.",
                            name,
                            Integer.toString(passwordMinLengthCharacters));

            throw new UserPasswordReqException(name, "password should have at least "
                                                     + Integer.toString(passwordMinLengthCharacters) + " characters");
        }

        if (userPassword.length() > passwordMaxLengthCharacters) {
            LoggerFactory.getAuditLogger()
                    .info("The password for user '{}' does not meet the following password policy requirement: "
                                    + "password should not be longer than '{}' characters.",
                            name,
                            Integer.toString(passwordMaxLengthCharacters));

            throw new UserPasswordReqException(name, "password should not be longer than "
                                                     + Integer.toString(passwordMaxLengthCharacters) + " characters");
        }

        // The tallies are independent, so one character can add to several of them. 'A' counts as
        // alphabetic and upper case, and a letter or digit listed among the special characters
        // also counts as special.
        int count_passwordMinAlphabeticCharacters = 0;
        int count_passwordMinLowerCaseCharacters = 0;
        int count_passwordMinUpperCaseCharacters = 0;
        int count_passwordMinNumericalCharacters = 0;
        int count_passwordMinSpecialCharacters = 0;

        // One pass gathers every count before any minimum is checked, so the checks below only
        // compare numbers.
        for (int index = 0; index < userPassword.length(); index++) {
            char ch = userPassword.charAt(index);
            // Character.isLetter, isLowerCase, isUpperCase and isDigit follow Unicode categories,
            // so letters and digits from other scripts count, not only ASCII ones.
            if (Character.isLetter(ch)) {
                count_passwordMinAlphabeticCharacters++;
            }

            if (Character.isLowerCase(ch)) {
                count_passwordMinLowerCaseCharacters++;
            }

            if (Character.isUpperCase(ch)) {
                count_passwordMinUpperCaseCharacters++;
            }

            if (Character.isDigit(ch)) {
                count_passwordMinNumericalCharacters++;
            }

            // Only membership in the configured set decides what is special; punctuation that is
            // not listed does not count.
            if (isSpecialCharacter(ch, passwordSpecialCharacters)) {
                count_passwordMinSpecialCharacters++;
            }
        }

        // Counts start at zero, so a configured minimum of zero or less always passes its check.
        if (count_passwordMinAlphabeticCharacters < passwordMinAlphabeticCharacters) {
            LoggerFactory.getAuditLogger()
                    .info("The password for user '{}' does not meet the following password policy requirement: "
                                    + "password should have at least  '{}' alphabetical characters.",
                            name,
                            Integer.toString(passwordMinAlphabeticCharacters));

            throw new UserPasswordReqException(name, "password should have at least "
                                                     + Integer.toString(passwordMinAlphabeticCharacters) + " alphabetical characters");
        }

        if (count_passwordMinLowerCaseCharacters < passwordMinLowerCaseCharacters) {
            LoggerFactory.getAuditLogger()
                    .info("The password for user '{}' does not meet the following password policy requirement: "
                                    + "password should have at least  '{}' lower case characters.",
                            name,
                            Integer.toString(passwordMinLowerCaseCharacters));

            throw new UserPasswordReqException(name, "password should have at least "
                                                     + Integer.toString(passwordMinLowerCaseCharacters) + " lower case characters");
        }

        if (count_passwordMinUpperCaseCharacters < passwordMinUpperCaseCharacters) {
            LoggerFactory.getAuditLogger()
                    .info("The password for user '{}' does not meet the following password policy requirement: "
                                    + "password should have at least  '{}' upper case characters.",
                            name,
                            Integer.toString(passwordMinUpperCaseCharacters));

            throw new UserPasswordReqException(name, "password should have at least "
                                                     + Integer.toString(passwordMinUpperCaseCharacters) + " upper case characters");
        }

        if (count_passwordMinNumericalCharacters < passwordMinNumericalCharacters) {
            LoggerFactory.getAuditLogger()
                    .info("The password for user '{}' does not meet the following password policy requirement: "
                                    + "password should have at least  '{}' minimum numerical characters.",
                            name,
                            Integer.toString(passwordMinNumericalCharacters));

            throw new UserPasswordReqException(name, "password should have at least "
                                                     + Integer.toString(passwordMinNumericalCharacters) + " numerical characters");
        }

        // Worked example: with the set "!@#", a minimum of 1 special character and the other
        // minimums met, "Password1" tallies 8 letters, 7 lower, 1 upper, 1 digit and 0 special. It
        // passes every earlier check and fails here.
        if (count_passwordMinSpecialCharacters < passwordMinSpecialCharacters) {
            LoggerFactory.getAuditLogger()
                    .info("The password for user '{}' does not meet the following password policy requirement: "
                                    + "password should have at least  '{}' minimum special characters.",
                            name,
                            Integer.toString(passwordMinSpecialCharacters));

            throw new UserPasswordReqException(name, "password should have at least "
                                                     + Integer.toString(passwordMinSpecialCharacters) + " special characters");
        }
    }

    /**
     * A null user is ignored rather than treated as an empty password. Otherwise the user's name
     * and stored password go through the same checks as the string form.
     */
    @Override
    public void validate(AuthUser user) {
        if (user != null) {
            validate(user.getName(), user.getPassword());
        }
    }

    /**
     * Tests a single char by looking up its one-character string in the configured set with
     * indexOf. An empty set makes every character non-special.
     */
    private boolean isSpecialCharacter(char ch, String specialCharacters) {
        String oneChar = Character.toString(ch);
        boolean found = false;
        if (specialCharacters.indexOf(oneChar) >= 0) {
            found = true;
        }
        return found;
    }
}
