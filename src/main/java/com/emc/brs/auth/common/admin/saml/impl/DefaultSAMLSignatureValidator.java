/*
 * Checks that a SAML Response is signed by one of a caller-supplied list of trusted X.509
 * certificates. verifyResponseSignature first checks the signature's structure against the SAML
 * signature profile, then asks getResponseVerificationCredential for a trusted certificate that
 * also appears in the signature's KeyInfo, and finally verifies the signature value with that
 * certificate. Each rejection raised here is a SignatureException. setTrustedX509CertificateList
 * must be called before verifying, otherwise no credential is found and verification fails.
 */
package com.emc.brs.auth.common.admin.saml.impl;

import com.emc.brs.auth.common.admin.saml.SAMLSignatureValidator;
import com.emc.brs.auth.common.admin.util.SAMLUtil;
import com.emc.brs.auth.common.log.Logger;
import com.emc.brs.auth.common.log.LoggerFactory;
import com.emc.brs.auth.common.security.X509CertificateCache;

import java.util.List;

import org.opensaml.saml.saml2.core.Response;
import org.opensaml.saml.security.impl.SAMLSignatureProfileValidator;
import org.opensaml.security.credential.Credential;
import org.opensaml.security.x509.BasicX509Credential;
import org.opensaml.xmlsec.signature.KeyInfo;
import org.opensaml.xmlsec.signature.Signature;
import org.opensaml.xmlsec.signature.support.SignatureException;
import org.opensaml.xmlsec.signature.support.SignatureValidator;

public class DefaultSAMLSignatureValidator implements SAMLSignatureValidator {
    private static Logger _logger = LoggerFactory.getAppLogger(DefaultSAMLSignatureValidator.class);

    private List<X509CertificateCache> _trustedX509CertificateList = null;

    /**
     * Only certificates embedded in the signature's KeyInfo are considered. Here the trusted list
     * is the outer loop, so its order decides the winner: if the response carries certificates A
     * and B and the trusted list holds B then A, B is returned. Returns null when the list is
     * unset, KeyInfo is absent, or nothing matches.
     */
    protected Credential getResponseVerificationCredential(Response resp) {
        if (_trustedX509CertificateList != null) {
            // Check if Response signature is actually signed by our certificate
            Signature signature = resp.getSignature();
            KeyInfo keyInfo = signature.getKeyInfo();
            if (keyInfo != null) {
                List<String> responseBase64EncodedCertificateList = SAMLUtil
                        .getBase64EncodedCertificates(keyInfo);
                if (responseBase64EncodedCertificateList != null) {
                    for (X509CertificateCache trustedCertificate : _trustedX509CertificateList) {
                        for (String responseBase64EncodedCertificate : responseBase64EncodedCertificateList) {
                            if (trustedCertificate.isEqualTo(responseBase64EncodedCertificate)) {
                                BasicX509Credential verificationCredential = new BasicX509Credential(
                                        trustedCertificate.getX509Certificate());
                                // The same certificate is set as the entity certificate, so the
                                // credential's public key is that of the trusted certificate.
                                verificationCredential.setEntityCertificate(trustedCertificate.getX509Certificate());
                                return verificationCredential;
                            }
                        }
                    }
                }
            }
        }

        // Logged for every null outcome, including an unset trusted list or an absent KeyInfo.
        _logger.debug("No matching verification credentials found for Response=" + resp.toString());
        return null;
    }

    @Override
    public void setTrustedX509CertificateList(List<X509CertificateCache> trustedX509CertificateList_) {
        _trustedX509CertificateList = trustedX509CertificateList_;
    }

    @Override
    public void verifyResponseSignature(Response resp) throws SignatureException {
        // Null and unsigned responses are rejected outright rather than treated as passing.
        if (resp != null && resp.isSigned()) {
            SAMLSignatureProfileValidator validator = new SAMLSignatureProfileValidator();
            try {
                // The profile check runs before any cryptographic work; it checks the signature's
                // structure, such as its reference to the signed Response element.
                validator.validate(resp.getSignature());
            } catch (SignatureException e) {
                _logger.debug("Signature does not conform to SAML Signature profile. Reason: " + e.getMessage());
                throw e;
            }

            Credential credential = getResponseVerificationCredential(resp);
            if (credential != null) {
                try {
                    // Verifies the signature value with the matched certificate's public key;
                    // returning normally means the Response verified.
                    SignatureValidator.validate(resp.getSignature(), credential);
                } catch (SignatureException e) {
                    _logger.debug("Signature validation failed. Reason: " + e.getMessage());
                    throw e;
                }
            } else {
                throw new SignatureException("Unable to find matching credentials for Signature validation");
            }
        } else {
            throw new SignatureException("Unable to process either invalid or non signed Response");
        }
    }
}
