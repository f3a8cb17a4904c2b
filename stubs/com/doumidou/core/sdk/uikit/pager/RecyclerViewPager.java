/* Stand-in for the app maker's SDK, RecyclerViewPager: a RecyclerView that settles on one page at a time
   and reports page changes. */
package com.doumidou.core.sdk.uikit.pager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewPager extends RecyclerView {

    public interface OnPageChangedListener {
        void onPageChanged(int oldPosition, int newPosition);
    }

    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private final List<OnPageChangedListener> listeners = new ArrayList<>();
    private int currentPosition;

    public RecyclerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        snapHelper.attachToRecyclerView(this);
    }

    public void addOnPageChangedListener(OnPageChangedListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        View page = state == SCROLL_STATE_IDLE && getLayoutManager() != null
                ? snapHelper.findSnapView(getLayoutManager()) : null;
        int position = page == null ? NO_POSITION : getChildAdapterPosition(page);
        if (position != NO_POSITION && position != currentPosition) {
            int oldPosition = currentPosition;
            currentPosition = position;
            for (OnPageChangedListener listener : listeners) {
                listener.onPageChanged(oldPosition, position);
            }
        }
    }
}
