package com.emc.brs.auth.common.persistence.model;

import com.emc.brs.auth.common.exception.ErrorMessage;
import com.fasterxml.jackson.annotation.JsonInclude;

import io.swagger.annotations.ApiModelProperty;

/**
 * Wrapper for service response object.
 *
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AuthServiceResponse<DataT> implements ServiceResponse<AuthResponseStatus, DataT, ErrorMessage> {

    // Status - can be OK or error
    private AuthResponseStatus _status;
    // Data returned as a result of operation.
    // If there is data in the response.
    private DataT _data;
    // Message contains information about the error if there was one.
    private ErrorMessage _message;

    /**
     * Default constructor.
     * 
     */
    protected AuthServiceResponse() {
        // Initialize local variables.
        _status = AuthResponseStatus.ERROR;
        // The status defaults to ERROR, so a response built without setting it never reads as OK.
        // The null data and message are left out of the JSON by the NON_NULL rule on the class.
        _data = null;
        _message = null;
    }

    /**
     * Constructor.
     * 
     * @param status     - OK, ERROR
     * @param data       - attached data. Might be null.
     * @param message    - related message. Might be null.
     */
    public AuthServiceResponse(AuthResponseStatus status, DataT data, ErrorMessage message) {
        // Nothing is defaulted here. A null status is stored as given and is then dropped from the
        // JSON like any null field.
        setStatus(status);
        setData(data);
        setMessage(message);
    }

    /**
     * Return code (OK or ERROR)
     * 
     * @return AuthResponseStatus - OK, ERROR
     */
    @Override
    @ApiModelProperty(notes = "Return code status.")
    public AuthResponseStatus getStatus() {
        return _status;
    }

    /**
     * Set status (by default will be set to AuthResponseStatus.ERROR).
     * 
     * @param status - OK, ERROR
     */
    @Override
    public void setStatus(AuthResponseStatus status) {
        this._status = status;
    }

    /**
     * Data of specific type.
     * 
     * @return data
     */
    @Override
    @ApiModelProperty(notes = "This attribute describes returned data. The structure represents one of the described above resources. This field will be present only when status is OK")
    public DataT getData() {
        return _data;
    }

    /**
     * Set data.
     * 
     * @param data
     */
    @Override
    public void setData(DataT data) {
        this._data = data;
    }

    /**
     * Response message related to the operation. Can be either success or failure (details).
     * 
     * @return object of type ErrorMessage.
     */
    @Override
    @ApiModelProperty(notes = "This attribute describes the error scenario. This field will be present only when the status is other than OK")
    public ErrorMessage getMessage() {
        return _message;
    }

    /**
     * Sets the ErrorMessage object.
     * 
     * @param message - ErrorMessage object
     */
    @Override
    public void setMessage(ErrorMessage message) {
        this._message = message;
    }
}
