/*
 * Builds the REST endpoint URIs of the auth service as strings by concatenation, without caching
 * anything. Every path starts from getServerRoot, which asks the AuthServer for its root.
 * getContext adds "/auth-server" and getRootUri adds "/api/v1". Each endpoint method then appends
 * its own segment to that root or to another endpoint's result. Item URIs append URI template
 * variables such as {id} to the matching collection URI, so they must be expanded before use.
 * Because getContext and getServerRoot are protected, a subclass can change the prefix and every
 * URI follows.
 */
package com.emc.brs.auth.common.api.impl;

import com.emc.brs.auth.common.api.AuthBusinessPaths;
import com.emc.brs.auth.common.api.AuthServer;

public class DefaultAuthBusinessPaths implements AuthBusinessPaths {

    /**
     * Asked for its root each time a URI is built, so a change in what it returns shows up in the
     * next URI.
     */
    private AuthServer _server;

    public DefaultAuthBusinessPaths(AuthServer server)
    {
        _server = server;
    }

    /**
     * For a server root R the result is R + "/auth-server/api/v1", and every other URI here
     * extends it.
     */
    @Override
    public String getRootUri() {
        StringBuilder builder = new StringBuilder();
        builder.append(getContext());
        builder.append("/");
        builder.append("api");
        builder.append("/");
        builder.append("v1");
        return builder.toString();
    }

    /**
     * Yields R + "/auth-server/api/v1/sec/authenticate".
     */
    @Override
    public String getAuthenticationUri() {
        StringBuilder builder = new StringBuilder();
        builder.append(getRootUri());
        builder.append("/");
        builder.append("sec/authenticate");
        return builder.toString();
    }

    @Override
    public String getUsersUri() {
        StringBuilder builder = new StringBuilder();
        builder.append(getRootUri());
        builder.append("/");
        builder.append("sec/users");
        return builder.toString();
    }

    /**
     * "{id}" is a literal placeholder left to be filled later. The group, tenant, config,
     * permission, option and account option id URIs use the same pattern on their own collections.
     */
    @Override
    public String getUserIdUri() {
        return getUsersUri()+"/{id}";
    }

    @Override
    public String getGroupsUri() {
        StringBuilder builder = new StringBuilder();
        builder.append(getRootUri());
        builder.append("/");
        builder.append("sec/groups");
        return builder.toString();
    }

    @Override
    public String getGroupIdUri() {
        return getGroupsUri()+"/{id}";
    }

    @Override
    public String getTenantsUri() {
        StringBuilder builder = new StringBuilder();
        builder.append(getRootUri());
        builder.append("/");
        builder.append("sec/config/tenants");
        return builder.toString();
    }

    @Override
    public String getTenantIdUri() {
        return getTenantsUri()+"/{id}";
    }

    /**
     * The configs collection maps to "sec/config/ldaps", so getConfigIdUri addresses one entry
     * under that path.
     */
    @Override
    public String getConfigsUri() {
        StringBuilder builder = new StringBuilder();
        builder.append(getRootUri());
        builder.append("/");
        builder.append("sec/config/ldaps");
        return builder.toString();
    }

    @Override
    public String getConfigIdUri() {
        return getConfigsUri()+"/{id}";
    }

    @Override
    public String getPermissionsUri() {
        StringBuilder builder = new StringBuilder();
        builder.append(getRootUri());
        builder.append("/");
        builder.append("sec/local/config/permissions");
        return builder.toString();
    }

    @Override
    public String getPermissionIdUri() {
        return getPermissionsUri()+"/{id}";
    }

    /**
     * Carries two placeholders, {tenant} and {domain}, that must both be supplied. The groups
     * variant below differs only in its last segment.
     */
    @Override
    public String getLdapUsersUri() {
        StringBuilder builder = new StringBuilder();
        builder.append(getRootUri());
        builder.append("/");
        builder.append("sec/query");
        builder.append("/");
        builder.append("/tenants/{tenant}/ldaps/{domain}/users");
        return builder.toString();
    }

    /**
     * Adds a {username:.+} variable after the {tenant} and {domain} path. In URI template syntax
     * the part after the colon is a regular expression, and here it lets the name match any
     * non-empty text, including dots. getLdapGroupIdUri does the same with {groupname:.+}.
     */
    @Override
    public String getLdapUserIdUri() {
        StringBuilder builder = new StringBuilder();
        builder.append(getRootUri());
        builder.append("/");
        builder.append("sec/query");
        builder.append("/tenants/{tenant}/ldaps/{domain}/users");
        builder.append("/{username:.+}");
        return builder.toString();
    }

    @Override
    public String getLdapGroupsUri() {
        StringBuilder builder = new StringBuilder();
        builder.append(getRootUri());
        builder.append("/");
        builder.append("sec/query");
        builder.append("/");
        builder.append("/tenants/{tenant}/ldaps/{domain}/groups");
        return builder.toString();
    }

    @Override
    public String getLdapGroupIdUri() {
        StringBuilder builder = new StringBuilder();
        builder.append(getRootUri());
        builder.append("/");
        builder.append("sec/query");
        builder.append("/tenants/{tenant}/ldaps/{domain}/groups");
        builder.append("/{groupname:.+}");
        return builder.toString();
    }

    @Override
    public String getOptionsUri() {
        StringBuilder builder = new StringBuilder();
        builder.append(getRootUri());
        builder.append("/");
        builder.append("sec/local/config/options");
        return builder.toString();
    }

    @Override
    public String getOptionIdUri() {
        return getOptionsUri()+"/{id}";
    }

    /**
     * Version, certificate and server info endpoints sit under the "pub" segment, while every
     * other endpoint here sits under "sec".
     */
    @Override
    public String getVersionsUri() {
        StringBuilder builder = new StringBuilder();
        builder.append(getRootUri());
        builder.append("/");
        builder.append("pub/version");
        return builder.toString();
    }

    @Override
    public String getCertificatePemUri() {
        StringBuilder builder = new StringBuilder();
        builder.append(getRootUri());
        builder.append("/");
        builder.append("pub/cert/pem/servercert");
        return builder.toString();
    }
    
    @Override
    public String getCertificatePemTextUri() {
        StringBuilder builder = new StringBuilder();
        builder.append(getRootUri());
        builder.append("/");
        builder.append("pub/cert/pemtext/servercert");
        return builder.toString();
    }
    
    @Override
    public String getServerInfoUri() {
        StringBuilder builder = new StringBuilder();
        builder.append(getRootUri());
        builder.append("/");
        builder.append("pub/info");
        return builder.toString();
    }

    /**
     * Carries no placeholder, unlike the per-user URIs, so the path is fixed for a given server
     * root.
     */
    @Override
    public String getLocalCurrentUserUpdatePasswordUri() {
        StringBuilder builder = new StringBuilder();
        builder.append(getRootUri());
        builder.append("/");
        builder.append("sec/local/currentuser/operation/updatepassword");
        return builder.toString();
    }

    /**
     * The trailing {username:.+} variable accepts names containing dots, as in the LDAP user URI.
     */
    @Override
    public String getLocalUserBaseDetailsByUserNameUri() {
        StringBuilder builder = new StringBuilder();
        builder.append(getRootUri());
        builder.append("/");
        builder.append("sec/query");
        builder.append("/");
        builder.append("/local/users/{username:.+}");
        return builder.toString();
    }

    @Override
    public String getUserAccountOptionsUri() {
        StringBuilder builder = new StringBuilder();
        builder.append(getRootUri());
        builder.append("/");
        builder.append("sec/local/config/accountoptions");
        return builder.toString();
    }

    @Override
    public String getUserAccountOptionIdUri() {
        return getUserAccountOptionsUri()+"/{id}";
    }

    /**
     * Nests account options under one user in the users collection, giving R +
     * "/auth-server/api/v1/sec/users/{id}/accountoptions", rather than under the account options
     * collection.
     */
    @Override
    public String getUserAccountOptionUserIdUri() {
        return getUsersUri()+"/{id}"+"/accountoptions";
    }

    /**
     * Sits under the account options collection at "/unlockUser/{uname}". Its placeholder is named
     * {uname}, not {id}, so whatever expands it must use that name.
     */
    @Override
    public String resetLoginAttemptsUri() {
        return getUserAccountOptionsUri()+"/unlockUser/{uname}";
    }

    /**
     * Inserts the "/auth-server" segment between the server root and the API version, so
     * overriding it moves every URI built here.
     */
    protected String getContext() {
        StringBuilder builder = new StringBuilder();
        builder.append(getServerRoot());
        builder.append("/");
        builder.append("auth-server");
        return builder.toString();
    }

    /**
     * The only place the AuthServer is read, so overriding it lets a subclass supply a different
     * root for every URI.
     */
    protected String getServerRoot() {
        return _server.getServerRoot();
    }

    /**
     * Token validation sits beside authenticate under "sec", at R +
     * "/auth-server/api/v1/sec/token".
     */
    @Override
    public String getTokenValidationUri() {
        StringBuilder builder = new StringBuilder();
        builder.append(getRootUri());
        builder.append("/");
        builder.append("sec/token");
        return builder.toString();
    }

}
