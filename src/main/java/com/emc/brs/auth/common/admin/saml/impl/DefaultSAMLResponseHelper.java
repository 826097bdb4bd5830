/*
 * Parses a SAML Response from an XML string into an OpenSAML Response object and keeps it for
 * later retrieval. loadSAMLResponse initializes OpenSAML, parses the string's UTF-8 bytes with a
 * namespace-aware parser pool, finds the unmarshaller registered for the root element and stores
 * the result. getSAMLResponse returns what the last load stored, or null when the last load failed
 * or none has run. One helper holds only one response at a time.
 */
package com.emc.brs.auth.common.admin.saml.impl;

import com.emc.brs.auth.common.admin.saml.SAMLResponseHelper;
import com.emc.brs.auth.common.exception.SAMLException;
import com.emc.brs.auth.common.log.Logger;
import com.emc.brs.auth.common.log.LoggerFactory;

import java.io.ByteArrayInputStream;

import net.shibboleth.utilities.java.support.xml.BasicParserPool;

import org.opensaml.core.config.InitializationException;
import org.opensaml.core.config.InitializationService;
import org.opensaml.core.xml.XMLObject;
import org.opensaml.core.xml.config.XMLObjectProviderRegistrySupport;
import org.opensaml.core.xml.io.Unmarshaller;
import org.opensaml.core.xml.io.UnmarshallerFactory;
import org.opensaml.core.xml.io.UnmarshallingException;
import org.opensaml.saml.saml2.core.Response;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class DefaultSAMLResponseHelper implements SAMLResponseHelper {
    private Response _response = null;
    private static Logger _logger = LoggerFactory.getAppLogger(DefaultSAMLResponseHelper.class);

    @Override
    public void loadSAMLResponse(String buffer) throws InitializationException, SAMLException, UnmarshallingException {
        // Cleared first, so a failed load leaves null behind instead of the previously loaded
        // response.
        _response = null;

        try {
            // Registers OpenSAML's object providers, without which the unmarshaller factory used
            // below would have nothing registered for SAML elements.
            InitializationService.initialize();

            BasicParserPool parser = new BasicParserPool();
            // Unmarshallers are looked up by namespace and local name, so the parser must keep
            // namespace information.
            parser.setNamespaceAware(true);

            Element element = null;

            try {
                ByteArrayInputStream inputStream = new ByteArrayInputStream(buffer.getBytes("UTF-8"));
                parser.initialize();
                Document document = parser.parse(inputStream);

                if (document != null) {
                    element = document.getDocumentElement();
                }
            } catch (Exception e) {
                throw new SAMLException("Failed to XML parse SAML response. Reason: " + e.getMessage());
            }

            if (element == null) {
                throw new SAMLException("Failed to XML parse SAML response");
            }

            UnmarshallerFactory unmarshallerFactory = XMLObjectProviderRegistrySupport.getUnmarshallerFactory();
            if (unmarshallerFactory == null) {
                throw new UnmarshallingException("Failed to obtain Unmarshaller factory");
            }

            // The unmarshaller is chosen by the root element's qualified name; an element with no
            // registered provider yields null here.
            Unmarshaller unmarshaller = unmarshallerFactory.getUnmarshaller(element);
            if (unmarshaller == null) {
                throw new UnmarshallingException("Failed to obtain Unmarshaller");
            }

            XMLObject responseXmlObj = unmarshaller.unmarshall(element);
            // The root element must be a Response; another SAML root type unmarshals but fails
            // this cast with a ClassCastException.
            _response = (Response) responseXmlObj;
        } catch (InitializationException e) {
            throw e;
        } catch (SAMLException e) {
            throw e;
        } catch (UnmarshallingException e) {
            _logger.debug("Failed to unmarshall SAML response. Reason: " + e.getMessage());
            throw e;
        }
    }

    @Override
    public Response getSAMLResponse() {
        return _response;
    }
}
