package d.d.a;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Stand-in (stubs/) for the progress HUD library that no registry serves, under the name its
 * callers use: a dialog with a spinning ProgressBar and a label.
 */
public class e_2 {

    /**
     * Styles of the HUD; the spinner is the only one used.
     */
    public enum b_2 {
        SPIN_INDETERMINATE
    }

    public final Dialog dialog;
    public final ProgressBar spinner;
    public final TextView label;
    /**
     * Animation speed: turns of the spinner a second.
     */
    public int f = 1;

    public e_2(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(48, 48, 48, 48);
        box.setBackgroundColor(Color.DKGRAY);
        spinner = new ProgressBar(context);
        spinner.setIndeterminate(true);
        label = new TextView(context);
        label.setTextColor(Color.WHITE);
        box.addView(spinner);
        box.addView(label);
        dialog.setContentView(box);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public e_2 e(b_2 style) {
        return this;
    }

    public e_2 d(String text) {
        label.setText(text);
        return this;
    }

    public e_2 b(boolean cancellable) {
        dialog.setCancelable(cancellable);
        return this;
    }

    public e_2 c(float dimAmount) {
        dialog.getWindow().setDimAmount(dimAmount);
        return this;
    }

    public e_2 f() {
        RotateAnimation turn = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        turn.setDuration(1000 / Math.max(1, f));
        turn.setRepeatCount(Animation.INFINITE);
        turn.setInterpolator(new LinearInterpolator());
        spinner.startAnimation(turn);
        dialog.show();
        return this;
    }

    public void a() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
