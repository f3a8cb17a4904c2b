/* Stand-in for the maker SDK's social profile (com.doumidou.core.social): the stand-in identity has a nickname only
 * (gender 0 = unknown; 1 male, 2 female). */
package com.doumidou.core.social.core.model.user;

public class SocialUser {

    private final String userNickName;

    public SocialUser(String userNickName) {
        this.userNickName = userNickName;
    }

    public int getUserGender() {
        return 0;
    }

    public String getUserHeadUrl() {
        return null;
    }

    public String getUserHeadUrlLarge() {
        return null;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public String getUserCity() {
        return null;
    }

    public String getUserProvince() {
        return null;
    }
}
