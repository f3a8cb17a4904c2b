/*
 * Drives the app from its launch intent through every screen it starts in turn, then asserts that
 * it ends on HomeActivity and that each tab name appears in that last screen's dump. print walks
 * the visible view tree into a text dump and keeps only the latest dump in a static field, which
 * the tab check reads. follow keeps starting whatever the current screen started until nothing is
 * pending. The order matters: the launch is printed, the splash delay is slept out and the looper
 * idled before following, and the guide is paged and clicked only if it was reached.
 */
package fun.dada.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;

import fun.dada.app.ui.ScreenTestBase;
import fun.dada.app.ui.GuideActivity;
import fun.dada.app.ui.HomeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (README): starts the replacement REST server and points the app at it, runs
 * the app as the launcher starts it, lets the splash's timer pass, goes through the guide as a
 * person does (to its last page, then its button) and prints each screen that shows as a person
 * reads it. With -Dstart.opened=true it starts as for someone who has seen the guide.
 */
public class AppStartTest extends ScreenTestBase {

    @Test
    public void startFromTheLauncher() throws Exception {
        System.out.println("replacement REST server at " + System.getProperty("api.base.url"));
        // The flag is stored before the launch intent is built, so the app reads it on its first
        // start; Boolean.getBoolean returns false when the property is missing.
        if (Boolean.getBoolean("start.opened")) {
            SPUtils.getInstance("DaDaPrefs", 0).put("HAS_OPENED", true);
        }
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = print(start(launch));
        Thread.sleep(2500);
        idle();
        screen = follow(screen);
        if (screen instanceof GuideActivity) {
            ViewPager guide = screen.findViewById(R.id.guide_pager);
            // Jumps to the last page, index count minus one (item 2 of 3), then idles so the pager
            // settles before the print shows "[page 3 of 3]".
            guide.setCurrentItem(guide.getAdapter().getCount() - 1);
            idle();
            print(screen);
            screen.findViewById(R.id.guide_enter).performClick();
            screen = follow(screen);
        }
        assertEquals(HomeActivity.class, screen.getClass());
        for (String tab : screen.getResources().getStringArray(R.array.tab_names)) {
            // The two leading spaces and the newline match how print writes a TextView line, so
            // each name must be the whole text of a view on the home screen.
            assertTrue(printed.contains("  " + tab + "\n"));
        }
    }

    /** Starts the screens the current one started, the way the system would, and prints the last. */
    static Activity follow(Activity screen) throws Exception {
        Intent next;
        while ((next = nextStarted()) != null) {
            screen = print(start(next));
        }
        return screen;
    }

    private static String printed;

    static Activity print(Activity activity) {
        StringBuilder text = new StringBuilder("\n== " + activity.getClass().getSimpleName() + " ==\n");
        print(activity.getWindow().getDecorView(), text);
        printed = text.toString();
        System.out.println(printed);
        return activity;
    }

    private static void print(View view, StringBuilder out) {
        // A view that is not shown, or has no area on screen, is skipped along with all its
        // children, so hidden pages and off-screen views add nothing to the dump.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof ViewPager && ((ViewPager) view).getAdapter() != null) {
            out.append("  [page ").append(((ViewPager) view).getCurrentItem() + 1).append(" of ")
                    .append(((ViewPager) view).getAdapter().getCount()).append("]\n");
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
