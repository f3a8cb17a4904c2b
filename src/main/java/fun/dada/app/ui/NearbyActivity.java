/*
 * The Nearby search screen. It sets the title, turns off pull-to-refresh and wires a load-more
 * callback. The search button reaches onViewClicked through NearbyActivity_ViewBinding.
 */
package fun.dada.app.ui;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import fun.dada.app.R;
import fun.dada.app.base.AActivity;

@Route(path = "/ui/nearby")
public class NearbyActivity extends AActivity {

    @BindView(R.id.nearby_input)
    AppCompatEditText mNearbyInput;
    @BindView(R.id.paging_recycler_view)
    RecyclerView mPagingRecyclerView;
    @BindView(R.id.paging_refresh_layout)
    SmartRefreshLayout mPagingRefreshLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nearby;
    }

    @Override
    protected void initViews() {
        setTitle(R.string.title_nearby);
        // With pull-to-refresh off, the load-more gesture is the only one that reaches a listener.
        mPagingRefreshLayout.setEnableRefresh(false);
        // The callback works on the layout passed to it rather than the mPagingRefreshLayout
        // field. It loads no data; its only call is finishLoadMore(3000).
        mPagingRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // In SmartRefreshLayout, the argument to finishLoadMore is a delay in
                // milliseconds, so the load-more indicator closes 3000 ms after the gesture.
                refreshLayout.finishLoadMore(3000);
            }
        });

    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.nearby_search)
    public void onViewClicked() {
    }
}
