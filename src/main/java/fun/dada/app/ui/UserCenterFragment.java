/*
 * Shows a user's profile: a header filled from the user API, a top button, and a tab pager whose
 * first two pages come from the /ui/collocation and /ui/wardrobe_child routes. With userCenterFlag
 * OTHER it loads the user in userId and the top button follows them; otherwise it loads the
 * signed-in user and the button opens /ui/user_info. loadUserInfo fetches and paints the header,
 * and runs again after a successful follow or an EventBus event with code 2 or 11, received
 * between onCreate and onDestroy. Avatar, focus count and fans count taps route through ARouter to
 * image, list or sign-in screens.
 */
package fun.dada.app.ui;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.doumidou.core.sdk.image.ImageLoader;
import com.doumidou.core.sdk.image.ImageOptions;
import com.doumidou.core.sdk.rx.RxSchedulers;
import com.flyco.roundview.RoundTextView;

import fun.dada.app.R;
import fun.dada.app.common.AccessTokenStore;
import fun.dada.app.common.UiUtils;
import fun.dada.app.common.UserInfoStore;
import fun.dada.app.base.AFragment;
import fun.dada.app.data.ApiRepository;
import fun.dada.app.data.api.observer.NetworkAwareObserver;
import fun.dada.app.data.model.Image;
import fun.dada.app.data.model.UserInfo;
import fun.dada.app.event.EventCenter;
import fun.dada.app.ui.adapter.TabNavigatorAdapter;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

/**
 * Registered with ARouter under /ui/user_center, so callers build this path with USER_CENTER_FLAG
 * and USER_ID to get an instance carrying those arguments.
 */
@Route(path = "/ui/user_center")
public class UserCenterFragment extends AFragment {

    /**
     * Every mode check compares it case-insensitively; besides OTHER, only MINE has a branch of
     * its own, in loadUserInfo.
     */
    @Autowired(name = "USER_CENTER_FLAG")
    public String userCenterFlag;
    /**
     * Used for the OTHER fetch and follow request, and passed on to child pages and list screens
     * in every mode.
     */
    @Autowired(name = "USER_ID")
    public int userId;
    @BindView(R.id.user_center_avatar)
    ImageView mUserCenterAvatar;
    @BindView(R.id.user_center_sex)
    ImageView mUserCenterSex;
    @BindView(R.id.user_center_top_button)
    RoundTextView mUserCenterTopButton;
    @BindView(R.id.user_center_focus_count)
    TextView mUserCenterFocusCount;
    @BindView(R.id.user_center_fans_count)
    TextView mUserCenterFansCount;
    @BindView(R.id.user_center_like_count)
    TextView mUserCenterLikeCount;
    @BindView(R.id.user_center_info)
    TextView mUserCenterInfo;
    @BindView(R.id.user_center_tags)
    TextView mUserCenterTags;
    @BindView(R.id.user_center_signature)
    TextView mUserCenterSignature;
    @BindView(R.id.user_center_indicator)
    MagicIndicator mUserCenterIndicator;
    @BindView(R.id.user_center_pager)
    ViewPager mUserCenterPager;
    /**
     * Tab titles from R.array.user_center_tabs; its length sets the page count, so initViews must
     * fill it before the pager asks for pages.
     */
    private String[] tabs = null;
    private TabNavigatorAdapter tabAdapter = null;
    /**
     * Latest user from loadUserInfo; null until the first response arrives, which the avatar click
     * checks.
     */
    private UserInfo userInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_user_center;
    }

    @Override
    protected boolean isLazyLoadEnabled() {
        return false;
    }

    /**
     * Links indicator and pager both ways: a tab click moves the pager, and the pager's scroll,
     * selection and state callbacks are forwarded to the indicator so its highlight follows
     * swipes.
     */
    @Override
    protected void initViews() {
        tabs = getResources().getStringArray(R.array.user_center_tabs);
        CommonNavigator navigator = new CommonNavigator(getContext());
        tabAdapter = new TabNavigatorAdapter(tabs);
        tabAdapter.setOnTabClickListener(new TabNavigatorAdapter.OnTabClickListener() {
            @Override
            public void onTabClick(int index) {
                mUserCenterPager.setCurrentItem(index);
            }
        });
        navigator.setAdapter(tabAdapter);
        mUserCenterIndicator.setNavigator(navigator);
        // The child fragment manager makes the page fragments belong to this fragment rather than
        // to the activity.
        mUserCenterPager.setAdapter(new UserCenterPagerAdapter(getChildFragmentManager()));
        mUserCenterPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mUserCenterIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                mUserCenterIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                mUserCenterIndicator.onPageScrollStateChanged(state);
            }
        });
    }

    /**
     * Overrides a base-class hook; it picks the endpoint by mode and paints the header in onNext,
     * while a failure only shows the error text as a short toast and leaves earlier values in
     * place.
     */
    @Override
    protected void loadUserInfo() {
        NetworkAwareObserver<UserInfo> observer = new NetworkAwareObserver<UserInfo>() {

            @Override
            public void onNext(UserInfo userInfo) {
                showUserInfo(userInfo);
            }

            @Override
            protected void onFailure(String errorMsg) {
                ToastUtils.showShort(errorMsg);
            }

            private void showUserInfo(final UserInfo userInfo) {
                // Kept so the avatar click can read the avatar URL later.
                UserCenterFragment.this.userInfo = userInfo;
                // Only MINE mode posts event code 7 with the nickname and saves the user to
                // UserInfoStore; OTHER and null flags skip both.
                if ("MINE".equalsIgnoreCase(userCenterFlag)) {
                    EventBus.getDefault().post(new EventCenter(7, userInfo.nickName));
                    UserInfoStore.getInstance().saveUserInfo(userInfo);
                }

                // An absent or empty avatar becomes an empty URI; placeholder and error both use
                // the default avatar for userInfo.sex.
                ImageLoader.getInstance().load(getContext(), new ImageOptions.Builder()
                        .uri(Uri.parse(userInfo.avatar != null && !TextUtils.isEmpty(userInfo.avatar) ? userInfo.getAvatar() : ""))
                        .shape(2)
                        .placeholder(UiUtils.getDefaultAvatar(userInfo.sex))
                        .error(UiUtils.getDefaultAvatar(userInfo.sex))
                        .into(mUserCenterAvatar).build());
                mUserCenterSex.setImageResource(UiUtils.getSexIcon(userInfo.sex));

                // Builds one line from height, weight, province, city and occupation, with " | "
                // only between parts that are present. Height 170, weight 60, province A, city B
                // and occupation C give "170cm | 60kg | AB | C"; with no height, weight or
                // province, city B and occupation C give "B | C".
                StringBuilder stringBuilder = new StringBuilder();

                // A height or weight of 0 or below counts as absent.
                boolean hasHeight = userInfo.height > 0;
                if (hasHeight) {
                    stringBuilder.append(userInfo.height).append("cm");
                }

                boolean hasWeight = userInfo.weight > 0;
                if (hasWeight) {
                    // Weight needs a separator only after a height, since height is the only part
                    // that can come before it.
                    if (hasHeight)
                        stringBuilder.append(" ").append("|").append(" ");
                    stringBuilder.append(userInfo.weight).append("kg");
                }

                boolean hasProvince = userInfo.province != null && !TextUtils.isEmpty(userInfo.province);
                if (hasProvince) {
                    // From province on, a separator is added whenever anything has already been
                    // written.
                    if (stringBuilder.length() > 0)
                        stringBuilder.append(" ").append("|").append(" ");
                    stringBuilder.append(userInfo.province);
                }

                boolean hasCity = userInfo.city != null && !TextUtils.isEmpty(userInfo.city);
                if (hasCity) {
                    // The city follows its province directly, else it is set apart like the rest.
                    if (!hasProvince && stringBuilder.length() > 0)
                        stringBuilder.append(" ").append("|").append(" ");
                    stringBuilder.append(userInfo.city);
                }

                boolean hasOccupation = userInfo.occupation != null && !TextUtils.isEmpty(userInfo.occupation);
                if (hasOccupation) {
                    if (stringBuilder.length() > 0)
                        stringBuilder.append(" ").append("|").append(" ");
                    stringBuilder.append(userInfo.occupation);
                }
                // Trim strips whitespace at the ends of the joined values; an empty result hides
                // the view rather than leaving a blank line.
                String baseInfo = stringBuilder.toString().trim();
                mUserCenterInfo.setText(baseInfo);
                mUserCenterInfo.setVisibility(TextUtils.isEmpty(baseInfo) ? View.GONE : View.VISIBLE);

                // Joins tag names with " | " and adds none after the last, so tags x and y give "x
                // | y"; a null or empty list leaves the string empty and hides the view.
                StringBuilder tagsBuilder = new StringBuilder();
                if (userInfo.tags != null && !userInfo.tags.isEmpty()) {
                    int tagsSize = userInfo.tags.size();
                    for (int i = 0; i < tagsSize; i++) {
                        tagsBuilder.append(userInfo.tags.get(i).name);
                        if (i != tagsSize - 1) {
                            tagsBuilder.append(" | ");
                        }
                    }
                }
                String tags = tagsBuilder.toString().trim();
                mUserCenterTags.setText(tags);
                mUserCenterTags.setVisibility(TextUtils.isEmpty(tags) ? View.GONE : View.VISIBLE);

                // Each count goes through a format string resource with the number as its one
                // argument.
                mUserCenterFocusCount.setText(String.format(getString(R.string.place_holder_user_center_focus_count), userInfo.followingsCount));
                mUserCenterFansCount.setText(String.format(getString(R.string.place_holder_user_center_fans_count), userInfo.followersCount));
                mUserCenterLikeCount.setText(String.format(getString(R.string.place_holder_user_center_like_count), userInfo.likedCount));
                // A null or empty signature shows the tips_signature_null text instead.
                mUserCenterSignature.setText(userInfo.signature != null && !TextUtils.isEmpty(userInfo.signature) ? userInfo.signature : getString(R.string.tips_signature_null));

                // Only OTHER mode restyles the top button from isFollowing; other modes keep the
                // layout's styling, and a value outside 0 to 2 leaves the button as it was.
                if (userCenterFlag != null && !TextUtils.isEmpty(userCenterFlag) && "OTHER".equalsIgnoreCase(userCenterFlag)) { // 访问他人信息
                    switch (userInfo.isFollowing) {
                        // State 0 gets a filled accent button with white text, no stroke and a
                        // darker accent while pressed.
                        case 0:
                            // 无关注状态
                            mUserCenterTopButton.setText(R.string.button_focus);
                            mUserCenterTopButton.getDelegate().setStrokeWidth(0);
                            mUserCenterTopButton.getDelegate().setStrokeColor(Color.TRANSPARENT);
                            mUserCenterTopButton.setTextColor(Color.WHITE);
                            mUserCenterTopButton.getDelegate()
                                    .setBackgroundColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
                            mUserCenterTopButton.getDelegate()
                                    .setBackgroundPressColor(ContextCompat.getColor(getContext(), R.color.colorAccentDark));
                            break;
                        // States 1 and 2 share one outlined gray style with a transparent
                        // background and differ only in the label text.
                        case 1:
                            // 单向关注状态
                            mUserCenterTopButton.setText(R.string.button_focused);
                            mUserCenterTopButton.getDelegate().setStrokeWidth(1);
                            mUserCenterTopButton.getDelegate().setStrokeColor(ContextCompat.getColor(getContext(), R.color.colorGrayDark));
                            mUserCenterTopButton.setTextColor(ContextCompat.getColor(getContext(), R.color.colorGrayDark));
                            mUserCenterTopButton.getDelegate().setBackgroundColor(Color.TRANSPARENT);
                            mUserCenterTopButton.getDelegate().setBackgroundPressColor(Color.TRANSPARENT);
                            break;
                        case 2:
                            // 双向关注状态
                            mUserCenterTopButton.setText(R.string.button_focused_duplex);
                            mUserCenterTopButton.getDelegate().setStrokeWidth(1);
                            mUserCenterTopButton.getDelegate().setStrokeColor(ContextCompat.getColor(getContext(), R.color.colorGrayDark));
                            mUserCenterTopButton.setTextColor(ContextCompat.getColor(getContext(), R.color.colorGrayDark));
                            mUserCenterTopButton.getDelegate().setBackgroundColor(Color.TRANSPARENT);
                            mUserCenterTopButton.getDelegate().setBackgroundPressColor(Color.TRANSPARENT);
                            break;
                    }
                }
            }
        };
        addDisposable(observer);
        // Both requests go through RxSchedulers.applySchedulers and feed the same observer, so the
        // header is painted the same way in either mode.
        if (userCenterFlag != null && !TextUtils.isEmpty(userCenterFlag) && "OTHER".equalsIgnoreCase(userCenterFlag)) {
            ApiRepository.getInstance()
                    .getUser(userId)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(observer);
        } else {
            ApiRepository.getInstance()
                    .getCurrentUser()
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(observer);
        }

    }

    /**
     * Does nothing until a user with a non-empty avatar has loaded; then opens /ui/images with a
     * one-element list starting at index 0.
     */
    @OnClick(R.id.user_center_avatar)
    public void onMUserCenterAvatarClicked() {
        if (userInfo != null && userInfo.avatar != null && !TextUtils.isEmpty(userInfo.avatar)) {
            List<Image> images = new ArrayList<>();
            Image image = new Image();
            image.url = userInfo.getAvatar();
            images.add(image);
            ARouter.getInstance().build("/ui/images")
                    .withObject("IMAGES", images)
                    .withInt("IMAGES_POSITION", 0)
                    .navigation();
        }
    }

    /**
     * Without an access token this opens /ui/sign_in instead. Otherwise it opens the fragment
     * container with FOLLOWS_FLAG followings, the mode and userId, titled for another user's list
     * in OTHER mode and for the signed-in user's own list otherwise.
     */
    @OnClick(R.id.user_center_focus_count)
    public void onMUserCenterFocusCountClicked() {
        if (AccessTokenStore.getInstance().exists())
            ARouter.getInstance().build("/ui/fragment_container")
                    .withString("TITLE", userCenterFlag != null && !TextUtils.isEmpty(userCenterFlag) && "OTHER".equalsIgnoreCase(userCenterFlag) ? getString(R.string.title_focus_list) : getString(R.string.title_me_focus_list))
                    .withInt("FRAGMENT_ID", 1)
                    .withString("USER_CENTER_FLAG", userCenterFlag)
                    .withString("FOLLOWS_FLAG", "followings")
                    .withInt("USER_ID", userId)
                    .navigation();
        else ARouter.getInstance().build("/ui/sign_in").navigation();
    }

    /**
     * Same routing as the focus count, but with FOLLOWS_FLAG followers and the fans list titles.
     */
    @OnClick(R.id.user_center_fans_count)
    public void onMUserCenterFansCountClicked() {
        if (AccessTokenStore.getInstance().exists())
            ARouter.getInstance().build("/ui/fragment_container")
                    .withString("TITLE", userCenterFlag != null && !TextUtils.isEmpty(userCenterFlag) && "OTHER".equalsIgnoreCase(userCenterFlag) ? getString(R.string.title_fans_list) : getString(R.string.title_me_fans_list))
                    .withInt("FRAGMENT_ID", 1)
                    .withString("USER_CENTER_FLAG", userCenterFlag)
                    .withString("FOLLOWS_FLAG", "followers")
                    .withInt("USER_ID", userId)
                    .navigation();
        else ARouter.getInstance().build("/ui/sign_in").navigation();
    }

    @OnClick(R.id.user_center_like_count)
    public void onMUserCenterLikeCountClicked() {
    }

    /**
     * In OTHER mode this sends followUser for userId when signed in, or opens /ui/sign_in when
     * not; in any other mode it opens /ui/user_info.
     */
    @OnClick(R.id.user_center_top_button)
    public void onViewClicked() {
        if (userCenterFlag != null && !TextUtils.isEmpty(userCenterFlag) && "OTHER".equalsIgnoreCase(userCenterFlag)) {
            if (AccessTokenStore.getInstance().exists()) {
                NetworkAwareObserver<Response<Void>> observer = new NetworkAwareObserver<Response<Void>>() {
                    @Override
                    public void onNext(Response<Void> response) {
                        onRefreshed(response);
                    }

                    @Override
                    protected void onFailure(String errorMsg) {

                    }

                    // On success posts event code 11 and fetches the profile again so the button
                    // and counts are repainted; this fragment also handles code 11 in onEvent by
                    // calling loadUserInfo.
                    private void onRefreshed(Response<Void> response) {
                        EventBus.getDefault().post(new EventCenter(11));
                        loadUserInfo();
                    }
                };
                addDisposable(observer);
                ApiRepository.getInstance()
                        .followUser(userId)
                        .compose(RxSchedulers.applySchedulers())
                        .subscribe(observer);

            } else ARouter.getInstance().build("/ui/sign_in").navigation();
        } else {
            ARouter.getInstance().build("/ui/user_info").navigation();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy ties EventBus delivery to the fragment's
        // whole lifetime, not only to its view.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread; a null event is ignored, codes 2 and 11 fetch the profile again,
     * and every other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventCenter event) {
        if (event == null) return;
        switch (event.getCode()) {
            case 2:
            case 11:
                loadUserInfo();
                break;
        }
    }

    /**
     * Pages come from ARouter routes; the pager calls getItem only when a page's fragment is first
     * needed, and each page gets the mode and userId.
     */
    private class UserCenterPagerAdapter extends FragmentPagerAdapter {

        public UserCenterPagerAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    // Page 0 gets its title, tabs[0], as COLLOCATION_TAB_NAME.
                    return (Fragment) ARouter.getInstance().build("/ui/collocation")
                            .withString("COLLOCATION_TAB_NAME", tabs[position])
                            .withString("USER_CENTER_FLAG", userCenterFlag)
                            .withInt("USER_ID", userId)
                            .navigation();
                case 1:
                    // Page 1 receives its position, 1, as WARDROBE_TAB_NAME rather than a title.
                    return (Fragment) ARouter.getInstance().build("/ui/wardrobe_child")
                            .withInt("WARDROBE_TAB_NAME", position)
                            .withString("USER_CENTER_FLAG", userCenterFlag)
                            .withInt("USER_ID", userId)
                            .navigation();
            }
            // Any position past 1, which exists only if the tab array holds more than two titles,
            // gets an empty Fragment.
            return new Fragment();
        }

        @Override
        public int getCount() {
            return tabs.length;
        }
    }
}
