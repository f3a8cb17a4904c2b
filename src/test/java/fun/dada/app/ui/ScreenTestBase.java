/*
 * Lets screen tests start and work the app's screens as the system and a person would, on top of
 * the api base's user and event helpers. Activities start through Robolectric, and routed
 * fragments go into a bare AppCompatActivity. The helpers share one rule: each step that can post
 * work drains the main looper (idle) before anything is read. Requests for results are answered by
 * running the requested screen and feeding its result back to the requester. Other helpers find
 * views, list items and pager pages, switch the network and the Rx schedulers, put a picture in
 * the gallery and drag wheel pickers.
 */
package fun.dada.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.aigestudio.wheelpicker.WheelPicker;
import com.bilibili.boxing_impl.ui.BoxingActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yalantis.ucrop.UCropActivity;

import fun.dada.app.R;
import fun.dada.app.common.UserInfoStore;
import fun.dada.app.data.ApiTestBase;
import fun.dada.app.data.model.Image;
import fun.dada.app.data.model.Post;
import fun.dada.app.data.model.UserInfo;
import fun.dada.app.widgets.TitleBar;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The screens' tests: screens started as the system starts them, and worked as a person works them. */
public abstract class ScreenTestBase extends ApiTestBase {

    /** Signs in and keeps the user, as the sign-in screen does. */
    protected UserInfo signInAs(String mobile) {
        // The screens read the user from UserInfoStore, so signing in through the api alone leaves
        // them signed out.
        UserInfo user = signIn(mobile);
        UserInfoStore.getInstance().saveUserInfo(user);
        return user;
    }

    protected boolean posted(int code) {
        // Looks through every event recorded, not only the last.
        return events.stream().anyMatch(e -> e.getCode() == code);
    }

    /** Starts what the app started, the way the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T start(Intent intent) throws ClassNotFoundException {
        // Loads the class named by the intent's component; it throws if that class is not on the
        // classpath.
        return start((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    /** Starts a screen of this type with this intent (none: as the launcher would). */
    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup runs create, start, resume and makes the activity visible; idle then runs what
        // those steps posted.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Starts the screen the app started last, which is of this type. */
    protected static <T extends Activity> T next(Class<T> type) {
        return next(type, nextStarted());
    }

    private static <T extends Activity> T next(Class<T> type, Intent intent) {
        // Fails first if the app started a different screen than the test expects.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return start(type, intent);
    }

    /** Starts the home screen, which loads the bundled area list. */
    protected static HomeActivity startHome() {
        // A null intent starts the screen as the launcher would.
        return start(HomeActivity.class, null);
    }

    /** Shows a routed fragment in an activity, as the home screen shows its tabs. */
    protected static <T extends Fragment> T show(String path) {
        return show(ARouter.getInstance().build(path));
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T show(Postcard route) {
        // For a fragment route, navigation returns a new fragment instance rather than starting
        // anything.
        Fragment fragment = (Fragment) route.navigation();
        // commitNow attaches the fragment at once, so its views exist when this returns.
        start(AppCompatActivity.class, null).getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        idle();
        return (T) fragment;
    }

    protected static Intent nextStarted() {
        // Idles first so that pending clicks have started their activities; getNextStartedActivity
        // removes what it returns and gives null when nothing was started.
        idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static void idle() {
        // Runs every task due on the main looper, including those posted by the tasks it runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles until done, for what answers from a worker thread (the compressor, downloads, Glide). */
    protected static void await(BooleanSupplier done) throws InterruptedException {
        // At most 250 rounds of 20 ms, about five seconds, and it returns quietly on timeout, so
        // the caller must assert the condition itself.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
    }

    /** Runs the io and main-thread schedulers on their threads (true), or in place again (false). */
    protected static void threads(boolean on) {
        // A null handler brings the default schedulers back; the trampoline runs work in place on
        // the calling thread, so results arrive before the call returns.
        RxJavaPlugins.setIoSchedulerHandler(on ? null : s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(on ? null : s -> Schedulers.trampoline());
    }

    /** Takes the device off the network (false), or puts it back on (true). */
    protected static void network(boolean on) {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // A null active network reads as offline; on, it is a connected Wi-Fi network.
        shadowOf(connectivity).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    protected static void click(View view) {
        view.performClick();
        idle();
    }

    /** The latest toast's text: blankj's ToastUtils shows its text in a view of its own. */
    protected static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // A toast with its own view holds its text in android.R.id.message; with no such view, the
        // shadow's recorded text is used.
        TextView message = toast == null || toast.getView() == null ? null : toast.getView().findViewById(android.R.id.message);
        return message != null ? message.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    protected static void assertToast(int text) {
        assertEquals(string(text), toast());
    }

    protected static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    protected static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Lays a view out at a phone's size, as the screen would be drawn. */
    protected static <T extends View> T laidOut(T view) {
        // Exact specs, so the view takes the full 1080x1920 whatever its layout params say.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        return view;
    }

    /** The view of a list's row. */
    protected static View row(RecyclerView list, int position) {
        // A RecyclerView binds holders only during layout, so without it
        // findViewHolderForAdapterPosition would give null.
        return laidOut(list).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The items a list shows. */
    @SuppressWarnings("unchecked")
    protected static <T> List<T> shown(RecyclerView list) {
        // The list's adapter must be a BaseQuickAdapter; getData is its backing list, not a copy
        // made here.
        return ((BaseQuickAdapter<T, ?>) list.getAdapter()).getData();
    }

    protected static List<Post> shown(CollocationFragment list) {
        return shown(list.mPagingRecyclerView);
    }

    /** The fragment at a position of a pager (its FragmentPagerAdapter tags it so). */
    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T page(FragmentManager fragments, int pager, int position) {
        // A FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>"; a page
        // not yet made gives null.
        return (T) fragments.findFragmentByTag("android:switcher:" + pager + ":" + position);
    }

    /** The fragment a container screen shows. */
    @SuppressWarnings("unchecked")
    protected static <T extends Fragment> T content(FragmentActivity screen) {
        // Container screens hold their one fragment in fragment_container.
        return (T) screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** The item list of the wardrobe screen in this activity. */
    protected static WardrobeFragmentChild wardrobeList(FragmentActivity screen) {
        // The first WardrobeFragment found is used; null when the activity has none.
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof WardrobeFragment) {
                return (WardrobeFragmentChild) fragment.getChildFragmentManager().findFragmentById(R.id.wardrobe_list);
            }
        }
        return null;
    }

    /** What the mine tab shows: the sign-in prompt or the user's profile. */
    protected static Fragment shown(MineFragment mine) {
        return mine.getChildFragmentManager().findFragmentById(R.id.mine_container);
    }

    /** The views of a type under root, in layout order. */
    protected static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        // Depth first, the root before its children, so results come in layout order.
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found.addAll(find(((ViewGroup) root).getChildAt(i), type));
        }
        return found;
    }

    /** The first view under root that shows this text, or null. */
    protected static View find(View root, String text) {
        // Needs an exact match of the whole text; null when no TextView shows it.
        return find(root, TextView.class).stream().filter(view -> text.equals(text(view))).findFirst().orElse(null);
    }

    /** The view of the latest dialog (or sheet). */
    protected static View dialog() {
        // The decor view of the latest dialog shown; it fails if no dialog was shown.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Taps a row that opens a sheet (a dialog) and returns the sheet's view. */
    protected static View sheet(Activity screen, int row) {
        click(screen.findViewById(row));
        return dialog();
    }

    /** Presses the button with this text in the latest dialog. */
    protected static void press(int text) {
        // The button is found by its string resource's text, so this fails if the dialog shows no
        // view with that exact text.
        click(find(dialog(), string(text)));
    }

    /** Presses a button of the latest alert dialog (as the sign-in and share services ask). */
    protected static void alert(int button) {
        // button is a DialogInterface constant such as BUTTON_POSITIVE.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(button));
    }

    protected static TitleBar bar(Activity screen) {
        return screen.findViewById(R.id.title_bar);
    }

    /** Opens the owner's "more" popup of the title bar and taps one of its entries. */
    protected static void more(Activity screen, int entry) {
        // The entry is found in the latest popup window the app shows, after the title bar's right
        // button is pressed.
        bar(screen).getTitleBarRightIb().performClick();
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(entry));
    }

    /** Answers the screen's request of this code (-1: any) by starting the requested screen, doing act there and returning. */
    protected static <T extends Activity> void answer(Activity screen, int requestCode, Class<T> type, Consumer<T> act) {
        // Takes the screen's next request for a result and removes it from the shadow.
        IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        if (requestCode >= 0) {  // a fragment's request comes with a code of the activity's own
            assertEquals(requestCode, request.requestCode);
        }
        // The requested screen must be of type, and it is started with the request's own intent.
        T started = next(type, request.intent);
        act.accept(started);
        // Delivers the started screen's result code and intent to the requester as
        // onActivityResult would, then idles so the requester acts on them.
        shadowOf(screen).receiveResult(request.intent, shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
        idle();
    }

    /** Storage access granted and a picture of this size in the gallery, for the photo pickers. */
    protected static void galleryHas(int width, int height) throws IOException {
        // The pickers check this permission before reading the gallery.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        BufferedImage picture = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        // Seeded by width, so pictures of the same size are the same.
        Random noise = new Random(width);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                picture.setRGB(x, y, noise.nextInt());  // noise, so that a camera-size picture makes a large file
            }
        }
        // The picture is written as photo.png into the public Pictures folder.
        ImageIO.write(picture, "png", new File(pictures, "photo.png"));
    }

    /** Fetches each photo as the app's image loader does: each answers with an image. */
    protected static void assertServed(List<Image> photos) throws IOException {
        for (Image photo : photos) {
            // A real HTTP GET per photo; a missing Content-Type header makes the second assertion
            // fail with a NullPointerException.
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(photo.url).build()).execute()) {
                assertEquals(200, response.code());
                assertTrue(response.header("Content-Type"), response.header("Content-Type").startsWith("image/"));
            }
        }
    }

    /** Answers the screen's photo picker: the gallery's picture, cropped as it comes. */
    protected static void pickPhoto(Activity screen, int requestCode) {
        answer(screen, requestCode, BoxingActivity.class, gallery -> {
            ((GridView) gallery.findViewById(android.R.id.list)).performItemClick(null, 0, 0);
            // -1: the cropper's request is checked only for its type, and the crop is returned
            // untouched.
            answer(gallery, -1, UCropActivity.class, cropper -> { });
        });
    }

    /** Drags a wheel up by the given number of rows, as a finger would. */
    protected static void scroll(WheelPicker wheel, int rows) {
        wheel.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Seven rows are taken to fill the measured height: a 700 px wheel gives 100 px rows.
        float row = wheel.getMeasuredHeight() / 7f;
        long now = SystemClock.uptimeMillis();
        // Presses rows rows down, plus 10 px, then moves back to y=10: with 100 px rows and rows=2
        // that is 210 to 10, a 200 px drag up, two rows.
        float y = rows * row + 10;
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 5, 10, 0));
        // All three events share one timestamp, so there is no fling speed and the wheel settles
        // where the drag ended.
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 10, 0));
    }
}
