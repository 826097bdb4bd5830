package com.emc.brs.auth.common.persistence.model;

/**
 * Status of an auth service response.
 */
public enum AuthResponseStatus {
    OK,
    ERROR
}
