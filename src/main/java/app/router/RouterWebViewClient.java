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

import com.KP97.passwordkey.R;

public class RouterWebViewClient extends WebViewClient {

    public final RouterInfoFragment fragment;

    public RouterWebViewClient(final RouterInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;  // then it is not handled by default action
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        fragment.contentLayout.setVisibility(View.VISIBLE);
        fragment.noInternetLayout.setVisibility(View.GONE);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Toast.makeText(fragment.e(), "Error:" + description, Toast.LENGTH_SHORT).show();
        Log.e("error", description);
        Toast.makeText(fragment.e(), "Error occured, please check newtwork connectivity", Toast.LENGTH_SHORT).show();
        fragment.contentLayout.setVisibility(View.GONE);
        fragment.noInternetLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        c.b.c.g.a b = new c.b.c.g.a(fragment.S());
        LayoutInflater inflater = fragment.R().getLayoutInflater();
        View d = inflater.inflate(R.layout.login_dialog, null);
        EditText usernameInput = (EditText) d.findViewById(R.id.dauth_userinput);
        EditText passwordInput = (EditText) d.findViewById(R.id.dauth_passinput);
        b.a.p = d;
        b.a.o = 0;
        b.a.g = b.a.a.getText(android.R.string.ok);
        b.a.h = new AuthLoginListener(this.fragment, handler, usernameInput, passwordInput);
        b.a.i = b.a.a.getText(android.R.string.cancel);
        b.a.j = new HttpAuthDialogListener(this.fragment, handler);
        b.a.k = false;

        //show dialog
        b.a().show();
        Log.e("auth", realm);
    }


    @Override
    public void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
        super.onReceivedLoginRequest(view, realm, account, args);
        Log.e("login", "login");
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
        Log.e("Error",  error.toString() );
    }

}
