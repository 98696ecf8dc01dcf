// Outside SDK (the finance H5 SDK's native crypto, served by no registry): stand-in of its Tfcc.
// The native crypto library is not available to this program: encrypt and decrypt give null and
// set the error code to VXERR_NOT_AVAILABLE.
package com.bytedance.caijing.tfccsdk;

public class Tfcc {
    public enum VXErrorCode {
        VXERR_OK(0),
        VXERR_NOT_AVAILABLE(-1);

        private final int value;

        VXErrorCode(int value) {
            this.value = value;
        }

        public int toInt() {
            return value;
        }
    }

    /** Not available: null, with the error code set. */
    public String encrypt(String token, String content, int[] errorCode) {
        return fail(errorCode);
    }

    /** Not available: null, with the error code set. */
    public String decrypt(String token, String content, int[] errorCode) {
        return fail(errorCode);
    }

    private static String fail(int[] errorCode) {
        if (errorCode != null && errorCode.length > 0) {
            errorCode[0] = VXErrorCode.VXERR_NOT_AVAILABLE.toInt();
        }
        return null;
    }
}
