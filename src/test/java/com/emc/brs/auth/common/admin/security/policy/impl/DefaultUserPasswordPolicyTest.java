/*
 * Runs DefaultUserPasswordPolicy with a fixed config and checks three things: a good password
 * passes, each rule fails with its own message in a set order, and each failure is written to the
 * audit log.
 */
package com.emc.brs.auth.common.admin.security.policy.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.emc.brs.auth.common.admin.exception.UserPasswordReqException;
import com.emc.brs.auth.common.admin.security.policy.PasswordPolicyConfig;
import com.emc.brs.auth.common.log.LogCapture;
import com.emc.brs.auth.common.persistence.model.AuthUser;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class DefaultUserPasswordPolicyTest {

    /** At least 8 and at most 12 characters, 2 letters, 1 lower, 1 upper, 1 digit, 1 of "!#". */
    private final DefaultUserPasswordPolicy _policy = new DefaultUserPasswordPolicy(new PasswordPolicyConfig() {
        public int getPasswordMinLengthCharacters() { return 8; }
        public int getPasswordMaxLengthCharacters() { return 12; }
        public int getPasswordMinAlphabeticCharacters() { return 2; }
        public int getPasswordMinLowerCaseCharacters() { return 1; }
        public int getPasswordMinUpperCaseCharacters() { return 1; }
        public int getPasswordMinNumericalCharacters() { return 1; }
        public int getPasswordMinSpecialCharacters() { return 1; }
        public String getPasswordSpecialCharacters() { return "!#"; }
    });

    @Test
    void goodPasswordPasses() {
        // It has exactly 8 characters: an upper-case A, five lower-case letters, one digit and
        // '!', so it passes at the minimum length.
        _policy.validate("alice", "Abcdef1!");
        // The AuthUser overload checks the user's password too, and '#' is the other allowed
        // special character.
        _policy.validate(new AuthUser(1L, "alice", "Zyxw9#vu"));
    }

    /**
     * Each row breaks one rule while meeting all the rules checked before it, so the messages show
     * the order: empty, spaces, min length, max length, letters, lower, upper, digit, special. For
     * example, Abcdefg1$ has 9 characters, both cases and a digit, but '$' isn't in "!#".
     */
    @ParameterizedTest
    @CsvSource(delimiter = '|', value = {
        "''            | empty value is not allowed",
        "' Abcdef1!'   | password should not start or end with spaces",
        "Abcde1!       | password should have at least 8 characters",
        "Abcdefgh1!xyz | password should not be longer than 12 characters",
        "1234567!      | password should have at least 2 alphabetical characters",
        "ABCDEF1!      | password should have at least 1 lower case characters",
        "abcdef1!      | password should have at least 1 upper case characters",
        "Abcdefg!      | password should have at least 1 numerical characters",
        "Abcdefg1$     | password should have at least 1 special characters" })
    void eachRuleFailsInOrderAndIsAudited(String password, String requirement) {
        // LogCapture only grows across tests, so the length before the call marks where this
        // failure's output starts.
        int logged = LogCapture.text().length();
        UserPasswordReqException e = assertThrows(UserPasswordReqException.class,
                () -> _policy.validate(new AuthUser(1L, "bob", password)));
        assertEquals("The password for user 'bob' does not meet the following password policy requirement: "
                + requirement + ".", e.getMessage());
        assertTrue(LogCapture.text().substring(logged).startsWith("auditLogger INFO The password for user 'bob'"));
    }

    @Test
    void nullUserNameIsReportedAsCurrent() {
        // A null user name is reported as 'current', and the null password still fails validation.
        UserPasswordReqException e = assertThrows(UserPasswordReqException.class, () -> _policy.validate(null, null));
        assertTrue(e.getMessage().contains("user 'current'"));
    }
}
