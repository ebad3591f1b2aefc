/*
 * Orders strings by their natural String.compareTo order; getSignStr uses it to sort signature
 * keys.
 */
package com.solvivik.union.sdk.project_util.utils.rsa;

import java.util.Comparator;

final class StringComparator implements Comparator<String> {
    public int compareStrings(String str1, String str2){
        return str1.compareTo(str2);
    }

    @Override
    public int compare(String str1, String str2) {
        return compareStrings(str1, str2);
    }
}
