/* Stand-in for the maker SDK's fragment base (com.doumidou.core.sdk.uiframework), written from the app's
 * subclasses: inflates the layout, binds the views (ButterKnife), injects the arguments (ARouter), runs the set-up
 * hooks, then loads, at once or, for a lazy fragment, the first time it is visible to the user. Every hook is a
 * no-op here. */
package com.doumidou.core.sdk.uiframework;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;

public abstract class BaseFragment extends Fragment {

    private Unbinder unbinder;
    private boolean viewCreated;
    private boolean loaded;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        ARouter.getInstance().inject(this);
        onPrepare();
        initView();
        initViews();
        setupViews();
        initData();
        showVersion();
        viewCreated = true;
        loaded = false;
        if (isLazyLoad() && isLazyLoadEnabled() && shouldLoadLazily()) {
            loadIfVisible();
        } else {
            loaded = true;
            load();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        loadIfVisible();
    }

    private void loadIfVisible() {
        if (viewCreated && !loaded && getUserVisibleHint()) {
            loaded = true;
            onLazyLoad();
            lazyLoad();
            load();
        }
    }

    private void load() {
        loadData();
        loadUserInfo();
        checkLoginAndLoad();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
        if (unbinder != null && unbinder != Unbinder.EMPTY) {
            unbinder.unbind();
        }
        unbinder = null;
    }

    protected abstract int getLayoutId();

    protected void onPrepare() {
    }

    protected void initView() {
    }

    protected void initViews() {
    }

    protected void setupViews() {
    }

    protected void initData() {
    }

    protected void showVersion() {
    }

    protected void loadData() {
    }

    protected void loadUserInfo() {
    }

    protected void checkLoginAndLoad() {
    }

    protected void onLazyLoad() {
    }

    protected void lazyLoad() {
    }

    /** The three names the app uses for "load when first visible"; a fragment loads lazily unless one is false. */
    protected boolean isLazyLoad() {
        return true;
    }

    protected boolean isLazyLoadEnabled() {
        return true;
    }

    protected boolean shouldLoadLazily() {
        return true;
    }

    protected boolean shouldShowToolbar() {
        return true;
    }

    protected boolean isFullScreen() {
        return true;
    }

    protected boolean isLoginRequired() {
        return false;
    }

    protected boolean needLogin() {
        return false;
    }
}
