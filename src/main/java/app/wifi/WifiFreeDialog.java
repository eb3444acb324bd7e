/*
 * Bottom sheet offering connect, change-password and forget actions for the selected network, and
 * delegating each one to the WifiListFragment held in presenter. setupDialog inflates the sheet,
 * binds the click targets to onClick and shows the SSID. It then attaches sheetCallback, so
 * swiping the sheet to hidden dismisses the fragment. Every action dismisses the sheet once it has
 * run. Change password first opens a ChangePasswordDialog for the saved configuration at the
 * fragment's selectedPosition.
 */
package app.wifi;

import android.app.Dialog;
import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.presenter.Presenter;
import app.router.WifiListFragment;

import com.KP97.passwordkey.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

/**
 * Bottom sheet for one scanned network. scanResult and presenter must be assigned before the
 * dialog is built, and presenter must be a WifiListFragment.
 */
public class WifiFreeDialog extends BottomSheetDialogFragment implements View.OnClickListener {
    /**
     * Only its SSID is read, in setupDialog, so it must be set before the sheet is built.
     */
    public ScanResult scanResult;
    public TextView cancelText, nameText;
    public LinearLayout layoutConnect, layoutChangePass, layoutForget;
    public Presenter presenter;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        // The view is inflated without a parent and then set as the dialog content, which places
        // it inside the sheet container. That container's layout params carry the
        // BottomSheetBehavior looked up below.
        View newView = View.inflate(getContext(), R.layout.bottom_dialog_wifi_free, null);
        dialog.setContentView(newView);
        cancelText = newView.findViewById(R.id.btdl_wifi_free__tv_cancel);
        nameText = newView.findViewById(R.id.btdl_wifi_free__tv_name_wifi);
        cancelText.setOnClickListener(this);
        layoutConnect = newView.findViewById(R.id.btdl_wifi_free__ly_concect);
        layoutChangePass = newView.findViewById(R.id.btdl_wifi_free__ly_change_pass);
        layoutForget = newView.findViewById(R.id.btdl_wifi_free__ly_forget);
        layoutForget.setOnClickListener(this);
        layoutConnect.setOnClickListener(this);
        layoutChangePass.setOnClickListener(this);
        nameText.setText(scanResult.SSID);

        // If no behavior is found or it is not a BottomSheetBehavior, no callback is attached and
        // the sheet keeps its default hide handling.
        CoordinatorLayout.Behavior layoutBehavior = ((CoordinatorLayout.LayoutParams) ((View) newView.getParent()).getLayoutParams()).getBehavior();
        if (layoutBehavior != null && layoutBehavior instanceof BottomSheetBehavior) {
            BottomSheetBehavior behavior = (BottomSheetBehavior) layoutBehavior;
            // Replace all existing sheet callbacks with this dialog's callback.
            behavior.setBottomSheetCallback(sheetCallback);
        }
    }

    /**
     * Although declared below setupDialog, this is an instance field initializer, so it is set
     * at construction before setupDialog can run.
     */
    public final BottomSheetBehavior.BottomSheetCallback sheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onSlide(View bottomSheet, float slideOffset) {
        }

        @Override
        public void onStateChanged(View bottomSheet, int newState) {
            // Only STATE_HIDDEN is acted on, by dismissing the fragment once the sheet is swiped
            // away. Dragging, settling and expanding are ignored.
            switch (newState) {
                case BottomSheetBehavior.STATE_HIDDEN:
                    WifiFreeDialog.this.dismiss();
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Forget and connect both act on the fragment's current selection. Connect passes
            // selectedPosition explicitly, while forgetNetwork takes no argument.
            case R.id.btdl_wifi_free__ly_forget:
                ((WifiListFragment)presenter).forgetNetwork();
                dismiss();
                break;
            case R.id.btdl_wifi_free__ly_concect:
                ((WifiListFragment)presenter).connectNetwork(((WifiListFragment)presenter).selectedPosition);
                dismiss();
                break;
            case R.id.btdl_wifi_free__ly_change_pass:
                WifiListFragment fragment = (WifiListFragment) presenter;
                // selectedPosition must be a valid index into wifiConfigurations, otherwise get()
                // throws IndexOutOfBoundsException. The new dialog is shown before dismiss() is called.
                new ChangePasswordDialog(fragment.getActivity(), fragment.wifiConfigurations.get(fragment.selectedPosition)).show();
                dismiss();
                break;
            case R.id.btdl_wifi_free__tv_cancel:
                dismiss();
                break;
            case R.id.bottom_dialog__tv_cancel:
                dismiss();
                break;
        }
    }
}
