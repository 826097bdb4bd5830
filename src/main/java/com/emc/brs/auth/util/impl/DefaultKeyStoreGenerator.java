/*
 * Creates a PKCS12 key store holding two freshly generated RSA keys, each with its own self-signed
 * certificate, and writes it to a file. A KeyStoreSecurityProvider does all key and certificate
 * generation; a factory picks it by name when the object is built. generateKeystore only assembles
 * the entries and stores them. Each checked failure along the way is rewrapped as
 * KeyStoreConfigurationException carrying the underlying message.
 */
package com.emc.brs.auth.util.impl;

import com.emc.brs.auth.util.KeyStoreGenerator;
import com.emc.brs.auth.util.KeyStoreSecurityProvider;
import com.emc.brs.auth.util.KeyStoreSecurityProviderFactory;
import com.emc.brs.auth.util.exception.CertificateConfigurationException;
import com.emc.brs.auth.util.exception.KeyPairConfigurationException;
import com.emc.brs.auth.util.exception.KeyStoreConfigurationException;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

public class DefaultKeyStoreGenerator implements KeyStoreGenerator
{
  KeyStoreSecurityProviderFactory providerFactory = null;
  /**
   * Built once in the constructor and shared by every generateKeystore call, so an unsupported
   * provider name fails at construction, not at generation.
   */
  KeyStoreSecurityProvider provider = null;

  
  public DefaultKeyStoreGenerator()
  {
    // The factory falls back to this same name when given null.
    this("BCFIPS");
  }


  public DefaultKeyStoreGenerator(String providerName)
  {
    this(new DefaultKeyStoreSecurityProviderFactory(), providerName);
  }


  public DefaultKeyStoreGenerator(KeyStoreSecurityProviderFactory factory, String providerName)
  {
    this.providerFactory = factory;
    this.provider = this.providerFactory.buildKeyStoreSecurityProvider(providerName);
  }

  
  @Override
  public void generateKeystore(String keystoreFilePath, String keystorePassword, String hostname)
                    throws KeyStoreConfigurationException,
                          CertificateConfigurationException,
                          KeyPairConfigurationException
  {
    // Create tomcat keys
    KeyPair tcKeyPair = this.provider.generateRSAKeyPair();
    // The host certificate carries the hostname twice: as its common name and, with hasSAN true,
    // as a DNS alternative name next to localhost and 127.0.0.1.
    X509Certificate tcCert  = this.provider.generateV3Certificate(tcKeyPair, "CN=" + hostname, true, hostname);
    
    // Create samlKey
    KeyPair      samlKeyPair  = this.provider.generateRSAKeyPair();
    // The second certificate has a fixed common name and no alternative names, so it does not
    // depend on hostname.
    X509Certificate samlCert  = this.provider.generateV3Certificate(samlKeyPair, "CN=authc", false, null);

    // One password protects the store file and both private key entries.
    char[] password = keystorePassword.toCharArray();
    
    // Load key stores
    KeyStore store = null;
    try
    {
      store = KeyStore.getInstance("PKCS12");
    } catch (KeyStoreException e)    
    {
      throw new KeyStoreConfigurationException("Error creating key store. Failure: " + e.getMessage());
    }
    
    try
    {
      // Loading from a null stream initializes an empty store; setKeyEntry throws on a store that
      // was never loaded.
      store.load(null, null);
    } catch (NoSuchAlgorithmException nsae)
    {
      throw new KeyStoreConfigurationException("Error loading key store. Failure: " + nsae.getMessage());
    } catch (CertificateException ce)
    {
      throw new KeyStoreConfigurationException("Error loading key store. Failure: " + ce.getMessage());
    } catch (IOException ioe)
    {
      throw new KeyStoreConfigurationException("Error loading key store. Failure: " + ioe.getMessage());
    }
    
    // Put Tomcat key into the store
    try
    {
      X509Certificate[] tcChain = new X509Certificate[1];        
      tcChain[0] = tcCert;
      // The chain holds only the self-signed certificate, and this alias is how readers of the
      // written file find the key.
      store.setKeyEntry("emcauthctomcat", tcKeyPair.getPrivate(), password, tcChain);
    } catch (KeyStoreException e)
    {
      throw new KeyStoreConfigurationException("Error adding entry emcauthctomcat to key store. Failure: " + e.getMessage());
    }
    
    // Put SAML key into the store
    try
    {
      X509Certificate[] samlChain = new X509Certificate[1];
      samlChain[0] = samlCert;
      store.setKeyEntry("emcauthcsaml", samlKeyPair.getPrivate(), password, samlChain);
    } catch (KeyStoreException e)
    {
      throw new KeyStoreConfigurationException("Error adding entry emcauthcsaml to key store. Failure: " + e.getMessage());
    }
    
    // Write the key store
    FileOutputStream fOut;
    try
    {
      // The file is opened apart from the resource statement below so that an unwritable path gets
      // its own message. Opening creates or truncates the file before anything is stored.
      fOut = new FileOutputStream(keystoreFilePath);
    } catch (FileNotFoundException e)
    {
      throw new KeyStoreConfigurationException("Error creating key store file. Failure: " + e.getMessage());
    }
    
    // The resource statement closes the stream on success and on either failure branch.
    try (FileOutputStream out = fOut)
    {
      store.store(out, password);
    } catch(GeneralSecurityException e)
    {
      throw new KeyStoreConfigurationException("Error validating certificates for key store file. Failure: " + e.getMessage());
    } catch (IOException e)
    {
      throw new KeyStoreConfigurationException("Error writting key store file. Failure: " + e.getMessage());
    }

  }

  
}
