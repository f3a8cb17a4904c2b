/*
 * Fills ModifyContentActivity's fields from its launch Intent when ARouter injects into it. Each
 * field is read by the same key as its Autowired name. IS_NUMBER_INPUT falls back to the field's
 * current value when the extra is absent, while an absent string extra yields null.
 */
package fun.dada.app.ui;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class ModifyContentActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ModifyContentActivity substitute = (ModifyContentActivity)target;
    substitute.oldContent = substitute.getIntent().getStringExtra("OLD_CONTENT");
    substitute.title = substitute.getIntent().getStringExtra("TITLE");
    substitute.isNumberInput = substitute.getIntent().getBooleanExtra("IS_NUMBER_INPUT", substitute.isNumberInput);
  }
}
