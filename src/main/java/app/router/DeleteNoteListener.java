package app.router;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;

import app.db.model.NoteEntry;

public class DeleteNoteListener implements DialogInterface.OnClickListener {

    public final PasswordFragment fragment;
    public final int position;

    public DeleteNoteListener(final PasswordFragment fragment, final int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        if (fragment.notes.get(position) != null) {
            NoteEntry note = fragment.notes.get(position);
            SQLiteDatabase db = fragment.dbHelper.getWritableDatabase();
            db.delete("password_tb", "id = ?", new String[]{String.valueOf(note.id)});
            db.close();
            fragment.notes.remove(position);
            fragment.notesAdapter.notifyItemRangeRemoved(position, 1);
            // rebinds the rows below, so their delete buttons get their new positions
            fragment.notesAdapter.notifyItemRangeChanged(position, fragment.notes.size() - position);
            //checking if there are any notes left after the item was deleted
            fragment.updateEmptyState();
        }
    }
}
