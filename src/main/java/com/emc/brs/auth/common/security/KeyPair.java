/*
 * Binds a certificate cache to its private key cache for the SAML decrypter's trusted key pair
 * list, with both final references set once.
 */
package com.emc.brs.auth.common.security;

/**
 * A certificate and its private key.
 */
public class KeyPair {

    private final X509CertificateCache _x509CertificateCache;

    private final PrivateKeyCache _privateKeyCache;

    /**
     * Nothing checks that the key and the certificate match.
     */
    public KeyPair(X509CertificateCache x509CertificateCache, PrivateKeyCache privateKeyCache) {
        _x509CertificateCache = x509CertificateCache;
        _privateKeyCache = privateKeyCache;
    }

    public X509CertificateCache getX509CertificateCache() {
        return _x509CertificateCache;
    }

    public PrivateKeyCache getPrivateKeyCache() {
        return _privateKeyCache;
    }
}
