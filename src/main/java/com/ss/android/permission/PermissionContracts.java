/*
 * Holds the hook an activity uses to check a permission request code.
 */
package com.ss.android.permission;

public final class PermissionContracts {

    public interface RequestCodeValidator {
        void validateRequestPermissionsRequestCode(int requestCode);
    }
}
