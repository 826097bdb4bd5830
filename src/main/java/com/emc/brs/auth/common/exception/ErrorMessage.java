/*
 * Holds an error's id, brief message, URL and longer description as plain strings behind getter
 * and setter pairs. Swagger notes on three of the getters describe these fields in the generated
 * API documentation.
 */
package com.emc.brs.auth.common.exception;

import io.swagger.annotations.ApiModelProperty;

/*  Describes the error if returned response status is other than success. */
public class ErrorMessage {

    private String _id;
    // Brief message
    private String _message;
    private String _url;
    // Details
    private String _description;

    /**
     * Each field starts as an empty string, so every getter returns non-null until a setter is
     * handed null.
     */
    public ErrorMessage() {
        _id = "";
        _message = "";
        _url = "";
        _description = "";
    }

    /**
     * Runs the default constructor first, so the URL and description stay empty strings.
     */
    public ErrorMessage(String id, String message) {
        this();
        setId(id);
        setMessage(message);
    }

    @ApiModelProperty(notes = "Message representation Id")
    public String getId() {
        return _id;
    }

    public void setId(String id) {
        this._id = id;
    }

    @ApiModelProperty(notes = "This attribute describes the error scenario.")
    public String getMessage() {
        return _message;
    }

    public void setMessage(String message) {
        this._message = message;
    }

    public String getUrl() {
        return _url;
    }

    public void setUrl(String url) {
        this._url = url;
    }

    @ApiModelProperty(notes = "Message description/details")
    public String getDescription() {
        return _description;
    }

    public void setDescription(String description) {
        this._description =  description;
    }
}
