/*
 * Reads a SAML Response from the first argument's file and checks its signature against the one
 * certificate in the second file. It then decrypts the first encrypted assertion with the
 * certificate and PKCS#8 key from the third and fourth files, and prints the subject's name ID. A
 * bad signature is printed but doesn't stop the run, so decryption is tried either way.
 */
import com.emc.brs.auth.common.admin.saml.impl.DefaultSAMLDecrypter;
import com.emc.brs.auth.common.admin.saml.impl.DefaultSAMLResponseHelper;
import com.emc.brs.auth.common.admin.saml.impl.DefaultSAMLSignatureValidator;
import com.emc.brs.auth.common.security.KeyPair;
import com.emc.brs.auth.common.security.impl.InMemoryPrivateKeyCache;
import com.emc.brs.auth.common.security.impl.InMemoryX509CertificateCache;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.opensaml.saml.saml2.core.Assertion;
import org.opensaml.saml.saml2.core.Response;
import org.opensaml.xmlsec.signature.support.SignatureException;

/**
 * Example: parses a SAML Response, verifies its signature and decrypts its first assertion.
 * Arguments: response.xml signer-cert.pem recipient-cert.pem recipient-key.pem (PKCS#8).
 */
public class SAMLResponseCheck {

    public static void main(String[] args) throws Exception {
        DefaultSAMLResponseHelper helper = new DefaultSAMLResponseHelper();
        // Each of the four arguments is read only where it is first needed, so a missing one
        // throws ArrayIndexOutOfBoundsException at that point, possibly after output has begun.
        helper.loadSAMLResponse(Files.readString(Path.of(args[0])));
        Response response = helper.getSAMLResponse();

        InMemoryX509CertificateCache signer = new InMemoryX509CertificateCache();
        signer.setX509CertificateEncoded(Files.readString(Path.of(args[1])));
        DefaultSAMLSignatureValidator validator = new DefaultSAMLSignatureValidator();
        validator.setTrustedX509CertificateList(List.of(signer));
        try {
            validator.verifyResponseSignature(response);
            System.out.println("Signature valid: yes");
        } catch (SignatureException e) {
            System.out.println("Signature valid: no (" + e.getMessage() + ")");
        }

        InMemoryX509CertificateCache recipient = new InMemoryX509CertificateCache();
        recipient.setX509CertificateEncoded(Files.readString(Path.of(args[2])));
        InMemoryPrivateKeyCache key = new InMemoryPrivateKeyCache();
        key.setPrivateKeyEncoded(Files.readString(Path.of(args[3])));
        DefaultSAMLDecrypter decrypter = new DefaultSAMLDecrypter();
        decrypter.setTrustedKeyPairList(List.of(new KeyPair(recipient, key)));
        // Only the first encrypted assertion is decrypted, and a response with none makes get(0)
        // throw IndexOutOfBoundsException.
        Assertion assertion = decrypter.decrypt(response.getEncryptedAssertions().get(0));
        System.out.println("Subject: " + assertion.getSubject().getNameID().getValue());
    }
}
