package com.emc.brs.auth.common.admin.util;

import com.emc.brs.auth.common.log.Logger;
import com.emc.brs.auth.common.log.LoggerFactory;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

import org.opensaml.xmlsec.signature.KeyInfo;
import org.opensaml.xmlsec.signature.X509Certificate;
import org.opensaml.xmlsec.signature.X509Data;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.Resource;

/**
 * Utility to facilitate operations on SAML objects
 *
 */
public class SAMLUtil {

    private static Logger                    _logger = LoggerFactory.getAppLogger(SAMLUtil.class);

    /**
     * Returns a list of Base64 encoded certificate strings present in the x509Data input param
     * @param x509Data The xml representation of the x509Data
     * @return a list of strings each of which is Base64 encoded certificate
     */
    public static List<String> getBase64EncodedCertificates(X509Data x509Data) {
        // Always returns a new list, never null; it is empty when x509Data is null.
        List<String> certList = new LinkedList<>();
        if (x509Data == null) {
            return certList;
        }

        for (X509Certificate xmlCert : x509Data.getX509Certificates()) {
            // Null entries and entries without a value are skipped. Values are added as they
            // appear, without decoding or checking.
            if (xmlCert != null && xmlCert.getValue() != null) {
                certList.add(xmlCert.getValue());
            }
        }
        return certList;
    }

    /**
     * Returns a list of Base64 encoded certificate strings present in the KeyInfo
     * @param keyInfo the Key Info object
     * @return a list of strings each of which is Base64 encoded certificate
     */
    public static List<String> getBase64EncodedCertificates(KeyInfo keyInfo) {
        List<String> certList = new LinkedList<>();
        if (keyInfo == null) {
            return certList;
        }
        // Certificates from every X509Data element are concatenated in the order the elements
        // appear.
        List<X509Data> x509Datas = keyInfo.getX509Datas();
        for (X509Data x509Data : x509Datas) {
            if (x509Data != null) {
                certList.addAll(getBase64EncodedCertificates(x509Data));
            }
        }
        return certList;
    }

    /**
     * Retrieve full path for specified file name.
     *
     * @param filename - file name or path to it. <br>
     * @return full path
     */
    public static String getFullFilePath(String filename) {
        // Returns "" rather than null whenever no readable file is found or any exception occurs,
        // so callers should test isEmpty().
        String result = "";

        try {
            if (null != filename && (!filename.isEmpty())) {
                _logger.debug("getFullFilePath: getting full path for '{}'", filename);

                // Look the file up in the class path first, then as a regular file
                Resource resource = new ClassPathResource(filename);
                // A class path hit wins: if it exists but is unreadable, the regular-file lookup
                // is not tried.
                if (resource.exists()) {
                    _logger.debug("File '{}' exists in class path", filename);
                    // getFile() throws when the resource is not on the file system, for example
                    // inside a jar. The catch below turns that into "".
                    File resourceFile = resource.getFile();
                    if (resourceFile.exists() && resourceFile.canRead()) {
                        result = resourceFile.getAbsolutePath();
                        _logger.debug("File '{}' full path '{}'", filename, result);
                    } else {
                        _logger.debug("Key file '{}' is not available", filename);
                    }
                } else {
                    _logger.debug("File '{}' does not exist in class path, check as regular file", filename);
                    File regularFile = new File(filename);
                    if (regularFile.exists() && regularFile.canRead()) {
                        result = regularFile.getAbsolutePath();
                        _logger.debug("File '{}' regular full path '{}'", filename, result);
                    } else {
                        _logger.debug("File '{}' is not available as regular file", filename);
                    }
                }
            }
        } catch (Exception e) {
            _logger.debug("getFullFilePath: exception message '{}'", e.getMessage());
        }

        _logger.debug("getFullFilePath: result '{}'", result);
        return result;
    }

    /**
     * Retrieve full path for the key file.
     *
     * @param propertyKey - key for the property name <br>
     * @param propertyDefaultValue - value to use if the property does not exists. <br>
     * @return full path to the key file
     */
    public static String getKeyFilePath(String propertyKey, String propertyDefaultValue) {
        String result = "";

        try {
            _logger.debug("getKeyFilePath: getting system property '{}'", propertyKey);
            // The default applies only when the property is absent; a property set to an empty
            // string yields "". A null or empty propertyKey makes getProperty throw, and the catch
            // turns that into "".
            String filename = System.getProperty(propertyKey, propertyDefaultValue);
            _logger.debug("Got system property '{}', value='{}'", propertyKey, filename);
            if (null != filename && (!filename.isEmpty())) {
                result = getFullFilePath(filename);
            }
        } catch (Exception e) {
            _logger.debug("getKeyFilePath: exception message '{}'", e.getMessage());
        }

        _logger.debug("getKeyFilePath: result '{}'", result);
        return result;
    }
}
