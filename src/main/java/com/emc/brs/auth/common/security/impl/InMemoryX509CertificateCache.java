/*
 * Keeps one X.509 certificate in three forms: the parsed object, the bare Base64 body, and PEM
 * text rebuilt from that body. setX509CertificateEncoded parses text input with CertificateFactory
 * and then derives the body and PEM, while setX509Certificate derives both from the object's DER
 * bytes. Each setter resets all three fields first. The isEqualTo overloads compare parsed
 * certificates; the string one parses its argument through a fresh cache, wrapping bare Base64 in
 * markers first.
 */
package com.emc.brs.auth.common.security.impl;

import com.emc.brs.auth.common.security.X509CertificateCache;
import com.emc.brs.auth.common.util.Base64Util;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InMemoryX509CertificateCache implements X509CertificateCache {

    ///////////////////////////////////////////////////////////////////////////
    //  Private Data Members
    ///////////////////////////////////////////////////////////////////////////
    private String _x509CertificateEncoded;
    private String _x509CertificatePEMEncoded;
    private X509Certificate _x509Certificate;
    /**
     * Unlike the private key pattern, exactly one space is allowed in each marker; group 2 is the
     * body, cut at the first hyphen.
     */
    private Pattern _patternCertificateBody = Pattern.compile("(-----BEGIN CERTIFICATE-----)([^-]*)(-----END CERTIFICATE-----)");
    private int _bodyGroupNumber = 2;

    ///////////////////////////////////////////////////////////////////////////
    //  Constructor
    ///////////////////////////////////////////////////////////////////////////
    public InMemoryX509CertificateCache() {
        resetDefaultValues();
    }

    ///////////////////////////////////////////////////////////////////////////
    //  Private Functions
    ///////////////////////////////////////////////////////////////////////////
    private String buildX509CertificatePEMEncodedFromCertificateBody(String certificateBody) {
        String resultBody = certificateBody.trim();

        return
            "-----BEGIN CERTIFICATE-----\n" +
                resultBody + "\n" +
                "-----END CERTIFICATE-----";
    }

    /**
     * Input that already contains a BEGIN/END pair is returned as is; anything else is treated as
     * a bare body and wrapped, so the certificate factory always gets PEM text.
     */
    private String buildX509CertificatePEMEncoded(String x509CertificateEncoded) {
        String result = x509CertificateEncoded;

        Matcher m = _patternCertificateBody.matcher(result);
        if (!m.find()) {
            result = buildX509CertificatePEMEncodedFromCertificateBody(result);
        }
        return result;
    }

    ///////////////////////////////////////////////////////////////////////////
    //  Protected Functions
    ///////////////////////////////////////////////////////////////////////////
    protected String encodeBytes(byte[] sourceBytes) {
        return Base64Util.encodeBytes(sourceBytes);
    }

    protected void resetDefaultValues() {
        _x509CertificateEncoded = "";
        _x509CertificatePEMEncoded = "";
        _x509Certificate = null;
    }

    ///////////////////////////////////////////////////////////////////////////
    //  Public Functions
    ///////////////////////////////////////////////////////////////////////////

    public void setX509CertificateEncoded(String x509CertificateEncoded) throws CertificateException, UnsupportedEncodingException {
        resetDefaultValues();

        // Trimmed before parsing so that surrounding whitespace does not reach the factory.
        _x509CertificateEncoded = x509CertificateEncoded.trim();

        CertificateFactory cf = CertificateFactory.getInstance("X.509");
        // The full trimmed input, markers included, is parsed before the body is extracted. If
        // parsing throws, the encoded field keeps the trimmed input while the certificate and PEM
        // stay empty.
        _x509Certificate = (X509Certificate) cf.generateCertificate(new ByteArrayInputStream(_x509CertificateEncoded.getBytes("UTF-8")));

        Matcher m = _patternCertificateBody.matcher(_x509CertificateEncoded);
        if (m.find()) {
            _x509CertificateEncoded = m.group(_bodyGroupNumber);
        }

        _x509CertificateEncoded = _x509CertificateEncoded.trim();
        // The PEM form is rebuilt from the extracted body rather than copied from the input, so it
        // always has single line breaks around the body.
        _x509CertificatePEMEncoded = buildX509CertificatePEMEncodedFromCertificateBody(_x509CertificateEncoded);
    }

    public void setX509Certificate(X509Certificate x509Certificate) throws CertificateEncodingException {
        resetDefaultValues();
        // A null certificate leaves all three fields cleared.
        if (x509Certificate != null) {
            _x509Certificate = x509Certificate;

            byte[] binaryCert = _x509Certificate.getEncoded();
            if (binaryCert != null) {
                String result = encodeBytes(binaryCert);
                // On a failed encoding the certificate is kept but both text forms stay empty.
                if (result != null) {
                    _x509CertificateEncoded = result;
                    _x509CertificatePEMEncoded = buildX509CertificatePEMEncodedFromCertificateBody(_x509CertificateEncoded);
                }
            }
        }
    }

    @Override
    public String getX509CertificateEncoded() {
        return _x509CertificateEncoded;
    }

    @Override
    public String getX509CertificatePEMEncoded() {
        return _x509CertificatePEMEncoded;
    }

    @Override
    public X509Certificate getX509Certificate() {
        return _x509Certificate;
    }

    /**
     * False whenever either side holds no certificate; Certificate.equals compares the encoded
     * forms.
     */
    @Override
    public boolean isEqualTo(X509CertificateCache otherX509CertificateCache) {
        boolean result = false;

        X509Certificate thisCertificate = getX509Certificate();
        if ((thisCertificate != null) && (otherX509CertificateCache != null)
                && (otherX509CertificateCache.getX509Certificate() != null)) {
            result = thisCertificate.equals(otherX509CertificateCache.getX509Certificate());
        }
        return result;
    }

    /**
     * Null or empty input, and any failure to parse, give false instead of an exception.
     */
    @Override
    public boolean isEqualTo(String otherX509CertificateEncodedString) {
        boolean result = false;

        if ((otherX509CertificateEncodedString != null) && (!otherX509CertificateEncodedString.isEmpty())) {
            // A separate cache is used so that parsing the argument does not touch this instance's
            // fields.
            InMemoryX509CertificateCache otherX509Certificate = new InMemoryX509CertificateCache();
            try {
                otherX509Certificate.setX509CertificateEncoded(buildX509CertificatePEMEncoded(otherX509CertificateEncodedString));
                result = isEqualTo(otherX509Certificate);
            } catch (Exception e) {
            }
        }
        return result;
    }
}
