/*
 * Subclasses inherit two @Before/@After pairs. The error handler installed in signOut fills
 * crashes, which noCrash then checks, and releaseRouter undoes the hooks that signOut installed.
 */
package fun.dada.app;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SPUtils;

import fun.dada.app.common.AccessTokenStore;
import fun.dada.app.common.UserInfoStore;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

import static org.junit.Assert.assertEquals;

/**
 * Each test starts as a fresh install, signed out, with the io and main-thread schedulers run in place (a screen's
 * request has its answer when the call returns), and ends with ARouter released so that the next
 * test's Application starts it again (its state is static), and with a new EventBus.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    private final List<Throwable> crashes = new CopyOnWriteArrayList<>();

    @Before
    public void signOut() {
        AccessTokenStore.getInstance().clear();
        UserInfoStore.getInstance().clear();
        SPUtils.getInstance("DaDaPrefs", 0).clear();
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        // Without a handler, RxJava hands an undeliverable error to the thread's
        // uncaught-exception handler; collecting it here lets noCrash fail the test with the
        // errors listed.
        RxJavaPlugins.setErrorHandler(crashes::add);
        // blankj's LogUtils reads /proc/<pid>/cmdline; Robolectric's pid 0 has none.
        ShadowProcess.setPid((int) ProcessHandle.current().pid());
    }

    /** A stream's error that reached no one: the app would crash on it. */
    @After
    public void noCrash() {
        // List.of() equals any empty List, so this holds exactly when nothing was collected;
        // otherwise the failure message lists the errors.
        assertEquals(List.of(), crashes);
    }

    @After
    public void releaseRouter() throws ReflectiveOperationException {
        ARouter.getInstance().destroy();
        // A new default EventBus, so that the screens a test left open hear no later test's events.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // Clearing the static field makes the next EventBus.getDefault() build a fresh bus.
        bus.set(null, null);
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }
}
