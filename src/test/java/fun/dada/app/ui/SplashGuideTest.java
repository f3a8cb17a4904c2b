/*
 * Checks start-up: the splash screen sends a returning user to the home screen after its delay,
 * and the guide shows its enter button only on its last page and records in shared preferences
 * that it was seen. A TestScheduler replaces the computation scheduler so the splash delay
 * advances only on demand.
 */
package fun.dada.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;

public class SplashGuideTest extends ScreenTestBase {

    private final TestScheduler timer = new TestScheduler();

    @Before
    public void setUp() {
        RxJavaPlugins.setComputationSchedulerHandler(s -> timer);
    }

    @Test
    public void splashGoesHomeOnceTheGuideWasSeen() {
        // With HAS_OPENED already set in the DaDaPrefs preferences the splash goes home: at one
        // second nothing has started, at two seconds the home screen is requested and the splash
        // finishes.
        SPUtils.getInstance("DaDaPrefs", 0).put("HAS_OPENED", true);
        Activity splash = start(SplashActivity.class, null);
        timer.advanceTimeBy(1, TimeUnit.SECONDS);
        assertEquals(null, nextStarted());
        timer.advanceTimeBy(1, TimeUnit.SECONDS);
        Intent next = nextStarted();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        HomeActivity home = start(HomeActivity.class, next);
        assertEquals(4, home.mViewPager.getAdapter().getCount());
    }

    @Test
    public void guideShowsEnterOnTheLastPageAndRemembersIt() {
        GuideActivity guide = start(GuideActivity.class, null);
        // Pages 0, 1 and 2 keep the enter button gone; it appears only once page 3, the last of
        // four, is current.
        for (int page = 1; page < 4; page++) {
            assertEquals(View.GONE, guide.mGuideEnter.getVisibility());
            guide.mGuidePager.setCurrentItem(page);
        }
        assertEquals(View.VISIBLE, guide.mGuideEnter.getVisibility());
        assertFalse(SPUtils.getInstance("DaDaPrefs", 0).getBoolean("HAS_OPENED"));

        guide.mGuideEnter.performClick();
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(SPUtils.getInstance("DaDaPrefs", 0).getBoolean("HAS_OPENED"));
        assertTrue(guide.isFinishing());
    }
}
