/*
 * Drives the account screen the way a person does, through clicks, dialogs and toasts, against the
 * server. openAccount starts Settings and follows its account row, so each test first signs in
 * with the kind of account it needs. The tests cover mobile rebinding with its field checks,
 * password setting with its refusals and forced sign-out, and toggling the WeChat and QQ links
 * through confirm dialogs.
 */
package fun.dada.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;

import fun.dada.app.R;
import fun.dada.app.common.AccessTokenStore;
import fun.dada.app.data.model.UserInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** J47–J51: the account screen, reached from the settings, and the pages it opens. */
public class AccountTest extends ScreenTestBase {

    /** Opens the account screen the way a person does: Settings, then the account row. */
    private AccountActivity openAccount() {
        click(start(SettingActivity.class, null).findViewById(R.id.setting_account));
        return next(AccountActivity.class);
    }

    @Test
    public void accountShowsTheBindingsAndChangesTheMobile() {
        String mobile = newMobile();
        signIn(mobile);
        AccountActivity account = openAccount();
        // A fresh SMS sign-up shows its mobile, no password and neither third-party link.
        assertEquals(mobile, text(account.mAccountMobile));
        assertEquals(string(R.string.label_unset), text(account.mAccountPassword));
        assertEquals(string(R.string.label_unbind), text(account.mAccountWechat));
        assertEquals(string(R.string.label_unbind), text(account.mAccountQq));

        click(account.findViewById(R.id.account_mobile_container));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        press(R.string.button_confirm);
        BindMobileActivity bind = next(BindMobileActivity.class);
        View submit = bind.findViewById(R.id.title_bar_right_text_btn);
        // The code button and submit are both tried with an empty number, and each must refuse
        // with the same toast.
        click(bind.mBindMobileGetVerifyCode);
        assertToast(R.string.tips_mobile_must_not_be_null);
        click(submit);
        assertToast(R.string.tips_mobile_must_not_be_null);

        String newMobile = newMobile();
        bind.mBindMobileNumber.setText(newMobile);
        click(submit);
        assertToast(R.string.tips_code_must_not_be_null);
        // codeSentBy captures standard output while the button runs; this works because the
        // request completes on the same thread.
        String code = codeSentBy(newMobile, () -> click(bind.mBindMobileGetVerifyCode));
        assertToast(R.string.tips_send_success);
        bind.mBindMobileCode.setText(code);
        click(submit);
        assertToast(R.string.tips_success);
        assertTrue(bind.isFinishing());
        // A successful bind ends with two events in a fixed order, and the account screen left
        // open underneath must already show the new number.
        assertEquals(2, events.get(events.size() - 2).getCode());
        assertEquals(3, events.get(events.size() - 1).getCode());
        assertEquals(newMobile, api.getCurrentUser().blockingFirst().mobile);
        assertEquals(newMobile, text(account.mAccountMobile));
    }

    @Test
    public void passwordNeedsAMobileAndFollowsItsRules() {
        // Signs in through a WeChat login with no mobile, so tapping the password row below only
        // shows a toast instead of opening the setting page.
        api.login("weixin", null, null, null, null, null, null, null, null, "wx-code-" + newMobile(), null)
                .blockingSubscribe(response -> AccessTokenStore.getInstance().saveMeta(response.meta));
        click(openAccount().findViewById(R.id.account_password_container));
        assertToast(R.string.tips_change_password);

        String mobile = newMobile();
        signIn(mobile);
        AccountActivity account = openAccount();
        click(account.findViewById(R.id.account_password_container));
        PasswordSettingActivity setting = next(PasswordSettingActivity.class);
        View submit = setting.findViewById(R.id.title_bar_right_text_btn);
        // Each pair is matched by index with the toast in tips: both empty, confirm missing, a
        // mismatch, a case-only mismatch, and a five-character password that shows the label text.
        String[][] refused = {{"", ""}, {"secret123", ""}, {"secret123", "secret124"}, {"Secret123", "secret123"}, {"abc12", "abc12"}};
        int[] tips = {R.string.tips_password_must_not_be_null, R.string.tips_password_confirm_must_not_be_null,
                R.string.tips_password_not_equal, R.string.tips_password_not_equal, R.string.label_password_setting};
        for (int i = 0; i < tips.length; i++) {
            setting.mPasswordSettingPassword.setText(refused[i][0]);
            setting.mPasswordSettingPasswordConfirm.setText(refused[i][1]);
            click(submit);
            assertToast(tips[i]);
        }

        setting.mPasswordSettingPassword.setText("secret123");
        setting.mPasswordSettingPasswordConfirm.setText("secret123");
        click(submit);
        assertToast(R.string.tips_success);
        // Setting the password clears the token and closes both screens; the new password then
        // signs in with the mobile and no code.
        assertFalse(AccessTokenStore.getInstance().exists());
        assertEquals(1, events.get(events.size() - 1).getCode());
        assertTrue(setting.isFinishing());
        assertTrue(account.isFinishing());
        UserInfo user = api.login(null, null, null, null, null, null, null, null, mobile, null, "secret123").blockingFirst().data;
        assertTrue(user.isPassword);
    }

    @Test
    public void wechatAndQqBindAndUnbind() {
        signIn(newMobile());
        AccountActivity account = openAccount();
        click(account.findViewById(R.id.account_wechat_container));
        // Binding needs only the positive button of a plain AlertDialog, while unbinding below
        // goes through a dialog pressed by its button labels.
        alert(AlertDialog.BUTTON_POSITIVE);
        assertToast(R.string.tips_success);
        assertEquals(string(R.string.label_bind), text(account.mAccountWechat));
        click(account.findViewById(R.id.account_qq_container));
        alert(AlertDialog.BUTTON_POSITIVE);
        assertEquals(string(R.string.label_bind), text(account.mAccountQq));
        assertTrue(api.getCurrentUser().blockingFirst().qq);

        click(account.findViewById(R.id.account_qq_container));
        // Cancel leaves the link in place; only confirm unbinds, and unbinding QQ leaves WeChat
        // bound.
        press(R.string.button_cancel);
        assertEquals(string(R.string.label_bind), text(account.mAccountQq));
        click(account.findViewById(R.id.account_qq_container));
        press(R.string.button_confirm);
        assertEquals(string(R.string.label_unbind), text(account.mAccountQq));
        assertEquals(string(R.string.label_bind), text(account.mAccountWechat));
        click(account.findViewById(R.id.account_wechat_container));
        press(R.string.button_confirm);
        assertEquals(string(R.string.label_unbind), text(account.mAccountWechat));
        // The server read confirms the unbind, not just the label on screen.
        assertFalse(api.getCurrentUser().blockingFirst().isWechat);
    }
}
