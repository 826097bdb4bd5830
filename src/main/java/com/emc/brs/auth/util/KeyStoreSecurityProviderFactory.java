package com.emc.brs.auth.util;

/**
 * Builds the key store security provider of the given name.
 */
public interface KeyStoreSecurityProviderFactory {

    KeyStoreSecurityProvider buildKeyStoreSecurityProvider(String providerName);
}
