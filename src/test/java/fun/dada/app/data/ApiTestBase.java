/*
 * Base for data-layer tests. A @BeforeClass hook starts the server once unless a URL is already
 * set, and each test registers itself on the default EventBus so that events posted by the
 * repository land in events. Helpers wrap the repository's Observables: ok asserts a successful
 * write, list reads the first page or an empty list, and failure captures the message the app's
 * observer would show. requestCode and signIn reproduce the SMS sign-in, taking the code from
 * standard output.
 */
package fun.dada.app.data;

import fun.dada.app.AppTestBase;
import fun.dada.app.common.AccessTokenStore;
import fun.dada.app.data.api.observer.NetworkAwareObserver;
import fun.dada.app.data.api.response.DataResponse;
import fun.dada.app.data.model.UserInfo;
import fun.dada.app.data.model.UserInfoMeta;
import fun.dada.app.event.EventCenter;

import io.reactivex.Observable;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;

import retrofit2.Response;
import wardrobe.server.ApiServer;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertTrue;

/**
 * Runs the app's data layer (ApiRepository, as the app builds it) against the replacement server,
 * started once for the test JVM on 127.0.0.1 and given to the app through "api.base.url". Each
 * test starts signed out.
 */
public abstract class ApiTestBase extends AppTestBase {

    private static final Random RANDOM = new Random();

    protected final ApiRepository api = ApiRepository.getInstance();
    protected final List<EventCenter> events = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws IOException {
        if (System.getProperty("api.base.url") == null) {
            // Port 0 lets the server pick a free port. The URL it returns is kept as a system
            // property, so later test classes in the same JVM reuse the same server.
            System.setProperty("api.base.url", ApiServer.start(0));
        }
    }

    @Before
    public void listen() {
        EventBus.getDefault().register(this);
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(EventCenter event) {
        events.add(event);
    }

    protected static String newMobile() {
        // Always an 11-digit number starting with 13: the offset keeps the random part at nine
        // digits, so nextInt returning 5 gives 13100000005.
        return "13" + (100000000 + RANDOM.nextInt(900000000));
    }

    /** Asks for a code and reads it from the server's SMS log. */
    protected String requestCode(String mobile) {
        return codeSentBy(mobile, () -> ok(api.requestSmsCode(mobile)));
    }

    /** Runs what asks for a code (a call, or a screen's button) and reads the code from the server's SMS log. */
    protected static String codeSentBy(String mobile, Runnable ask) {
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Output is redirected only while ask runs and is restored in finally even if it throws,
        // so the server's log line printed during the call is captured.
        System.setOut(new PrintStream(log, true, UTF_8));
        try {
            ask.run();
        } finally {
            System.setOut(out);
        }
        // A match needs the mobile, a colon, the fixed word and six digits. assertTrue fails the
        // test if no such line was logged, and the digits of the first match are returned.
        Matcher code = Pattern.compile(mobile + ": 验证码 (\\d{6})").matcher(log.toString(UTF_8));
        assertTrue(code.find());
        return code.group(1);
    }

    /** Signs in by SMS code and keeps the token, as the sign-in screen does. */
    protected UserInfo signIn(String mobile) {
        DataResponse<UserInfo, UserInfoMeta> response = api.login(null, null, null, null, null, null, null, null,
                mobile, requestCode(mobile), null).blockingFirst();
        // Saving the meta is what makes the ApiClient interceptor send the token on later calls.
        AccessTokenStore.getInstance().saveMeta(response.meta);
        return response.data;
    }

    protected static void ok(Observable<Response<Void>> call) {
        assertTrue(call.blockingFirst().isSuccessful());
    }

    /** The items of a list call, or none when it completes without one (the end of a list). */
    protected static <T> List<T> list(Observable<List<T>> call) {
        // blockingFirst with a default value returns the empty list when the Observable completes
        // without an item, instead of throwing.
        return call.blockingFirst(Collections.<T>emptyList());
    }

    /** The message a screen's observer shows for a refused call. */
    protected static String failure(Observable<?> call) {
        final String[] message = new String[1];
        // subscribe returns only after the call has finished, because the schedulers run in place.
        // The array lets the anonymous observer hand the message out, and the result stays null if
        // no failure arrived.
        call.subscribe(new NetworkAwareObserver<Object>() {
            @Override
            public void onNext(Object value) {
            }

            @Override
            protected void onFailure(String msg) {
                message[0] = msg;
            }
        });
        return message[0];
    }

    /** PNG files under the part names image1..imageN, as the edit screens pass them. */
    protected static Map<String, File> images(int count) throws IOException {
        Map<String, File> files = new HashMap<>();
        for (int i = 1; i <= count; i++) {
            File file = File.createTempFile("image", ".png");
            file.deleteOnExit();
            // Each image is 30 wide and 40×i high, so image2 is 30×80; tests can tell the images
            // apart by their height.
            ImageIO.write(new BufferedImage(30, 40 * i, BufferedImage.TYPE_INT_RGB), "png", file);
            files.put("image" + i, file);
        }
        return files;
    }
}
