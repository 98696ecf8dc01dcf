/*
 * Reads an icon address from the auth type configuration in three steps: UserAuthConfig supplies
 * the JSON object of the type, labelType picks the avatar_icon or label_icon object inside it, and
 * that object's icon string is returned.
 */
package com.ss.android.article.base.feature.account;

import org.json.JSONObject;

/**
 * Icon addresses of the verification types, as the auth type configuration names them.
 */
public final class ImageUrlUtils {

    private ImageUrlUtils() {
    }

    /**
     * The icon of the given auth type; labelType 1 picks the avatar icon, 2 the label icon, as in
     * UserAuthView.bindLabel. Null when the type, its configuration or the icon is missing.
     */
    public static String getAuthIconUrl(String authType, int labelType) {
        JSONObject typeConfig = UserAuthConfig.getTypeConfig(authType);
        if (typeConfig == null) {
            return null;
        }
        String typeName;
        // Any labelType other than 1 or 2 gives null, even when the type is configured.
        switch (labelType) {
            case 1:
                typeName = "avatar_icon";
                break;
            case 2:
                typeName = "label_icon";
                break;
            default:
                return null;
        }
        JSONObject iconObj = typeConfig.optJSONObject(typeName);
        if (iconObj == null) {
            return null;
        }
        return iconObj.optString("icon", null);
    }
}
