/*
 * Answers a web page's HTTP authentication request with the username and password typed into the
 * login dialog. The click handler reads both fields only when pressed and passes them to the
 * HttpAuthHandler it was built with.
 */
package app.router;

import android.content.DialogInterface;
import android.webkit.HttpAuthHandler;
import android.widget.EditText;

/**
 * Positive-button listener for the router login dialog built in RouterWebViewClient.
 */
public class AuthLoginListener implements DialogInterface.OnClickListener {
    public final HttpAuthHandler handler;
    public final EditText usernameInput;
    public final EditText passwordInput;

    public AuthLoginListener(final RouterInfoFragment fragment, final HttpAuthHandler handler, final EditText usernameInput, final EditText passwordInput) {
        this.handler = handler;
        this.usernameInput = usernameInput;
        this.passwordInput = passwordInput;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Reads the text at click time, so whatever is typed before the button is pressed is sent;
        // an empty field is passed on as an empty string.
        this.handler.proceed( usernameInput.getText().toString(), passwordInput.getText().toString());
    }
}
