/*
 * Fills ImagesActivity's routed fields from the intent that started it. The IMAGES extra is a
 * string parsed into a List<Image> by the SerializationService that ARouter resolves. When no such
 * service is found, images is left untouched and an error is logged. IMAGES_POSITION is read as an
 * int.
 */
package fun.dada.app.ui;

import android.util.Log;

import com.alibaba.android.arouter.facade.model.TypeWrapper;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import fun.dada.app.data.model.Image;

import java.util.List;

public class ImagesActivity$$ARouter$$Autowired implements ISyringe {

  private SerializationService serializationService;

  @Override public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ImagesActivity substitute = (ImagesActivity) target;
    if (serializationService != null) {
      substitute.images = serializationService.parseObject(substitute.getIntent().getStringExtra("IMAGES"), new TypeWrapper<List<Image>>() {}.getType());
    } else {
      Log.e("ARouter::", "You want automatic inject the field 'mImageList' in class 'ImagesActivity' , then you should implement 'SerializationService' to support object auto inject!");
    }
    // When the extra is absent, the field keeps its current value, 0 unless it was set earlier.
    substitute.position = substitute.getIntent().getIntExtra("IMAGES_POSITION", substitute.position);

  }
}
