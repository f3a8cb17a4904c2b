/*
 * Called with a WardrobeDetailActivity as target, it copies the IS_ADD_MODE and WARDROBE_ITEM_ID
 * extras from the launching Intent into the activity's fields. When an extra is absent, the field
 * keeps the value it already holds.
 */
package fun.dada.app.ui;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class WardrobeDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WardrobeDetailActivity substitute = (WardrobeDetailActivity)target;
    substitute.isAddMode = substitute.getIntent().getBooleanExtra("IS_ADD_MODE", substitute.isAddMode);
    substitute.wardrobeItemId = substitute.getIntent().getIntExtra("WARDROBE_ITEM_ID", substitute.wardrobeItemId);
  }
}
