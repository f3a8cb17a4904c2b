/*
 * The prompt that MineFragment shows while no token is stored. Its only behaviour is that the
 * confirm button opens the sign-in route.
 */
package fun.dada.app.ui;

import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import fun.dada.app.R;
import fun.dada.app.base.AFragment;

@Route(path = "/ui/need_sign_in")
public class NeedSignInFragment extends AFragment {

    @Override
    protected boolean isLazyLoad() {
        return false;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void onPrepare() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_need_sign_in;
    }

    @OnClick(R.id.need_sign_in_confirm)
    public void onViewClicked() {
        // MineFragment replaces this fragment with the user center when it receives an event with
        // code 0.
        ARouter.getInstance().build("/ui/sign_in").navigation();
    }
}
