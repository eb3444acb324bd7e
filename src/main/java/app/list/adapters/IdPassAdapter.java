/*
 * Shows rows built from three parallel lists, where index i of routerNames, userNames and
 * passwords makes one row. Each bind fills the three text views and attaches listeners: the whole
 * row gets a click handler that does nothing, and long presses on the user name or password views
 * copy that text. The lists are kept by reference, so the caller's later changes show up only
 * after the adapter is notified.
 */
package app.list.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.KP97.passwordkey.R;

import java.util.ArrayList;

public class IdPassAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    public ArrayList<String> routerNames;
    public ArrayList<String> userNames;
    public ArrayList<String> passwords;

    public IdPassAdapter(Context context, ArrayList<String> routerNames, ArrayList<String> userNames, ArrayList<String> passwords) {
        this.context = context;
        this.routerNames = routerNames;
        this.userNames = userNames;
        this.passwords = passwords;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new IdPassHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rowlayout_id_pass, parent, false));
    }

    /**
     * New listener objects are made on every bind and replace those on the recycled views; the
     * casts hold because onCreateViewHolder only creates IdPassHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((IdPassHolder) holder).name.setText(routerNames.get(position));
        ((IdPassHolder) holder).userName.setText(userNames.get(position));
        ((IdPassHolder) holder).password.setText(passwords.get(position));

        ((IdPassHolder) holder).itemView.setOnClickListener(new EmptyClickListener(this));

        ((IdPassHolder) holder).userName.setOnLongClickListener(new CopyUsernameLongListener(this, (IdPassHolder) holder));

        ((IdPassHolder) holder).password.setOnLongClickListener(new CopyPasswordLongListener(this, (IdPassHolder) holder));
    }

    @Override
    public int getItemCount() {
        // Count follows routerNames only, so userNames and passwords need at least as many
        // entries or binding throws.
        return routerNames.size();
    }

    public class IdPassHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public TextView userName;
        public TextView password;


        public IdPassHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            // The user name view is the one with id mobileNo in rowlayout_id_pass.
            userName = itemView.findViewById(R.id.mobileNo);
            password = itemView.findViewById(R.id.password);

        }
    }
}
