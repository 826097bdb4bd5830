package com.emc.brs.auth.common.persistence.model;

import com.emc.brs.auth.common.admin.common.Constants;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * Holds per-user account settings: the password-change and expiry flags plus failed-login
 * tracking. It is linked to a user through _userId. The JSON names "user_account_option_id" and
 * "user_account_option_userid" differ from the member names, and clients depend on them.
 */
public class AuthUserAccountOption implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * User account option Id
	 */
    private Long _id;

	/**
	 * Related user Id
	 */
    @ApiModelProperty(notes = "Associated user id for this user account option")
    private Long _userId;

	/**
	 * Indicates if the user's password must be changed or not
	 */
    @ApiModelProperty(notes = "If true, user must change password before running any other API")
    private boolean _passwordMustChange;

	/**
	 * Indicates if the user's password has a lifetime or not.
	 */
    @ApiModelProperty(notes = "If true, user’s password will never expire")
    private boolean _passwordNeverExpires;

	/**
	 * Number of failed login attempts for this user
	 */
    private int _noOfFailedLoginAttempts;

	/**
	 * Timestamp of the last failed login attempt for this user
	 */
    private Timestamp _lastFailedLoginAttemptTimestamp;

    /**
     * Default constructor.
     */
    protected AuthUserAccountOption() {        
        // Initialize members
        _id = Constants.Authc.AUTHC_USER_ACCOUNT_OPTION_INVALID_ID;
        // No user is linked until one is set. The count of failed attempts starts at zero, and a
        // null timestamp means no failed attempt is recorded.
        _userId = Constants.Authc.AUTHC_USER_INVALID_ID;
        _passwordMustChange = false;
        _passwordNeverExpires = false;
        _noOfFailedLoginAttempts = 0;
        _lastFailedLoginAttemptTimestamp = null;
    }

    /**
     * Parameterized constructor.
     * 
     * @param id
     */
    public AuthUserAccountOption(Long id) {
        this();
        setId(id);
    }

	/**
     * Initialize the object from another object of the same type.
     * 
     * @param other
     */
    public AuthUserAccountOption(AuthUserAccountOption other) {
        // A null other yields default values. The Timestamp object is shared with other, not
        // copied, and Timestamp is mutable.
        this();
        if (other != null) {
            setId(other.getId());
            setUserId(other.getUserId());
            setPasswordMustChange(other.getPasswordMustChange());
            setPasswordNeverExpires(other.getPasswordNeverExpires());
            setNoOfFailedLoginAttempts(other.getNoOfFailedLoginAttempts());
            setLastFailedLoginAttempt(other.getLastFailedLoginAttempt());
        }
    }

	/**
	 * User account option Id getter
	 * @return user account option Id value
	 */
	@JsonProperty("user_account_option_id")
    public Long getId() {
        return _id;
    }

	/**
	 * User account option Id setter
	 * @param id user account option Id value
	 */
	@JsonProperty("user_account_option_id")
    public void setId(Long id) {
        this._id = id;
    }

	/**
	 * User associated to this account option getter
	 * @return User Id
	 */
	@JsonProperty("user_account_option_userid")
    public Long getUserId() {
        return _userId;
    }

	/**
	 * User associated to this account option setter
	 * @param userId User Id
	 */
	@JsonProperty("user_account_option_userid")
    public void setUserId(Long userId) {
        this._userId = userId;
    }

	/**
	 * User password must change flag getter
	 * @return User password must change flag (true or false)
	 */
	public boolean getPasswordMustChange() {
        return _passwordMustChange;
    }

	/**
	 * User password must change flag setter
	 * @param passwordMustChange The user password must change flag (true or false)
	 */
	public void setPasswordMustChange(boolean passwordMustChange) {
        this._passwordMustChange = passwordMustChange;
    }

	/**
	 * User password never expires flag getter
	 * @return User password never expires flag (true or false)
	 */
	public boolean getPasswordNeverExpires() {
        return this._passwordNeverExpires;
    }

    /**
     * User password never expires flag setter
     * @param passwordNeverExpires User password never expires flag (true or false)
     */
    public void setPasswordNeverExpires(boolean passwordNeverExpires) {
        this._passwordNeverExpires = passwordNeverExpires;
    }

    /**
     * Number of failed login attempts of this user setter
     * @param noOfFailedLoginAttempts Number of failed login attempts
     */
    public void setNoOfFailedLoginAttempts(int noOfFailedLoginAttempts) {
        // There is no range check, so any int, including a negative one, is stored.
        this._noOfFailedLoginAttempts = noOfFailedLoginAttempts;
    }

    /**
     * Number of failed login attempts of this user getter
     * @return Number of failed login attempts
     */
    public int getNoOfFailedLoginAttempts() {
        return this._noOfFailedLoginAttempts;
    }

    /**
     * Timestamp of the last failed login attempt of this user setter
     * @param lastLoginAttempt last failed login attempt
     */
    public void setLastFailedLoginAttempt(Timestamp lastLoginAttempt) {
        this._lastFailedLoginAttemptTimestamp = lastLoginAttempt;
    }

	/**
     * Timestamp of the last failed login attempt of this user getter
     * @return last failed login attempt
     */
    public Timestamp getLastFailedLoginAttempt() {
        return _lastFailedLoginAttemptTimestamp;
    }

    /**
     * Override hashCode.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        // The hash uses only the id, which must be non-null. equals also requires equal ids, so
        // objects that compare equal hash alike.
        int result = 1;
        // Hash based on account options id
        result = prime * result + getId().hashCode();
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

        AuthUserAccountOption other = (AuthUserAccountOption) obj;
        // The id and the user id of this object must be non-null for these calls.
        if (!getId().equals(other.getId())) {
            return false;
        }

        if (!getUserId().equals(other.getUserId())) {
            return false;
        }

        if (getPasswordMustChange() != other.getPasswordMustChange()) {
            return false;
        }

        if (getPasswordNeverExpires() != other.getPasswordNeverExpires()) {
            return false;
        }

        if (getNoOfFailedLoginAttempts() != other.getNoOfFailedLoginAttempts()) {
            return false;
        }

        // Timestamps are compared only when both are set. A null on either side skips this check.
        if (getLastFailedLoginAttempt() != null && other.getLastFailedLoginAttempt() != null
                && !getLastFailedLoginAttempt().equals(other.getLastFailedLoginAttempt()))  {
            return false;
        }

        // If all fields are equal object are equal
        return true;
    }

    /**
     * Override toString.
     */
    @Override
    public String toString() {
        // The id must be non-null here.
        return getId().toString();
    }
}
