/*
 * Tests the settings screen and the pages it opens, each test starting signed in on a fresh
 * SettingActivity. Sign-out is checked against both local stores and the server. The notification
 * and privacy pages are checked to load their values from the server and save each change as it is
 * made, including when the first load failed offline. Further tests cover the cache size and its
 * clearing, the about page's version, feedback checks, and the rating link with and without an app
 * market installed.
 */
package fun.dada.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.ListView;


import fun.dada.app.R;
import fun.dada.app.common.AccessTokenStore;
import fun.dada.app.common.UserInfoStore;
import fun.dada.app.data.api.request.NotificationSettings;
import fun.dada.app.data.api.request.PrivacySettings;
import fun.dada.app.data.model.UserInfoMeta;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** J09, J52–J57: the settings screen and the pages it opens; and the nearby screen. */
public class SettingsTest extends ScreenTestBase {

    /**
     * Set anew before each test; some tests replace it with a newly started screen.
     */
    private SettingActivity settings;

    @Before
    public void openSettingsSignedIn() {
        signInAs(newMobile());
        settings = start(SettingActivity.class, null);
    }

    @Test
    public void signOutEndsTheSessionAndClearsBothStores() {
        // The token meta is kept so it can be put back and shown to be dead on the server.
        UserInfoMeta session = AccessTokenStore.getInstance().getMeta();
        click(settings.findViewById(R.id.setting_sign_out));
        assertFalse(AccessTokenStore.getInstance().exists());
        // The store still returns a user after sign-out, but one with no mobile.
        assertNull(UserInfoStore.getInstance().getUserInfo().mobile);
        // Signing out posts code 1 last and closes the screen.
        assertEquals(1, events.get(events.size() - 1).getCode());
        assertTrue(settings.isFinishing());

        AccessTokenStore.getInstance().saveMeta(session);
        // The restored token is refused with 401, so the session ended on the server, not only on
        // the device.
        assertEquals(401, api.logout().blockingFirst().code());
    }

    @Test
    public void notificationSwitchesLoadAndSave() {
        // The server's detailed switch is set off before the page opens, so the page must show
        // what it loads.
        NotificationSettings saved = api.getNotificationSettings().blockingFirst();
        saved.notificationDetailed = 0;
        ok(api.updateNotificationSettings(saved));

        click(settings.findViewById(R.id.setting_notify));
        FragmentContainerActivity page = next(FragmentContainerActivity.class);
        SettingNotifyFragment notify = content(page);
        // Liked is on from the server's values and detailed off as seeded just above.
        assertTrue(notify.mSettingNotifyLikeSwitch.isChecked());
        assertFalse(notify.mSettingNotifyShowDetailSwitch.isChecked());

        // Tapping a row's container flips its switch and saves at once: liked 1 to 0, then
        // detailed 0 to 1.
        click(page.findViewById(R.id.setting_notify_like_switch_container));
        assertEquals(0, (int) api.getNotificationSettings().blockingFirst().notificationLiked);
        click(page.findViewById(R.id.setting_notify_show_detail_switch_container));
        assertEquals(1, (int) api.getNotificationSettings().blockingFirst().notificationDetailed);

        // The master switch turns follow, like and comment on, then off, and locks their rows.
        click(page.findViewById(R.id.setting_notify_new_msg_switch_container));
        // After the master switch is turned on, liked reads 1 again.
        assertEquals(1, (int) api.getNotificationSettings().blockingFirst().notificationLiked);
        click(page.findViewById(R.id.setting_notify_new_msg_switch_container));
        // With the master switch off, the follow row is locked, so the tap changes nothing:
        // followed, liked and commented all stay 0, and followings, which the master switch does
        // not touch, stays 1.
        click(page.findViewById(R.id.setting_notify_follow_switch_container));
        saved = api.getNotificationSettings().blockingFirst();
        assertEquals(0, saved.notificationFollowed + saved.notificationLiked + saved.notificationCommented);
        assertEquals(1, (int) saved.notificationFollowings);

        // A switch turned before the settings could be read saves only itself.
        click(settings.findViewById(R.id.setting_notify));
        // Offline while the page opens, so its load fails; back online before the tap, so the save
        // still reaches the server.
        network(false);
        page = next(FragmentContainerActivity.class);
        network(true);
        click(page.findViewById(R.id.setting_notify_like_switch_container));
        saved = api.getNotificationSettings().blockingFirst();
        // Only liked changes, 0 to 1; followings and detailed keep the server's values.
        assertEquals(1, (int) saved.notificationLiked);
        assertEquals(1, (int) saved.notificationFollowings);
        assertEquals(1, (int) saved.notificationDetailed);
    }

    @Test
    public void privacyChoicesLoadAndSave() {
        PrivacySettings saved = api.getPrivacySettings().blockingFirst();
        // The page shows choices[2] for the wardrobe's 2, and the test expects choices[0] for the
        // outfits' stored 5.
        saved.privacyItems = 2;
        saved.privacyCoordinates = 5;
        ok(api.updatePrivacySettings(saved));
        String[] choices = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.secret_list);

        click(settings.findViewById(R.id.setting_secret));
        FragmentContainerActivity page = next(FragmentContainerActivity.class);
        SettingSecretFragment secret = content(page);
        assertEquals(choices[2], text(secret.mSettingSecretWardrobeContent));
        assertEquals(choices[0], text(secret.mSettingSecretCollocationContent));

        // The row opens a sheet whose list is found by type; position 1 saves privacyFriends as 1
        // and shows choices[1].
        find(sheet(page, R.id.setting_secret_friends), ListView.class).get(0).performItemClick(null, 1, 1);
        assertEquals(choices[1], text(secret.mSettingSecretFriendsContent));
        assertEquals(1, (int) api.getPrivacySettings().blockingFirst().privacyFriends);

        // A choice made before the settings could be read saves only itself.
        click(settings.findViewById(R.id.setting_secret));
        network(false);
        page = next(FragmentContainerActivity.class);
        network(true);
        // After the failed load, choice 0 saves only friends, so items keeps the 2 set above.
        find(sheet(page, R.id.setting_secret_friends), ListView.class).get(0).performItemClick(null, 0, 0);
        saved = api.getPrivacySettings().blockingFirst();
        assertEquals(0, (int) saved.privacyFriends);
        assertEquals(2, (int) saved.privacyItems);
    }

    @Test
    public void clearCacheShowsTheSizeThenEmptiesTheCache() throws IOException {
        // 2048 bytes go into the cache folder, and the screen is started again so the size is read
        // afresh.
        File cached = new File(settings.getCacheDir(), "cached");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        settings = start(SettingActivity.class, null);
        // 2048 bytes show as 2.000KB, 2048 / 1024 with three decimals.
        assertEquals("2.000KB", text(settings.findViewById(R.id.setting_clear_cache_content)));

        click(settings.findViewById(R.id.setting_clear_cache));
        // Clearing shows 0M, deletes the file, and a new screen also reads 0M.
        assertEquals("0M", text(settings.findViewById(R.id.setting_clear_cache_content)));
        assertFalse(cached.exists());
        assertEquals("0M", text(start(SettingActivity.class, null).findViewById(R.id.setting_clear_cache_content)));
    }

    @Test
    public void aboutShowsTheVersion() {
        click(settings.findViewById(R.id.setting_about));
        FragmentContainerActivity page = next(FragmentContainerActivity.class);
        assertEquals("关于我们", text(page.findViewById(R.id.title_bar_title)));
        // The about page shows the version string V1.0.0.
        assertEquals("V1.0.0", text(page.findViewById(R.id.about_version)));
    }

    @Test
    public void feedbackIsSentAndEmptyContentRefused() {
        click(settings.findViewById(R.id.setting_feedback));
        FeedbackActivity feedback = next(FeedbackActivity.class);
        // With empty content, sending shows the empty-content tip and the screen stays open.
        click(feedback.findViewById(R.id.title_bar_right_text_btn));
        assertToast(R.string.tips_content_null);
        assertFalse(feedback.isFinishing());

        feedback.mFeedbacksContent.setText("筛选衣橱时希望能按品牌");
        // With content, sending shows the success tip and the screen closes.
        click(feedback.findViewById(R.id.title_bar_right_text_btn));
        assertToast(R.string.tips_success);
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void rateOpensTheMarketOrSaysThereIsNone() {
        // With checkActivities on, starting an intent that nothing resolves throws, so the app
        // must catch it, toast and start nothing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(settings.findViewById(R.id.setting_encourage));
        assertEquals("您没有安装应用市场", toast());
        assertNull(nextStarted());

        // The market intent is the view URI for the app's own package id.
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=fun.dada.app"));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "market.app";
        store.activityInfo.name = "market.app.Details";
        // Registers a market activity for exactly this intent, so the next tap resolves and starts
        // it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(market, store);
        click(settings.findViewById(R.id.setting_encourage));
        // The started intent carries the same market URI.
        assertEquals(market.getData(), nextStarted().getData());
    }
}
