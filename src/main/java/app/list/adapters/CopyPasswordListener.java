/*
 * Copies the note text shown in a NoteAdapter row to the system clipboard when the row's copy icon
 * is clicked, then shows a short toast.
 */
package app.list.adapters;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

public class CopyPasswordListener implements View.OnClickListener {

    public final NoteAdapter host;
    public final NoteAdapter.NoteHolder holder;

    public CopyPasswordListener(NoteAdapter host, NoteAdapter.NoteHolder holder) {
        this.host = host;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The text is read at click time, so a recycled holder copies the row it shows then; null
        // text skips both the copy and the toast.
        if (holder.note.getText() != null) {
            ClipboardManager clipboardManager = (ClipboardManager)
                    host.context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setText(holder.note.getText());
            Toast.makeText(host.context, "Copied!", Toast.LENGTH_SHORT).show();
        }
    }
}
