/*
 * Shows a list of NoteEntry items, one row per entry, with a header, the note text and copy, share
 * and delete icons. Each bind sets the two texts and attaches fresh listeners. Copy and share read
 * the holder's views when tapped, while delete keeps the bound position and reaches the hosting
 * fragment through listener.
 */
package app.list.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.KP97.passwordkey.R;

import app.callbacks.PasswordFragmentCallback;
import app.db.model.NoteEntry;

import java.util.List;

public class NoteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    public Context context;
    public final List<NoteEntry> notes;
    /**
     * Read by DeleteNoteListener, which casts it to PasswordFragment; null disables deleting.
     */
    public PasswordFragmentCallback listener;

    public NoteAdapter(Context context, List<NoteEntry> notes, PasswordFragmentCallback listener) {
        this.context = context;
        this.notes = notes;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NoteHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.note_list_row, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        NoteEntry note = notes.get(position);
        NoteHolder noteHolder = (NoteHolder) holder;
        noteHolder.note.setText(note.note);
        noteHolder.header.setText(note.header);

        noteHolder.copy.setOnClickListener(new CopyPasswordListener(this, noteHolder));
        noteHolder.share.setOnClickListener(new SharePasswordListener(this, noteHolder));
        // The position is fixed at bind time, so it is the index the row had when it was last
        // bound.
        noteHolder.delete.setOnClickListener(new DeleteNoteListener(this, position));
    }

    @Override
    public int getItemCount() {
        return notes.size();
    }

    public class NoteHolder extends RecyclerView.ViewHolder {

        public TextView note;
        public TextView header;
        public ImageView copy,share,delete;

        public NoteHolder(View view) {
            super(view);
            note = view.findViewById(R.id.note);
            // The header text goes into the view with id timestamp.
            header = view.findViewById(R.id.timestamp);
            delete = view.findViewById(R.id.delete);
            share = view.findViewById(R.id.share);
            copy=view.findViewById(R.id.copy);

        }

    }
}
