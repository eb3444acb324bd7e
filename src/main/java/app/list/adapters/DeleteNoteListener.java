/*
 * Handles a tap on a note row's delete icon by asking for confirmation through the fragment's
 * shared alert builder. The Yes button hands the captured position to
 * app.router.DeleteNoteListener, and No goes to CancelDialogListener.
 */
package app.list.adapters;

import android.view.View;

import app.callbacks.PasswordFragmentCallback;
import app.router.CancelDialogListener;
import app.router.PasswordFragment;

public class DeleteNoteListener implements View.OnClickListener {

    public final NoteAdapter host;
    public final int position;

    @Override
    public void onClick(View v) {
        PasswordFragmentCallback callback = host.listener;
        if (callback != null) {
            // The callback must be a PasswordFragment or this cast throws; a null listener makes
            // the click do nothing.
            PasswordFragment fragment = (PasswordFragment) callback;
            // ask for confirmation before deleting the entry
            fragment.alertBuilder.setMessage("Are you sure want to delete?").setCancelable(false).setPositiveButton("Yes", new app.router.DeleteNoteListener(fragment, position))
                    .setNegativeButton("No", new CancelDialogListener(fragment));
            fragment.alertBuilder.create().show();
        }
    }

    public DeleteNoteListener(NoteAdapter host, int position) {
        this.host = host;
        this.position = position;
    }
}
