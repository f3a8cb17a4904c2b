/*
 * Copies the `COORDINATES_ID` and `COLLOCATION_TAB_NAME` extras of the launching intent into the
 * matching public fields of the CollocationDetailActivity passed to inject. The id keeps its
 * current value when absent, while the tab name becomes null.
 */
package fun.dada.app.ui;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class CollocationDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CollocationDetailActivity substitute = (CollocationDetailActivity)target;
    substitute.coordinatesId = substitute.getIntent().getIntExtra("COORDINATES_ID", substitute.coordinatesId);
    substitute.collocationTabName = substitute.getIntent().getStringExtra("COLLOCATION_TAB_NAME");
  }
}
