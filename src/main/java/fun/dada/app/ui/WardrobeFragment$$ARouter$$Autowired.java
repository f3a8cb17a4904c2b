/*
 * Copies the IS_SELECT_MODE boolean from a WardrobeFragment's arguments into its `selectMode`
 * field when ARouter injects it.
 */
package fun.dada.app.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class WardrobeFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WardrobeFragment substitute = (WardrobeFragment)target;
    // Reads the key with `Bundle.getBoolean`, so a missing key yields false.
    substitute.selectMode = substitute.getArguments().getBoolean("IS_SELECT_MODE");
  }
}
