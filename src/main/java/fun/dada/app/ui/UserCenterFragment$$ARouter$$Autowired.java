/*
 * Fills a UserCenterFragment's userCenterFlag and userId from its argument bundle under
 * USER_CENTER_FLAG and USER_ID; a missing USER_ID reads as 0.
 */
package fun.dada.app.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class UserCenterFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    // Looked up through ARouter again on every inject call.
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    UserCenterFragment substitute = (UserCenterFragment)target;
    substitute.userCenterFlag = substitute.getArguments().getString("USER_CENTER_FLAG");
    substitute.userId = substitute.getArguments().getInt("USER_ID");
  }
}
