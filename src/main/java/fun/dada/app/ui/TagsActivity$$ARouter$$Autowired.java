/*
 * Fills TagsActivity's injected fields from the intent that launched it. TAG_TYPE becomes tagType,
 * and OLD_CONTENT, read as a serializable ArrayList of strings, becomes selectedTags.
 */
package fun.dada.app.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;

public class TagsActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TagsActivity substitute = (TagsActivity)target;
    substitute.tagType = substitute.getIntent().getStringExtra("TAG_TYPE");
    // An absent extra leaves selectedTags null; initViews replaces that with an empty list.
    substitute.selectedTags = (ArrayList<java.lang.String>)substitute.getIntent().getSerializableExtra("OLD_CONTENT");
  }
}
