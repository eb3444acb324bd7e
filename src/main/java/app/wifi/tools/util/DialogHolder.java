package app.wifi.tools.util;

import app.wifi.tools.permission.PermissionDialogFragment;

/**
 * The dialogs shared across taps.
 */
public class DialogHolder {
    public static PermissionDialogFragment permissionDialog = new PermissionDialogFragment();
}
