/*
 * Cancels the given ChangePasswordDialog on click. ChangePasswordDialog attaches it to its close
 * icon.
 */
package app.wifi;

import android.view.View;

public class DialogCancelListener implements View.OnClickListener{

    public final ChangePasswordDialog dialog;

    public DialogCancelListener(ChangePasswordDialog dialog){
        this.dialog=dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
