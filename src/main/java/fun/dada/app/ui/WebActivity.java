/*
 * Displays a web page in a WebView created in code and added to a container layout, with the
 * screen title and the page URL taken from route arguments. initView sets the title and starts
 * loading before it attaches the view. onDestroy detaches and destroys the view before the base
 * class tears down.
 */
package fun.dada.app.ui;

import android.webkit.WebView;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;

import fun.dada.app.R;
import fun.dada.app.base.AActivity;

@Route(path = "/ui/web")
public class WebActivity extends AActivity {

    @Autowired(name = "TITLE")
    public String title;
    @Autowired(name = "URL")
    public String url;

    @BindView(R.id.web_container)
    FrameLayout mWebContainer;

    private WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initView() {
        setTitle(title);
        webView = new WebView(this);
        webView.loadUrl(url);
        mWebContainer.addView(webView);
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void onDestroy() {
        // The WebView is released with the screen.
        mWebContainer.removeView(webView);
        webView.destroy();
        super.onDestroy();
    }
}
