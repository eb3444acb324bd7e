/*
 * Closes the save-password dialog after hiding the soft keyboard that its note field may have
 * opened.
 */
package app.router;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * close dialog listener
 */
public class CloseDialogListener implements View.OnClickListener {

    public final PasswordFragment fragment;
    public final EditText noteInput;
    public final Dialog dialog;

    public CloseDialogListener(final PasswordFragment fragment, final EditText noteInput, final Dialog dialog) {
        this.fragment = fragment;
        this.noteInput = noteInput;
        this.dialog = dialog;
    }

    /**
     * The keyboard is hidden before dismiss, because hideSoftInputFromWindow needs the note
     * field's window token, which belongs to the dialog's window.
     */
    @Override
    public void onClick(View v) {
        Log.e("closebtm", "show");
        InputMethodManager imm = (InputMethodManager) fragment.getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(noteInput.getWindowToken(), 0);

        dialog.dismiss();
    }
}
