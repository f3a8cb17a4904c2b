package fun.dada.app.base;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import fun.dada.app.R;
import fun.dada.app.widgets.TitleBar;

import io.reactivex.disposables.Disposable;

/**
 * Base of the app's screens: the title bar under every name the screens use, the loading dialog
 * under every name they call, and the hooks that run after BaseActivity's, in this order:
 * initListener, initListeners, setupContent, setupFragment, loadUserInfo, loadCollocation, reload.
 */
public abstract class AActivity extends SActivity {

    // One TitleBar (or null) under each name the screens use.
    protected TitleBar mTitleBar;
    protected TitleBar toolbarActions;
    protected TitleBar ToolbarActions;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!shouldShowStatusBar()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        initListener();
        initListeners();
        setupContent();
        setupFragment();
        loadUserInfo();
        loadCollocation();
        reload();
    }

    /**
     * Binds the title bar as soon as the layout is set: screens that override initView skip
     * SActivity's and use the bar inside it.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        if (hasTitleBar()) {
            titleBar = findViewById(R.id.title_bar);
        }
        mTitleBar = toolbarActions = ToolbarActions = titleBar;
        if (titleBar != null) {
            if (hasTitleBarAction()) {
                titleBar.bindBackButton(this);
            }
            if (!shouldShowToolbar()) {
                titleBar.setVisibility(View.GONE);
            }
        }
    }

    protected void showLoading(String message) {
        showLoadingMessage(message);
    }

    protected void showProgress(String message) {
        showLoadingMessage(message);
    }

    protected void addObserver(Disposable d) {
        addDisposable(d);
    }

    protected void addSubscription(Disposable d) {
        addDisposable(d);
    }

    protected boolean shouldShowToolbar() {
        return true;
    }

    protected boolean shouldShowStatusBar() {
        return true;
    }

    protected void initListener() {
    }

    protected void initListeners() {
    }

    protected void setupContent() {
    }

    protected void setupFragment() {
    }

    protected void loadUserInfo() {
    }

    protected void loadCollocation() {
    }

    protected void reload() {
    }
}
