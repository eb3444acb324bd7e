/*
 * Does nothing on a click; the adapter passed to the constructor is ignored.
 */
package app.list.adapters;

import android.view.View;

public class EmptyClickListener implements View.OnClickListener {

    public EmptyClickListener(IdPassAdapter adapter) {
    }

    @Override
    public void onClick(View v) {

    }
}
