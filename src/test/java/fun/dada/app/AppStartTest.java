package fun.dada.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import fun.dada.app.data.ApiTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (README): starts the replacement REST server and points the app at it, runs
 * the app as the launcher starts it, lets the splash's timer pass, and prints each screen that
 * shows as a person reads it.
 */
public class AppStartTest extends ApiTestBase {

    @Test
    public void startFromTheLauncher() throws Exception {
        System.out.println("replacement REST server at " + System.getProperty("api.base.url"));
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = show(launch);
        Thread.sleep(2500);
        shadowOf(Looper.getMainLooper()).idle();
        screen = follow(screen);
        assertEquals("GuideActivity", screen.getClass().getSimpleName());
    }

    /** Starts the screens the current one started, the way the system would, and prints the last. */
    static Activity follow(Activity screen) throws Exception {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            screen = show(next);
        }
        return screen;
    }

    @SuppressWarnings("unchecked")
    static Activity show(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder text = new StringBuilder("\n== " + type.getSimpleName() + " ==\n");
        print(activity.getWindow().getDecorView(), text);
        System.out.println(text);
        return activity;
    }

    private static void print(View view, StringBuilder out) {
        if (!view.isShown()) {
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
