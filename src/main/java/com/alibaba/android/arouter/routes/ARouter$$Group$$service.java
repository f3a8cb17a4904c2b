/*
 * Registers the JSON serialisation provider under the path "/service/json" when ARouter first
 * loads the "service" group; the same metadata is also registered by interface name in
 * ARouter$$Providers$$app.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import fun.dada.app.common.JsonSerializationService;

import java.util.Map;

/**
 * The app's "/service/..." routes.
 */
public class ARouter$$Group$$service implements IRouteGroup {

    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/service/json", RouteMeta.build(RouteType.PROVIDER, JsonSerializationService.class, "/service/json", "service", null, -1, Integer.MIN_VALUE));
    }
}
