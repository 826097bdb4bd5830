/*
 * Jackson bean for one entry of the local users array; each getter's annotation sets the JSON key,
 * which the setter of the same property shares.
 */
package com.emc.brs.auth.common.admin.model;

import com.emc.brs.auth.common.admin.common.Constants;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A local user of the local config file; the password is stored hashed.
 */
public class LocalUser {

    private String _name;

    private String _password;

    @JsonProperty(Constants.ConfigProperty.JSON_LOCAL_USER_NAME)
    public String getName() {
        return _name;
    }

    public void setName(String name) {
        _name = name;
    }

    @JsonProperty(Constants.ConfigProperty.JSON_LOCAL_USER_PASSWORD)
    public String getPassword() {
        return _password;
    }

    public void setPassword(String password) {
        // Stored as given, since nothing here hashes it, so the value must already be in encoded
        // form.
        _password = password;
    }
}
