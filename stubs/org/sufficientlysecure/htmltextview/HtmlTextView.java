/*
 * Reads a raw HTML resource into a string, converts it with Html.fromHtml in legacy mode, and
 * replaces each bullet span with one whose gap is listIndentPx, so setListIndentPx must be called
 * before setHtml.
 */
package org.sufficientlysecure.htmltextview;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.BulletSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in (stubs/) for the HTML text view library, which no registry serves: a TextView that
 * shows a raw HTML resource, its list items indented by the given width.
 */
public class HtmlTextView extends TextView {

    public float listIndentPx;

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListIndentPx(float px) {
        listIndentPx = px;
    }

    public void setHtml(int rawResId, Html.ImageGetter imageGetter) {
        ByteArrayOutputStream html = new ByteArrayOutputStream();
        try (InputStream in = getResources().openRawResource(rawResId)) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                html.write(buffer, 0, n);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        SpannableStringBuilder text = new SpannableStringBuilder(
                Html.fromHtml(html.toString(), Html.FROM_HTML_MODE_LEGACY, imageGetter, null));
        for (BulletSpan bullet : text.getSpans(0, text.length(), BulletSpan.class)) {
            text.setSpan(new BulletSpan((int) listIndentPx), text.getSpanStart(bullet), text.getSpanEnd(bullet),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.removeSpan(bullet);
        }
        setText(text);
    }
}
