package function.callback;

import com.google.gson.Gson;
import com.lzy.okgo.callback.AbsCallback;

import org.json.JSONObject;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * OkGo callback that reads the response body as JSON: a JSONObject for JsonCallback<JSONObject>
 * (also when no type is given), otherwise a Gson bean of the given type.
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {

    @Override
    @SuppressWarnings("unchecked")
    public T convertResponse(okhttp3.Response response) throws Throwable {
        try {
            String body = response.body() == null ? "" : response.body().string();
            Type type = bodyType();
            if (type == null || type == JSONObject.class) {
                return (T) new JSONObject(body);
            }
            return new Gson().fromJson(body, type);
        } finally {
            response.close();
        }
    }

    private Type bodyType() {
        Type superType = getClass().getGenericSuperclass();
        if (superType instanceof ParameterizedType) {
            return ((ParameterizedType) superType).getActualTypeArguments()[0];
        }
        return null;
    }
}
