package com.emc.brs.auth.common.util;

/**
 * Compares domain names without regard to case, as user names are compared.
 */
public class DomainNameComparator extends UserNameComparator {
}
