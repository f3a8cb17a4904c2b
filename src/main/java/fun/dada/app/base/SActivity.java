/*
 * Base activity that gives subclasses a TitleBar, a LoadingDialog created on first use and a
 * CompositeDisposable. initView finds the bar and binds its back button as the two hook methods
 * allow. onTitleChanged copies each activity title into that bar. The loading helpers share one
 * dialog, and onDestroy disposes every added subscription.
 */
package fun.dada.app.base;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.doumidou.core.sdk.uiframework.BaseActivity;

import fun.dada.app.R;
import fun.dada.app.widgets.LoadingDialog;
import fun.dada.app.widgets.TitleBar;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class SActivity extends BaseActivity {

    protected TitleBar titleBar;
    protected LoadingDialog loadingDialog;
    protected CompositeDisposable disposables;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        clearDisposables();
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Pushes the current title through onTitleChanged once creation has finished, so it
        // reaches titleBar if the bar has been found by then; child activities skip this.
        if (!isChild()) {
            onTitleChanged(getTitle(), getTitleColor());
        }
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (titleBar != null) {
            titleBar.setTitle(title);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        if (hasTitleBar()) {
            titleBar = findViewById(R.id.title_bar);
        }
        // titleBar is null when hasTitleBar returned false or the layout has no R.id.title_bar, so
        // the back button is bound only when both hooks allow it and the view exists.
        if (hasTitleBarAction() && titleBar != null) {
            titleBar.bindBackButton(this);
        }
    }

    protected void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
    }

    protected void showLoadingMessage(String message) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.showMessage(message);
    }

    protected void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    protected void addDisposable(Disposable d) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(d);
    }

    protected void clearDisposables() {
        if (disposables != null) {
            disposables.dispose();
            disposables = null;
        }
    }

    // Subclasses whose layout has no title bar return false.
    protected boolean hasTitleBar() {
        return true;
    }

    protected boolean hasTitleBarAction() {
        return true;
    }

}
