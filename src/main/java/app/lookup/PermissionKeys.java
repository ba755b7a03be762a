package app.lookup;

import app.permissions.PermissionType;

/**
 * Finds a permission type by the key the page uses; null for an unknown key.
 */
public final class PermissionKeys {
    public static PermissionType find(String key) {
        for (PermissionType type : PermissionType.values()) {
            if (type.key.equals(key)) {
                return type;
            }
        }
        return null;
    }
}
