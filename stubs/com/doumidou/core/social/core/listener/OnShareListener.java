/* Stand-in for the maker SDK's share callbacks (com.doumidou.core.social), as the app implements them. */
package com.doumidou.core.social.core.listener;

import com.doumidou.core.social.core.exception.SocialError;
import com.doumidou.core.social.core.model.ShareObj;

public interface OnShareListener {

    void onStart(int target, ShareObj obj);

    ShareObj onPrepareInBackground(int target, ShareObj obj);

    void onSuccess(int target);

    void onFailure(SocialError e);

    void onCancel();
}
