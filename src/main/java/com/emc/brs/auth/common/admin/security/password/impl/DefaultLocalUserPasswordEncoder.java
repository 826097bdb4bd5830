/*
 * Delegates to Spring Security's BCryptPasswordEncoder, whose output embeds a random salt, so
 * encoding the same password twice gives different strings.
 */
package com.emc.brs.auth.common.admin.security.password.impl;

import com.emc.brs.auth.common.admin.security.password.LocalUserPasswordEncoder;

import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.security.crypto.password.PasswordEncoder;

/**
 * Hashes local user passwords with BCrypt, salted anew on each call.
 */
public class DefaultLocalUserPasswordEncoder implements LocalUserPasswordEncoder {

    private final PasswordEncoder _encoder = new BCryptPasswordEncoder();

    @Override
    public String encode(String password) {
        // Because of the salt, a stored hash can't be checked by re-encoding a password and
        // comparing the strings.
        return _encoder.encode(password);
    }
}
