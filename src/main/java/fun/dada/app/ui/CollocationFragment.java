/*
 * Shows posts in a two-column staggered grid, fetched a page at a time from a source chosen by the
 * tabName argument. setupViews must build the adapter, empty view and listeners before loadData,
 * which the refresh listener and onEvent call. Each load method remembers its page and subscribes
 * an observer that replaces the list for page 1, appends otherwise, steps pageIndex back on
 * failure and ends the gestures. Three tabs need a stored access token and otherwise show a
 * sign-in fragment in the placeholder. A successful like posts an EventCenter made with 4, and
 * onEvent reloads from page 1 on code 4.
 */
package fun.dada.app.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.doumidou.core.sdk.rx.RxSchedulers;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import fun.dada.app.R;
import fun.dada.app.common.AccessTokenStore;
import fun.dada.app.base.AFragment;
import fun.dada.app.data.ApiRepository;
import fun.dada.app.data.model.Post;
import fun.dada.app.data.model.Topic;
import fun.dada.app.data.api.observer.NetworkAwareObserver;
import fun.dada.app.event.EventCenter;
import fun.dada.app.ui.adapter.CoordinatesAdapter;
import fun.dada.app.widgets.EmptyView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

@Route(path = "/ui/collocation")
public class CollocationFragment extends AFragment {

    /**
     * Compared, ignoring case, against entries of home_top_tabs, collocation_top_tabs,
     * user_center_tabs and the topic title to pick both the empty view and the data source.
     */
    @Autowired(name = "COLLOCATION_TAB_NAME")
    public String tabName;
    // 为 "OTHER" 时，表示其他用户的用户中心
    @Autowired(name = "USER_CENTER_FLAG")
    public String userCenterFlag;
    /**
     * Read only when userCenterFlag is "OTHER", as the user whose collocations are loaded.
     */
    @Autowired(name = "USER_ID")
    public int userId;
    /**
     * Read from a Parcelable argument; only the topic tab uses it.
     */
    @Autowired(name = "TOPIC")
    public Topic topic;
    // wardrobeItemId != 0 时, 说明是查看 ‘单品关联的穿搭’
    @Autowired(name = "WARDROBE_ITEM_ID")
    public int wardrobeItemId;

    // ----butterknife----
    @BindView(R.id.paging_recycler_view)
    RecyclerView mPagingRecyclerView;
    @BindView(R.id.paging_refresh_layout)
    SmartRefreshLayout mPagingRefreshLayout;
    /**
     * Hosts the sign-in fragment; loadData hides it on every call and shows it only in the
     * signed-out branches.
     */
    @BindView(R.id.placeholder)
    FrameLayout mPlaceHolder;

    // private members
    private CoordinatesAdapter mCoordinatesAdapter = null;
    /**
     * Created in setupViews and handed to the adapter; event code 8 later changes its text.
     */
    private EmptyView emptyView;

    /**
     * One-based page of the next request. onRefresh resets it to 1, and that page's items replace
     * the list. onLoadMore increments it first, and its items are appended. So onRefresh followed
     * by two calls of onLoadMore requests pages 1, 2 and 3.
     */
    private int pageIndex = 1;

    @Override
    protected int getLayoutId() {
        // The layout must provide paging_recycler_view, paging_refresh_layout and placeholder,
        // which the view binding looks up.
        return R.layout.layout_paging;
    }

    @Override
    protected boolean isLazyLoadEnabled() {
        return false;
    }

    @Override
    protected void setupViews() {

        // The flag is true only for the second collocation tab, the one backed by
        // getAiCoordinates. tabName must be non-null here, since equalsIgnoreCase is called on it.
        mCoordinatesAdapter
                = new CoordinatesAdapter(R.layout.item_collocation,
                tabName.equalsIgnoreCase(getResources().getStringArray(R.array.collocation_top_tabs)[1]));

        mCoordinatesAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on the like count send a request; other child views are ignored.
                if (view.getId() != R.id.item_collocation_like_count) {
                    return;
                }
                // 判断是否已经登陆
                if (!AccessTokenStore.getInstance().exists()) {
                    return;
                }
                // position comes from the adapter's own callback, so it indexes getData()
                // directly.
                Post item = mCoordinatesAdapter.getData().get(position);
                if (item == null) {
                    return;
                }
                NetworkAwareObserver<Response<Void>> networkAwareObserver = new NetworkAwareObserver<Response<Void>>() {
                    @Override
                    public void onNext(Response<Void> response) {
                        onSuccess(response);
                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                        ToastUtils.showShort(errorMsg);
                    }

                    public void onSuccess(Response<Void> response) {
                        // The list is not patched in place; onEvent answers code 4 by reloading
                        // from page 1, in this fragment and in any other registered one.
                        EventBus.getDefault().post(new EventCenter(4));
                    }
                };
                addDisposable(networkAwareObserver);
                // Only the post's id is sent, and the reply body is Void, so success is all onNext
                // learns.
                ApiRepository.getInstance()
                        .likeCoordinate(item.id)
                        .compose(RxSchedulers.applySchedulers())
                        .subscribe(networkAwareObserver);
            }
        });
        // 空布局内容的更新
        emptyView = new EmptyView(getContext());
        // Picks the empty text and image by tab, in the same order as loadData. The
        // own-collocations tab and the first user-center tab share one pair; a name matching none
        // keeps EmptyView's defaults.
        if (tabName != null && !TextUtils.isEmpty(tabName)) {
            if (tabName.equalsIgnoreCase(getResources().getStringArray(R.array.home_top_tabs)[0])) {
                emptyView.setContentAndImage(R.string.empty_content_home_tab_focus, R.drawable.ic_empty_focus);
            } else if (tabName.equalsIgnoreCase(getResources().getStringArray(R.array.home_top_tabs)[1])) {
                emptyView.setContentAndImage(R.string.empty_content_home_tab_recommand, R.drawable.ic_empty_ufo);
            } else if (tabName.equalsIgnoreCase(getResources().getStringArray(R.array.collocation_top_tabs)[1])) {
                emptyView.setContentAndImage(R.string.empty_content_collocation_smart, R.drawable.ic_empty_smart_recommand);
            } else if (tabName.equalsIgnoreCase(getResources().getStringArray(R.array.collocation_top_tabs)[0])) {
                emptyView.setContentAndImage(R.string.empty_content_collocation_self, R.drawable.ic_empty_data);
            } else if (tabName.equalsIgnoreCase(getResources().getStringArray(R.array.user_center_tabs)[0])) {
                emptyView.setContentAndImage(R.string.empty_content_collocation_self, R.drawable.ic_empty_data);
            } else if (tabName.equalsIgnoreCase(getResources().getString(R.string.title_topic_collocation))) {
                emptyView.setContentAndImage(R.string.empty_content_collocation_topic, R.drawable.ic_empty_data);
            }
        }
        mCoordinatesAdapter.setEmptyView(emptyView);

        // item点击事件
        mCoordinatesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Null items are skipped; others open the detail route with the post's user, its
                // id and this tab's name.
                Post post = (Post) adapter.getItem(position);
                if (post != null) {
                    ARouter.getInstance()
                            .build("/ui/collocation_detail")
                            .withParcelable("USER_INFO", post.user)
                            .withInt("COORDINATES_ID", post.id)
                            .withString("COLLOCATION_TAB_NAME", tabName)
                            .navigation();
                }
            }
        });
        //Gird 2*n
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // With GAP_HANDLING_NONE the layout manager does not move items between columns to close
        // gaps left by differing item heights.
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);

        mPagingRecyclerView.setLayoutManager(staggeredGridLayoutManager);
        mPagingRecyclerView.setAdapter(mCoordinatesAdapter);
        // Without an item animator, replacing or appending data redraws items without change
        // animations.
        mPagingRecyclerView.setItemAnimator(null);

        // onRefresh restarts from the first page and onLoadMore asks for the next one. Both go
        // through loadData, so the same tab and sign-in rules apply.
        mPagingRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageIndex = 1;
                loadData();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageIndex++;
                loadData();
            }
        });
    }

    @Override
    protected void loadData() {

        // Hidden at the start of each load, so a sign-in prompt shown earlier disappears once a
        // later load runs with a token.
        mPlaceHolder.setVisibility(View.GONE);

        // A null or empty tabName, or one matching no branch, starts no request.
        if (tabName != null && !TextUtils.isEmpty(tabName)) {
            if (tabName.equalsIgnoreCase(getResources().getStringArray(R.array.home_top_tabs)[0])) {
                // Signed out: the list is emptied, both gestures are turned off and a sign-in
                // fragment fills the placeholder. With the gestures off, the next load has to come
                // from onEvent or another loadData call.
                boolean needLogin = !AccessTokenStore.getInstance().exists();
                if (needLogin) {
                    if (mCoordinatesAdapter != null) {
                        mCoordinatesAdapter.getData().clear();
                        mCoordinatesAdapter.notifyDataSetChanged();
                    }
                    mPagingRefreshLayout.setEnableRefresh(false);
                    mPagingRefreshLayout.setEnableLoadMore(false);
                    // The object returned by the route is cast to Fragment and replaces whatever
                    // the placeholder held; commit applies the change asynchronously.
                    getChildFragmentManager().beginTransaction().replace(
                            R.id.placeholder,
                            (Fragment) ARouter
                                    .getInstance()
                                    .build("/ui/need_sign_in")
                                    .navigation()).commit();
                    mPlaceHolder.setVisibility(View.VISIBLE);
                } else {

                    loadByTab("followings");
                }

            } else if (tabName.equalsIgnoreCase(getResources().getStringArray(R.array.home_top_tabs)[1])) {

                // The second home tab loads without any token check.
                loadByTab(null);
            } else if (tabName.equalsIgnoreCase(getResources().getStringArray(R.array.collocation_top_tabs)[0])) {

                // Same signed-out handling as the first home tab.
                boolean needLogin = !AccessTokenStore.getInstance().exists();
                if (needLogin) {
                    if (mCoordinatesAdapter != null) {
                        mCoordinatesAdapter.getData().clear();
                        mCoordinatesAdapter.notifyDataSetChanged();
                    }
                    mPagingRefreshLayout.setEnableRefresh(false);
                    mPagingRefreshLayout.setEnableLoadMore(false);
                    getChildFragmentManager().beginTransaction().replace(
                            R.id.placeholder,
                            (Fragment) ARouter
                                    .getInstance()
                                    .build("/ui/need_sign_in")
                                    .navigation()).commit();
                    mPlaceHolder.setVisibility(View.VISIBLE);
                } else {
                    loadSelfCollocations();
                }
            } else if (tabName.equalsIgnoreCase(getResources().getStringArray(R.array.collocation_top_tabs)[1])) {

                boolean needLogin = !AccessTokenStore.getInstance().exists();
                if (needLogin) {
                    if (mCoordinatesAdapter != null) {
                        mCoordinatesAdapter.getData().clear();
                        mCoordinatesAdapter.notifyDataSetChanged();
                    }
                    mPagingRefreshLayout.setEnableRefresh(false);
                    mPagingRefreshLayout.setEnableLoadMore(false);
                    getChildFragmentManager().beginTransaction().replace(
                            R.id.placeholder,
                            (Fragment) ARouter
                                    .getInstance()
                                    .build("/ui/need_sign_in")
                                    .navigation()).commit();
                    mPlaceHolder.setVisibility(View.VISIBLE);
                } else {
                    loadSmartRecommend();
                }
            } else if (tabName.equalsIgnoreCase(getResources().getStringArray(R.array.user_center_tabs)[0])) {
                // wardrobeItemId 0, which is also what an absent argument reads as, means the own
                // or another user's collocations; any other value lists the collocations tied to
                // that item. This tab has no token check.
                if (wardrobeItemId == 0)
                    loadSelfCollocations();
                else
                    loadWardrobeCollocations();
            } else if (tabName.equalsIgnoreCase(getResources().getString(R.string.title_topic_collocation))) {
                loadTopicCollocations();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole fragment lifetime, not just while the view exists; onDestroy
        // removes the registration so the bus stops holding this fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * ThreadMode.MAIN delivers on the main thread, where loadData touches views and the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventCenter event) {
        if (event != null) {
            // 以下事件从第一页重新加载
            if (event.getCode() == 0
                    || event.getCode() == 1
                    || event.getCode() == 4
                    || event.getCode() == 11) {
                // Resetting pageIndex first makes the load replace the list, as a refresh would.
                pageIndex = 1;
                loadData();
            } else if (event.getCode() == 8) {
                // 事件8携带空布局的提示文字
                String content = (String) event.getData();
                // Code 8 must carry a String, or the cast throws ClassCastException; emptyView
                // must already exist, so setupViews has to have run.
                emptyView.setContent(content);
            }
        }
    }

    /**
     * type is passed unchanged to getCoordinatesByType: "followings" for the first home tab, null for the
     * second.
     */
    private void loadByTab(String type) {
        // pageIndex can change before the reply arrives, for example when a refresh resets it
        // while page 3 is loading, so the page is frozen here for showItems.
        final int requestedPage = pageIndex;
        NetworkAwareObserver<List<Post>> networkAwareObserver = new NetworkAwareObserver<List<Post>>() {
            @Override
            public void onNext(List<Post> posts) {
                showItems(posts);
            }

            @Override
            protected void onFailure(String errorMsg) {
                // A failed page is asked for again by the next load-more.
                if (pageIndex > 1) pageIndex--;
                if (mPagingRefreshLayout != null) {
                    // Both are finished because the request may have come from either gesture.
                    mPagingRefreshLayout.finishRefresh();
                    mPagingRefreshLayout.finishLoadMore();
                }
            }

            // Page 1 replaces the list; later pages are appended after the existing items. The page
            // is the one this request asked for, so a late answer neither replaces a newer list
            // nor appends a first page.
            public void showItems(List<Post> pagedRsp) {
                if (requestedPage == 1) {
                    mCoordinatesAdapter.setNewData(pagedRsp);
                } else {
                    mCoordinatesAdapter.addData(pagedRsp);
                }
            }

            @Override
            public void onComplete() {
                // The base class's completion handling runs before the gestures are finished.
                super.onComplete();
                if (mPagingRefreshLayout != null) {
                    mPagingRefreshLayout.finishRefresh();
                    mPagingRefreshLayout.finishLoadMore();

                    // Only completion, not failure, passes true to setEnableRefresh and
                    // setEnableLoadMore, which the signed-out branches set to false.
                    mPagingRefreshLayout.setEnableRefresh(true);
                    mPagingRefreshLayout.setEnableLoadMore(true);
                }
            }
        };
        addDisposable(networkAwareObserver);
        // pageIndex still equals requestedPage at this point, since nothing between the capture
        // and this call changes it.
        ApiRepository.getInstance().getCoordinatesByType(type, pageIndex)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(networkAwareObserver);
    }

    /**
     * Same handling as loadByTab, but requests page pageIndex from getAiCoordinates.
     */
    private void loadSmartRecommend() {
        final int requestedPage = pageIndex;
        NetworkAwareObserver<List<Post>> networkAwareObserver = new NetworkAwareObserver<List<Post>>() {
            @Override
            public void onNext(List<Post> posts) {
                showItems(posts);
            }

            @Override
            protected void onFailure(String errorMsg) {
                // Example: load-more moves pageIndex from 2 to 3 and page 3 fails; it drops back
                // to 2, so the next load-more asks for 3 again. A failed page 1 leaves it at 1.
                if (pageIndex > 1) pageIndex--;
                if (mPagingRefreshLayout != null) {
                    mPagingRefreshLayout.finishRefresh();
                    mPagingRefreshLayout.finishLoadMore();
                }
            }

            public void showItems(List<Post> pagedRsp) {
                // Example: with 10 posts shown, a reply for page 2 holding 10 posts leaves 20,
                // while a reply for page 1 leaves only its own posts.
                if (requestedPage == 1) {
                    mCoordinatesAdapter.setNewData(pagedRsp);
                } else {
                    mCoordinatesAdapter.addData(pagedRsp);
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                if (mPagingRefreshLayout != null) {
                    mPagingRefreshLayout.finishRefresh();
                    mPagingRefreshLayout.finishLoadMore();

                    mPagingRefreshLayout.setEnableRefresh(true);
                    mPagingRefreshLayout.setEnableLoadMore(true);
                }
            }
        };
        addDisposable(networkAwareObserver);
        // Unlike loadByTab, no type is passed; loadData reaches this only after the token check
        // for the second collocation tab.
        ApiRepository.getInstance().getAiCoordinates(pageIndex)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(networkAwareObserver);
    }

    /**
     * Uses getUserCoordinates with userId when userCenterFlag is "OTHER", ignoring case. Otherwise it
     * uses getMyCoordinates with the page alone.
     */
    private void loadSelfCollocations() {
        final int requestedPage = pageIndex;
        NetworkAwareObserver<List<Post>> networkAwareObserver = new NetworkAwareObserver<List<Post>>() {
            @Override
            public void onNext(List<Post> posts) {
                showItems(posts);
            }

            @Override
            protected void onFailure(String errorMsg) {
                if (pageIndex > 1) pageIndex--;
                if (mPagingRefreshLayout != null) {
                    mPagingRefreshLayout.finishRefresh();
                    mPagingRefreshLayout.finishLoadMore();
                }
            }

            public void showItems(List<Post> pagedRsp) {
                if (requestedPage == 1) {
                    mCoordinatesAdapter.setNewData(pagedRsp);
                } else {
                    mCoordinatesAdapter.addData(pagedRsp);
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                if (mPagingRefreshLayout != null) {
                    mPagingRefreshLayout.finishRefresh();
                    mPagingRefreshLayout.finishLoadMore();

                    mPagingRefreshLayout.setEnableRefresh(true);
                    mPagingRefreshLayout.setEnableLoadMore(true);
                }
            }
        };
        addDisposable(networkAwareObserver);
        // Null and empty flags fall through to getMyCoordinates; "OTHER" in any case selects
        // userId's list, so an absent USER_ID would request user 0.
        if (userCenterFlag != null && !TextUtils.isEmpty(userCenterFlag)
                && "OTHER".equalsIgnoreCase(userCenterFlag)) {
            ApiRepository.getInstance().getUserCoordinates(userId, pageIndex)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(networkAwareObserver);
        } else {
            ApiRepository.getInstance()
                    .getMyCoordinates(pageIndex)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(networkAwareObserver);
        }
    }

    /**
     * Lists the collocations tied to wardrobeItemId, with the same replace, append and failure
     * handling as the other loaders; loadData calls it only for the first user-center tab with a
     * non-zero id.
     */
    private void loadWardrobeCollocations() {
        final int requestedPage = pageIndex;
        NetworkAwareObserver<List<Post>> networkAwareObserver = new NetworkAwareObserver<List<Post>>() {
            @Override
            public void onNext(List<Post> posts) {
                showItems(posts);
            }

            @Override
            protected void onFailure(String errorMsg) {
                if (pageIndex > 1) pageIndex--;
                if (mPagingRefreshLayout != null) {
                    mPagingRefreshLayout.finishRefresh();
                    mPagingRefreshLayout.finishLoadMore();
                }
            }

            public void showItems(List<Post> pagedRsp) {
                if (requestedPage == 1) {
                    mCoordinatesAdapter.setNewData(pagedRsp);
                } else {
                    mCoordinatesAdapter.addData(pagedRsp);
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                if (mPagingRefreshLayout != null) {
                    mPagingRefreshLayout.finishRefresh();
                    mPagingRefreshLayout.finishLoadMore();

                    mPagingRefreshLayout.setEnableRefresh(true);
                    mPagingRefreshLayout.setEnableLoadMore(true);
                }
            }
        };
        addDisposable(networkAwareObserver);
        ApiRepository.getInstance().getItemCoordinates(wardrobeItemId, pageIndex)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(networkAwareObserver);
    }

    /**
     * Lists the collocations of topic, with the same page handling as the other loaders; topic
     * must be non-null or reading topic.id throws.
     */
    private void loadTopicCollocations() {
        final int requestedPage = pageIndex;
        NetworkAwareObserver<List<Post>> networkAwareObserver = new NetworkAwareObserver<List<Post>>() {
            @Override
            public void onNext(List<Post> posts) {
                showItems(posts);
            }

            @Override
            protected void onFailure(String errorMsg) {
                if (pageIndex > 1) pageIndex--;
                if (mPagingRefreshLayout != null) {
                    mPagingRefreshLayout.finishRefresh();
                    mPagingRefreshLayout.finishLoadMore();
                }
            }

            public void showItems(List<Post> pagedRsp) {
                if (requestedPage == 1) {
                    mCoordinatesAdapter.setNewData(pagedRsp);
                } else {
                    mCoordinatesAdapter.addData(pagedRsp);
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                if (mPagingRefreshLayout != null) {
                    mPagingRefreshLayout.finishRefresh();
                    mPagingRefreshLayout.finishLoadMore();

                    mPagingRefreshLayout.setEnableRefresh(true);
                    mPagingRefreshLayout.setEnableLoadMore(true);
                }
            }
        };
        addDisposable(networkAwareObserver);
        // The same topic.id is sent for every page; only pageIndex varies between refresh and
        // load-more.
        ApiRepository.getInstance().getTopicCoordinates(topic.id, pageIndex)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(networkAwareObserver);
    }
}
