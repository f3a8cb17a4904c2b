/*
 * Drives the sign-in screen through each way of signing in and checks the same outcome every time:
 * a stored access token, a stored user that matches the server's current user, a last event with
 * code 0 carrying that user, and a finishing screen. Before each test a TestScheduler replaces the
 * computation scheduler, so the verification-code countdown moves only when the test advances it.
 */
package fun.dada.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;

import fun.dada.app.R;
import fun.dada.app.common.AccessTokenStore;
import fun.dada.app.common.UserInfoStore;
import fun.dada.app.data.api.request.ProfileUpdateRequest;
import fun.dada.app.data.model.UserInfo;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;

/** J04–J08: signing in on the sign-in screen, and the terms it links to. */
public class SignInScreenTest extends ScreenTestBase {

    private final TestScheduler clock = new TestScheduler();

    @Before
    public void runTheCountdownOnAClock() {
        // Every computation-scheduler lookup now returns this one clock, so timers the screen
        // creates never fire on their own and advanceTimeBy decides when each tick happens.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
    }

    /**
     * Shared success check; it returns the stored user so each test can assert what its own method
     * should set, such as the mobile or a login flag.
     */
    private UserInfo assertSignedIn(Activity screen) {
        assertTrue(AccessTokenStore.getInstance().exists());
        UserInfo user = UserInfoStore.getInstance().getUserInfo();
        assertEquals(user.id, api.getCurrentUser().blockingFirst().id);
        assertEquals(0, events.get(events.size() - 1).getCode());
        assertEquals(user.id, ((UserInfo) events.get(events.size() - 1).getData()).id);
        assertTrue(screen.isFinishing());
        return user;
    }

    private static SignInActivity open() {
        return start(SignInActivity.class, null);
    }

    @Test
    public void signInWithMobileAndSmsCode() {
        click(show("/ui/need_sign_in").getView().findViewById(R.id.need_sign_in_confirm));
        SignInActivity screen = next(SignInActivity.class);

        click(screen.mSignInMobile);
        assertEquals(View.VISIBLE, screen.mSignInEditContainer.getVisibility());
        click(screen.mSignInGetVerifyCode);
        assertToast(R.string.tips_mobile_must_not_be_null);

        String mobile = newMobile();
        // The spaces around the number must be trimmed by the screen, because the code is looked
        // up for the bare number and the signed-in user's mobile is compared with it.
        screen.mSignInEditMobile.setText(" " + mobile + " ");
        String code = codeSentBy(mobile, () -> click(screen.mSignInGetVerifyCode));
        assertToast(R.string.tips_send_success);
        // One second in, the button is disabled and reads 60S; after 60 more seconds, 61 in all,
        // it is enabled again.
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        assertFalse(screen.mSignInGetVerifyCode.isEnabled());
        assertEquals("60S", text(screen.mSignInGetVerifyCode));
        clock.advanceTimeBy(60, TimeUnit.SECONDS);
        assertTrue(screen.mSignInGetVerifyCode.isEnabled());

        click(screen.mSignInConfirm);
        assertToast(R.string.tips_code_must_not_be_null);
        assertFalse(AccessTokenStore.getInstance().exists());

        screen.mSignInEditCode.setText(code);
        click(screen.mSignInConfirm);
        assertEquals(mobile, assertSignedIn(screen).mobile);
    }

    @Test
    public void signInWithMobileAndPassword() {
        String mobile = newMobile();
        UserInfo user = signIn(mobile);
        ProfileUpdateRequest password = new ProfileUpdateRequest();
        // Both password fields get the same value; clearing the token afterwards signs the test
        // out while the account keeps its password.
        password.password = password.passwordConfirmation = "secret123";
        ok(api.updateProfile(password));
        AccessTokenStore.getInstance().clear();

        SignInActivity screen = open();
        click(screen.mSignInMobile);
        click(screen.mSignInMobileWithPassword);
        // Password mode hides the get-code button, and the code field then takes the password, as
        // the next steps show.
        assertEquals(View.GONE, screen.mSignInGetVerifyCode.getVisibility());
        screen.mSignInEditMobile.setText(mobile);
        click(screen.mSignInConfirm);
        assertToast(R.string.tips_password_must_not_be_null);

        screen.mSignInEditCode.setText("wrong123");
        click(screen.mSignInConfirm);
        assertEquals("手机号或密码错误", toast());
        assertFalse(AccessTokenStore.getInstance().exists());

        screen.mSignInEditCode.setText("secret123");
        click(screen.mSignInConfirm);
        assertEquals(user.id, assertSignedIn(screen).id);
    }

    @Test
    public void signInWithWechatFromTheFirstScreen() {
        SignInActivity screen = open();
        // Confirming without choosing mobile sign-in starts the third-party flow: the dialog's
        // negative button cancels and stores nothing, and the positive one signs in with isWechat
        // set.
        click(screen.mSignInConfirm);
        alert(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("已取消", toast());
        assertFalse(AccessTokenStore.getInstance().exists());

        click(screen.mSignInConfirm);
        alert(AlertDialog.BUTTON_POSITIVE);
        assertTrue(assertSignedIn(screen).isWechat);
    }

    @Test
    public void signInWithQq() {
        SignInActivity screen = open();
        click(screen.mSignInQq);
        alert(AlertDialog.BUTTON_POSITIVE);
        UserInfo user = assertSignedIn(screen);
        assertTrue(user.qq);
        assertTrue(user.nickName.startsWith("QQ用户"));
    }

    @Test
    public void termsAndPrivacyOpenInTheWebScreen() {
        SignInActivity screen = open();
        click(screen.findViewById(R.id.sign_in_user_privacy));
        WebActivity privacy = next(WebActivity.class);
        assertEquals("隐私政策", text(privacy.findViewById(R.id.title_bar_title)));
        // The privacy page loads into a WebView that is the web container's first child; its
        // shadow reports the last URL loaded.
        WebView page = (WebView) privacy.mWebContainer.getChildAt(0);
        assertEquals("https://app.example/privacy.html", shadowOf(page).getLastLoadedUrl());

        click(screen.findViewById(R.id.sign_in_user_protocol));
        WebActivity terms = next(WebActivity.class);
        assertEquals("用户协议", terms.title);
        assertEquals("https://app.example/terms.html", terms.url);
        assertNotNull(terms.mWebContainer.getChildAt(0));
    }
}
