/*
 * Checks two refusals. A wrong SMS code surfaces as the observer's message, and a list call made
 * after the token is cleared emits no items and posts a single event that carries the message.
 */
package fun.dada.app.data;

import fun.dada.app.common.AccessTokenStore;
import fun.dada.app.data.model.UserInfo;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SignInTest extends ApiTestBase {

    @Test
    public void wrongCodeIsRefusedWithAMessage() {
        String mobile = newMobile();
        String code = requestCode(mobile);
        // Picks a six-digit code that differs from the real one, whatever the real one is.
        String wrong = code.equals("000000") ? "111111" : "000000";
        assertEquals("验证码错误", failure(api.login(null, null, null, null, null, null, null, null, mobile, wrong, null)));
    }

    @Test
    public void listWithoutTokenPostsTheRefusalAsAnEvent() {
        UserInfo owner = signIn(newMobile());
        AccessTokenStore.getInstance().clear();

        assertTrue(list(api.getUserItems(owner.id, 1)).isEmpty());
        assertEquals(1, events.size());
        assertEquals(9, events.get(0).getCode());
        assertEquals("未登录或登录已过期，请重新登录", events.get(0).getData());
    }
}
