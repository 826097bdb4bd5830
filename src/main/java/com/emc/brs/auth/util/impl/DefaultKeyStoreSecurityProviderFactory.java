/*
 * Maps a provider name to a KeyStoreSecurityProvider: null becomes BCFIPS, and only the exact,
 * case-sensitive strings JCE and BCFIPS are accepted.
 */
package com.emc.brs.auth.util.impl;

import com.emc.brs.auth.util.KeyStoreSecurityProvider;
import com.emc.brs.auth.util.KeyStoreSecurityProviderFactory;
import com.emc.brs.auth.util.exception.KeyStoreConfigurationException;

public class DefaultKeyStoreSecurityProviderFactory implements KeyStoreSecurityProviderFactory
{

  @Override
  public KeyStoreSecurityProvider buildKeyStoreSecurityProvider(String providerName)
  {
    if (providerName == null)
      return getProviderByName("BCFIPS");
    else
      return getProviderByName(providerName);
  }

  
  private KeyStoreSecurityProvider getProviderByName(String providerName)
  {
    // Any other name, an empty string included, throws KeyStoreConfigurationException. This method
    // does not declare it, so it reaches the caller of the public build method unchanged.
    if (providerName.equals("JCE"))
      return new KeyStoreSecurityProviderJCE();
    else if (providerName.equals("BCFIPS"))
      return new KeyStoreSecurityProviderBC();
    else
      throw new KeyStoreConfigurationException("Specified security provider is not supported: " + providerName);
  }
}
