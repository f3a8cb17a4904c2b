/*
 * When ARouter injects CategoryFilterActivity, selectedCategory is filled from the Parcelable
 * intent extra "CATEGORY". If that extra is absent, the field becomes null.
 */
package fun.dada.app.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import fun.dada.app.data.model.Category;

public class CategoryFilterActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CategoryFilterActivity substitute = (CategoryFilterActivity)target;
    substitute.selectedCategory = substitute.getIntent().getParcelableExtra("CATEGORY");
  }
}
