/*
 * Saves the current password under the header typed in the save dialog. It inserts a row into
 * password_tb, reads that row back by its new id, and puts it at the top of the fragment's note
 * list. The adapter is then refreshed and the empty-state view recalculated. The fragment's
 * dbHelper, notes, notesAdapter and resultText must already be set up by its onViewCreated.
 */
package app.router;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import app.db.model.NoteEntry;

public class SaveNoteListener implements View.OnClickListener {

    public final PasswordFragment fragment;
    public final EditText noteInput;
    public final Dialog dialog;

    public SaveNoteListener(final PasswordFragment fragment, final EditText noteInput, final Dialog dialog) {
        this.fragment = fragment;
        this.noteInput = noteInput;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // An empty header shows a toast and returns early, leaving the non-cancelable dialog open
        // so the user can type one or close it.
        if (TextUtils.isEmpty(noteInput.getText().toString())) {
            Toast.makeText(fragment.getActivity(), "Please enter text!", Toast.LENGTH_SHORT).show();
            return;
        } else {
            dialog.dismiss();
        }
        fragment.inputMethodManager = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles the keyboard rather than hiding it, so the result depends on whether it was
        // showing at that moment.
        fragment.inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED | InputMethodManager.SHOW_IMPLICIT, 0);
        String header = noteInput.getText().toString();
        // The saved password comes from the fragment's result text, so saving before any
        // generation stores whatever that view holds, possibly an empty string.
        String password = fragment.resultText.getText().toString();
        SQLiteDatabase writableDb = fragment.dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("header", header);
        values.put("note", password);
        long insertedId = writableDb.insert("password_tb", null, values);
        writableDb.close();
        // Reads the row back by the id that insert returned, so the list entry carries the
        // database id that deletion later needs.
        Cursor cursor = fragment.dbHelper.getReadableDatabase()
                .query("password_tb", new String[]{"id", "note", "header"}, "id=?",
                        new String[]{String.valueOf(insertedId)}, null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
        }
        NoteEntry note = new NoteEntry(cursor.getInt(cursor.getColumnIndex("id")),
                cursor.getString(cursor.getColumnIndex("note")), cursor.getString(cursor.getColumnIndex("header")));
        cursor.close();
        // Index 0 puts the new note first, regardless of the header order used when the list is
        // loaded.
        fragment.notes.add(0, note);
        // A full data-set refresh rebinds every row, so shifted rows get their new positions.
        fragment.notesAdapter.notifyDataSetChanged();
        fragment.updateEmptyState();
    }
}
