/*
 * Orders NameValuePair objects by name with String.compareTo, which is case-sensitive, so 'Sign'
 * sorts before 'sign'.
 */
package com.ss.android.adwebview.thirdlib.pay;

import java.util.Comparator;

final class ParamComparator implements Comparator {

    @Override
    public final int compare(Object param1, Object param2) {
        NameValuePair nvPair1 = (NameValuePair) param1;
        NameValuePair nvPair2 = (NameValuePair) param2;

        String name1 = nvPair1.getName();
        String name2 = nvPair2.getName();

        return name1.compareTo(name2);
    }
}
