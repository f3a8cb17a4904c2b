/* Stand-in for the app maker's SDK, SpaceItemDecoration: empty space between a list's items. */
package com.doumidou.core.sdk.uikit.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int orientation;
    private final int space;
    private final int edge;

    /**
     * orientation: LinearLayoutManager.VERTICAL or HORIZONTAL; space: gap between two items; edge: gap
     * before the first and after the last item; both in pixels.
     */
    public SpaceItemDecoration(Context context, int orientation, int space, int edge) {
        this.orientation = orientation;
        this.space = space;
        this.edge = edge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int before = position == 0 ? edge : 0;
        int after = position == state.getItemCount() - 1 ? edge : space;
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, before, 0, after);
        } else {
            outRect.set(before, 0, after, 0);
        }
    }
}
