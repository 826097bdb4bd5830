/*
 * Decrypts a SAML EncryptedAssertion with a private key picked from a caller-supplied list of
 * trusted key pairs. setTrustedKeyPairList must be called first; decrypt then asks
 * getDecryptionCredential for the first trusted certificate that also appears inside one of the
 * assertion's EncryptedKey elements, pairs it with that key pair's private key, and hands it to
 * OpenSAML's Decrypter. The list is held by reference, so later changes to it by the caller affect
 * later decryptions.
 */
package com.emc.brs.auth.common.admin.saml.impl;

import com.emc.brs.auth.common.admin.saml.SAMLDecrypter;
import com.emc.brs.auth.common.admin.util.SAMLUtil;
import com.emc.brs.auth.common.log.Logger;
import com.emc.brs.auth.common.log.LoggerFactory;
import com.emc.brs.auth.common.security.KeyPair;
import com.emc.brs.auth.common.security.X509CertificateCache;

import java.util.List;

import org.opensaml.saml.saml2.core.Assertion;
import org.opensaml.saml.saml2.core.EncryptedAssertion;
import org.opensaml.saml.saml2.encryption.Decrypter;
import org.opensaml.security.credential.Credential;
import org.opensaml.security.x509.BasicX509Credential;
import org.opensaml.xmlsec.encryption.EncryptedData;
import org.opensaml.xmlsec.encryption.EncryptedKey;
import org.opensaml.xmlsec.encryption.support.DecryptionException;
import org.opensaml.xmlsec.encryption.support.InlineEncryptedKeyResolver;
import org.opensaml.xmlsec.keyinfo.impl.StaticKeyInfoCredentialResolver;
import org.opensaml.xmlsec.signature.KeyInfo;

public class DefaultSAMLDecrypter implements SAMLDecrypter {
    private static Logger _logger = LoggerFactory.getAppLogger(DefaultSAMLDecrypter.class);

    private List<KeyPair> _trustedKeyPairList = null;

    /**
     * Walks EncryptedData, then its KeyInfo, then each EncryptedKey and the certificates in that
     * key's KeyInfo, comparing each against every trusted pair. The first match wins in that
     * order: EncryptedKey order, then certificate order, then trusted list order. For example, if
     * the second EncryptedKey carries a certificate equal to the third trusted pair's, that third
     * pair's private key is returned. Returns null for a null assertion, an unset list, any
     * missing level, or no match.
     */
    protected Credential getDecryptionCredential(EncryptedAssertion ea) {
        if (ea != null && _trustedKeyPairList != null) {
            // Check if our cert/key pair listed within EncryptedKey(s)
            EncryptedData ed = ea.getEncryptedData();
            if (ed != null) {
                KeyInfo kiTop = ed.getKeyInfo();
                if (kiTop != null) {
                    List<EncryptedKey> ekList = kiTop.getEncryptedKeys();
                    if (ekList != null) {
                        for (EncryptedKey ek : ekList) {
                            KeyInfo keyInfo = ek.getKeyInfo();
                            if (keyInfo != null) {
                                List<String> eaCertificateList = SAMLUtil.getBase64EncodedCertificates(keyInfo);
                                if (eaCertificateList != null) {
                                    for (String eaCertificate : eaCertificateList) {
                                        for (KeyPair keyPair : _trustedKeyPairList) {
                                            X509CertificateCache trustedCertificate = keyPair.getX509CertificateCache();
                                            // The comparison is against the certificate's base64
                                            // text as carried in the KeyInfo, not against a parsed
                                            // certificate object.
                                            if (trustedCertificate.isEqualTo(eaCertificate)) {
                                                // The credential carries the matched certificate and
                                                // its private key, which is the key needed to unwrap
                                                // the EncryptedKey.
                                                BasicX509Credential decryptionCredential = new BasicX509Credential(
                                                        trustedCertificate.getX509Certificate());
                                                decryptionCredential.setPrivateKey(keyPair.getPrivateKeyCache()
                                                        .getPrivateKey());
                                                return decryptionCredential;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Reached only when both the assertion and the trusted list are present, so an unset
            // list returns null without logging.
            _logger.debug("No matching decryption credentials found for EncryptedAssertion=" + ea.toString());
        }

        return null;
    }

    @Override
    public void setTrustedKeyPairList(List<KeyPair> trustedKeyPairList_) {
        _trustedKeyPairList = trustedKeyPairList_;
    }

    @Override
    public Assertion decrypt(EncryptedAssertion ea) throws DecryptionException {
        Assertion result = null;

        Credential credentialForDecryption = getDecryptionCredential(ea);
        if (credentialForDecryption != null) {
            StaticKeyInfoCredentialResolver keyResolver = new StaticKeyInfoCredentialResolver(credentialForDecryption);
            // The data-key resolver is null, so the symmetric data key must come from unwrapping
            // an inline EncryptedKey with the static credential as key-encryption key.
            Decrypter decrypter = new Decrypter(null, keyResolver, new InlineEncryptedKeyResolver());
            try {
                result = decrypter.decrypt(ea);
            } catch (DecryptionException e) {
                // Logged and rethrown unchanged, so callers still receive the original exception
                // and its reason.
                _logger.debug("Failed to decrypt assertion. Reason: " + e.getMessage());
                throw e;
            }
        } else {
            throw new DecryptionException("Unable to find matching credentials to decrypt assertion");
        }

        return result;
    }
}
