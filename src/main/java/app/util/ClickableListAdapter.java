/*
 * Forwards taps on a RecyclerView's rows to an OnItemClickListener along with the row's adapter
 * position. The constructor registers for child attach events, so every attached row view gets
 * this object as its click listener.
 */
package app.util;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Hands the taps on the rows of a RecyclerView to an OnItemClickListener, with the row's position.
 */
public class ClickableListAdapter implements RecyclerView.OnChildAttachStateChangeListener, View.OnClickListener {

    public interface OnItemClickListener {
        void onItemClick(RecyclerView recyclerView, int position, View itemView, RecyclerView.ViewHolder viewHolder);
    }

    public final RecyclerView recyclerView;
    public final OnItemClickListener listener;

    public ClickableListAdapter(RecyclerView recyclerView, OnItemClickListener listener) {
        this.recyclerView = recyclerView;
        this.listener = listener;
        recyclerView.addOnChildAttachStateChangeListener(this);
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
        // This is set on every attach, since recycled row views are attached again.
        view.setOnClickListener(this);
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
    }

    @Override
    public void onClick(View v) {
        RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(v);
        // NO_POSITION comes back for a row that was removed or changed in the adapter before
        // layout caught up, and such taps are dropped.
        int position = holder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
            listener.onItemClick(recyclerView, position, v, holder);
        }
    }
}
