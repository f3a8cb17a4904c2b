package fun.dada.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.facade.service.AutowiredService;
import com.alibaba.android.arouter.facade.service.InterceptorService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;

import fun.dada.app.common.AccessTokenStore;
import fun.dada.app.data.model.UserInfoMeta;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AppTest extends AppTestBase {

    @Test
    public void theManifestsApplicationStartsUtilsAndRouting() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        assertSame(RuntimeEnvironment.getApplication(), Utils.getApp());
        // Navigation runs through these two services; without them every navigation fails.
        assertNotNull(ARouter.getInstance().navigation(InterceptorService.class));
        assertNotNull(ARouter.getInstance().navigation(AutowiredService.class));
    }

    @Test
    public void accessTokenStoreKeepsTheMetaUntilCleared() {
        AccessTokenStore store = AccessTokenStore.getInstance();
        assertFalse(store.exists());
        assertNotNull(store.getMeta());

        UserInfoMeta meta = new UserInfoMeta();
        meta.accessToken = "t0k3n";
        meta.tokenType = "Bearer";
        meta.expires = 7200;
        store.saveMeta(meta);
        assertTrue(store.exists());
        assertEquals("t0k3n", store.getMeta().accessToken);
        assertEquals("Bearer", store.getMeta().tokenType);
        assertEquals(7200, store.getMeta().expires);

        store.clear();
        assertFalse(store.exists());
        assertEquals(null, store.getMeta().accessToken);
    }
}
