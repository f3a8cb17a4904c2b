/*
 * Shows a paged list of the comments on one coordinates id and lets a signed-in user post a
 * comment or a reply. loadComments fetches page pageNumber and either replaces or extends the
 * adapter's data; refresh and load-more set pageNumber before calling it. A post sends replyToId,
 * which a reply tap sets to the tapped comment's id and a closing keyboard resets to 0. A
 * successful post returns to the first page and reloads it. Each network observer is passed to
 * addDisposable before it subscribes.
 */
package fun.dada.app.ui;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.doumidou.core.sdk.rx.RxHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import fun.dada.app.R;
import fun.dada.app.base.AActivity;
import fun.dada.app.common.AccessTokenStore;
import fun.dada.app.data.ApiRepository;
import fun.dada.app.data.api.observer.NetworkAwareObserver;
import fun.dada.app.data.model.Comment;
import fun.dada.app.event.EventCenter;
import fun.dada.app.ui.adapter.CommentAdapter;
import fun.dada.app.widgets.EditBox;
import fun.dada.app.widgets.EmptyView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

@Route(path = "/ui/comments")
public class CommentsActivity extends AActivity {

    /**
     * Filled from the "COORDINATES_ID" extra by CommentsActivity$$ARouter$$Autowired; it stays 0
     * when the extra is absent, and it is sent with every load and post.
     */
    @Autowired(name = "COORDINATES_ID")
    public int coordinatesId;

    @BindView(R.id.paging_recycler_view)
    RecyclerView mPagingRecyclerView;
    @BindView(R.id.paging_refresh_layout)
    SmartRefreshLayout mPagingRefreshLayout;
    @BindView(R.id.comments_box)
    EditBox mCommentsBox;

    /**
     * Created in initViews; the reply listener reads its data list so that a tap position maps to
     * the comment shown at that row.
     */
    private CommentAdapter commentAdapter = null;
    /**
     * A 1-based page index shared by the refresh, load-more and post handlers; page 1 replaces the
     * list and higher pages add to it.
     */
    private int pageNumber = 1;
    /**
     * The id of the comment being replied to, or 0 for a top-level comment; it is sent with each
     * post.
     */
    private int replyToId = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_commets;
    }

    @Override
    protected void initViews() {
        setTitle(R.string.title_comments);
        KeyboardUtils.fixAndroidBug5497(this);

        mCommentsBox.setOnEditBoxCallback(new EditBox.InputCallback() {
            @Override
            public void onSubmit(String content) {
                // Without a stored token the content is not sent, and the user is taken to sign-in
                // instead.
                if (!AccessTokenStore.getInstance().exists()) {
                    ARouter.getInstance().build("/ui/sign_in").navigation();
                } else {
                    NetworkAwareObserver<Response<Void>> networkAwareObserver = new NetworkAwareObserver<Response<Void>>() {
                        @Override
                        public void onNext(Response<Void> response) {
                            onResponse(response);
                        }

                        // On success an EventCenter with code 6 is posted, the list is reloaded
                        // from its first page and the box is emptied.
                        public void onResponse(Response<Void> response) {
                            EventBus.getDefault().post(new EventCenter(6));
                            pageNumber = 1;
                            reload();
                            KeyboardUtils.hideSoftInput(CommentsActivity.this);
                            mCommentsBox.setText("");
                        }

                        @Override
                        protected void onFailure(String msg) {
                            ToastUtils.showShort(msg);
                        }
                    };
                    addDisposable(networkAwareObserver);
                    // Replying to a comment with id 42 sends (coordinatesId, 42, content), while a
                    // top-level comment sends 0 as the middle argument.
                    ApiRepository.getInstance().postComment(coordinatesId, replyToId, content)
                            .compose(RxHelper.applySchedulers())
                            .subscribe(networkAwareObserver);
                }
            }
        });

        commentAdapter = new CommentAdapter(R.layout.item_comment);
        commentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Null rows are skipped before any field is read.
                if (commentAdapter.getData().get(position) == null) {
                    return;
                }

                // Only the reply view in a row reacts; a click on any other child view does
                // nothing.
                if (view.getId() == R.id.item_comment_replay) {

                    int replyId = commentAdapter.getData().get(position).id;
                    // A comment whose id is -1 cannot be replied to, so replyToId and the hint
                    // stay as they were.
                    if (replyId == -1) {
                        return;
                    }

                    replyToId = replyId;
                    // The hint becomes a fixed prefix followed by the author's nickname, so the
                    // user can see who is being answered.
                    mCommentsBox.setHintText("回复"
                            + commentAdapter.getData().get(position).user.nickName);
                    mCommentsBox.showKeyboard();
                }
            }
        });
        EmptyView emptyView = new EmptyView(this);
        emptyView.setContentAndImage(R.string.empty_content_comments, R.drawable.ic_empty_data);
        commentAdapter.setEmptyView(emptyView);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mPagingRecyclerView.setLayoutManager(linearLayoutManager);
        mPagingRecyclerView.setAdapter(commentAdapter);
        mPagingRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // For example, with page 2 shown, load-more asks for page 3; if that request
                // fails, onFailure steps back to 2.
                pageNumber++;
                loadComments();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh always starts again from page 1, which makes onResponse replace the
                // list.
                pageNumber = 1;
                loadComments();
            }
        });

        // Once the keyboard is gone, new input is a top-level comment again
        KeyboardUtils.registerSoftInputChangedListener(this, new KeyboardUtils.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int keyboardHeight) {
                if (!KeyboardUtils.isSoftInputVisible(CommentsActivity.this)) {
                    replyToId = 0;
                    mCommentsBox.setHintText(getString(R.string.hint_publish_comment));
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the keyboard listener that initViews registered on this window.
        KeyboardUtils.unregisterSoftInputChangedListener(getWindow());
    }

    @Override
    protected void reload() {
        loadComments();
    }

    private void loadComments() {
        NetworkAwareObserver<List<Comment>> networkAwareObserver = new NetworkAwareObserver<List<Comment>>() {
            @Override
            public void onNext(List<Comment> comments) {
                onResponse(comments);
            }

            @Override
            protected void onFailure(String msg) {
                // The failed page is asked for again by the next load-more.
                if (pageNumber > 1) pageNumber--;
                // Both finish calls run because the request may have come from either a refresh or
                // a load-more.
                mPagingRefreshLayout.finishRefresh();
                mPagingRefreshLayout.finishLoadMore();
                ToastUtils.showShort(msg);
            }

            public void onResponse(List<Comment> response) {
                mPagingRefreshLayout.finishRefresh();
                mPagingRefreshLayout.finishLoadMore();

                // Page 1 replaces the adapter data, and any later page is added at the end.
                if (pageNumber == 1) {
                    commentAdapter.setNewData(response);
                } else {
                    commentAdapter.addData(response);
                }
            }
        };
        addDisposable(networkAwareObserver);
        // The request uses the current pageNumber, so the callers must set it before calling
        // loadComments.
        ApiRepository.getInstance().getCoordinateComments(coordinatesId, pageNumber)
                .compose(RxHelper.applySchedulers())
                .subscribe(networkAwareObserver);
    }

}
