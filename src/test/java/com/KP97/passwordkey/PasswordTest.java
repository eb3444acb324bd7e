/*
 * Robolectric tests for the password tab of MainActivity: generating, copying and saving
 * passwords, and listing, copying, sharing and deleting saved ones. Each test seeds the
 * password_tb table through NotesDbHelper before starting the activity, so the seeded rows exist
 * when the fragment first loads its list. Tests then drive the fragment's views with clicks and
 * check the table, the fragment's notes list, the RecyclerView rows, the clipboard, toasts and
 * dialogs. The row helper idles the main looper before looking up a view holder, so pending list
 * updates are laid out first.
 */
package com.KP97.passwordkey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.KP97.passwordkey.Activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.db.NotesDbHelper;
import app.list.adapters.NoteAdapter;
import app.router.PasswordFragment;

@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    /**
     * Writes one row straight into password_tb through its own helper and connection, closing the
     * connection afterwards; tests call it before AppStartTest.startMain so the rows are already
     * stored when the list first loads.
     */
    static void insert(String header, String note) {
        SQLiteDatabase db = new NotesDbHelper(ApplicationProvider.getApplicationContext()).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("header", header);
        values.put("note", note);
        db.insert("password_tb", null, values);
        db.close();
    }

    /**
     * Counts rows in the database itself, so assertions check what was stored rather than what the
     * fragment shows.
     */
    static int rowCount() {
        return (int) android.database.DatabaseUtils.queryNumEntries(
                new NotesDbHelper(ApplicationProvider.getApplicationContext()).getReadableDatabase(), "password_tb");
    }

    static NoteAdapter.NoteHolder row(PasswordFragment fragment, int position) {
        // Pending main-thread work such as an adapter refresh must run first, or the RecyclerView
        // may not have laid out the row and findViewHolderForAdapterPosition returns null.
        shadowOf(Looper.getMainLooper()).idle();
        return (NoteAdapter.NoteHolder) fragment.notesRecycler.findViewHolderForAdapterPosition(position);
    }

    static String clipboard() {
        Context context = ApplicationProvider.getApplicationContext();
        return ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
    }

    @Test
    public void generatesTwentyLettersAndDigitsOrWithSymbolsOnTheSecondRadio() {
        PasswordFragment fragment = AppStartTest.startMain().passwordListFragment;
        fragment.generateButtonLayout.performClick();
        // The default radio is expected to give exactly 20 letters or digits.
        assertTrue(fragment.resultText.getText().toString().matches("[A-Za-z0-9]{20}"));

        fragment.withTextRadio.performClick();
        assertEquals(fragment.getResources().getColor(R.color.colorPrimary), fragment.withTextRadio.getCurrentTextColor());
        assertEquals(fragment.getResources().getColor(R.color.radiocolour), fragment.withoutTextRadio.getCurrentTextColor());
        StringBuilder all = new StringBuilder();
        // Five passwords are joined before the symbol check because a single 20-character password
        // with symbols allowed could by chance contain none; the check passes if any of the 100
        // characters is neither a letter nor a digit.
        for (int i = 0; i < 5; i++) {
            fragment.generateButtonLayout.performClick();
            String password = fragment.resultText.getText().toString();
            assertEquals(20, password.length());
            all.append(password);
        }
        assertTrue(all.toString().matches(".*[^A-Za-z0-9].*"));
    }

    @Test
    public void copiesThePassword() {
        PasswordFragment fragment = AppStartTest.startMain().passwordListFragment;
        fragment.generateButtonLayout.performClick();
        fragment.copyButton.performClick();
        assertEquals(fragment.resultText.getText().toString(), clipboard());
        assertEquals("Copied!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savesANamedPasswordAtTheTopAndRefusesAnEmptyName() {
        // A row saved earlier shows that the new entry is placed before it, at index 0 of both the
        // notes list and the RecyclerView.
        insert("Bank", "old");
        PasswordFragment fragment = AppStartTest.startMain().passwordListFragment;
        fragment.generateButtonLayout.performClick();
        String password = fragment.resultText.getText().toString();

        fragment.saveButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(password, ((TextView) dialog.findViewById(R.id.passworddia)).getText().toString());
        // Pressing OK with the name still empty must only show a toast and leave the dialog open,
        // saving nothing.
        dialog.findViewById(R.id.okbtn).performClick();
        assertEquals("Please enter text!", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.note)).setText("Mail");
        dialog.findViewById(R.id.okbtn).performClick();
        assertFalse(dialog.isShowing());
        // Two rows: the seeded Bank entry plus the new Mail entry.
        assertEquals(2, rowCount());
        assertEquals("Mail", fragment.notes.get(0).header);
        assertEquals(password, fragment.notes.get(0).note);
        assertEquals("Mail", row(fragment, 0).header.getText().toString());
        assertEquals(password, row(fragment, 0).note.getText().toString());

        fragment.saveButton.performClick();
        dialog = ShadowDialog.getLatestDialog();
        // Closing the dialog without OK must store nothing, so the count stays at two.
        dialog.findViewById(R.id.closebtn).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(2, rowCount());
    }

    @Test
    @Config(qualifiers = "h900dp")
    public void listsSavedPasswordsByNameDescendingSixteenDpApart() {
        insert("Alpha", "a1");
        insert("Gamma", "g1");
        insert("Beta", "b1");
        PasswordFragment fragment = AppStartTest.startMain().passwordListFragment;
        assertEquals(View.GONE, fragment.emptyNotesView.getVisibility());
        // Rows are ordered by header descending, so the insertion order Alpha, Gamma, Beta is
        // shown as Gamma, Beta, Alpha.
        assertEquals("Gamma", row(fragment, 0).header.getText().toString());
        assertEquals("b1", row(fragment, 1).note.getText().toString());
        assertEquals("Alpha", row(fragment, 2).header.getText().toString());
        // The space between the bottom of row 0 and the top of row 1 must equal 16dp in pixels; at
        // a density of 2.0, for example, that is 32.
        int gap = row(fragment, 1).itemView.getTop() - row(fragment, 0).itemView.getBottom();
        assertEquals(Math.round(16 * fragment.getResources().getDisplayMetrics().density), gap);
    }

    @Test
    public void emptyViewShowsWithoutSavedPasswords() {
        PasswordFragment fragment = AppStartTest.startMain().passwordListFragment;
        assertEquals(View.VISIBLE, fragment.emptyNotesView.getVisibility());
    }

    @Test
    public void rowCopiesSharesAndDeletesAfterConfirmation() {
        insert("Mail", "secret");
        insert("Bank", "money");
        MainActivity main = AppStartTest.startMain();
        PasswordFragment fragment = main.passwordListFragment;

        // Headers sort descending, so Mail is row 0 and Bank row 1; copying row 1 must put Bank's
        // password on the clipboard.
        row(fragment, 1).copy.performClick();
        assertEquals("money", clipboard());
        assertEquals("Copied!", ShadowToast.getTextOfLatestToast());

        row(fragment, 0).share.performClick();
        // Sharing starts a chooser whose wrapped intent carries the name and password in the exact
        // text format below.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Name :  Mail\n Password : secret",
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        row(fragment, 0).delete.performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure want to delete?", shadowOf(confirm).getMessage().toString());
        // The negative button must dismiss the confirmation without deleting anything.
        confirm.getButton(Dialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(confirm.isShowing());
        assertEquals(2, rowCount());

        row(fragment, 0).delete.performClick();
        // Confirming removes Mail from row 0 and leaves Bank; the empty view stays hidden while
        // one row remains.
        ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, rowCount());
        assertEquals("Bank", fragment.notes.get(0).header);
        assertEquals(View.GONE, fragment.emptyNotesView.getVisibility());

        row(fragment, 0).delete.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Deleting the last row must bring the empty view back.
        assertEquals(0, rowCount());
        assertEquals(View.VISIBLE, fragment.emptyNotesView.getVisibility());
    }
}
