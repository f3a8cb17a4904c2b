/*
 * Fragment behind the /ui/about route that uses the fragment_about layout, returns false from
 * isFullScreen, and shows the app version in a TextView bound by ButterKnife.
 */
package fun.dada.app.ui;

import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.blankj.utilcode.util.AppUtils;

import fun.dada.app.R;
import fun.dada.app.base.AFragment;

@Route(path = "/ui/about")
public class AboutFragment extends AFragment {

    @BindView(R.id.about_version)
    TextView mAboutVersion;

    @Override
    protected void showVersion() {
        // A version name of 1.2.0 is displayed as V1.2.0.
        mAboutVersion.setText("V" + AppUtils.getAppVersionName());
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_about;
    }

    @Override
    protected void initData() {
    }


}
