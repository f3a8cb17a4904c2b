package fun.dada.app.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.aigestudio.wheelpicker.WheelPicker;

import fun.dada.app.R;
import fun.dada.app.common.UserInfoStore;
import fun.dada.app.data.ApiTestBase;
import fun.dada.app.data.model.UserInfo;
import fun.dada.app.event.EventCenter;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The people screens against the replacement server. */
public abstract class PeopleTestBase extends ApiTestBase {

    private final List<ActivityController<?>> shown = new ArrayList<>();

    /** Ends the screens a test showed, so that none of them still listens to the next test's events. */
    @After
    public void closeScreens() {
        for (ActivityController<?> screen : shown) {
            screen.pause().stop().destroy();
        }
    }

    /** The class a route opens. */
    protected static String target(String path) {
        Postcard postcard = ARouter.getInstance().build(path);
        LogisticsCenter.completion(postcard);
        return postcard.getDestination().getName();
    }

    /** Signs in and keeps the user, as the sign-in screen does. */
    protected UserInfo signInAs(String mobile) {
        UserInfo user = signIn(mobile);
        UserInfoStore.getInstance().saveUserInfo(user);
        return user;
    }

    /** Starts the home screen, which loads the bundled area list. */
    protected void startHome() throws ClassNotFoundException {
        start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
    }

    protected boolean posted(int code) {
        for (EventCenter event : events) {
            if (event.getCode() == code) {
                return true;
            }
        }
        return false;
    }

    /** The latest toast's text: blankj's ToastUtils shows its text in a view of its own. */
    protected static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        TextView message = toast == null || toast.getView() == null ? null : toast.getView().findViewById(android.R.id.message);
        return message != null ? message.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Intent nextStarted() {
        idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts what the app started, the way the system would. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T start(Intent intent) throws ClassNotFoundException {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        shown.add(screen);
        idle();
        return screen.get();
    }

    /** Shows a routed fragment in a plain activity, as HomeActivity shows its tabs. */
    protected Fragment show(String path) {
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        shown.add(screen);
        FragmentActivity home = screen.get();
        Fragment fragment = (Fragment) ARouter.getInstance().build(path).navigation();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        return fragment;
    }

    /** Opens a user's profile through the container screen, as a row of a follows list does. */
    protected UserCenterFragment profileOf(int userId) throws ClassNotFoundException {
        ARouter.getInstance().build("/ui/fragment_container")
                .withInt("FRAGMENT_ID", 0)
                .withString("USER_CENTER_FLAG", "OTHER")
                .withInt("USER_ID", userId)
                .navigation();
        FragmentActivity screen = start(nextStarted());
        return (UserCenterFragment) screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    protected static void click(View view) {
        view.performClick();
        idle();
    }

    /** Drags a wheel up by the given number of rows, as a finger would. */
    protected static void scroll(WheelPicker wheel, int rows) {
        wheel.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        float row = wheel.getMeasuredHeight() / 7f;
        long now = SystemClock.uptimeMillis();
        float y = rows * row + 10;
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 5, 10, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 10, 0));
    }
}
