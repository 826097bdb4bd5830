/*
 * Declares decryption of a SAML EncryptedAssertion using keys drawn from a list of trusted key
 * pairs that is set beforehand.
 */
package com.emc.brs.auth.common.admin.saml;

import com.emc.brs.auth.common.security.KeyPair;

import java.util.List;

import org.opensaml.saml.saml2.core.Assertion;
import org.opensaml.saml.saml2.core.EncryptedAssertion;
import org.opensaml.xmlsec.encryption.support.DecryptionException;

public interface SAMLDecrypter {
    void setTrustedKeyPairList(List<KeyPair> keyPairs_);

    Assertion decrypt(EncryptedAssertion ea_) throws DecryptionException;
}
