/* Stand-in for the maker SDK's sign-in callbacks (com.doumidou.core.social), as the app implements them. */
package com.doumidou.core.social.core.listener;

import com.doumidou.core.social.core.exception.SocialError;
import com.doumidou.core.social.core.model.LoginResult;

public interface OnLoginListener {

    void onStart();

    void onSuccess(LoginResult result);

    void onCancel();

    void onFailure(SocialError e);
}
