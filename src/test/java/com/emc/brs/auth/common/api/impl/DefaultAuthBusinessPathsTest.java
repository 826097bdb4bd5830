/*
 * Checks that each URI of DefaultAuthBusinessPaths is the server root, followed by
 * /auth-server/api/v1, followed by a fixed suffix.
 */
package com.emc.brs.auth.common.api.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class DefaultAuthBusinessPathsTest {

    @Test
    void urisLieUnderTheServerRoot() {
        // AuthServer has one abstract method, so a lambda that returns the root can serve as the
        // server.
        DefaultAuthBusinessPaths paths = new DefaultAuthBusinessPaths(() -> "https://host:9090");
        String root = "https://host:9090/auth-server/api/v1";
        assertEquals(root, paths.getRootUri());
        assertEquals(root + "/sec/authenticate", paths.getAuthenticationUri());
        assertEquals(root + "/sec/token", paths.getTokenValidationUri());
        // Path placeholders such as {id}, and {username:.+} with its pattern, stay unexpanded in
        // the templates.
        assertEquals(root + "/sec/users/{id}", paths.getUserIdUri());
        assertEquals(root + "/sec/groups/{id}", paths.getGroupIdUri());
        assertEquals(root + "/sec/query/tenants/{tenant}/ldaps/{domain}/users/{username:.+}", paths.getLdapUserIdUri());
        assertEquals(root + "/sec/users/{id}/accountoptions", paths.getUserAccountOptionUserIdUri());
        assertEquals(root + "/sec/local/config/accountoptions/unlockUser/{uname}", paths.resetLoginAttemptsUri());
        assertEquals(root + "/pub/cert/pem/servercert", paths.getCertificatePemUri());
    }
}
