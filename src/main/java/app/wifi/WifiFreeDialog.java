package app.wifi;

import android.app.Dialog;
import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.presenter.Presenter;
import app.router.RouterPresenter;

import com.KP97.passwordkey.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import d.c.b.b.g.e_2;

/**
 * Bottom sheet for one scanned network. scanResult and presenter must be assigned before the
 * dialog is built, and presenter must be a RouterPresenter.
 */
public class WifiFreeDialog extends e_2 implements View.OnClickListener {
    public ScanResult scanResult;
    public TextView cancelText, nameText;
    public LinearLayout layoutConnect, layoutChangePass, layoutForget;
    public Presenter presenter;



    @Override
    public void A(Bundle savedInstanceState) {
        super.A(savedInstanceState);

    }

    @Override
    public void d0(Dialog dialog, int style) {
        super.d0(dialog, style);
        View newView = View.inflate(j(), R.layout.bottom_dialog_wifi_free, null);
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
        // Throws NullPointerException if scanResult is still unassigned when the dialog is built.
        nameText.setText(scanResult.SSID);

        // The parent of newView only exists after setContentView above, so this must stay below
        // it. That parent's layout params must be CoordinatorLayout params or the cast throws.
        CoordinatorLayout.c_2 layoutBehavior = ((CoordinatorLayout.f) ((View) newView.getParent()).getLayoutParams()).a_4;
        if (layoutBehavior != null && layoutBehavior instanceof BottomSheetBehavior) {
            BottomSheetBehavior s = (BottomSheetBehavior) layoutBehavior;
            // Replace all existing sheet callbacks with this dialog's callback.
            Log.w("BottomSheetBehavior",
                    "BottomSheetBehavior now supports multiple callbacks. `setBottomSheetCallback()` removes all existing callbacks, including ones set internally by library authors, which may result in unintended behavior. This may change in the future. Please use `addBottomSheetCallback()` and `removeBottomSheetCallback()` instead to set your own callbacks.");
            s.I.clear();
            if (sheetCallback != null) {
                s.I.add(sheetCallback);
            }
        }
    }

    /**
     * Although declared below d0, this is an instance field initializer, so it is set at
     * construction before d0 can run.
     */
    public final BottomSheetBehavior.c_2 sheetCallback = new BottomSheetBehavior.c_2() {
        @Override
        public void a(View bottomSheet, float slideOffset) {
        }

        @Override
        public void b(View bottomSheet, int newState) {
            switch (newState) {
                // Sheet hidden
                case 5:
                    WifiFreeDialog.this.f0();
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btdl_wifi_free__ly_forget:
                ((RouterPresenter)presenter).forgetNetwork();
                f0();
                break;
            case R.id.btdl_wifi_free__ly_concect:
                ((RouterPresenter)presenter).connectNetwork(((RouterPresenter)presenter).selectedPosition);
                f0();
                break;
            case R.id.btdl_wifi_free__ly_change_pass:
                RouterPresenter router = (RouterPresenter) presenter;
                // selectedPosition must be a valid index into wifiConfigurations, otherwise get()
                // throws IndexOutOfBoundsException. The new dialog is shown before f0() is called.
                new ChangePasswordDialog(router.e(), router.wifiConfigurations.get(router.selectedPosition)).show();
                f0();
                break;
            case R.id.btdl_wifi_free__tv_cancel:
                f0();
                break;
            case R.id.bottom_dialog__tv_cancel:
                f0();
                break;
        }
    }
}
