/*
 * Declares the administration operations for local users and groups (add, delete, modify, list),
 * for read-only queries against a remote LDAP directory, and for per-user account options. The
 * account options are read or modified either by the option's own id or by the owning user's id,
 * and the list variants return container types.
 */
package com.emc.brs.auth.common.service;

import com.emc.brs.auth.common.persistence.model.AuthGroup;
import com.emc.brs.auth.common.persistence.model.AuthGroupContainer;
import com.emc.brs.auth.common.persistence.model.AuthUser;
import com.emc.brs.auth.common.persistence.model.AuthUserAccountOption;
import com.emc.brs.auth.common.persistence.model.AuthUserAccountOptionContainer;
import com.emc.brs.auth.common.persistence.model.AuthUserContainer;
import com.emc.brs.auth.common.persistence.model.LdapGroupContainer;
import com.emc.brs.auth.common.persistence.model.LdapGroupDetails;
import com.emc.brs.auth.common.persistence.model.LdapUserContainer;
import com.emc.brs.auth.common.persistence.model.LdapUserDetails;

public interface BRAdminUserService {

	public AuthUser addUser(AuthUser newUser);

	public void deleteUser(AuthUser deleteUser);

	public AuthUser modifyUser(AuthUser modifiedUser);

	public AuthUserContainer getUserList();

	public AuthGroup addGroup(AuthGroup newGroup);

	public void deleteGroup(AuthGroup deleteGroup);

	public AuthGroup modifyGroup(AuthGroup modifiedGroup);
	
	public AuthGroupContainer getGroupList();

	/**
	 * The four LDAP queries take the directory URL and search base on every call.
	 */
	public LdapUserContainer getLdapUserList(String remoteLdapUrl, String searchBase);

	public LdapGroupContainer getLdapGroupList(String remoteLdapUrl, String searchBase);

	/**
	 * Looks up one user by username and returns details with that user's groups; the next method
	 * does the reverse for one group by name.
	 */
	public LdapUserDetails getLdapGroupListForUser(String remoteLdapUrl, String searchBase, String username);

	public LdapGroupDetails getLdapUserListForGroup(String remoteLdapUrl, String searchBase, String groupName);

	public AuthUserAccountOption getUserAccountOptionById(long userAccountOptionId);

	/**
	 * Same result type as the id lookup, keyed by the owning user instead.
	 */
	public AuthUserAccountOption getUserAccountOptionByUserId(long userId);

	public AuthUserAccountOption modifyUserAccountOptionById(long userAccountOptionId, AuthUserAccountOption option);

	public AuthUserAccountOption modifyUserAccountOptionByUserId(long userId, AuthUserAccountOption option);

	public AuthUserAccountOptionContainer getUserAccountOptionList();

	/**
	 * Keyed by username rather than by id, unlike the other account option methods.
	 */
	public AuthUserAccountOption resetLoginFailureAttemptsByUsername(String username);
}
