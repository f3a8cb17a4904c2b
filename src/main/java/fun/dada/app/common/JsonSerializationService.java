/*
 * Every method delegates to the single Gson in GsonHolder, so its adapters and naming rules apply
 * to route arguments as well; init is empty because nothing needs preparing.
 */
package fun.dada.app.common;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.SerializationService;

import java.lang.reflect.Type;

/**
 * Turns the objects that routes carry (withObject) into JSON and back, with the shared Gson.
 */
@Route(path = "/service/json")
public class JsonSerializationService implements SerializationService {

    @Override
    public void init(Context context) {
    }

    @Override
    public <T> T json2Object(String input, Class<T> clazz) {
        return GsonHolder.getInstance().getGson().fromJson(input, clazz);
    }

    @Override
    public String object2Json(Object instance) {
        return GsonHolder.getInstance().getGson().toJson(instance);
    }

    @Override
    public <T> T parseObject(String input, Type clazz) {
        return GsonHolder.getInstance().getGson().fromJson(input, clazz);
    }
}
