package com.emc.brs.auth.common.util;

import java.util.Comparator;

/**
 * Compares user names without regard to case: names whose lower-case forms are the same are
 * equal.
 */
public class UserNameComparator implements Comparator<String> {

    @Override
    public int compare(String left, String right) {
        return left.toLowerCase().compareTo(right.toLowerCase());
    }
}
