/*
 * Holds one RSA private key in memory together with its Base64 text, filled either from PEM or
 * bare Base64 text or from a PrivateKey object. setPrivateKeyEncoded strips the BEGIN/END PRIVATE
 * KEY armour when present, decodes the Base64 body and builds the key through a PKCS#8 spec, while
 * setPrivateKey goes the other way by encoding the key's bytes. Each setter clears both fields
 * first, so a parse that throws leaves the cache empty rather than holding the previous key.
 */
package com.emc.brs.auth.common.security.impl;

import com.emc.brs.auth.common.security.PrivateKeyCache;
import com.emc.brs.auth.common.util.Base64Util;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.spec.EncodedKeySpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InMemoryPrivateKeyCache implements PrivateKeyCache {

    ///////////////////////////////////////////////////////////////////////////
    //  Private Data Members
    ///////////////////////////////////////////////////////////////////////////
    private String _privateKeyEncoded;
    private PrivateKey _privateKey;
    /**
     * Group 2 is the text between the markers; [^-]* stops the body at the first hyphen, and \s+
     * lets any whitespace stand between BEGIN and PRIVATE.
     */
    private Pattern _patternCertificateBody = Pattern.compile("(-----BEGIN\\s+PRIVATE KEY-----)([^-]*)(-----END\\s+PRIVATE KEY-----)");
    private int _bodyGroupNumber = 2;

    ///////////////////////////////////////////////////////////////////////////
    //  Constructor
    ///////////////////////////////////////////////////////////////////////////
    public InMemoryPrivateKeyCache() {
        resetDefaultValues();
    }

    ///////////////////////////////////////////////////////////////////////////
    //  Protected Functions
    ///////////////////////////////////////////////////////////////////////////
    protected void resetDefaultValues() {
        _privateKeyEncoded = "";
        _privateKey = null;
    }

    ///////////////////////////////////////////////////////////////////////////
    //  Public Functions
    ///////////////////////////////////////////////////////////////////////////

    public void setPrivateKeyEncoded(String privateKeyEncoded) throws NoSuchAlgorithmException, InvalidKeySpecException {
        resetDefaultValues();

        Matcher m = _patternCertificateBody.matcher(privateKeyEncoded);

        if (m.find()) {
            privateKeyEncoded = m.group(_bodyGroupNumber);
        }

        // Trimming drops the line breaks left around the body after the armour is cut away.
        privateKeyEncoded = privateKeyEncoded.trim();
        byte[] binaryKey = Base64Util.decodeBytes(privateKeyEncoded);

        // Only RSA keys are accepted; a PKCS#8 body for another algorithm fails in generatePrivate
        // with InvalidKeySpecException.
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(binaryKey);
        _privateKey = keyFactory.generatePrivate(keySpec);
        // The text is stored only after the key parsed, and it is the bare body without markers.
        _privateKeyEncoded = privateKeyEncoded;
    }

    public void setPrivateKey(PrivateKey privateKey) {
        resetDefaultValues();
        _privateKey = privateKey;

        byte[] binaryKey = _privateKey.getEncoded();
        // getEncoded can return null for a key with no encoding; the text then stays empty while
        // the key is kept.
        if (binaryKey != null) {
            _privateKeyEncoded = Base64Util.encodeBytes(binaryKey);
        }
    }

    @Override
    public String getPrivateKeyEncoded() {
        return _privateKeyEncoded;
    }

    @Override
    public PrivateKey getPrivateKey() {
        return _privateKey;
    }
}
