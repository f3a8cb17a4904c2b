/*
 * Tests the profile and follow calls against the server with fresh users. The first test saves
 * profile fields, uploads an avatar and rebinds the mobile with an SMS code. It then checks all of
 * them on one read of the current user and fetches the avatar URL with a plain OkHttp client to
 * compare bytes. The second test switches the signed-in user by calling signIn again, which
 * replaces the saved token.
 */
package fun.dada.app.data;

import fun.dada.app.data.api.request.ProfileUpdateRequest;
import fun.dada.app.data.model.UserInfo;

import java.io.File;
import java.nio.file.Files;

import okhttp3.OkHttpClient;

import org.junit.Test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class UserTest extends ApiTestBase {

    @Test
    public void profileFieldsAvatarAndMobileAreSaved() throws Exception {
        signIn(newMobile());
        ProfileUpdateRequest request = new ProfileUpdateRequest();
        request.nickname = "小搭";
        request.sex = "1";
        request.height = "175";
        request.tags = "[\"旅行\",\"摄影\"]";
        ok(api.updateProfile(request));

        File avatar = images(1).get("image1");
        ok(api.uploadAvatar(avatar));

        String mobile = newMobile();
        ProfileUpdateRequest bind = new ProfileUpdateRequest();
        bind.mobile = mobile;
        bind.verifyCode = requestCode(mobile);
        ok(api.updateProfile(bind));

        UserInfo me = api.getCurrentUser().blockingFirst();
        assertEquals("小搭", me.nickName);
        assertEquals(1, me.sex);
        assertEquals(175, me.height);
        assertEquals("摄影", me.tags.get(1).name);
        assertEquals(mobile, me.mobile);
        // A new bare OkHttpClient has no interceptor, so no token header is sent; the served bytes
        // must equal the uploaded file exactly.
        byte[] served = new OkHttpClient().newCall(new okhttp3.Request.Builder().url(me.getAvatar()).build()).execute().body().bytes();
        assertArrayEquals(Files.readAllBytes(avatar.toPath()), served);
    }

    @Test
    public void followTogglesAndShowsInBothLists() {
        String mobileA = newMobile();
        UserInfo a = signIn(mobileA);
        UserInfo b = signIn(newMobile());
        ok(api.followUser(a.id));  // b follows a
        assertEquals(1, api.getUser(a.id).blockingFirst().isFollowing);

        signIn(mobileA);
        ok(api.followUser(b.id));  // a follows b back
        UserInfo seen = api.getUser(b.id).blockingFirst();
        // Once both follow each other, isFollowing reads 2, compared with 1 when only one side
        // follows and 0 after the unfollow below.
        assertEquals(2, seen.isFollowing);
        assertEquals(1, seen.followersCount);
        assertEquals(1, seen.followingsCount);
        assertEquals(b.id, list(api.getMyFollowings(1)).get(0).id);
        assertEquals(b.id, list(api.getMyFollowers(1)).get(0).id);
        assertEquals(a.id, list(api.getUserFollowings(b.id, 1)).get(0).id);
        assertEquals(a.id, list(api.getUserFollowers(b.id, 1)).get(0).id);

        // Following the same user again toggles the follow off.
        ok(api.followUser(b.id));
        assertEquals(0, api.getUser(b.id).blockingFirst().isFollowing);
        assertTrue(list(api.getMyFollowings(1)).isEmpty());
    }
}
