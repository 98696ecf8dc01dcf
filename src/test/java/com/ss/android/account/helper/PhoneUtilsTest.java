/*
 * Pins the login form's phone-number rules. An eleven-digit number starting with 1 passes, alone
 * or led by 86 or +86. Other first digits, ten or twelve digits, a trailing space, another country
 * code, empty input and null all fail. The minimum-length check passes four characters and rejects
 * three and null.
 */
package com.ss.android.account.helper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhoneUtilsTest {

    @Test
    public void loginFormAcceptsOnlyElevenDigitMobileNumbersWithAnOptionalCountryCode() {
        assertTrue(PhoneUtils.isValidPhoneNumber("13800000000"));
        assertTrue(PhoneUtils.isValidPhoneNumber("+8613800000000"));
        assertTrue(PhoneUtils.isValidPhoneNumber("8613800000000"));
        assertFalse(PhoneUtils.isValidPhoneNumber("23800000000"));
        assertFalse(PhoneUtils.isValidPhoneNumber("1380000000"));
        assertFalse(PhoneUtils.isValidPhoneNumber("138000000001"));
        // Surrounding whitespace is not trimmed before the check.
        assertFalse(PhoneUtils.isValidPhoneNumber("13800000000 "));
        assertFalse(PhoneUtils.isValidPhoneNumber("+4413800000000"));
        assertFalse(PhoneUtils.isValidPhoneNumber(""));
        assertFalse(PhoneUtils.isValidPhoneNumber(null));
        assertTrue(PhoneUtils.hasMinLength("1380"));
        assertFalse(PhoneUtils.hasMinLength("138"));
        assertFalse(PhoneUtils.hasMinLength(null));
    }
}
