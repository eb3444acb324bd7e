/*
 * Drives the router page's WebView on behalf of RouterInfoFragment. Loads stay inside the same
 * WebView, finished pages show the content layout, and load errors switch to the no-connection
 * layout. HTTP authentication challenges get a login dialog.
 */
package app.router;

import android.net.http.SslError;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.KP97.passwordkey.R;

public class RouterWebViewClient extends WebViewClient {

    public final RouterInfoFragment fragment;

    public RouterWebViewClient(final RouterInfoFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Loading the URL here and returning true keeps every link inside this WebView instead of
     * handing it to another app.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;  // then it is not handled by default action
    }

    /**
     * Runs after each page, including redirects, and undoes any earlier error layout once a load
     * completes.
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        fragment.contentLayout.setVisibility(View.VISIBLE);
        fragment.noInternetLayout.setVisibility(View.GONE);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Two toasts are queued back to back: the raw error description, then a generic
        // connectivity hint.
        Toast.makeText(fragment.getActivity(), "Error:" + description, Toast.LENGTH_SHORT).show();
        Log.e("error", description);
        Toast.makeText(fragment.getActivity(), "Error occured, please check newtwork connectivity", Toast.LENGTH_SHORT).show();
        fragment.contentLayout.setVisibility(View.GONE);
        fragment.noInternetLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        // The positive button answers the handler with the typed credentials through
        // AuthLoginListener; the negative button goes to HttpAuthDialogListener.
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireContext());
        LayoutInflater inflater = fragment.requireActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.login_dialog, null);
        EditText usernameInput = dialogView.findViewById(R.id.dauth_userinput);
        EditText passwordInput = dialogView.findViewById(R.id.dauth_passinput);
        builder.setView(dialogView);
        builder.setPositiveButton(builder.getContext().getText(android.R.string.ok), new AuthLoginListener(this.fragment, handler, usernameInput, passwordInput));
        builder.setNegativeButton(builder.getContext().getText(android.R.string.cancel), new HttpAuthDialogListener(this.fragment, handler));
        // Non-cancelable, so the dialog closes only through one of its two buttons.
        builder.setCancelable(false);

        //show dialog
        builder.create().show();
        Log.e("auth", realm);
    }


    @Override
    public void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
        super.onReceivedLoginRequest(view, realm, account, args);
        Log.e("login", "login");
    }

    /**
     * The base implementation cancels the load, so pages with certificate errors do not open; the
     * error is only logged.
     */
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
        Log.e("Error",  error.toString() );
    }

}
