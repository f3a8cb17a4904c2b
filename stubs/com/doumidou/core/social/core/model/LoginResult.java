/* Stand-in for the maker SDK's sign-in result (com.doumidou.core.social): the stand-in identity of this install,
 * as QQ's openid/unionid with a profile, or as a WeChat auth code. */
package com.doumidou.core.social.core.model;

import com.doumidou.core.social.core.manager.LoginManager;
import com.doumidou.core.social.core.model.token.AccessToken;
import com.doumidou.core.social.core.model.user.SocialUser;

public class LoginResult {

    private final int target;
    private final AccessToken accessToken;
    private final SocialUser socialUser;
    private final String wxAuthCode;

    public LoginResult(int target, String installId) {
        this.target = target;
        boolean qq = target == LoginManager.TARGET_QQ;
        accessToken = qq ? new AccessToken("qq-openid-" + installId, "qq-unionid-" + installId) : null;
        socialUser = new SocialUser((qq ? "QQ用户" : "微信用户") + installId.substring(0, 4));
        wxAuthCode = qq ? null : "wx-code-" + installId;
    }

    public int getTarget() {
        return target;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }

    public SocialUser getSocialUser() {
        return socialUser;
    }

    public String getWxAuthCode() {
        return wxAuthCode;
    }
}
