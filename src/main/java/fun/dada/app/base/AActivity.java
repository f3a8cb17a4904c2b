/*
 * Gives every screen a fixed startup sequence on top of SActivity, so a subclass overrides only
 * the steps it needs while the order stays the same. setContentView is overridden so the title bar
 * is found and set up whenever a layout is set.
 */
package fun.dada.app.base;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import fun.dada.app.R;

/**
 * Base of the app's screens: the title bar bound as soon as the layout is set, the loading dialog
 * with a message, and the hooks that run after BaseActivity's, in this order:
 * initListener, setupContent, setupFragment, loadUserInfo, loadCollocation, reload.
 */
public abstract class AActivity extends SActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag hides the status bar for the whole window; a subclass opts in by returning
        // false from shouldShowStatusBar.
        if (!shouldShowStatusBar()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        initListener();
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
        // When hasTitleBar is false, titleBar keeps whatever value it already had, and that bar is
        // still set up below.
        if (hasTitleBar()) {
            titleBar = findViewById(R.id.title_bar);
        }
        // Also covers a layout without R.id.title_bar, where findViewById returns null and nothing
        // is bound.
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

    protected boolean shouldShowToolbar() {
        return true;
    }

    protected boolean shouldShowStatusBar() {
        return true;
    }

    protected void initListener() {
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
