/* Stand-in for the maker SDK's QQ token (com.doumidou.core.social): the ids of the signed-in QQ account. */
package com.doumidou.core.social.core.model.token;

public class AccessToken {

    private final String openid;
    private final String unionid;

    public AccessToken(String openid, String unionid) {
        this.openid = openid;
        this.unionid = unionid;
    }

    public String getOpenid() {
        return openid;
    }

    public String getUnionid() {
        return unionid;
    }
}
