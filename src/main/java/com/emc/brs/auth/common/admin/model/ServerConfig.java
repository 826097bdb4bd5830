package com.emc.brs.auth.common.admin.model;

import com.emc.brs.auth.common.admin.common.Constants;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Content of the server config file: the authc server application settings.
 */
public class ServerConfig {

    private ServerApp _serverApp;

    @JsonProperty(Constants.ConfigProperty.JSON_SERVER_APP)
    public ServerApp getServerApp() {
        return _serverApp;
    }

    public void setServerApp(ServerApp serverApp) {
        _serverApp = serverApp;
    }
}
