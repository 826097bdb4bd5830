/*
 * Exercises the SAML parse, signature check and decryption chain on fixed resources under /saml/,
 * and also tests the certificate and key caches and SAMLUtil's file lookup. The private helpers
 * build each step afresh. read loads a resource as text, parse feeds it to a new response helper,
 * and cert wraps a PEM file in a cache. verify trusts exactly one certificate, and decrypt pairs a
 * named certificate with the recipient's key.
 */
package com.emc.brs.auth.common.admin.saml.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.emc.brs.auth.common.admin.util.SAMLUtil;
import com.emc.brs.auth.common.exception.SAMLException;
import com.emc.brs.auth.common.security.KeyPair;
import com.emc.brs.auth.common.security.impl.InMemoryPrivateKeyCache;
import com.emc.brs.auth.common.security.impl.InMemoryX509CertificateCache;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.opensaml.saml.saml2.core.Assertion;
import org.opensaml.saml.saml2.core.Response;
import org.opensaml.xmlsec.encryption.support.DecryptionException;
import org.opensaml.xmlsec.signature.support.SignatureException;

/**
 * The test data under saml/ is a Response signed by signer.pem, with an assertion for the subject
 * alice@example.org encrypted for recipient.pem.
 */
class SAMLTest {

    private static String read(String name) throws Exception {
        // Path.of on the resource URI works only while resources are plain files on disk; a
        // missing resource makes getResource return null and toURI throw.
        return Files.readString(Path.of(SAMLTest.class.getResource("/saml/" + name).toURI()));
    }

    private static Response parse(String xml) throws Exception {
        DefaultSAMLResponseHelper helper = new DefaultSAMLResponseHelper();
        helper.loadSAMLResponse(xml);
        return helper.getSAMLResponse();
    }

    private static InMemoryX509CertificateCache cert(String name) throws Exception {
        InMemoryX509CertificateCache cache = new InMemoryX509CertificateCache();
        cache.setX509CertificateEncoded(read(name));
        return cache;
    }

    private static void verify(String xml, String trustedCert) throws Exception {
        DefaultSAMLSignatureValidator validator = new DefaultSAMLSignatureValidator();
        validator.setTrustedX509CertificateList(List.of(cert(trustedCert)));
        validator.verifyResponseSignature(parse(xml));
    }

    private static Assertion decrypt(Response response, String certName) throws Exception {
        InMemoryPrivateKeyCache key = new InMemoryPrivateKeyCache();
        // The key is always the recipient's, so only the certificate name varies; passing
        // signer.pem yields a pair that can't decrypt.
        key.setPrivateKeyEncoded(read("recipient-key.pem"));
        DefaultSAMLDecrypter decrypter = new DefaultSAMLDecrypter();
        decrypter.setTrustedKeyPairList(List.of(new KeyPair(cert(certName), key)));
        return decrypter.decrypt(response.getEncryptedAssertions().get(0));
    }

    @Test
    void goodResponseParsesVerifiesAndDecrypts() throws Exception {
        String xml = read("response.xml");
        Response response = parse(xml);
        assertEquals("_response1", response.getID());
        verify(xml, "signer.pem");
        assertEquals("alice@example.org", decrypt(response, "recipient.pem").getSubject().getNameID().getValue());
    }

    @Test
    void badXmlIsASAMLException() {
        // A truncated document is expected to surface as SAMLException, not as a raw parser error.
        assertThrows(SAMLException.class, () -> parse("<saml2p:Response"));
    }

    @Test
    void unsignedUntrustedOrTamperedResponsesAreRejected() throws Exception {
        String xml = read("response.xml");
        // (?s) lets the dot cross line breaks, and the greedy .* removes everything from the first
        // "<ds:Signature " to the last closing tag.
        String unsigned = xml.replaceAll("(?s)<ds:Signature .*</ds:Signature>", "");
        assertThrows(SignatureException.class, () -> verify(unsigned, "signer.pem"));
        // This is the same signed XML, but only the recipient's certificate is trusted, so
        // verification must fail.
        assertThrows(SignatureException.class, () -> verify(xml, "recipient.pem"));
        // Changing one signed value after signing must break the signature.
        String tampered = xml.replaceFirst("https://idp.example.org", "https://other.example.org");
        assertThrows(SignatureException.class, () -> verify(tampered, "signer.pem"));
    }

    @Test
    void keyPairThatDoesNotMatchCannotDecrypt() throws Exception {
        Response response = parse(read("response.xml"));
        assertThrows(DecryptionException.class, () -> decrypt(response, "signer.pem"));
    }

    @Test
    void certificateCacheComparesPemAndBareForms() throws Exception {
        InMemoryX509CertificateCache signer = cert("signer.pem");
        assertTrue(signer.isEqualTo(signer.getX509CertificateEncoded()));
        assertTrue(signer.isEqualTo(read("signer.pem")));
        assertFalse(signer.isEqualTo(cert("recipient.pem").getX509CertificateEncoded()));
        // Text that isn't a certificate compares unequal rather than throwing.
        assertFalse(signer.isEqualTo("not a certificate"));
    }

    @Test
    void privateKeyCacheReadsPem() throws Exception {
        InMemoryPrivateKeyCache key = new InMemoryPrivateKeyCache();
        key.setPrivateKeyEncoded(read("recipient-key.pem"));
        assertEquals("RSA", key.getPrivateKey().getAlgorithm());
        // The cache keeps the key body without the PEM marker lines.
        assertFalse(key.getPrivateKeyEncoded().contains("-----"));
    }

    @Test
    void keyFilesAreFoundOnClassPathAndDisk() throws Exception {
        String onClassPath = SAMLUtil.getFullFilePath("saml/signer.pem");
        assertTrue(onClassPath.endsWith("signer.pem") && new File(onClassPath).isAbsolute());
        // A relative path found on disk resolves against the working directory, so this expects
        // the tests to run from the directory that holds pom.xml.
        assertEquals(new File("pom.xml").getAbsolutePath(), SAMLUtil.getFullFilePath("pom.xml"));
        // A file not found anywhere yields an empty string, not null.
        assertEquals("", SAMLUtil.getFullFilePath("no/such.file"));
        // When the named property is unset, the default path is looked up as getFullFilePath would
        // look it up.
        assertEquals(onClassPath, SAMLUtil.getKeyFilePath("no.such.property", "saml/signer.pem"));
        assertEquals("", SAMLUtil.getKeyFilePath("no.such.property", "no/such.file"));
    }
}
