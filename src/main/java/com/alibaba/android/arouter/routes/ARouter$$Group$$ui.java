package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import fun.dada.app.ui.CategoryFilterActivity;
import fun.dada.app.ui.FragmentContainerActivity;
import fun.dada.app.ui.GuideActivity;
import fun.dada.app.ui.ModifyContentActivity;
import fun.dada.app.ui.NeedSignInFragment;
import fun.dada.app.ui.SplashActivity;
import fun.dada.app.ui.WardrobeDetailActivity;
import fun.dada.app.ui.WardrobeFilterActivity;
import fun.dada.app.ui.WardrobeFragment;
import fun.dada.app.ui.WardrobeFragmentChild;

import java.util.Map;

/**
 * The app's "/ui/..." routes: one entry for every @Route class in the build.
 */
public class ARouter$$Group$$ui implements IRouteGroup {

    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/ui/category_filter", RouteMeta.build(RouteType.ACTIVITY, CategoryFilterActivity.class, "/ui/category_filter", "ui", null, -1, Integer.MIN_VALUE));
        atlas.put("/ui/fragment_container", RouteMeta.build(RouteType.ACTIVITY, FragmentContainerActivity.class, "/ui/fragment_container", "ui", null, -1, Integer.MIN_VALUE));
        atlas.put("/ui/guide", RouteMeta.build(RouteType.ACTIVITY, GuideActivity.class, "/ui/guide", "ui", null, -1, Integer.MIN_VALUE));
        atlas.put("/ui/modify_content", RouteMeta.build(RouteType.ACTIVITY, ModifyContentActivity.class, "/ui/modify_content", "ui", null, -1, Integer.MIN_VALUE));
        atlas.put("/ui/need_sign_in", RouteMeta.build(RouteType.FRAGMENT, NeedSignInFragment.class, "/ui/need_sign_in", "ui", null, -1, Integer.MIN_VALUE));
        atlas.put("/ui/splash", RouteMeta.build(RouteType.ACTIVITY, SplashActivity.class, "/ui/splash", "ui", null, -1, Integer.MIN_VALUE));
        atlas.put("/ui/wardrobe", RouteMeta.build(RouteType.FRAGMENT, WardrobeFragment.class, "/ui/wardrobe", "ui", null, -1, Integer.MIN_VALUE));
        atlas.put("/ui/wardrobe_child", RouteMeta.build(RouteType.FRAGMENT, WardrobeFragmentChild.class, "/ui/wardrobe_child", "ui", null, -1, Integer.MIN_VALUE));
        atlas.put("/ui/wardrobe_detail", RouteMeta.build(RouteType.ACTIVITY, WardrobeDetailActivity.class, "/ui/wardrobe_detail", "ui", null, -1, Integer.MIN_VALUE));
        atlas.put("/ui/wardrobe_filter", RouteMeta.build(RouteType.ACTIVITY, WardrobeFilterActivity.class, "/ui/wardrobe_filter", "ui", null, -1, Integer.MIN_VALUE));
    }
}
