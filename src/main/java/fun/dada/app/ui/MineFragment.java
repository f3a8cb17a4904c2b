/*
 * Shows the Mine tab: a title bar plus a container that holds either the user-center fragment or
 * the sign-in prompt fragment, chosen by whether AccessTokenStore has a token. initViews builds
 * the first state from UserInfoStore and AccessTokenStore. After that, onEvent swaps the child
 * fragment, the title and the settings button as EventCenter events arrive on the main thread. The
 * fragment registers with the default EventBus in onCreate and unregisters in onDestroy, so events
 * can reach it for that whole span.
 */
package fun.dada.app.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import fun.dada.app.R;
import fun.dada.app.common.AccessTokenStore;
import fun.dada.app.common.UserInfoStore;
import fun.dada.app.base.AFragment;
import fun.dada.app.data.model.UserInfo;
import fun.dada.app.event.EventCenter;
import fun.dada.app.widgets.TitleBar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

@Route(path = "/ui/mine")
public class MineFragment extends AFragment {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.mine_container)
    FrameLayout mMineContainer;

    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    @Override
    protected void onPrepare() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initViews() {
        // The title falls back to the title_mine string when no user info or no nickname is
        // stored. For example, a stored nickname "Ann" becomes the title, while an empty nickname
        // keeps the default.
        String content = getResources().getString(R.string.title_mine);
        UserInfo userInfo = UserInfoStore.getInstance().getUserInfo();
        if (userInfo != null && userInfo.nickName != null && !TextUtils.isEmpty(userInfo.nickName)) {
            content = userInfo.nickName;
        }
        mTitleBar.setTitle(content);
        // The settings button is added only while a token exists. When signed out, the title bar
        // has no right button until an event with code 0 adds one.
        if (AccessTokenStore.getInstance().exists()) {
            mTitleBar.setRightImageButton(R.drawable.ic_title_bar_setting, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The token is checked again at click time because it can be cleared after the
                    // button was added; in that case the click opens sign-in instead of settings.
                    if (!AccessTokenStore.getInstance().exists()) {
                        ARouter.getInstance().build("/ui/sign_in").navigation();
                    } else {
                        ARouter.getInstance().build("/ui/setting").navigation();
                    }
                }
            });
        }
        Fragment userCenterFragment;
        // Picks the child fragment by whether a token exists, and gives the user-center route the
        // USER_CENTER_FLAG "MINE". For a fragment route, ARouter's navigation() returns the
        // instance, which is cast to Fragment.
        if (AccessTokenStore.getInstance().exists()) {
            userCenterFragment = (Fragment) ARouter.getInstance()
                    .build("/ui/user_center")
                    .withString("USER_CENTER_FLAG", "MINE")
                    .navigation();
        } else {
            userCenterFragment = (Fragment) ARouter.getInstance().build("/ui/need_sign_in").navigation();
        }
        // replace removes whatever child already sits in mine_container before adding the new one,
        // so the container never ends up with both fragments stacked.
        getChildFragmentManager().beginTransaction().replace(R.id.mine_container, userCenterFragment).commit();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy, so onEvent can run whenever the fragment
        // object exists, not only while it is on screen.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventCenter eventCenter) {
        // A null event is ignored, and so is any code other than 0, 1 and 7.
        if (eventCenter == null) {
            return;
        }
        if (eventCenter.getCode() == 0) {
            // signed in: show the user center and the settings button
            Fragment userCenterFragment = (Fragment) ARouter.getInstance()
                    .build("/ui/user_center")
                    .withString("USER_CENTER_FLAG", "MINE")
                    .navigation();
            // Same replace as in initViews, so the sign-in prompt is dropped in favour of the user
            // center.
            getChildFragmentManager().beginTransaction().replace(R.id.mine_container, userCenterFragment).commit();
            // Installs the same listener as initViews, so after sign-in the button behaves as it
            // would if the fragment had been built while signed in.
            mTitleBar.setRightImageButton(R.drawable.ic_title_bar_setting, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!AccessTokenStore.getInstance().exists()) {
                        ARouter.getInstance().build("/ui/sign_in").navigation();
                    } else {
                        ARouter.getInstance().build("/ui/setting").navigation();
                    }
                }
            });
        } else if (eventCenter.getCode() == 1) {
            // signed out
            mTitleBar.setTitle(R.string.title_mine);
            // Together with the title reset above, this undoes everything code 0 sets up: the
            // default title, the sign-in prompt as the child, and no settings button.
            Fragment needSignInFragment = (Fragment) ARouter.getInstance().build("/ui/need_sign_in").navigation();
            getChildFragmentManager().beginTransaction().replace(R.id.mine_container, needSignInFragment).commit();
            mTitleBar.hideRightImageButton();
        } else if (eventCenter.getCode() == 7) {
            // the event data carries the new title
            String content = getResources().getString(R.string.title_mine);
            // The data is cast to String, so any other type makes the cast throw
            // ClassCastException. A null or empty nickname keeps the default title; for example,
            // data "" shows title_mine.
            String nickName = (String) eventCenter.getData();
            if (nickName != null && !TextUtils.isEmpty(nickName)) {
                content = nickName;
            }
            mTitleBar.setTitle(content);
        }

    }

}
