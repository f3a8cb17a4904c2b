/*
 * Fills the two routed fields of the edit activity from its launching intent when inject is
 * called. An absent "IS_ADD_MODE" or "COORDINATES_ID" extra falls back to the field's current
 * value, which is false or 0 unless set earlier.
 */
package fun.dada.app.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CollocationEditActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CollocationEditActivity substitute = (CollocationEditActivity)target;
    substitute.isAddMode = substitute.getIntent().getBooleanExtra("IS_ADD_MODE", substitute.isAddMode);
    substitute.coordinatesId = substitute.getIntent().getIntExtra("COORDINATES_ID", substitute.coordinatesId);
  }
}
