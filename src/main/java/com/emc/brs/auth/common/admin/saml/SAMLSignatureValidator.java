/*
 * Declares checking a SAML Response's signature against a list of trusted X.509 certificates that
 * is set beforehand.
 */
package com.emc.brs.auth.common.admin.saml;

import com.emc.brs.auth.common.security.X509CertificateCache;

import java.util.List;

import org.opensaml.saml.saml2.core.Response;
import org.opensaml.xmlsec.signature.support.SignatureException;

public interface SAMLSignatureValidator {
    void setTrustedX509CertificateList(List<X509CertificateCache> certArray_);

    void verifyResponseSignature(Response resp_) throws SignatureException;
}
