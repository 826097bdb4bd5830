package com.emc.brs.auth.common.security;

import java.security.cert.X509Certificate;

/**
 * Holds one X.509 certificate, parsed and as Base64 text.
 */
public interface X509CertificateCache {

    /**
     * The Base64 body of the certificate, without PEM markers.
     */
    String getX509CertificateEncoded();

    String getX509CertificatePEMEncoded();

    X509Certificate getX509Certificate();

    boolean isEqualTo(X509CertificateCache otherX509CertificateCache);

    /**
     * Compares with a certificate given as PEM or bare Base64 text.
     */
    boolean isEqualTo(String otherX509CertificateEncodedString);
}
