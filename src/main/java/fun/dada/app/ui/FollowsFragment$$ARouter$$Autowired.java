/*
 * Copies the fragment's argument Bundle values for USER_ID, USER_CENTER_FLAG and FOLLOWS_FLAG into
 * the matching public fields of FollowsFragment when ARouter injects it.
 */
package fun.dada.app.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FollowsFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FollowsFragment substitute = (FollowsFragment)target;
    // getInt yields 0 when USER_ID is absent, and the fragment must have been given arguments,
    // since getArguments returns null otherwise and every line here would throw.
    substitute.userId = substitute.getArguments().getInt("USER_ID");
    substitute.userCenterFlag = substitute.getArguments().getString("USER_CENTER_FLAG");
    substitute.followsFlag = substitute.getArguments().getString("FOLLOWS_FLAG");
  }
}
