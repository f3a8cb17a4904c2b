/*
 * Activity routed at "/ui/wardrobe_filter" that hosts the wardrobe fragment with its selection
 * flag turned on.
 */
package fun.dada.app.ui;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import fun.dada.app.R;
import fun.dada.app.base.AActivity;

@Route(path = "/ui/wardrobe_filter")
public class WardrobeFilterActivity extends AActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wardrobe_filter;
    }

    /**
     * Left empty; this activity registers no listeners of its own.
     */
    @Override
    protected void initListener() {

    }

    /**
     * Builds the "/ui/wardrobe" route with IS_SELECT_MODE set to true and places the result in
     * `fragment_container`. The cast assumes that route resolves to a Fragment instance.
     * WardrobeFragment reads the flag under that same key.
     */
    @Override
    protected void setupFragment() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container,
                        (Fragment) ARouter.getInstance().build("/ui/wardrobe")
                                .withBoolean("IS_SELECT_MODE", true)
                                .navigation())
                .commit();
    }
}
