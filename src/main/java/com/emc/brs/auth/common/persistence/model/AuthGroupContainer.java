package com.emc.brs.auth.common.persistence.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.List;

/**
 * Container wrapper with a list of groups.
 * (List<AuthGroup>) is not enough by itself as the root
 * will not have JSON named field.
 *
 */
public class AuthGroupContainer implements Serializable {
    
    // List of groups
    private List<AuthGroup> _authGroupList;

    private static final long serialVersionUID = 1L;

    /**
     * Default constructor.
     */
    protected AuthGroupContainer() {
    	// The list stays null, not empty, until it is set. hashCode and equals handle the null
    	// case.
    	_authGroupList = null;
    }

    /**
     * Constructor with initialized list of groups.
     * 
     * @param authGroupList - list of groups.
     */
    public AuthGroupContainer(List<AuthGroup> authGroupList) {
        // The list is kept by reference, so later changes to the caller's list show here.
        setAuthGroupList(authGroupList);
    }

    /**
     * Returns a list of groups.
     * 
     * @return List of groups
     */
    @ApiModelProperty(notes = "Returns a list of all groups.")
    @JsonProperty("group_list")
    public List<AuthGroup> getAuthGroupList() {
        return _authGroupList;
    }

    /**
     * Set list of the groups.
     * 
     * @param authGroupList
     */
    @JsonProperty("group_list")
    public void setAuthGroupList(List<AuthGroup> authGroupList) {
        this._authGroupList = authGroupList;
    }

    /**
     * Override hashCode.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // A null list contributes 0. Otherwise List.hashCode applies, which depends on element
        // order and on each group's lower-cased name hash.
        result = prime * result + ((getAuthGroupList() == null) ? 0 : getAuthGroupList().hashCode());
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

        AuthGroupContainer other = (AuthGroupContainer) obj;
        if (getAuthGroupList() == null) {
            if (other.getAuthGroupList() != null) {
                return false;
            }
        } else if (!getAuthGroupList().equals(other.getAuthGroupList())) {
            return false;
        }

        // If all fields are equal object are equal
        return true;
    }
}
