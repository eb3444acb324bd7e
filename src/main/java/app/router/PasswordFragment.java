/*
 * Generates random 20-character passwords, shows the latest in a text view, copies it to the
 * clipboard and saves it with a user-entered header as a row of password_tb. onViewCreated wires
 * the views, loads every stored row into the notes list and binds it to a NoteAdapter. The
 * fragment passes itself to the adapter and to the dialog listeners, which read and change its
 * public fields (notes, notesAdapter, dbHelper, resultText) directly. After each table change,
 * updateEmptyState recounts the rows to show or hide the empty-list message.
 */
package app.router;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.KP97.passwordkey.R;

import app.callbacks.PasswordFragmentCallback;
import app.db.NotesDbHelper;
import app.db.model.NoteEntry;
import app.decoration.SpacingItemDecoration;
import app.list.adapters.NoteAdapter;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

public class PasswordFragment extends Fragment implements View.OnClickListener , PasswordFragmentCallback {

    public RadioButton withoutTextRadio;
    public RadioButton withTextRadio;
    public LinearLayout generateButtonLayout;
    public ImageView saveButton;
    public RadioGroup radioGroup;

    public TextView resultText;
    public AlertDialog.Builder alertBuilder;
    public ImageView copyButton;
    /**
     * Holds the last generated value. Saving reads resultText instead of this field.
     */
    public String generatedPassword;

    public TextView emptyNotesView;
    public RecyclerView notesRecycler;
    /**
     * Shared with NoteAdapter and the delete and save listeners. Row positions in the recycler are
     * indexes into this list, so every edit must be followed by an adapter notify.
     */
    public List<NoteEntry> notes = new ArrayList<>();
    public NoteAdapter notesAdapter;
    public InputMethodManager inputMethodManager;
    public NotesDbHelper dbHelper;
    /**
     * Index of the checked radio button within radioGroup. It starts at 0, so generation before
     * any radio change uses the letters-and-digits set.
     */
    public int selectedIndex;
    public View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        copyButton = view.findViewById(R.id.copy);
        copyButton.setOnClickListener(this);

        resultText = view.findViewById(R.id.resulttext);

        emptyNotesView = view.findViewById(R.id.empty_notes_view);
        notesRecycler = view.findViewById(R.id.recycler_view);

        generateButtonLayout = view.findViewById(R.id.generatepass_ll);
        generateButtonLayout.setOnClickListener(this);

        saveButton = view.findViewById(R.id.savepassword_ll);
        saveButton.setOnClickListener(this);

        radioGroup = view.findViewById(R.id.rdgrp);
        withoutTextRadio = view.findViewById(R.id.withouttxt);
        withTextRadio = view.findViewById(R.id.withtxt);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
               // Resolves the checked button and takes its child index rather than comparing ids,
               // so selectedIndex follows the layout order of the group's children.
               View radioButton=group.findViewById(group.getCheckedRadioButtonId());
                selectedIndex = radioGroup.indexOfChild(radioButton);
                // The two buttons swap between the radiocolour and colorPrimary colours, so one is
                // always highlighted against the other.
                if(selectedIndex == 0){
                    withTextRadio.setTextColor(getActivity().getResources().getColor(R.color.radiocolour));
                    withoutTextRadio.setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));
                }else{
                    withTextRadio.setTextColor(getActivity().getResources().getColor(R.color.colorPrimary));
                    withoutTextRadio.setTextColor(getActivity().getResources().getColor(R.color.radiocolour));
                }
                Log.e("radio", "pos : " + selectedIndex);
            }
        });

        // The helper is created here and reused by updateEmptyState and by the save and delete
        // listeners, so none of them may run before the view is created.
        dbHelper = new NotesDbHelper(getActivity());
        alertBuilder = new AlertDialog.Builder(getActivity());

        //initially inflate the listview items
        if (notes.size() > 0)
            notes.clear();
        // The clear above matters because notes is a field that outlives the view; reloading into
        // it on a later onViewCreated without clearing would duplicate every row.
        List<NoteEntry> storedNotes = new ArrayList<>();
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Rows are sorted by header in descending text order. A note saved later is inserted at
        // the top instead, so the order holds only until the next reload.
        Cursor cursor = db.rawQuery("SELECT  * FROM password_tb ORDER BY header DESC", null);
        if (cursor.moveToFirst()) {
            do {
                NoteEntry entry = new NoteEntry();
                entry.id = cursor.getInt(cursor.getColumnIndex("id"));
                entry.note = cursor.getString(cursor.getColumnIndex("note"));
                entry.header = cursor.getString(cursor.getColumnIndex("header"));
                storedNotes.add(entry);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        // Filled before the adapter is built, so its first layout already shows all stored rows.
        notes.addAll(storedNotes);
        notesAdapter = new NoteAdapter(getActivity(), notes, this);
        notesRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        notesRecycler.setItemAnimator(new DefaultItemAnimator());
        // Adds 16 units of spacing between rows along the vertical axis.
        notesRecycler.addItemDecoration(new SpacingItemDecoration(getActivity(), RecyclerView.VERTICAL, 16));
        notesRecycler.setAdapter(notesAdapter);

        updateEmptyState();
    }

    /**
     * Counts rows in the table rather than using notes.size(), so the message reflects what is
     * stored even if the list and table drift apart. Example: after deleting the only row, the
     * count is 0 and the message becomes visible.
     */
    public final void updateEmptyState() {
        //check if there are any items in listview/database
        Cursor cursor = dbHelper.getReadableDatabase().rawQuery("SELECT  * FROM password_tb", null);
        int itemCount = cursor.getCount();
        cursor.close();
        emptyNotesView.setVisibility(itemCount > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.copy:
                if (resultText != null) {
                    // Makes the password selectable by hand as well; the whole text is then placed
                    // on the clipboard, even when it is still empty.
                    resultText.setTextIsSelectable(true);
                    ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setText(resultText.getText());
                    Toast.makeText(getActivity(), "Copied!", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.generatepass_ll:
                String choice = "";

                // Index 0 draws from three sets and any other index from four, adding punctuation.
                if(selectedIndex == 0){
                    Log.e("radio", "checkselected true: false");
                    StringBuilder sb = new StringBuilder(20);
                    SecureRandom rand = new SecureRandom();

                    List<String> useThese = new ArrayList<>(4);
                    useThese.add("abcdefghijklmnopqrstuvwxyz");
                    useThese.add("ABCDEFGHIJKLMNOPQRSTUVWXYZ");
                    useThese.add("0123456789");
                    // Each of the 20 characters first picks a set uniformly, then a character
                    // within it. Small sets are therefore favoured: with three sets, a given digit
                    // has probability 1/3 × 1/10 = 1/30, while a given letter has 1/3 × 1/26 =
                    // 1/78.
                    for (int i = 0; i < 20; i++) {
                        String usethis=useThese.get(rand.nextInt(useThese.size()));
                        sb.append(usethis
                                .charAt(rand.nextInt(usethis.length())));
                    }
                    choice= new String(sb);

                }else{
                    Log.e("radio", "checkselected false: false");
                    StringBuilder sb = new StringBuilder(20);
                    SecureRandom rand = new SecureRandom();

                    List<String> useThese = new ArrayList<>(4);
                    useThese.add("abcdefghijklmnopqrstuvwxyz");
                    useThese.add("ABCDEFGHIJKLMNOPQRSTUVWXYZ");
                    useThese.add("0123456789");
                    // The backslash and double quote are escaped, so this set holds 32 punctuation
                    // characters.
                    useThese.add("!\"#$%&'()*+,-./:;<=>?@[\\]^_`{|}~");
                    for (int i = 0; i < 20; i++) {
                        String usethis=useThese.get(rand.nextInt(useThese.size()));
                        sb.append(usethis
                                .charAt(rand.nextInt(usethis.length())));
                    }
                    choice= new String(sb);
                }
                // Both the field and the visible text receive the same value. Copying and saving
                // read the visible text.
                generatedPassword = choice;
                resultText.setText(choice);
                break;

            case R.id.savepassword_ll:
                final Dialog dia = new Dialog(getActivity());
                dia.setContentView(R.layout.note_dialog);
                dia.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // A non-cancelable dialog ignores back presses and outside taps, so it closes only
                // through the close button or a successful save.
                dia.setCancelable(false);
                dia.show();

                final EditText note = dia.findViewById(R.id.note);
                final TextView passworddia = dia.findViewById(R.id.passworddia);
                ImageView closebtn = dia.findViewById(R.id.closebtn);
                CardView createbtn = dia.findViewById(R.id.okbtn);

                // The listener hides the keyboard opened for the note field before dismissing the
                // dialog.
                closebtn.setOnClickListener(new CloseDialogListener(this, note, dia));

                // Shows the password about to be saved. getText on a TextView does not return
                // null, so this copy always runs, even for an empty result.
                if (resultText.getText() != null){
                    passworddia.setText(resultText.getText());
                }

               // Saving reads the header from the note field and the password from resultText, not
               // from the dialog's own text view.
               createbtn.setOnClickListener(new SaveNoteListener(this, note, dia));
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_password, container, false);
        return rootView;
    }


}
