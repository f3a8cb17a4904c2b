/*
 * Shows the splash layout with a white status bar and dark status icons. After a timer it opens
 * either the home or the guide route, then finishes itself once the router reports arrival. The
 * choice depends on a stored flag, so whatever code writes HAS_OPENED decides whether the guide is
 * shown again.
 */
package fun.dada.app.ui;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SPUtils;
import com.gyf.barlibrary.ImmersionBar;

import fun.dada.app.R;
import fun.dada.app.base.SActivity;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * 启动屏
 */
@Route(path = "/ui/splash")
public class SplashActivity extends SActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected boolean hasTitleBar() {
        return false;
    }

    @Override
    protected boolean hasTitleBarAction() {
        return false;
    }

    /**
     * Nothing is fetched here; the screen's only work is the timed navigation started in
     * initViews.
     */
    @Override
    protected void loadData() {

    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .navigationBarEnable(false)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true, 0.5f)
                .init();
        // Navigate on after a two second delay, unless the splash is closed before then
        addDisposable(Observable.timer(2L, TimeUnit.SECONDS)
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long tick) {
                        navigateToNext(tick);
                    }
                }).subscribe());
    }

    /**
     * Reads the HAS_OPENED flag from the private DaDaPrefs store; a missing key reads as false, so
     * a first launch goes to the guide.
     */
    private void navigateToNext(Long tick) {
        boolean hasOpened = SPUtils.getInstance("DaDaPrefs", Context.MODE_PRIVATE).getBoolean("HAS_OPENED");
        ARouter.getInstance().build(hasOpened ? "/ui/home" : "/ui/guide")
                .navigation(this, new NavCallback() {
                    @Override
                    public void onArrival(Postcard postcard) {
                        finish();
                    }
                });
    }
}
