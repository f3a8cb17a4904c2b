/*
 * Shows a paged list of users who follow, or are followed by, either the signed-in user or another
 * user, as chosen by followsFlag and userCenterFlag. initView builds the adapter, the row and
 * follow-button click handlers and the refresh listeners. loadData and both refresh gestures go
 * through loadFollows, which picks one of four repository calls and feeds results to an observer.
 * The page field is the shared paging cursor: refresh sets it to 1, load-more increments it,
 * failures roll it back, and onNext reads it to choose between replacing and appending. An
 * EventBus subscription, registered in onCreate and dropped in onDestroy, updates the empty-view
 * text.
 */
package fun.dada.app.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.doumidou.core.sdk.rx.RxScheduler;
import com.doumidou.core.sdk.uikit.decoration.DividerItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import fun.dada.app.R;
import fun.dada.app.common.AccessTokenStore;
import fun.dada.app.common.UserInfoStore;
import fun.dada.app.base.AFragment;
import fun.dada.app.data.ApiRepository;
import fun.dada.app.data.api.observer.NetworkAwareObserver;
import fun.dada.app.data.model.UserInfo;
import fun.dada.app.event.EventCenter;
import fun.dada.app.ui.adapter.FollowsAdapter;
import fun.dada.app.widgets.EmptyView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

@Route(path = "/ui/follows")
public class FollowsFragment extends AFragment
{
    private FollowsAdapter followsAdapter = null;
    private EmptyView emptyView;
    /**
     * 1-based page; loadFollows reads it to build the request and its observer reads it again to
     * choose replace or append, so it must still hold the requested page when the response
     * arrives.
     */
    private int page = 1;
    /**
     * Signed-in user snapshot taken in initView; used only to stop a tap on one's own row from
     * opening a profile.
     */
    private UserInfo userInfo;

    /**
     * "OTHER" (any case) lists userId's relations; any other value, null included, lists the
     * signed-in user's own.
     */
    @Autowired(name = "USER_CENTER_FLAG")
    public String userCenterFlag;

    @BindView(R.id.paging_refresh_layout)
    SmartRefreshLayout mPagingRefreshLayout;
    @BindView(R.id.paging_recycler_view)
    RecyclerView mPagingRecyclerView;

    /**
     * "followers" (any case) selects followers, any other value followings; initView calls
     * equalsIgnoreCase on it, so it must be non-null by then.
     */
    @Autowired(name = "FOLLOWS_FLAG")
    public String followsFlag;

    /**
     * Only consulted when userCenterFlag is "OTHER".
     */
    @Autowired(name = "USER_ID")
    public int userId;

    @Override
    protected boolean isLazyLoad()
    {
        return false;
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.layout_paging;
    }

    @Override
    protected void initView()
    {
        userInfo = UserInfoStore.getInstance().getUserInfo();
        followsAdapter = new FollowsAdapter(R.layout.item_follows);
        emptyView = new EmptyView(getContext());
        // The empty message follows followsFlag: "followers" gets the followers text, any other
        // value the followings text.
        emptyView.setContentAndImage(followsFlag.equalsIgnoreCase("followers") ? R.string.empty_content_followers :
                R.string.empty_content_followings, R.drawable.ic_empty_data);
        followsAdapter.setEmptyView(emptyView);
        followsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position)
            {
                if (followsAdapter.getData().get(position) == null)
                    return;

                // Tapping one's own row does nothing; any other row opens the container activity
                // with FRAGMENT_ID 0, which FragmentContainerActivity maps to the user-center
                // route for that id with "OTHER".
                if (userInfo != null && userInfo.id == followsAdapter.getData().get(position).id)
                    return;

                ARouter.getInstance()
                        .build("/ui/fragment_container")
                        .withString("TITLE", followsAdapter.getData().get(position).nickName)
                        .withInt("FRAGMENT_ID", 0)
                        .withString("USER_CENTER_FLAG", "OTHER")
                        .withInt("USER_ID", followsAdapter.getData().get(position).id)
                        .navigation();
            }
        });
        followsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener()
        {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position)
            {
                if (view.getId() == R.id.item_follows_button)
                {
                    UserInfo item = followsAdapter.getItem(position);
                    if (item == null)
                        return;

                    // Without a stored access token the user is sent to sign-in and no follow
                    // request is made.
                    if (!AccessTokenStore.getInstance().exists())
                    {
                        ARouter.getInstance().build("/ui/sign_in").navigation();
                        return ;
                    }

                    // onFailure is empty, so a failed follow leaves the list and page untouched.
                    NetworkAwareObserver<Response<Void>> observer = new NetworkAwareObserver<Response<Void>>()
                    {
                        @Override
                        protected void onFailure(String errorMsg)
                        {
                        }

                        @Override
                        public void onNext(Response<Void> response)
                        {
                            // Posts event code 11 on the default bus, then reloads from page 1 so
                            // the list shows the new follow state.
                            EventBus.getDefault().post(new EventCenter(11));
                            if (page != 1)
                                page = 1;

                            loadData();
                        }
                    };

                    addDisposable(observer);
                    ApiRepository.getInstance()
                            .followUser(item.id)
                            .compose(RxScheduler.applySchedulers())
                            .subscribe(observer);
                }
            }
        });
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        mPagingRecyclerView.setLayoutManager(llm);
        mPagingRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL, 1,
                ContextCompat.getColor(getContext(), R.color.colorDivider)));
        mPagingRecyclerView.setAdapter(followsAdapter);


        mPagingRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before loading so the observer sees the page it asked for; onFailure
                // decrements it back.
                page++;
                loadFollows();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh always restarts at page 1, which onNext treats as replacing the whole
                // list.
                page = 1;
                loadFollows();
            }
        });
    }

    @Override
    protected void loadData()
    {
        loadFollows();
    }

    private void loadFollows()
    {
        NetworkAwareObserver<List<UserInfo>> observer = new NetworkAwareObserver<List<UserInfo>>()
        {
            @Override
            protected void onFailure(String errorMsg)
            {
                // The failed page is asked for again by the next load-more.
                if (page > 1)
                    page--;
                // Both finishers are called whichever gesture started the load, so whichever
                // spinner is showing stops.
                mPagingRefreshLayout.finishRefresh();
                mPagingRefreshLayout.finishLoadMore();
                ToastUtils.showShort(errorMsg);
            }

            @Override
            public void onNext(List<UserInfo> items)
            {
                mPagingRefreshLayout.finishRefresh();
                mPagingRefreshLayout.finishLoadMore();

                // Page 1 replaces the adapter's data (first load, refresh or reload after a
                // follow); later pages append, e.g. page 2's items go after page 1's.
                if (page == 1)
                    followsAdapter.setNewData(items);
                else
                    followsAdapter.addData(items);
            }
        };

        addDisposable(observer);

        // Four endpoints: "OTHER" uses the userId-scoped calls, any other flag the signed-in
        // user's own; within each, "followers" picks followers and any other followsFlag, null
        // included, picks followings.
        if (userCenterFlag != null && !TextUtils.isEmpty(userCenterFlag) && "OTHER".equalsIgnoreCase(userCenterFlag))//其他人
        {
            if ("followers".equalsIgnoreCase(followsFlag))
                ApiRepository.getInstance()
                        .getUserFollowers(userId, page)
                        .compose(RxScheduler.applySchedulers())
                        .subscribe(observer);
            else
                ApiRepository.getInstance()
                        .getUserFollowings(userId, page)
                        .compose(RxScheduler.applySchedulers())
                        .subscribe(observer);
        }
        else //"我的"的关注
        {
            if ("followers".equalsIgnoreCase(followsFlag))
                ApiRepository.getInstance()
                        .getMyFollowers(page)
                        .compose(RxScheduler.applySchedulers())
                        .subscribe(observer);
            else
                ApiRepository.getInstance()
                        .getMyFollowings(page)
                        .compose(RxScheduler.applySchedulers())
                        .subscribe(observer);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Registration spans onCreate to onDestroy, so events are received for the fragment's
        // whole lifetime, not only while its view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventCenter event) {
        // Only code 10 is handled; its data is cast to String and becomes the empty-view text,
        // other codes are ignored.
        if (event != null && event.getCode() == 10) {
            String content = (String)event.getData();
            emptyView.setContent(content);
        }
    }
}
