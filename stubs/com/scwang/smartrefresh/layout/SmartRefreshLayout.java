/* Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): hosts one content view; pulling it down past
 * a threshold starts a refresh, pulling it up past the end or scrolling it to its end starts loading more. No header
 * or footer views: the content stays shifted by the threshold while a refresh runs. */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static final float DRAG_RATE = 0.5f;

    private final int mTouchSlop;
    private final float mThreshold;
    private View mContent;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore;
    private boolean mManualLoadMore;
    private boolean mRefreshing;
    private boolean mLoading;
    private float mTouchY;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mThreshold = 100 * context.getResources().getDisplayMetrics().density;
    }

    /**
     * Takes the first child added as the content, unlike the library, which sorts its children
     * into header, content and footer.
     */
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (mContent != null) {
            return;
        }
        mContent = child;
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                        autoLoadMore();
                    }
                }
            });
        } else {
            child.setOnScrollChangeListener(new OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if (scrollY > oldScrollY && !v.canScrollVertically(1)) {
                        autoLoadMore();
                    }
                }
            });
        }
    }

    /** Pulling down (dy > 0) refreshes when the content is at its top; pulling up loads more when it is at its end. */
    private boolean canPull(float dy) {
        if (mContent == null || mRefreshing || mLoading || dy == 0) {
            return false;
        }
        return dy > 0 ? mEnableRefresh && !mContent.canScrollVertically(-1)
                : mEnableLoadMore && !mContent.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mTouchY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - mTouchY;
            return Math.abs(dy) > mTouchSlop && canPull(dy);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float offset = (ev.getY() - mTouchY) * DRAG_RATE;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mContent != null && !mRefreshing && !mLoading) {
                    mContent.setTranslationY(canPull(offset) ? offset : 0);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean pulled = ev.getActionMasked() == MotionEvent.ACTION_UP
                        && Math.abs(offset) >= mThreshold && canPull(offset);
                if (mContent != null && !mRefreshing && !mLoading) {
                    mContent.setTranslationY(0);
                }
                if (pulled && offset > 0) {
                    autoRefresh();
                } else if (pulled) {
                    autoLoadMore();
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    /**
     * With no header and no animation, the content jumps down and onRefresh runs inside this call,
     * unlike the library, which animates its header open first.
     */
    public boolean autoRefresh() {
        if (!mEnableRefresh || mRefreshing || mLoading) {
            return false;
        }
        mRefreshing = true;
        if (mContent != null) {
            mContent.setTranslationY(mThreshold);
        }
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
        return true;
    }

    public boolean autoLoadMore() {
        if (!mEnableLoadMore || mRefreshing || mLoading) {
            return false;
        }
        mLoading = true;
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        }
        return true;
    }

    @Override
    public RefreshLayout finishRefresh() {
        // Snaps the content back at once, unlike the library, which animates its header closed.
        if (mRefreshing) {
            mRefreshing = false;
            if (mContent != null) {
                mContent.setTranslationY(0);
            }
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        mLoading = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                finishLoadMore();
            }
        }, delayed);
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        return this;
    }

    /** Like the library, a load-more listener turns loading more on unless setEnableLoadMore was called. */
    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        mEnableLoadMore = mEnableLoadMore || (!mManualLoadMore && listener != null);
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mRefreshListener = listener;
        return setOnLoadMoreListener(listener);
    }
}
