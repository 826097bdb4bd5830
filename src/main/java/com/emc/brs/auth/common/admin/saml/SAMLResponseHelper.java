/*
 * Declares a two-step contract: load a SAML Response from an XML string, then fetch the parsed
 * Response that was loaded.
 */
package com.emc.brs.auth.common.admin.saml;

import com.emc.brs.auth.common.exception.SAMLException;

import org.opensaml.core.config.InitializationException;
import org.opensaml.core.xml.io.UnmarshallingException;
import org.opensaml.saml.saml2.core.Response;

public interface SAMLResponseHelper {
    void loadSAMLResponse(String responseString_) throws InitializationException, SAMLException,
            UnmarshallingException;

    Response getSAMLResponse();
}
