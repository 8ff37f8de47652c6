/*
 * Sends OkGo requests that expect a JSONObject reply, either as form parameters for GET, POST, PUT
 * or DELETE or as a POST with a JSON body. Every request goes through a wrapper callback, which
 * shows a loading dialog on start when asked. The wrapper closes the dialog on success, error and
 * finish, and forwards success and error to the caller's callback. It also builds query URLs from
 * a map and hands out one reusable JSON object for request bodies.
 */
package function.model;

import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpMethod;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.lzy.okgo.utils.HttpUtils;

import function.callback.JsonCallback;
import function.utils.LoadingUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseHttpUtils extends HttpUtils {
    private String TAG = "myHttp";
    private JSONObject jsonObject;
    /**
     * Loading dialog helper built from the constructor's context. Every request sent through this
     * instance shares it.
     */
    private LoadingUtils mUtils;

    public BaseHttpUtils(Context context) {
        mUtils = new LoadingUtils(context);
    }

    /****************************************************************************************************************
     ***************************************    send request 发送请求    *********************************************
     *****************************************************************************************************************/

    public void sendRequest(HttpMethod method, boolean isShowLoading, String url, String tag, HttpParams params, JsonCallback callback) {
        // Only these four methods send anything. Any other HttpMethod value leaves the switch with
        // no request and no callback.
        switch (method) {
            case GET:
                // The tag groups the request inside OkGo so it can be found later, for example to
                // cancel everything under that tag.
                OkGo.<JSONObject>get(url)
                                .tag(tag)
                                .params(params)
                                .execute(buildCallback(isShowLoading, callback));
                break;
            case POST:
                OkGo.<JSONObject>post(url)
                                .tag(tag)
                                .params(params)
                                .execute(buildCallback(isShowLoading, callback));
                break;
            case PUT:
                OkGo.<JSONObject>put(url)
                                .tag(tag)
                                .params(params)
                                .execute(buildCallback(isShowLoading, callback));
                break;
            case DELETE:
                OkGo.<JSONObject>delete(url)
                                .tag(tag)
                                .params(params)
                                .execute(buildCallback(isShowLoading, callback));
                break;
        }
    }

    public void sendRequestJson(boolean isShowLoading,String url, String tag,JSONObject params, JsonCallback callback) {
        // upJson sends params as the raw JSON request body instead of form fields. For this reason
        // the method is always a POST.
        OkGo.<JSONObject>post(url)
                        .upJson(params)
                        .tag(tag)
                        .execute(buildCallback(isShowLoading, callback));
    }

    /*************************************************************************************************************
     *************************************** request build 请求参数构建 ***********************************************
     **************************************************************************************************************/

    /**
     * 构建json请求参数
     */
    public JSONObject requestJson() throws JSONException {
        // Created once and then returned on every call, so keys put by earlier callers stay in the
        // object for later requests.
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        return jsonObject;
    }

    /*************************************************************************************************************
     **************************************** callback build 返回参数构建 ***********************************************
     **************************************************************************************************************/

    /**
     * 创建回调
     */
    private JsonCallback<JSONObject> buildCallback(boolean isShowLoading, JsonCallback jsonCallback) {
        // The wrapper adds dialog handling around the caller's callback and passes on only success
        // and error. The caller is not told about start or finish.
        return new JsonCallback<JSONObject>() {

            @Override
            public void onSuccess(Response<JSONObject> response) {
                if (isShowLoading) {
                    // Closes the dialog before the caller's success code runs. onFinish closes it
                    // a second time afterwards.
                    mUtils.cancel();//关闭等待弹框
                }
                printResponse(response.body().toString());
                jsonCallback.onSuccess(response);
            }

            @Override
            public void onStart(Request<JSONObject, ? extends Request> request) {
                // The base start handling runs first, and only then is the loading dialog shown.
                super.onStart(request);
                if (isShowLoading) {
                    mUtils.show("正在加载中...");
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (isShowLoading) {
                    mUtils.cancel();//关闭等待弹框
                }
            }

            @Override
            public void onError(Response<JSONObject> response) {
                // The base error handling runs first. The dialog is then closed and the error
                // response is passed unchanged to the caller.
                super.onError(response);
                if (isShowLoading) {
                    mUtils.cancel();//关闭等待弹框
                }
                jsonCallback.onError(response);
            }
        };
    }

    /**
     * Appends each usable entry as key=value. The first entry gets "?" and the rest get "&". For
     * example, "/x" with a=1, b=null and c=3 gives "/x?a=1&c=3", with order following the map's
     * iteration. An empty map returns the URL unchanged.
     */
    public static String getRqstUrl(String url, Map<String, String> rqstParam) {
        StringBuilder urlStr = new StringBuilder();
        urlStr.append(url);
        boolean flagFirst = true;
        for (String key : rqstParam.keySet()) {
            // A null key or value is skipped before the separator is chosen, so a skipped entry
            // never takes the "?".
            if (key == null || rqstParam.get(key) == null) {
                continue;
            }
            if (flagFirst) {
                urlStr.append("?");
                flagFirst = false;
            } else {
                urlStr.append("&");
            }
            urlStr.append(key).append("=").append(rqstParam.get(key));
        }
        return urlStr.toString();
    }

    private void printResponse(String dataStr) {
    }
}
