package com.emc.brs.auth.common.api;

/**
 * The AuthBusinessPath defines all URIs of RESTful endpoints supported in the auth service
 *
 */
public interface AuthBusinessPaths {

    /**
     * Returns the URI of the root of auth service resources
     * @return the root URI
     */
    public String getRootUri();

    /**
     * Authentication Service URI
     * @return the authentication service URI
     */
    public String getAuthenticationUri();

    /**
     * Returns the token validation URI
     * @return the token validation URI
     */
    public String getTokenValidationUri();

    /**
     * Returns the Users collection URI
     * @return the Users Collection URI
     */
    public String getUsersUri();

    /**
     * Returns the URI to an user id
     * @return the User Id URI
     */
    public String getUserIdUri();

    /**
     * Returns the Groups collection URI
     * @return the Groups Collection URI
     */
    public String getGroupsUri();

    /**
     * Returns the URI to a group id
     * @return the Group Id URI
     */
    public String getGroupIdUri();
    /**
     * Returns the Tenants collection URI
     * @return the Tenants Collection URI
     */
    public String getTenantsUri();

    /**
     * Returns the URI to a tenant id
     * @return the Tenant Id URI
     */
    public String getTenantIdUri();

    /**
     * Returns the Configs collection URI
     * @return the Configs Collection URI
     */
    public String getConfigsUri();

    /**
     * Returns the URI to a configuration id
     * @return the ldap configuration id uri
     */
    public String getConfigIdUri();

    /**
     * Returns the Permissions collection URI
     * @return the Permission Collection URI
     */
    public String getPermissionsUri();

    /**
     * Returns the URI to a permission id
     * @return the Permission Id URI
     */
    public String getPermissionIdUri();

    /**
     * Returns the URI to an user id
     * @return the User Id URI
     */
    public String getLdapUserIdUri();

    /**
     * Returns the URI to a group id
     * @return the Group Id URI
     */
    public String getLdapGroupIdUri();

    /**
     * Returns the LDAP users collection URI
     * @return the Users Collection URI
     */
    public String getLdapUsersUri();

    /**
     * Returns the LDAP groups collection URI
     * @return the Groups Collection URI
     */
    public String getLdapGroupsUri();

    /**
     * Returns the Options collection URI
     * @return the Options Collection URI
     */
    public String getOptionsUri();
    /**
     * Returns the URI to a option id
     * @return the Option Id URI
     */
    public String getOptionIdUri();

    /**
     * Returns the auth service versions URI
     * @return the versions URI
     */
    public String getVersionsUri();

    /**
     * Returns the auth service pem certificate API URI
     * @return the pem URI
     */
    public String getCertificatePemUri();

    /**
     * Returns the auth service pem text certificate API URI
     * @return the pemtext URI
     */
    public String getCertificatePemTextUri();

    /**
     * Returns the URI for a API to get information of auth server.
     * @return the URI for a API to get information of auth server.
     */
    public String getServerInfoUri();

    /**
     * Returns the URI to update password of current local user
     * @return the URI
     */
    public String getLocalCurrentUserUpdatePasswordUri();

    /**
     * Returns the URI to get a local user's details with out password by username
     * @return the URI
     */
    public String getLocalUserBaseDetailsByUserNameUri();

    /**
     * Returns the UserAccountOption collection URI
     * @return the UserAccountOption Collection URI
     */
    public String getUserAccountOptionsUri();

    /**
     * Returns the URI to a user account option id
     * @return the UserAccountOption Id URI
     */
    public String getUserAccountOptionIdUri();

    /**
     * Returns the URI to a user account option for User id
     * @return the UserAccountOption User Id URI
     */
    public String getUserAccountOptionUserIdUri();

    /**
     * Returns the URI to reset the login attempts of a user
     * @return the unlock user URI
     */
    public String resetLoginAttemptsUri();

}
