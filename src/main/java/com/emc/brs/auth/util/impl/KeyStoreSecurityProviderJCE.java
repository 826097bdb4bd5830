/*
 * Builds the same kind of self-signed certificate and 3072-bit RSA key pair as the Bouncy Castle
 * provider, but with the JDK's internal sun.security.x509 classes and the default providers.
 * Certificate fields are collected in an X509CertInfo, wrapped in an X509CertImpl and signed. The
 * info then takes the algorithm identifier that signing produced, and a second certificate is
 * built and signed from it. The result is returned without a validity check or signature
 * verification.
 */
package com.emc.brs.auth.util.impl;

import com.emc.brs.auth.util.KeyStoreSecurityProvider;
import com.emc.brs.auth.util.exception.CertificateConfigurationException;
import com.emc.brs.auth.util.exception.KeyPairConfigurationException;

import java.io.IOException;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Date;

import sun.security.util.KnownOIDs;
import sun.security.util.ObjectIdentifier;
import sun.security.x509.AlgorithmId;
import sun.security.x509.CertificateAlgorithmId;
import sun.security.x509.CertificateExtensions;
import sun.security.x509.CertificateSerialNumber;
import sun.security.x509.CertificateValidity;
import sun.security.x509.CertificateVersion;
import sun.security.x509.CertificateX509Key;
import sun.security.x509.DNSName;
import sun.security.x509.GeneralName;
import sun.security.x509.GeneralNames;
import sun.security.x509.IPAddressName;
import sun.security.x509.SubjectAlternativeNameExtension;
import sun.security.x509.X500Name;
import sun.security.x509.X509CertImpl;
import sun.security.x509.X509CertInfo;

public class KeyStoreSecurityProviderJCE implements KeyStoreSecurityProvider
{

  
  @SuppressWarnings("deprecation")
  @Override
  public X509Certificate generateV3Certificate(KeyPair pair, String cn, boolean hasSAN, String hostname)
                    throws CertificateConfigurationException
  {
    X509CertInfo info = new X509CertInfo();
    
    Date from = new Date();
    // Same 25-year lifetime as the Bouncy Castle provider: 788400000000 ms is 9125 days.
    Date to = new Date(from.getTime() + 788400000000L);
    CertificateValidity interval = new CertificateValidity(from, to);
    // Random non-negative serial below 2^32, with no uniqueness check.
    BigInteger sn = new BigInteger(32, new SecureRandom());
    
    AlgorithmId algo;
    X500Name owner = null;
    
    try
    {
      // Parsing the distinguished name can throw IOException, handled by the second catch below.
      // Subject and issuer are the same object, making the certificate self-signed.
      owner = new X500Name(cn + ", OU=NetWorker, O=ExampleOrg, L=Exampletown, ST=TX, C=US");
      info.set(X509CertInfo.VALIDITY, interval);
      info.set(X509CertInfo.SERIAL_NUMBER, new CertificateSerialNumber(sn));
      info.set(X509CertInfo.SUBJECT, owner);
      info.set(X509CertInfo.ISSUER, owner);
      info.set(X509CertInfo.KEY, new CertificateX509Key(pair.getPublic()));
      info.set(X509CertInfo.VERSION, new CertificateVersion(CertificateVersion.V3));
      algo =
        new AlgorithmId(ObjectIdentifier.of(KnownOIDs.SHA512withRSA));
      // This identifier is provisional; it is replaced after the first signature.
      info.set(X509CertInfo.ALGORITHM_ID, new CertificateAlgorithmId(algo));
      
      if (hasSAN)
      {
        GeneralNames gnames = new GeneralNames();
        gnames.add(new GeneralName(new DNSName("localhost")));
        gnames.add(new GeneralName(new IPAddressName("127.0.0.1")));
        // As in the BC provider, a null hostname leaves its entry out.
        if (hostname != null)
          gnames.add(new GeneralName(new DNSName(hostname)));
        CertificateExtensions certExts = new CertificateExtensions();
        certExts.set(SubjectAlternativeNameExtension.NAME, new SubjectAlternativeNameExtension(gnames));
        // Without hasSAN no extensions are set at all.
        info.set(X509CertInfo.EXTENSIONS, certExts);
      }
    } catch (CertificateException ce)
    {
      throw new CertificateConfigurationException("Error creating certificate. Failure: " + ce.getMessage());
    } catch (IOException ioe)
    {
      throw new CertificateConfigurationException("Error creating certificate. Failure: " + ioe.getMessage());
    }
    
    X509CertImpl cert = new X509CertImpl(info);
    
    try
    {
      // The first signature fills in the certificate's own algorithm field from the signing
      // engine.
      cert.sign(pair.getPrivate(), "SHA512WithRSA");
      
      // Re-sign with the algorithm id the first signature actually used
      algo = (AlgorithmId)cert.get("x509.algorithm");
      info.set(CertificateAlgorithmId.NAME + '.' +
                  CertificateAlgorithmId.ALGORITHM, algo);
      // A fresh X509CertImpl is built from the updated info, so the signed content and the outer
      // signature name the same algorithm. The second signature is the one returned.
      cert = new X509CertImpl(info);
      cert.sign(pair.getPrivate(), "SHA512WithRSA");
    } catch (GeneralSecurityException gse)
    {
      throw new CertificateConfigurationException("Error signing certificate. Failure: " + gse.getMessage());
    } catch (IOException ioe)
    {
      throw new CertificateConfigurationException("Error signing certificate. Failure: " + ioe.getMessage());
    }
    
    return cert;
  }

  
  @Override
  public KeyPair generateRSAKeyPair() throws KeyPairConfigurationException
  {
    KeyPairGenerator keyGen = null;
    KeyPair kp = null;
    
    try
    {
      keyGen = KeyPairGenerator.getInstance("RSA");
      // Uses whichever installed provider comes first for RSA, and its default SecureRandom.
      keyGen.initialize(3072);
      kp = keyGen.genKeyPair();
    } catch (GeneralSecurityException e)
    {
      throw new KeyPairConfigurationException("Error creating key pair. Failure: " + e.getMessage());
    }
    
    return kp;
  }

}
