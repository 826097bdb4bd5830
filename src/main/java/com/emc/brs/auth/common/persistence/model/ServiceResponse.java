package com.emc.brs.auth.common.persistence.model;

/**
 * A service response: a status, the data of a success and the message of a failure.
 */
public interface ServiceResponse<StatusT, DataT, MessageT> {

    StatusT getStatus();

    void setStatus(StatusT status);

    DataT getData();

    void setData(DataT data);

    MessageT getMessage();

    void setMessage(MessageT message);
}
