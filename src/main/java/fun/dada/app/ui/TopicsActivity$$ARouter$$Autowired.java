/*
 * Copies the OLD_CONTENT parcelable extra of TopicsActivity's intent into selectedTopic, leaving
 * it null when the extra is absent. loadData uses it to preselect the matching topic.
 */
package fun.dada.app.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import fun.dada.app.data.model.Topic;

public class TopicsActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TopicsActivity substitute = (TopicsActivity)target;
    substitute.selectedTopic = (Topic)substitute.getIntent().getParcelableExtra("OLD_CONTENT");
  }
}
