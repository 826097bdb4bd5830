package com.emc.brs.auth.common.util;

/**
 * Compares group names without regard to case, as user names are compared.
 */
public class GroupNameComparator extends UserNameComparator {
}
