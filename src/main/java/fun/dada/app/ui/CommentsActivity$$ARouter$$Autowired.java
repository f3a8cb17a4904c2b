/*
 * Copies the "COORDINATES_ID" int extra from a CommentsActivity's intent into its coordinatesId
 * field, and keeps the field's current value when the extra is absent. The serialization service
 * is fetched from the router on every inject call.
 */
package fun.dada.app.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CommentsActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CommentsActivity substitute = (CommentsActivity)target;
    substitute.coordinatesId = substitute.getIntent().getIntExtra("COORDINATES_ID", substitute.coordinatesId);
  }
}
