/*
 * On a tap, sends the row's header and note text as plain text through the system share chooser,
 * with the app name as the subject.
 */
package app.list.adapters;

import android.content.Intent;
import android.view.View;

import com.KP97.passwordkey.R;

public class SharePasswordListener implements View.OnClickListener {

  public final NoteAdapter host;
  public final NoteAdapter.NoteHolder holder;

  public SharePasswordListener(NoteAdapter host, NoteAdapter.NoteHolder holder) {
    this.host = host;
    this.holder = holder;
  }

  @Override
  public void onClick(View v) {
    // Any exception is caught and dropped, so a failed launch shows nothing to the user.
    try {
      Intent intent = new Intent(Intent.ACTION_SEND);
      intent.setType("text/plain");
      intent.putExtra(Intent.EXTRA_SUBJECT, host.context.getResources().getString(R.string.app_name));
      // The header view's text is sent as the name, e.g. "Name :  Mail\n Password : abc".
      intent.putExtra(Intent.EXTRA_TEXT, "Name :  " + holder.header.getText()+"\n Password : "+holder.note.getText());
      // createChooser lets the user pick the target app on each share.
      host.context.startActivity(Intent.createChooser(intent, "Share Via"));
    } catch (Exception e) {
    }
  }
}
