/*
 * Registers JsonSerializationService under the full name of ARouter's SerializationService
 * interface, so a lookup by that interface type, as ARouter does when a route carries an object,
 * finds it; path and group repeat those in ARouter$$Group$$service.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;

import fun.dada.app.common.JsonSerializationService;

import java.util.Map;

/**
 * The app's services, found by their interface name.
 */
public class ARouter$$Providers$$app implements IProviderGroup {

    @Override
    public void loadInto(Map<String, RouteMeta> providers) {
        providers.put("com.alibaba.android.arouter.facade.service.SerializationService", RouteMeta.build(RouteType.PROVIDER, JsonSerializationService.class, "/service/json", "service", null, -1, Integer.MIN_VALUE));
    }
}
