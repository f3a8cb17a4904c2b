/*
 * Fills the routed fragment's fields from its arguments bundle: tab name, user-center flag, user
 * id, topic and wardrobe item id, each read under the key its @Autowired annotation names.
 */
package fun.dada.app.ui;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

import fun.dada.app.data.model.Topic;

public class CollocationFragment$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // getArguments must be non-null here, or the first read throws NullPointerException; a missing
    // int key reads as 0, which the fragment treats as no wardrobe item.
    CollocationFragment substitute = (CollocationFragment)target;
    substitute.tabName = substitute.getArguments().getString("COLLOCATION_TAB_NAME");
    substitute.userCenterFlag = substitute.getArguments().getString("USER_CENTER_FLAG");
    substitute.userId = substitute.getArguments().getInt("USER_ID");
    substitute.topic = (Topic)substitute.getArguments().getParcelable("TOPIC");
    substitute.wardrobeItemId = substitute.getArguments().getInt("WARDROBE_ITEM_ID");
  }
}
