package app.router;

import android.content.DialogInterface;
import android.webkit.HttpAuthHandler;

/**
 * Cancel of the router login dialog: cancels the page's authentication request.
 */
public class HttpAuthDialogListener implements DialogInterface.OnClickListener {
    public final HttpAuthHandler handler;

    public HttpAuthDialogListener(final RouterInfoFragment fragment, final HttpAuthHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        handler.cancel();
    }
}
