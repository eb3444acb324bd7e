package app.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts spaceDp between the rows of a list: above each row but the first when orientation is
 * vertical (1), before each column but the first when it is horizontal (0).
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    public final int orientation;
    public final int spacePx;

    public SpacingItemDecoration(Context context, int orientation, int spaceDp) {
        this.orientation = orientation;
        this.spacePx = Math.round(spaceDp * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) == 0) {
            return;
        }
        if (orientation == RecyclerView.VERTICAL) {
            outRect.top = spacePx;
        } else {
            outRect.left = spacePx;
        }
    }
}
