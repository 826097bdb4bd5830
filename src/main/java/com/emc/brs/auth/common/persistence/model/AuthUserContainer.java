package com.emc.brs.auth.common.persistence.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

/**
 * Container wrapper with a list of users.
 * (List<AuthUser>) is not enough by itself as the root
 * will not have JSON named field.
 *
 */
public class AuthUserContainer implements Serializable {
    
    // List of users
	@ApiModelProperty(notes = "Returns a list of all users.")
    private List<AuthUser> _authUserList;

	private static final long serialVersionUID = 1L;

   /**
    * Default constructor.
    */
    protected AuthUserContainer() {
    }

    /**
     * Constructor with initialized list of users.
     * 
     * @param authUserList - list of users.
     */
    public AuthUserContainer(List<AuthUser> authUserList) {
		// The list is kept by reference and may be null. The protected default constructor also
		// leaves it null.
		setAuthUserList(authUserList);
	}

	/**
     * Returns a list of users.
     * 
     * @return List of users
     */
    @JsonProperty("user_list")
    public List<AuthUser> getAuthUserList() {
        return _authUserList;
    }

    /**
     * Set list of the users.
     * 
     * @param authUserList
     */
    @JsonProperty("user_list")
    public void setAuthUserList(List<AuthUser> authUserList) {
        this._authUserList = authUserList;
    }

    /**
     * Override hashCode.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // A null list contributes 0. Otherwise List.hashCode applies, which depends on order and
        // on each user's lower-cased name@domain hash.
        result = prime * result + ((getAuthUserList() == null) ? 0 : getAuthUserList().hashCode());
        return result;
	}

	/**
     * Override equals.
     */
    @Override
    public boolean equals(Object obj) {

        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }

		AuthUserContainer other = (AuthUserContainer) obj;
        if (getAuthUserList() == null) {
            if (other.getAuthUserList() != null) {
                return false;
            }
        } else if (!getAuthUserList().equals(other.getAuthUserList())) {
            return false;
        }

        // If all fields are equal object are equal
        return true;
    }
}
