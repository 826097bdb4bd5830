/*
 * Generates RSA key pairs and self-signed X.509 version 3 certificates through the Bouncy Castle
 * FIPS provider, registered under the name BCFIPS. The constructor installs that provider
 * globally, and both methods rely on it when they ask for BCFIPS by name. Each certificate uses
 * one distinguished name as both subject and issuer and is signed with its own private key. It is
 * checked for current validity and a matching signature before it is returned.
 */
package com.emc.brs.auth.util.impl;

import com.emc.brs.auth.util.KeyStoreSecurityProvider;
import com.emc.brs.auth.util.exception.CertificateConfigurationException;
import com.emc.brs.auth.util.exception.KeyPairConfigurationException;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.X509Certificate;
import java.util.Date;

import javax.security.auth.x500.X500Principal;

import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.cert.CertIOException;
import org.bouncycastle.cert.X509v3CertificateBuilder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.jcajce.provider.BouncyCastleFipsProvider;
import org.bouncycastle.operator.ContentSigner;
import org.bouncycastle.operator.OperatorCreationException;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

public class KeyStoreSecurityProviderBC implements KeyStoreSecurityProvider
{
  
  public KeyStoreSecurityProviderBC()
  {
    // Security.addProvider adds nothing when a provider of that name is already installed, so
    // building several instances does not register duplicates.
    Security.addProvider(new BouncyCastleFipsProvider());
  }
  
  
  @Override
  public X509Certificate generateV3Certificate(KeyPair pair, String cn, boolean hasSAN, String hostname)
                    throws CertificateConfigurationException
  {
    X509v3CertificateBuilder  certGen  = null;
    
    Date from = new Date();
    // 788400000000 ms is 788,400,000 s, or 9125 days, which is 25 years of 365 days from the
    // moment of creation.
    Date to   = new Date(from.getTime() + 788400000000L);

    // Subject and issuer get the same name, making the certificate self-signed. The serial is a
    // random non-negative integer below 2^32, with no uniqueness check.
    certGen = new JcaX509v3CertificateBuilder(
                                new X500Principal(cn + ", OU=NetWorker, O=ExampleOrg, L=Exampletown, ST=TX, C=US"),
                                new BigInteger(32, new SecureRandom()), from, to,
                                new X500Principal(cn + ", OU=NetWorker, O=ExampleOrg, L=Exampletown, ST=TX, C=US"),
                                pair.getPublic());
    
    if (hasSAN)
    {
      GeneralName localhost = new GeneralName(GeneralName.dNSName, "localhost");
      GeneralName localIP   = new GeneralName(GeneralName.iPAddress, "127.0.0.1");
      
      GeneralNames altNames = null;
      if (hostname != null)
      {
        GeneralName dns = new GeneralName(GeneralName.dNSName, hostname);
        altNames = new GeneralNames(new GeneralName[] { localhost, localIP, dns});
      } else
      {
        altNames = new GeneralNames(new GeneralName[] { localhost, localIP });
      }
      
      try
      {
        // The extension is added as non-critical.
        certGen.addExtension(Extension.subjectAlternativeName, false, altNames);
      } catch (CertIOException e)
      {
        throw new CertificateConfigurationException("Error adding SAN extension for hostname: " + hostname + ". Failure: " + e.getMessage());
      }
    }
    
    ContentSigner signer = null;
    try
    {
      signer = 
      new JcaContentSignerBuilder("SHA512WithRSA").setProvider("BCFIPS").build(pair.getPrivate());
    } catch (OperatorCreationException e)
    {
      throw new CertificateConfigurationException("Error building content signer. Failure: " + e.getMessage());
    }
    
    X509Certificate cert = null;
    try
    {
      cert = new JcaX509CertificateConverter().setProvider("BCFIPS").getCertificate(certGen.build(signer));
      // The start date was taken just before, so the validity check passes unless the clock moves
      // backwards. verify then checks the signature against the certificate's own public key.
      cert.checkValidity(new Date());
      cert.verify(cert.getPublicKey());
    } catch (GeneralSecurityException e)
    {
      throw new CertificateConfigurationException("Error creating certificate. Failure: " + e.getMessage());
    }
      
    return cert;
  }

  
  @Override
  public KeyPair generateRSAKeyPair() throws KeyPairConfigurationException
  {
    KeyPairGenerator kpGen = null;
    KeyPair kp = null;
    
    try
    {
      kpGen = KeyPairGenerator.getInstance("RSA", "BCFIPS");
      // 3072-bit modulus, seeded from a new SecureRandom.
      kpGen.initialize(3072, new SecureRandom());
      kp = kpGen.generateKeyPair();
    } catch (GeneralSecurityException e)
    {
      throw new KeyPairConfigurationException("Error creating key pair. Failure: " + e.getMessage());
    }
    
    return kp;
  }
  
}
