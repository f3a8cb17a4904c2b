/*
 * Exercises the profile edit screen against the API: each test signs in a new account, saves a
 * starting profile on the server, stores the server's copy locally for the screen to read, and
 * opens the screen by its route. Edits reach the screen either as results from editor screens fed
 * back through Robolectric or as picker sheets scrolled and confirmed, and the test then reads the
 * profile back from the server. The events list is cleared after opening, so later posted checks
 * see only what the screen itself posted.
 */
package fun.dada.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.aigestudio.wheelpicker.WheelPicker;

import fun.dada.app.R;
import fun.dada.app.common.RegionHolder;
import fun.dada.app.common.UserInfoStore;
import fun.dada.app.data.api.request.ProfileUpdateRequest;
import fun.dada.app.data.model.UserInfo;

import java.awt.image.BufferedImage;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class UserInfoTest extends PeopleTestBase {

    /** Signs in with this profile kept, as the profile screen keeps it, and opens the edit screen. */
    private UserInfoActivity openWith(ProfileUpdateRequest profile) throws Exception {
        signIn(newMobile());
        ok(api.updateProfile(profile));
        // The screen reads the profile from UserInfoStore rather than the server, so the stored
        // copy must match what was just saved.
        UserInfoStore.getInstance().saveUserInfo(api.getCurrentUser().blockingFirst());
        ARouter.getInstance().build("/ui/user_info").navigation();
        UserInfoActivity screen = start(nextStarted());
        events.clear();
        return screen;
    }

    /** Taps a row that opens another screen for its result and hands that screen's result back. */
    private static Intent edit(UserInfoActivity screen, int row, Intent result) {
        click(screen.findViewById(row));
        // Robolectric records the intent the row started for a result; handing RESULT_OK back on
        // that same intent routes it to the row's handler, and idle lets the update request and
        // its callbacks finish.
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK, result);
        idle();
        return started.intent;
    }

    private static Intent typed(String text) {
        // Editor screens return their value under modify_content_resp: a string for text fields, a
        // string list for tags.
        return new Intent().putExtra("modify_content_resp", text);
    }

    private static void confirm(View sheet, int button) {
        click(sheet.findViewById(button));
    }

    @Test
    public void textFieldsAreSavedFromTheEditScreensResults() throws Exception {
        ProfileUpdateRequest profile = new ProfileUpdateRequest();
        profile.nickname = "小搭";
        UserInfoActivity screen = openWith(profile);
        assertEquals("小搭", text(screen.mUserInfoAccount));

        Intent started = edit(screen, R.id.user_info_account_container, typed("搭搭"));
        assertEquals(target("/ui/modify_content"), started.getComponent().getClassName());
        assertEquals("小搭", started.getStringExtra("OLD_CONTENT"));
        edit(screen, R.id.user_info_occupation_container, typed("设计师"));
        edit(screen, R.id.user_info_signature_container, typed("今天穿什么"));
        started = edit(screen, R.id.user_info_tags_container, new Intent()
                .putStringArrayListExtra("modify_content_resp", new ArrayList<>(Arrays.asList("旅行", "摄影"))));
        assertEquals(target("/ui/tags"), started.getComponent().getClassName());
        assertEquals("users", started.getStringExtra("TAG_TYPE"));

        // Tags come back as a list and are shown joined by a comma.
        assertEquals("旅行,摄影", text(screen.mUserInfoTags));
        assertTrue(posted(2));
        UserInfo me = api.getCurrentUser().blockingFirst();
        assertEquals("搭搭", me.nickName);
        assertEquals("设计师", me.occupation);
        assertEquals("今天穿什么", me.signature);
        assertEquals("摄影", me.tags.get(1).name);

        // Setting the nickname back to its first value is still sent, because it differs from the
        // value now shown.
        edit(screen, R.id.user_info_account_container, typed("小搭"));  // changed back
        assertEquals("小搭", api.getCurrentUser().blockingFirst().nickName);
    }

    @Test
    public void pickedFieldsAreSaved() throws Exception {
        // The home screen is started first so the area list the location sheet reads is filled.
        startHome();
        ProfileUpdateRequest profile = new ProfileUpdateRequest();
        profile.birthday = "1995-06-15";
        profile.bwh = "[\"88\",\"62\",\"90\"]";
        UserInfoActivity screen = openWith(profile);
        assertEquals("88cm 62cm 90cm", text(screen.mUserInfoMeasurements));

        View sheet = sheet(screen, R.id.user_info_location_container);
        ViewGroup area = sheet.findViewById(R.id.area_picker_view);
        // Scrolling the first wheel 19 rows and the second 1 row lands on the province and city
        // asserted below, shown joined in the label.
        scroll((WheelPicker) area.getChildAt(0), 19);
        scroll((WheelPicker) area.getChildAt(1), 1);
        confirm(sheet, R.id.area_picker_confirm);
        assertEquals("广东深圳市", text(screen.mUserInfoLocation));

        int[] rows = {R.id.user_info_sex_container, R.id.user_info_height_container, R.id.user_info_weight_container};
        // Steps per wheel: sex 1 row gives 1, shown as 男; height 45 rows gives 175; weight 25 rows
        // gives 60, as read back below.
        int[] steps = {1, 45, 25};
        for (int i = 0; i < rows.length; i++) {
            sheet = sheet(screen, rows[i]);
            scroll((WheelPicker) sheet.findViewById(R.id.option_picker_view), steps[i]);
            confirm(sheet, R.id.option_picker_confirm);
        }
        assertEquals("男", text(screen.mUserInfoSex));

        sheet = sheet(screen, R.id.user_info_birthday_container);
        // Child 4 of the date picker is the day wheel: one row moves the birthday from 1995-06-15
        // to 1995-06-16.
        scroll((WheelPicker) ((ViewGroup) sheet.findViewById(R.id.date_picker_view)).getChildAt(4), 1);
        confirm(sheet, R.id.date_picker_confirm);

        sheet = sheet(screen, R.id.user_info_measurements_container);
        // The bust wheel opens on 88 and two rows take it to 90, while waist and hips stay 62 and
        // 90.
        scroll((WheelPicker) sheet.findViewById(R.id.measurements_picker_bust), 2);
        confirm(sheet, R.id.measurements_picker_confirm);
        assertEquals("90cm 62cm 90cm", text(screen.mUserInfoMeasurements));

        UserInfo me = api.getCurrentUser().blockingFirst();
        assertEquals("广东", me.province);
        assertEquals("深圳市", me.city);
        assertEquals(1, me.sex);
        assertEquals(175, me.height);
        assertEquals(60, me.weight);
        assertEquals("1995-06-16", me.birthday);
        assertEquals("[\"90\",\"62\",\"90\"]", me.bwh);
    }

    @Test
    public void theAreaSheetOpensBeforeTheHomeScreenHasReadTheAreas() throws Exception {
        RegionHolder.getInstance().getItems().clear();
        UserInfoActivity screen = openWith(new ProfileUpdateRequest());
        // With the shared area list emptied the sheet must still offer areas; confirming it
        // unscrolled picks the first province and city.
        confirm(sheet(screen, R.id.user_info_location_container), R.id.area_picker_confirm);
        assertEquals("北京北京市", text(screen.mUserInfoLocation));
    }

    @Test
    public void anEmptyNicknameIsRefusedAndUnchangedValuesAreNotSent() throws Exception {
        ProfileUpdateRequest profile = new ProfileUpdateRequest();
        profile.nickname = "Dada";
        profile.height = "170";
        profile.birthday = "1995-06-15";
        UserInfoActivity screen = openWith(profile);

        edit(screen, R.id.user_info_account_container, typed(""));
        assertEquals("昵称不能为空", toast());
        assertEquals("Dada", text(screen.mUserInfoAccount));
        // DADA differs from Dada only in case and is treated as unchanged, as is the height
        // confirmed unscrolled at 170, so no update is posted and the server keeps Dada.
        edit(screen, R.id.user_info_account_container, typed("DADA"));
        View sheet = sheet(screen, R.id.user_info_height_container);
        confirm(sheet, R.id.option_picker_confirm);
        assertEquals("170cm", text(screen.mUserInfoHeight));

        assertFalse(posted(2));
        assertEquals("Dada", api.getCurrentUser().blockingFirst().nickName);
        // The date sheet opens on the birthday; confirming it unscrolled keeps that date.
        confirm(sheet(screen, R.id.user_info_birthday_container), R.id.date_picker_confirm);
        assertEquals("1995-06-15", api.getCurrentUser().blockingFirst().birthday);
    }

    @Test
    public void theAvatarIsPickedCroppedSquareAndUploaded() throws Exception {
        galleryHas(600, 800);
        UserInfoActivity screen = openWith(new ProfileUpdateRequest());

        click(screen.findViewById(R.id.setting_user_info_avatar_container));
        pickPhoto(screen, -1);
        await(() -> posted(2));  // the compressor answers from a worker thread

        assertEquals("操作成功", toast());
        BufferedImage served = ImageIO.read(new URL(api.getCurrentUser().blockingFirst().getAvatar()));
        // The 600 by 800 gallery picture comes back from the server as a 400 by 400 square.
        assertEquals(400, served.getWidth());
        assertEquals(400, served.getHeight());
    }

    @Test
    public void aDeniedStoragePermissionIsReported() throws Exception {
        UserInfoActivity screen = openWith(new ProfileUpdateRequest());
        click(screen.findViewById(R.id.setting_user_info_avatar_container));
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        // The recorded permission request is answered as denied by calling the screen's handler
        // directly with its request code.
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        assertEquals("没有存储权限，请在设置中开启", toast());
    }
}
