/*
 * Fills ARouter's route table with every screen reachable by a "/ui/..." path, mapping each path
 * to the activity or fragment class it opens. ARouter finds this class through the "ui" key in
 * ARouter$$Root$$app and calls loadInto the first time a path of that group is looked up; later
 * lookups read the filled table.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import fun.dada.app.ui.AboutFragment;
import fun.dada.app.ui.AccountActivity;
import fun.dada.app.ui.BindMobileActivity;
import fun.dada.app.ui.CategoryFilterActivity;
import fun.dada.app.ui.CollocationDetailActivity;
import fun.dada.app.ui.CollocationEditActivity;
import fun.dada.app.ui.CollocationFragment;
import fun.dada.app.ui.CollocationTabFragment;
import fun.dada.app.ui.CommentsActivity;
import fun.dada.app.ui.FeedbackActivity;
import fun.dada.app.ui.FollowsFragment;
import fun.dada.app.ui.FragmentContainerActivity;
import fun.dada.app.ui.GuideActivity;
import fun.dada.app.ui.HomeActivity;
import fun.dada.app.ui.HomeFragment;
import fun.dada.app.ui.ImagesActivity;
import fun.dada.app.ui.MineFragment;
import fun.dada.app.ui.ModifyContentActivity;
import fun.dada.app.ui.NearbyActivity;
import fun.dada.app.ui.NeedSignInFragment;
import fun.dada.app.ui.PasswordSettingActivity;
import fun.dada.app.ui.SettingActivity;
import fun.dada.app.ui.SettingNotifyFragment;
import fun.dada.app.ui.SettingSecretFragment;
import fun.dada.app.ui.SignInActivity;
import fun.dada.app.ui.SplashActivity;
import fun.dada.app.ui.TagsActivity;
import fun.dada.app.ui.TopicsActivity;
import fun.dada.app.ui.UserCenterFragment;
import fun.dada.app.ui.UserInfoActivity;
import fun.dada.app.ui.WardrobeDetailActivity;
import fun.dada.app.ui.WardrobeFilterActivity;
import fun.dada.app.ui.WardrobeFragment;
import fun.dada.app.ui.WardrobeFragmentChild;
import fun.dada.app.ui.WebActivity;

import java.util.Map;

/**
 * The app's "/ui/..." routes: one entry for every @Route class in the build.
 */
public class ARouter$$Group$$ui implements IRouteGroup {

    /**
     * Each key must equal the path passed to RouteMeta.build, and the group argument must be "ui",
     * the key under which ARouter$$Root$$app registers this class; otherwise a lookup by the key
     * finds metadata for another path or a group ARouter never asks for. Map.put replaces, so a
     * path listed twice keeps only its last entry. The null parameter map, priority -1 and extra
     * Integer.MIN_VALUE are the same for every route here, so no route carries a parameter-type
     * map.
     */
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // FRAGMENT routes are not started: navigating to one returns a new instance of the
        // fragment class, which the caller has to place itself.
        atlas.put("/ui/about", RouteMeta.build(RouteType.FRAGMENT, AboutFragment.class, "/ui/about", "ui", null, -1, Integer.MIN_VALUE));
        // ACTIVITY routes are opened with an Intent for the class, so the type given here must
        // match what the class is.
        atlas.put("/ui/account", RouteMeta.build(RouteType.ACTIVITY, AccountActivity.class, "/ui/account", "ui", null, -1, Integer.MIN_VALUE));
        atlas.put("/ui/bind_mobile", RouteMeta.build(RouteType.ACTIVITY, BindMobileActivity.class, "/ui/bind_mobile", "ui", null, -1, Integer.MIN_VALUE));
        atlas.put("/ui/category_filter", RouteMeta.build(RouteType.ACTIVITY, CategoryFilterActivity.class, "/ui/category_filter", "ui", null, -1, Integer.MIN_VALUE));
        atlas.put("/ui/collocation", RouteMeta.build(RouteType.FRAGMENT, CollocationFragment.class, "/ui/collocation", "ui", null, -1, Integer.MIN_VALUE));
        atlas.put("/ui/collocation_detail", RouteMeta.build(RouteType.ACTIVITY, CollocationDetailActivity.class, "/ui/collocation_detail", "ui", null, -1, Integer.MIN_VALUE));
        atlas.put("/ui/collocation_edit", RouteMeta.build(RouteType.ACTIVITY, CollocationEditActivity.class, "/ui/collocation_edit", "ui", null, -1, Integer.MIN_VALUE));
        atlas.put("/ui/collocation_tab", RouteMeta.build(RouteType.FRAGMENT, CollocationTabFragment.class, "/ui/collocation_tab", "ui", null, -1, Integer.MIN_VALUE));
        atlas.put("/ui/comments", RouteMeta.build(RouteType.ACTIVITY, CommentsActivity.class, "/ui/comments", "ui", null, -1, Integer.MIN_VALUE));
        // Path and class names need not agree: "/ui/feedbacks" opens FeedbackActivity, so callers
        // must use the path exactly as written here.
        atlas.put("/ui/feedbacks", RouteMeta.build(RouteType.ACTIVITY, FeedbackActivity.class, "/ui/feedbacks", "ui", null, -1, Integer.MIN_VALUE));
        atlas.put("/ui/follows", RouteMeta.build(RouteType.FRAGMENT, FollowsFragment.class, "/ui/follows", "ui", null, -1, Integer.MIN_VALUE));
        // An activity route, even though its path names a fragment container.
        atlas.put("/ui/fragment_container", RouteMeta.build(RouteType.ACTIVITY, FragmentContainerActivity.class, "/ui/fragment_container", "ui", null, -1, Integer.MIN_VALUE));
        atlas.put("/ui/guide", RouteMeta.build(RouteType.ACTIVITY, GuideActivity.class, "/ui/guide", "ui", null, -1, Integer.MIN_VALUE));
        atlas.put("/ui/home", RouteMeta.build(RouteType.ACTIVITY, HomeActivity.class, "/ui/home", "ui", null, -1, Integer.MIN_VALUE));
        // "/ui/home_tab" is the fragment HomeFragment, separate from the activity at "/ui/home".
        atlas.put("/ui/home_tab", RouteMeta.build(RouteType.FRAGMENT, HomeFragment.class, "/ui/home_tab", "ui", null, -1, Integer.MIN_VALUE));
        atlas.put("/ui/images", RouteMeta.build(RouteType.ACTIVITY, ImagesActivity.class, "/ui/images", "ui", null, -1, Integer.MIN_VALUE));
        atlas.put("/ui/mine", RouteMeta.build(RouteType.FRAGMENT, MineFragment.class, "/ui/mine", "ui", null, -1, Integer.MIN_VALUE));
        atlas.put("/ui/modify_content", RouteMeta.build(RouteType.ACTIVITY, ModifyContentActivity.class, "/ui/modify_content", "ui", null, -1, Integer.MIN_VALUE));
        atlas.put("/ui/nearby", RouteMeta.build(RouteType.ACTIVITY, NearbyActivity.class, "/ui/nearby", "ui", null, -1, Integer.MIN_VALUE));
        atlas.put("/ui/need_sign_in", RouteMeta.build(RouteType.FRAGMENT, NeedSignInFragment.class, "/ui/need_sign_in", "ui", null, -1, Integer.MIN_VALUE));
        atlas.put("/ui/password_setting", RouteMeta.build(RouteType.ACTIVITY, PasswordSettingActivity.class, "/ui/password_setting", "ui", null, -1, Integer.MIN_VALUE));
        atlas.put("/ui/setting", RouteMeta.build(RouteType.ACTIVITY, SettingActivity.class, "/ui/setting", "ui", null, -1, Integer.MIN_VALUE));
        atlas.put("/ui/setting_notify", RouteMeta.build(RouteType.FRAGMENT, SettingNotifyFragment.class, "/ui/setting_notify", "ui", null, -1, Integer.MIN_VALUE));
        atlas.put("/ui/setting_secret", RouteMeta.build(RouteType.FRAGMENT, SettingSecretFragment.class, "/ui/setting_secret", "ui", null, -1, Integer.MIN_VALUE));
        atlas.put("/ui/sign_in", RouteMeta.build(RouteType.ACTIVITY, SignInActivity.class, "/ui/sign_in", "ui", null, -1, Integer.MIN_VALUE));
        atlas.put("/ui/splash", RouteMeta.build(RouteType.ACTIVITY, SplashActivity.class, "/ui/splash", "ui", null, -1, Integer.MIN_VALUE));
        atlas.put("/ui/tags", RouteMeta.build(RouteType.ACTIVITY, TagsActivity.class, "/ui/tags", "ui", null, -1, Integer.MIN_VALUE));
        atlas.put("/ui/topics", RouteMeta.build(RouteType.ACTIVITY, TopicsActivity.class, "/ui/topics", "ui", null, -1, Integer.MIN_VALUE));
        // "/ui/user_center" is a fragment while "/ui/user_info" is an activity; the type decides
        // whether navigation opens a screen or returns an instance.
        atlas.put("/ui/user_center", RouteMeta.build(RouteType.FRAGMENT, UserCenterFragment.class, "/ui/user_center", "ui", null, -1, Integer.MIN_VALUE));
        atlas.put("/ui/user_info", RouteMeta.build(RouteType.ACTIVITY, UserInfoActivity.class, "/ui/user_info", "ui", null, -1, Integer.MIN_VALUE));
        atlas.put("/ui/wardrobe", RouteMeta.build(RouteType.FRAGMENT, WardrobeFragment.class, "/ui/wardrobe", "ui", null, -1, Integer.MIN_VALUE));
        // The path reads wardrobe_child while the class is WardrobeFragmentChild, with the word
        // order reversed.
        atlas.put("/ui/wardrobe_child", RouteMeta.build(RouteType.FRAGMENT, WardrobeFragmentChild.class, "/ui/wardrobe_child", "ui", null, -1, Integer.MIN_VALUE));
        atlas.put("/ui/wardrobe_detail", RouteMeta.build(RouteType.ACTIVITY, WardrobeDetailActivity.class, "/ui/wardrobe_detail", "ui", null, -1, Integer.MIN_VALUE));
        atlas.put("/ui/wardrobe_filter", RouteMeta.build(RouteType.ACTIVITY, WardrobeFilterActivity.class, "/ui/wardrobe_filter", "ui", null, -1, Integer.MIN_VALUE));
        // Lookups go by key, so the alphabetical order of these puts matters only for readability,
        // not for which route is found.
        atlas.put("/ui/web", RouteMeta.build(RouteType.ACTIVITY, WebActivity.class, "/ui/web", "ui", null, -1, Integer.MIN_VALUE));
    }
}
