/*
 * Tells ARouter which group class holds each path's first segment: "service" or "ui" selects the
 * class whose loadInto is called, lazily, on the first lookup in that group.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * The app's route groups, written by hand in the form the ARouter compiler gives (the compiler
 * would also write the Autowired classes that are checked in).
 */
public class ARouter$$Root$$app implements IRouteRoot {

    @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
        routes.put("service", ARouter$$Group$$service.class);
        routes.put("ui", ARouter$$Group$$ui.class);
    }
}
