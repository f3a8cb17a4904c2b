/*
 * Copies the launching Intent's extras into FragmentContainerActivity's routed fields when ARouter
 * injects it.
 */
package fun.dada.app.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FragmentContainerActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FragmentContainerActivity substitute = (FragmentContainerActivity)target;
    substitute.title = substitute.getIntent().getStringExtra("TITLE");
    // Int extras fall back to the field's current value, 0 unless already set, when absent; the
    // string and parcelable extras become null when absent.
    substitute.fragmentId = substitute.getIntent().getIntExtra("FRAGMENT_ID", substitute.fragmentId);
    substitute.userId = substitute.getIntent().getIntExtra("USER_ID", substitute.userId);
    substitute.topic = substitute.getIntent().getParcelableExtra("TOPIC");
    substitute.userCenterFlag = substitute.getIntent().getStringExtra("USER_CENTER_FLAG");
    substitute.followsFlag = substitute.getIntent().getStringExtra("FOLLOWS_FLAG");
  }
}
