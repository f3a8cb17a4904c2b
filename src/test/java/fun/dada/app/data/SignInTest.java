package fun.dada.app.data;

import fun.dada.app.common.AccessTokenStore;
import fun.dada.app.data.api.request.ProfileUpdateRequest;
import fun.dada.app.data.api.response.DataResponse;
import fun.dada.app.data.model.UserInfo;
import fun.dada.app.data.model.UserInfoMeta;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class SignInTest extends ApiTestBase {

    @Test
    public void signInByCodeCreatesTheUserAndTheTokenReachesMe() {
        String mobile = newMobile();
        UserInfo user = signIn(mobile);
        assertEquals(mobile, user.mobile);
        assertNotNull(AccessTokenStore.getInstance().getMeta().accessToken);
        assertEquals(user.id, api.getCurrentUser().blockingFirst().id);
    }

    @Test
    public void wrongCodeIsRefusedWithAMessage() {
        String mobile = newMobile();
        String code = requestCode(mobile);
        String wrong = code.equals("000000") ? "111111" : "000000";
        assertEquals("验证码错误", failure(api.login(null, null, null, null, null, null, null, null, mobile, wrong, null)));
    }

    @Test
    public void signInByPasswordOnceOneIsSet() {
        String mobile = newMobile();
        UserInfo user = signIn(mobile);
        ProfileUpdateRequest request = new ProfileUpdateRequest();
        request.password = "secret123";
        request.passwordConfirmation = "secret123";
        ok(api.submitForm(request));

        DataResponse<UserInfo, UserInfoMeta> response = api.login(null, null, null, null, null, null, null, null,
                mobile, null, "secret123").blockingFirst();
        assertEquals(user.id, response.data.id);
        assertTrue(response.data.isPassword);
        assertEquals("手机号或密码错误", failure(api.login(null, null, null, null, null, null, null, null, mobile, null, "nope1234")));
    }

    @Test
    public void signOutEndsTheToken() {
        signIn(newMobile());
        ok(api.logout());
        assertEquals(401, (int) api.logout().blockingFirst().code());
    }

    @Test
    public void listWithoutTokenPostsTheRefusalAsAnEvent() {
        UserInfo owner = signIn(newMobile());
        AccessTokenStore.getInstance().clear();

        assertTrue(list(api.getWardrobePage(owner.id, 1)).isEmpty());
        assertEquals(1, events.size());
        assertEquals(9, events.get(0).getCode());
        assertEquals("未登录或登录已过期，请重新登录", events.get(0).getData());
    }
}
