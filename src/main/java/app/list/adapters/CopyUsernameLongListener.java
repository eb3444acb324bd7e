package app.list.adapters;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

/**
 * A long press copies the user name text shown at that moment and returns true, so no normal click
 * follows.
 */
public class CopyUsernameLongListener implements View.OnLongClickListener {

    public final IdPassAdapter host;
    public final IdPassAdapter.IdPassHolder holder;

    public CopyUsernameLongListener(IdPassAdapter host, IdPassAdapter.IdPassHolder holder) {
        this.host = host;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        ClipboardManager clipboardManager = (ClipboardManager) host.context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setText(holder.userName.getText());
        Toast.makeText(host.context, "Username copied!", Toast.LENGTH_SHORT).show();
        return true;
    }
}
