/*
 * Jackson bean for the server application block of the server config file. Each getter's
 * annotation names its JSON key from Constants.ConfigProperty, and the setter of the same property
 * reads that key back.
 */
package com.emc.brs.auth.common.admin.model;

import com.emc.brs.auth.common.admin.common.Constants;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The authc server application settings: SAML certificate (PEM), admin group DN, port and data
 * directory.
 */
public class ServerApp {

    /**
     * PEM text of the SAML certificate, as held in the file.
     */
    private String _certificate;

    private String _adminGroupDn;

    /**
     * The port is held as text and never parsed here, so a non-numeric value passes through this
     * class unchecked.
     */
    private String _port;

    private String _dataDir;

    @JsonProperty(Constants.ConfigProperty.JSON_SERVER_SAMLCERT)
    public String getCertificate() {
        return _certificate;
    }

    public void setCertificate(String certificate) {
        _certificate = certificate;
    }

    @JsonProperty(Constants.ConfigProperty.JSON_SERVER_GROUPDN)
    public String getAdminGroupDn() {
        return _adminGroupDn;
    }

    public void setAdminGroupDn(String adminGroupDn) {
        _adminGroupDn = adminGroupDn;
    }

    @JsonProperty(Constants.ConfigProperty.JSON_SERVER_TCPORT)
    public String getPort() {
        return _port;
    }

    public void setPort(String port) {
        _port = port;
    }

    @JsonProperty(Constants.ConfigProperty.JSON_SERVER_DATADIR)
    public String getDataDir() {
        return _dataDir;
    }

    public void setDataDir(String dataDir) {
        _dataDir = dataDir;
    }
}
