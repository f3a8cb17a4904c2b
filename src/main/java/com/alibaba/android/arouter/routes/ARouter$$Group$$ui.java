package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

/**
 * The app's "/ui/..." routes: one entry for every @Route class in the build.
 */
public class ARouter$$Group$$ui implements IRouteGroup {

    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
    }
}
