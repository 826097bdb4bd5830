package com.emc.brs.auth.common.persistence.model;

import com.emc.brs.auth.common.admin.common.Constants;
import com.emc.brs.auth.common.util.DomainNameComparator;
import com.emc.brs.auth.common.util.UserNameComparator;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;

/**
 * User entity implementation
 */
public class AuthUser implements Serializable {

    private static final long serialVersionUID = 1L;

    // User id
    private Long _id;
    private String _name;
    private String _domain;
    private String _password;
    // User first name
    private String _firstName;
    // User last name
    private String _lastName;
    private String _email;
    private String _details;
    private String _fullDnName;
    private boolean _enabled;
    private String _algorithm;
    private Set<Long> _groups;
	/**
	 * These comparators are used only by equals, for the name and the domain.
	 */
	private Comparator<String> _nameComparator;
	private Comparator<String> _domainComparator;

    /**
     * Default constructor.
     */
    protected AuthUser() {        
        // Initialize members
        _id = Constants.Authc.AUTHC_USER_INVALID_ID;
        // All strings start empty, the user starts disabled, and groups starts as an empty set.
        // The id holds Constants.Authc.AUTHC_USER_INVALID_ID until it is set.
        _name = "";
        _domain = "";
        _password = "";
        _firstName = "";
        _lastName = "";
        _email = "";
        _details = "";
        _fullDnName = "";
        _enabled = false;
        _algorithm = "";
        _groups = new HashSet<Long>();
        _nameComparator = new UserNameComparator();
		_domainComparator = new DomainNameComparator();
    }
    /**
     * Parameterized constructor.
     * 
     * @param id
     */
    public AuthUser(Long id) {
        this();
        setId(id);
    }

    /**
     * Parameterized constructor.
     * 
     * @param id
     * @param name
     */
    public AuthUser(Long id, String name) {
        this();
        setId(id);
        setName(name);
    }

    /**
     * Parameterized constructor.
     * 
     * @param id
     * @param name
     * @param password
     */
    public AuthUser(Long id, String name, String password) {
        this();
        setId(id);
        setName(name);
        setPassword(password); 
    }

    /**
     * Parameterized constructor.
     * 
     * @param id
     * @param name
     * @param password
     * @param domain
     */
    public AuthUser(Long id, String name, String password, String domain) {
        this();
        setId(id);
        setName(name);
        setPassword(password);
        setDomain(domain);
    }

    /**
     * Parameterized constructor.
     * 
     * @param name
     * @param password
     * @param domain
     */
    public AuthUser(String name, String password, String domain) {
        // No id is given, so it keeps the invalid-id default.
        this();
        setName(name);
        setPassword(password);
        setDomain(domain);
    }

    /**
     * Initialize the object from another object of the same type.
     * 
     * @param other
     */
    public AuthUser(AuthUser other) {
        // A null other yields a default user. The password is copied as well. The groups set is
        // shared with other, not copied, so group changes through either user show in both.
        this();
        if (other != null) {
            setId(other.getId());
            setName(other.getName());
			setDomain(other.getDomain());
            setPassword(other.getPassword());
            setFirstName(other.getFirstName());
            setLastName(other.getLastName());
            setEmail(other.getEmail());
            setDetails(other.getDetails());
            setFullDnName(other.getFullDnName());
            setEnabled(other.getEnabled());
            setGroups(other.getGroups());
            setAlgorithm(other.getAlgorithm());
        }
    }

    /**
     * User id getter. The id is optional during user creation as it is auto generated.
     * @return - User id
     */
    @ApiModelProperty(notes = "Id is optional field during user creation as it is auto generated.")
    public Long getId() {
        return _id;
    }

    /**
     * Set user id
     * @param id
     */
    public void setId(Long id) {
        this._id = id;
    }

	/**
     * User name getter
     * @return user name
     */
    @ApiModelProperty(notes = "User name for this account")
	@JsonProperty("user_name")
    public String getName() {
        return _name;
    }

	/**
     * User name setter
     * @param name user name
     */
    @JsonProperty("user_name")
    public void setName(String name) {
        this._name = name;
    }

	/**
     * User domain getter
     * @return user domain
     */
    public String getDomain() {
        return _domain;
    }

	/**
     * User domain setter (null is stored as empty string)
     * @param domain user domain
     */
    public void setDomain(String domain) {
		// Null is stored as "" so that getDomainName and hashCode can call isEmpty and toLowerCase
		// without a null check.
		if(domain == null) {
			this._domain = "";
		} else {
			this._domain = domain;
		}
    }

	/**
     * User domain name getter (formatted as name@domain)
     * @return user name with domain
     */
	@JsonIgnore
    public String getDomainName() {
        // For example, name "admin" with domain "local" gives "admin@local", and an empty domain
        // gives just "admin". A null name gives "null" in the result.
        return getName()+ (getDomain().isEmpty() ? "" :("@"+getDomain()));
    }

    /**
     * User password getter
     * @return user password
     */
    @ApiModelProperty(notes = "User password")
	@JsonProperty("password")
    public String getPassword() {
        return _password;
    }

	/**
     * User password setter
     * @param password user password
     */
    @JsonProperty("password")
    public void setPassword(String password) {
        this._password = password;
	}
	
	/**
     * User first name getter
     * @return user first name
     */
    @ApiModelProperty(notes = "User first name")
    public String getFirstName() {
        return _firstName;
    }
    
	/**
     * User first name setter
     * @param firstName user first name
     */
    public void setFirstName(String firstName) {
        this._firstName = firstName;
	}

	/**
     * User last name getter
     * @return user last name
     */
    @ApiModelProperty(notes = "User last name")
    public String getLastName() {
        return _lastName;
    }
    
	/**
     * User last name setter
     * @param lastName user last name
     */
    public void setLastName(String lastName) {
        this._lastName = lastName;
	}

	/**
     * User email getter
     * @return user email
     */
    @ApiModelProperty(notes = "User e-mail")
    public String getEmail() {
        return _email;
    }
    
	/**
     * User email setter
     * @param email user email
     */
    public void setEmail(String email) {
        this._email = email;
	}

    /**
     * Details getter
     * @return details (description)
     */
    @ApiModelProperty(notes = "Detailed user information")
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
     * User full name getter (Distinguished Name, e.g. CN=sdjsdjk,OU=hskssh)
     * @return user full name
     */
	@ApiModelProperty(notes = "User full Distinguished name (DN)")
	public String getFullDnName() {
		return _fullDnName;
	}

    /**
     * User full name setter (Distinguished Name, e.g. CN=sdjsdjk,OU=hskssh)
     * @param fullDnName user full name
     */
	public void setFullDnName(String fullDnName) {
		this._fullDnName = fullDnName;
	}

	/**
	 * User enabled/disabled flag
	 * @return true if the user is enabled
	 */
	@ApiModelProperty(notes = "Indicates if user is enabled or disabled")
	public boolean getEnabled() {
		return _enabled;
	}

	public void setEnabled(boolean enabled) {
		this._enabled = enabled;
    }

    /**
     * User password algorithm
     * @return user password algorithm value
     */
    @ApiModelProperty(hidden = true, notes = "Algorithm used to hash the password")
    public String getAlgorithm() {
        return _algorithm;
    }

    /**
     * Set algorithm used to hash the password
     * @param algorithm - user password algorithm
     */
    public void setAlgorithm(String algorithm) {
        this._algorithm = algorithm;
    }

    /**
     * List of user groups
     * @return list of user groups
     */
    @ApiModelProperty(notes = "List of user groups")
	public Set<Long> getGroups() {
		// setGroups accepts null, so an empty set replaces it here.
		if(_groups == null) {
			_groups = new HashSet<Long>();
		}
		return _groups;
	}

	/**
	 * Set list of user groups	 
	 * @param groups
	 */
	public void setGroups(Set<Long> groups) {
		this._groups = groups;
    }

    /**
     * Override hashCode. 
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        // The hash is the lower-cased name@domain, so "Admin@Local" and "admin@local" hash alike.
        // The name must be non-null. The comparators in equals must never equate values whose
        // lower-case forms differ. Password, email and enabled take no part in the hash or in
        // equals.
        int result = 1;
        // Hash based on user name with domain
        result = prime * result + getDomainName().toLowerCase().hashCode();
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
        
    	AuthUser other = (AuthUser) obj;
        // This user's id must be non-null here. A null id on the other user compares unequal.
        if (!getId().equals(other.getId())) {
            return false;
        }

        if (_nameComparator.compare(getName(), other.getName()) != 0) {
            return false;
        }

        if (_domainComparator.compare(getDomain(), other.getDomain()) != 0) {
            return false;
        }

        // Group sets are compared without regard to order.
        if (!getGroups().equals(other.getGroups())) {
            return false;
        }

        return true;
    }

    /**
     * Override toString.
     */
    @Override
    public String toString() {
        // Only the name is returned, so the password and other fields never appear in the string.
        return getName();
    }
}
