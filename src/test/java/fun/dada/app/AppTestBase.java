package fun.dada.app;

import com.alibaba.android.arouter.launcher.ARouter;

import fun.dada.app.common.AccessTokenStore;
import fun.dada.app.common.UserInfoStore;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Each test starts signed out, and ends with ARouter released so that the next test's Application
 * starts it again (its state is static).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @Before
    public void signOut() {
        AccessTokenStore.getInstance().clear();
        UserInfoStore.getInstance().clear();
    }

    @After
    public void releaseRouter() {
        ARouter.getInstance().destroy();
    }
}
