/*
 * Jackson binds the local config file's user array, keyed by
 * Constants.ConfigProperty.JSON_LOCAL_USER_ARRAY, to a list of LocalUser beans.
 */
package com.emc.brs.auth.common.admin.model;

import com.emc.brs.auth.common.admin.common.Constants;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Content of the local config file: the local users.
 */
public class LocalConfig {

    private List<LocalUser> _localUsers;

    @JsonProperty(Constants.ConfigProperty.JSON_LOCAL_USER_ARRAY)
    public List<LocalUser> getLocalUsers() {
        return _localUsers;
    }

    public void setLocalUsers(List<LocalUser> localUsers) {
        // The list is kept as passed, not copied.
        _localUsers = localUsers;
    }
}
