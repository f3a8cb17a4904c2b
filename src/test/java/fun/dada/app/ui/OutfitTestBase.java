package fun.dada.app.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import fun.dada.app.common.UserInfoStore;
import fun.dada.app.data.ApiTestBase;
import fun.dada.app.data.model.Post;
import fun.dada.app.data.model.UserInfo;
import fun.dada.app.ui.adapter.CoordinatesAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The outfit screens' tests: users, their outfits (through the data layer) and the screens that show them. */
public abstract class OutfitTestBase extends ApiTestBase {

    private static final List<ActivityController<?>> SCREENS = new ArrayList<>();

    /** Closes the test's screens, so that they stop listening to EventBus. */
    @After
    public void closeScreens() {
        for (ActivityController<?> screen : SCREENS) {
            screen.pause().stop().destroy();
        }
        SCREENS.clear();
    }

    /** Signs in a new user as the sign-in screen does: token and profile kept. */
    protected UserInfo signInNew() {
        UserInfo user = signIn(newMobile());
        UserInfoStore.getInstance().saveUserInfo(user);
        return user;
    }

    /** The signed-in user publishes an outfit: topic 1, the stylist's shirt (item 1), tag 简约, two images. */
    protected Post publish(String summary) throws IOException {
        ok(api.createOutfit(summary, "[1]", 1, "浙江", "杭州市", "2024-05-01", "[\"简约\"]", images(2)));
        return list(api.getNotices(1)).get(0);
    }

    /** Another user publishes an outfit; the test goes on signed out. */
    protected Post publishAsOther(String summary) throws IOException {
        signIn(newMobile());
        Post post = publish(summary);
        signOut();
        return post;
    }

    /** Shows a routed fragment in an activity, as the home screen shows its tabs. */
    protected static <T extends Fragment> T show(String path) {
        return show(ARouter.getInstance().build(path));
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T show(Postcard route) {
        AppCompatActivity host = open(Robolectric.buildActivity(AppCompatActivity.class));
        Fragment fragment = (Fragment) route.navigation();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        return (T) fragment;
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T start(Intent intent) throws ClassNotFoundException {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = open(Robolectric.buildActivity(type, intent));
        idle();
        return activity;
    }

    private static <T extends Activity> T open(ActivityController<T> screen) {
        SCREENS.add(screen);
        return screen.setup().get();
    }

    protected static List<Post> shown(CollocationFragment list) {
        return ((CoordinatesAdapter) list.mPagingRecyclerView.getAdapter()).getData();
    }

    /** Lays a view out at a phone's size, as the screen would be drawn. */
    protected static <T extends View> T laidOut(T view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        return view;
    }

    /** The view of a list's row. */
    protected static View row(RecyclerView list, int position) {
        return laidOut(list).findViewHolderForAdapterPosition(position).itemView;
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The text of the latest toast (ToastUtils shows it in a view of its own), or null. */
    protected static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : find(toast.getView(), TextView.class).get(0).getText().toString();
    }

    protected static Intent nextStarted() {
        idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The views of a type under root, in layout order. */
    protected static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }
}
