package com.emc.brs.auth.common.persistence.model;

import com.emc.brs.auth.common.admin.common.Constants;
import com.emc.brs.auth.common.util.GroupNameComparator;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;

/**
 * 	Group entity implementation
 */
public class AuthGroup implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long _gid;
    private String _name;
    private String _details;
    private String _fullDnName;
    private Set<Long> _users;
    /**
     * This comparator is used only by equals to compare names.
     */
    private Comparator<String> _nameComparator;
    
    /**
     *  Default constructor.
     */
    protected AuthGroup() {
        // Initialize members
        _gid = Constants.Authc.AUTHC_GROUP_INVALID_ID;
        // The defaults are non-null so that hashCode and equals work on a new group. The id holds
        // Constants.Authc.AUTHC_GROUP_INVALID_ID until it is set.
        _name = "";
        _details = "";
        _fullDnName = "";
        _users = new HashSet<Long>();
        _nameComparator = new GroupNameComparator();
    }
	
    /**
     * 	Parameterized constructor.
     * @param gid - Group id
     * 
     */
    public AuthGroup(Long gid) {
        this();
        setId(gid);
    }

    /**
     * 	Parameterized constructor.
     * @param gid - Group id
     * @param name - Group display name
     * 
     */
    public AuthGroup(Long gid, String name) {
        this();
        setId(gid);
        setName(name);
    }

    /**
     * 	Parameterized constructor.
     * @param gid - Group id
     * @param name - Group display name
     * @param users - Group user ids
     *  
     */
    public AuthGroup(Long gid, String name, Set<Long> users) {
        this();
        setId(gid);
        setName(name);
        setUsers(users);
    }

    /**
     * 	Parameterized constructor - used when creating new group from the old one.
     * @param other - Group to copy
     * 
     */
    public AuthGroup(AuthGroup other) {
        // A null other yields a group with default values. The users set is shared with other, not
        // copied, so adding an id through either group shows in both.
        this();
        if (other != null) {
            setId(other.getId());
            setName(other.getName());
            setDetails(other.getDetails());
            setFullDnName(other.getFullDnName());
            setUsers(other.getUsers());
        }
    }	

	/**
	 * Group ID getter
	 * @return group id
	 */
    public Long getId() {
        return _gid;
    }

	/**
	 * Group ID setter
	 * @param gid - group id
	 */
    public void setId(Long gid) {
        this._gid = gid;
    }    
  
    /**
     * Group name getter
     * @return group name
     */
    @ApiModelProperty(notes = "Group name for this account")
	@JsonProperty("group_name")
	public String getName() {
		return _name;
	}    

    /**
     * Group name setter
     * @param name - group name
     */
    @JsonProperty("group_name")
	public void setName(String name) {
		this._name = name;
	}

    /**
     * Details getter
     * @return details (description)
     */
    @ApiModelProperty(notes = "Detailed group information")
	public String getDetails() {
		return _details;
	}

    /**
     * Details setter.
     * @param details - details (description)
     */
	public void setDetails(String details) {
		this._details = details;
	}

	
    /**
     * Group full name getter (Distinguished Name, e.g. CN=sdjsdjk,OU=hskssh)
     * @return group full name
     */
    @ApiModelProperty(notes = "Group full Distinguished name (DN)")
	public String getFullDnName() {
		return _fullDnName;
	}

    /**
     * Group full name setter (Distinguished Name, e.g. CN=sdjsdjk,OU=hskssh)
     * @param fullDnName - group full name
     */
	public void setFullDnName(String fullDnName) {
		this._fullDnName = fullDnName;
	}


    /**
     * Group users getter (user IDs).
     * @return set of the group user ids.
     */
    @ApiModelProperty(notes = "List of group users")
    public Set<Long> getUsers() {
        // setUsers accepts null, so an empty set is created here. Callers and equals then always
        // get a set.
        if(_users == null) {
            _users = new HashSet<Long>();
        }
        return _users;
    }

    /**
     * Set the group user ids.
     * @param users - the set of the group user ids.
     */
    public void setUsers(Set<Long> users) {
        this._users = users;
    }  
    
    /**
     * Override hashCode. 
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        // The hash uses only the lower-cased name, so "Admins" and "admins" hash alike, and the
        // name must be non-null. _nameComparator must never equate names whose lower-case forms
        // differ, or equal groups would hash differently.
        int result = 1;
        // Hash based on group name
        result = prime * result + getName().toLowerCase().hashCode();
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
        
    	AuthGroup other = (AuthGroup) obj;
        // This group's id must be non-null here. The other group's id may be null and then
        // compares unequal.
        if (!getId().equals(other.getId())) {
            return false;
        }

        if (_nameComparator.compare(getName(), other.getName()) != 0) {
            return false;
        }

        // Set equality ignores order and counts duplicate ids once.
        if (!getUsers().equals(other.getUsers())) {
            return false;
        }

        // If all fields are equal object are equal
        return true;
    }
}
