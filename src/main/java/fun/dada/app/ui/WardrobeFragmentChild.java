/*
 * Shows a two-column paged grid of wardrobe items. The items come from one of three sources,
 * picked by route arguments: the images from getItemAiImages for one item, another user's items,
 * or the signed-in user's own items filtered by category, color, season, price and tags. Refresh
 * resets page to 1 and load-more raises it; both call loadItems, whose observer replaces or
 * appends the adapter's data. A tap does nothing on the collocation tab, returns the item as the
 * activity result in select mode, or opens its detail screen. Bus events between onCreate and
 * onDestroy can start a token-checked load or set the empty-view text.
 */
package fun.dada.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.doumidou.core.sdk.rx.RxTransformers;
import com.doumidou.core.sdk.util.NumberUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import fun.dada.app.R;
import fun.dada.app.base.AFragment;
import fun.dada.app.common.AccessTokenStore;
import fun.dada.app.common.GsonHolder;
import fun.dada.app.data.ApiRepository;
import fun.dada.app.data.model.Category;
import fun.dada.app.data.model.ColorData;
import fun.dada.app.data.model.Image;
import fun.dada.app.data.model.Post;
import fun.dada.app.data.model.WardrobeItem;
import fun.dada.app.data.api.observer.NetworkAwareObserver;
import fun.dada.app.event.EventCenter;
import fun.dada.app.ui.adapter.WardrobeAdapter;
import fun.dada.app.widgets.EmptyView;

import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/ui/wardrobe_child")
public class WardrobeFragmentChild extends AFragment {

    /**
     * Route arguments read under these names. Category, color, season, prices and tags filter only
     * the own-wardrobe query, where a null category or color is sent as 0.
     */
    @Autowired(name = "WARDROBE_CHILD_CATEGORY")
    public Category category;
    @Autowired(name = "WARDROBE_CHILD_COLOR")
    public ColorData color;
    @Autowired(name = "WARDROBE_CHILD_SEASON")
    public int season;
    @Autowired(name = "WARDROBE_CHILD_PRICE_LOW")
    public String priceLow;
    @Autowired(name = "WARDROBE_CHILD_PRICE_HIGH")
    public String priceHigh;
    @Autowired(name = "WARDROBE_CHILD_TAGS")
    public ArrayList<String> tags;
    @Autowired(name = "IS_SELECT_MODE")
    public boolean isSelectMode;
    /**
     * Compared, ignoring case, against the localised smart-collocation title to switch the whole
     * screen to collocation images.
     */
    @Autowired(name = "COLLOCATION_TAB_NAME")
    public String collocationTabName;
    @Autowired(name = "WARDROBE_ITEM_ID")
    public int wardrobeItemId;
    /**
     * The value "OTHER", in any case, lists the items of userId instead of the own wardrobe.
     */
    @Autowired(name = "USER_CENTER_FLAG")
    public String userCenterFlag;
    @Autowired(name = "USER_ID")
    public int userId;

    @BindView(R.id.paging_recycler_view)
    RecyclerView mPagingRecyclerView;
    @BindView(R.id.paging_refresh_layout)
    SmartRefreshLayout mPagingRefreshLayout;

    private WardrobeAdapter adapter = null;
    /**
     * One-based page of the latest request: refresh sets it to 1, load-more adds 1 before asking,
     * and a failure above page 1 steps it back.
     */
    private int page = 1;
    private EmptyView emptyView;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_paging;
    }

    @Override
    protected boolean needLogin() {
        return false;
    }

    @Override
    protected void initView() {
        // The empty view is set up before it is attached to the adapter, so its text matches the
        // tab.
        adapter = new WardrobeAdapter(R.layout.item_single_image);
        emptyView = new EmptyView(getContext());
        // The tab is recognised by comparing against the localised title string, ignoring case.
        // The same test is repeated in the click handler and in loadItems, so all three must change
        // together.
        if (collocationTabName != null && !StringUtils.isEmpty(collocationTabName) && collocationTabName.equalsIgnoreCase(getResources().getString(R.string.title_smart_collocation))) {
            emptyView.setContentAndImage(R.string.empty_content_collocation_self, R.drawable.ic_empty_data);
        } else {
            emptyView.setContentAndImage(R.string.empty_content_wardrobe, R.drawable.ic_empty_data);
        }
        adapter.setEmptyView(emptyView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (collocationTabName != null && !StringUtils.isEmpty(collocationTabName) && collocationTabName.equalsIgnoreCase(getResources().getString(R.string.title_smart_collocation))) {
                    // items of the smart collocation tab are not clickable
                } else if (isSelectMode) {
                    if (!WardrobeFragmentChild.this.adapter.getData().isEmpty()) {
                        Intent resultData = new Intent();
                        // The caller reads the picked item from the "wardrobe_filter_resp" extra.
                        resultData.putExtra("wardrobe_filter_resp", WardrobeFragmentChild.this.adapter.getData().get(position));
                        // Sets RESULT_OK with the chosen WardrobeItem, then finish closes the host
                        // activity so the caller receives the result.
                        getActivity().setResult(Activity.RESULT_OK, resultData);
                        getActivity().finish();
                    }
                } else {
                    // A cell's id is read only here; collocation cells never set it, and their
                    // taps never reach this branch.
                    ARouter.getInstance().build("/ui/wardrobe_detail")
                            .withInt("WARDROBE_ITEM_ID", WardrobeFragmentChild.this.adapter.getData().get(position).id)
                            .navigation();
                }
            }
        });
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        mPagingRecyclerView.setLayoutManager(gridLayoutManager);
        mPagingRecyclerView.setAdapter(adapter);
        // With no item animator, replaced or appended items appear at once instead of animating.
        mPagingRecyclerView.setItemAnimator(null);
        mPagingRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            // load more
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Example: with page 2 shown, load-more sets page to 3 and requests it, and the
                // answer is appended.
                page++;
                loadItems();
            }

            // refresh
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Starting over at 1 makes the answer replace the whole list.
                page = 1;
                loadItems();
            }
        });
    }

    @Override
    protected void checkLoginAndLoad() {
        // Without an access token nothing is requested, and the list keeps whatever it already
        // showed.
        if (!AccessTokenStore.getInstance().exists()) {
            return;
        }
        loadItems();
    }

    private void loadItems() {
        // A new observer is built per request. showItems goes by the page this request asked for,
        // so a late answer neither replaces a newer list nor appends a first page.
        final int requestedPage = page;
        // Each outcome ends both the refresh and the load-more indicator, since the observer does
        // not know which gesture started the request.
        NetworkAwareObserver<List<WardrobeItem>> observer = new NetworkAwareObserver<List<WardrobeItem>>() {
            @Override
            public void onNext(List<WardrobeItem> list) {
                showItems(list);
            }

            @Override
            protected void onFailure(String message) {
                // The failed page is asked for again by the next load-more.
                if (page > 1) page--;
                mPagingRefreshLayout.finishRefresh();
                mPagingRefreshLayout.finishLoadMore();
                ToastUtils.showShort(message);
            }

            public void showItems(List<WardrobeItem> list) {
                mPagingRefreshLayout.finishRefresh();
                mPagingRefreshLayout.finishLoadMore();
                // Example: a refresh from page 4 captures requestedPage 1 and replaces the list; a
                // later load-more captures 2 and appends.
                if (requestedPage == 1) {
                    adapter.setNewData(list);
                } else {
                    adapter.addData(list);
                }
            }
        };

        addDisposable(observer);

        // The branches are tried in order, so the collocation tab wins even when userCenterFlag is
        // "OTHER".
        if (collocationTabName != null && !StringUtils.isEmpty(collocationTabName) && collocationTabName.equalsIgnoreCase(getResources().getString(R.string.title_smart_collocation))) { //查询组合衣柜
            // Each Post becomes a WardrobeItem holding one Image with the post's url, height and
            // width; nothing else is copied, so id keeps its default.
            ApiRepository.getInstance().getItemAiImages(wardrobeItemId, page)
                    .flatMap(new Function<List<Post>, ObservableSource<List<WardrobeItem>>>() {
                        @Override
                        public ObservableSource<List<WardrobeItem>> apply(List<Post> posts) {
                            return convertPosts(posts);
                        }

                        public ObservableSource<List<WardrobeItem>> convertPosts(List<Post> posts) {
                            List<WardrobeItem> wardrobeItemList = new ArrayList<WardrobeItem>();
                            // A null or empty answer still yields an empty list, so showItems runs
                            // and the indicators stop.
                            if (posts != null && !posts.isEmpty()) {
                                for (int i = 0; i < posts.size(); i++) {
                                    WardrobeItem wardrobeItem = new WardrobeItem();
                                    if (wardrobeItem.images == null) {
                                        wardrobeItem.images = new ArrayList<Image>();
                                    }
                                    Image image = new Image();
                                    image.url = posts.get(i).url;
                                    image.height = posts.get(i).height;
                                    image.width = posts.get(i).width;
                                    wardrobeItem.images.add(image);
                                    wardrobeItemList.add(wardrobeItem);
                                }
                            }
                            // the whole list is emitted as a single item
                            return Observable.<List<WardrobeItem>>just(wardrobeItemList);
                        }
                    })
                    .compose(RxTransformers.defaultTransformer())
                    .subscribe(observer);
        } else if (userCenterFlag != null && !TextUtils.isEmpty(userCenterFlag) && "OTHER".equalsIgnoreCase(userCenterFlag)) { //查询其他用户衣柜
            ApiRepository.getInstance().getUserItems(userId, page)
                    .compose(RxTransformers.defaultTransformer())
                    .subscribe(observer);
        } else { //查询自己的衣柜
            // Prices go through NumberUtils.parseOrDefault with 0 as the default. Tags go out as a
            // Gson JSON array, such as ["casual","work"], or as null when the list is null or
            // empty.
            ApiRepository.getInstance().getMyItems(
                    null != category ? category.id : 0,
                    null != color ? color.id : 0,
                    season,
                    NumberUtils.parseOrDefault(priceLow, 0),
                    NumberUtils.parseOrDefault(priceHigh, 0),
                    null == tags || tags.isEmpty() ? null : GsonHolder.getInstance().getGson().toJson(tags),
                    page)
                    .compose(RxTransformers.defaultTransformer())
                    .subscribe(observer);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so bus events reach this fragment for its whole
        // lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventCenter center) {
        // Codes 0 and 5 start a load through checkLoginAndLoad, which does nothing without a
        // token. Codes 9 and 12 replace the empty-view text.
        if (center != null && center.getCode() == 0 || center.getCode() == 5) {
            checkLoginAndLoad();
        } else if (center.getCode() == 9 || center.getCode() == 12) {
            // The payload for these codes must be a String, or the cast throws ClassCastException.
            String content = (String) center.getData();
            emptyView.setContent(content);
        }
    }
}
