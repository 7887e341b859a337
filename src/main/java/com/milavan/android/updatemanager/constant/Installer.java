package com.milavan.android.updatemanager.constant;

/**
 * Names of the legacy PackageManager install and delete result codes.
 */
public class Installer {
    public static String installStatusToString(int status) {
        switch (status) {
            case 1: return "INSTALL_SUCCEEDED";
            case -1: return "INSTALL_FAILED_ALREADY_EXISTS";
            case -2: return "INSTALL_FAILED_INVALID_APK";
            case -3: return "INSTALL_FAILED_INVALID_URI";
            case -4: return "INSTALL_FAILED_INSUFFICIENT_STORAGE";
            case -5: return "INSTALL_FAILED_DUPLICATE_PACKAGE";
            case -6: return "INSTALL_FAILED_NO_SHARED_USER";
            case -7: return "INSTALL_FAILED_UPDATE_INCOMPATIBLE";
            case -8: return "INSTALL_FAILED_SHARED_USER_INCOMPATIBLE";
            case -9: return "INSTALL_FAILED_MISSING_SHARED_LIBRARY";
            case -10: return "INSTALL_FAILED_REPLACE_COULDNT_DELETE";
            case -11: return "INSTALL_FAILED_DEXOPT";
            case -12: return "INSTALL_FAILED_OLDER_SDK";
            case -13: return "INSTALL_FAILED_CONFLICTING_PROVIDER";
            case -14: return "INSTALL_FAILED_NEWER_SDK";
            case -15: return "INSTALL_FAILED_TEST_ONLY";
            case -16: return "INSTALL_FAILED_CPU_ABI_INCOMPATIBLE";
            case -17: return "INSTALL_FAILED_MISSING_FEATURE";
            case -18: return "INSTALL_FAILED_CONTAINER_ERROR";
            case -19: return "INSTALL_FAILED_INVALID_INSTALL_LOCATION";
            case -20: return "INSTALL_FAILED_MEDIA_UNAVAILABLE";
            case -25: return "INSTALL_FAILED_VERSION_DOWNGRADE";
            case -100: return "INSTALL_PARSE_FAILED_NOT_APK";
            case -103: return "INSTALL_PARSE_FAILED_NO_CERTIFICATES";
            case -104: return "INSTALL_PARSE_FAILED_INCONSISTENT_CERTIFICATES";
            case -110: return "INSTALL_FAILED_INTERNAL_ERROR";
            case -115: return "INSTALL_FAILED_ABORTED";
            default: return "INSTALL_FAILED_UNKNOWN(" + status + ")";
        }
    }

    public static String deleteStatusToString(int status) {
        switch (status) {
            case 1: return "DELETE_SUCCEEDED";
            case -1: return "DELETE_FAILED_INTERNAL_ERROR";
            case -2: return "DELETE_FAILED_DEVICE_POLICY_MANAGER";
            case -3: return "DELETE_FAILED_USER_RESTRICTED";
            case -4: return "DELETE_FAILED_OWNER_BLOCKED";
            case -5: return "DELETE_FAILED_ABORTED";
            default: return "DELETE_FAILED_UNKNOWN(" + status + ")";
        }
    }
}
