package app.wifi.tools.permission;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

/**
 * Asks for permissions. With all of them granted it calls callback.onGranted() and goes; when the
 * user denies them it calls callback.onFail() and shows title and message, with a button to this
 * app's settings page and one that closes it.
 */
public class PermissionDialogFragment extends DialogFragment {

    public interface Callback {
        void onFail();

        void onGranted();
    }

    public Callback callback;
    public String[] permissions;
    public String title;
    public String message;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", getActivity().getPackageName(), null)));
                    }
                })
                .setNegativeButton("Close", null)
                .create();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (allGranted()) {
            callback.onGranted();
            dismiss();
        } else {
            // hidden until the user has answered the request
            getDialog().hide();
            requestPermissions(permissions, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (allGranted()) {
            callback.onGranted();
            dismiss();
        } else {
            callback.onFail();
            getDialog().show();
        }
    }

    public boolean allGranted() {
        for (String permission : permissions) {
            if (getActivity().checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
