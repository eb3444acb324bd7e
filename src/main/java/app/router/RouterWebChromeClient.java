package app.router;

import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Logs the page's JavaScript dialogs, window requests and custom views. Every overridden callback
 * leaves the actual behaviour to WebView's defaults.
 */
public class RouterWebChromeClient extends WebChromeClient{

    public RouterWebChromeClient(final RouterInfoFragment fragment) {
    }

    /**
     * Returning false lets WebView show its default alert dialog. The same holds for the confirm
     * and prompt handlers below.
     */
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {

        Log.e("here", "js Alert");
        return false;
    }
    /**
     * Returning false creates no new window, so pages that open popups, which the fragment's
     * multiple-window setting allows, get none.
     */
    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog,
                                  boolean isUserGesture, Message resultMsg) {

        Log.e("here", "js window");
        return false;
    }

    public boolean onJsConfirm( WebView view, String url, String message, final JsResult result)
    {
        Log.e("here", "js Confirm");
        return false;
    }

    public boolean onJsPrompt( WebView view, String url, String message, String defaultValue, JsPromptResult result){
        Log.e("here", "js Prompt");
        return false;
    }

    /**
     * Passes through to the base class after logging, so no full-screen view is shown.
     */
    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        Log.e("here", "view");
        super.onShowCustomView(view, callback);
    }

    @Override
    public void onRequestFocus(WebView view) {

        super.onRequestFocus(view);
    }
}
