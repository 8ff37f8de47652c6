/*
 * Serializable base for model classes. It passes request results to a success or failure callback,
 * but only while the activity behind the given context is still running. It also prefixes GET
 * paths with the API host and creates an HTTP helper tied to an activity.
 */
package function.model;

import android.app.Activity;
import android.content.Context;

import function.help.ApiHelper;

import java.io.Serializable;

public class BaseModel implements Serializable {
    private static final long serialVersionUID = 4298232973186841996L;

    public static String API_HOST_PRE = "";

    /****************************************************************************************************************
     **************************************    interface back 接口返回    **********************************************
     *****************************************************************************************************************/

    /**
     * 信息返回调用interface接口，成功
     *
     * @param context Activity返回信息
     */
    public void BIBSuccessful(Context context, BaseModelIB modelIB, Object infObj) {
        // The context must be an Activity, or this cast throws. Once the activity is finishing,
        // the result is dropped and the callback is never called.
        if (((Activity) context).isFinishing()) {
            return;
        }
        modelIB.successful(infObj);

    }

    public void BIBFailed(Context context, BaseModelIB modelIB, ResultsModel resultsModel) {
        if (((Activity) context).isFinishing()) {
            return;
        }
        modelIB.failed(resultsModel);

    }

    /**
     * Receives the outcome that BIBSuccessful or BIBFailed forwards.
     */
    public interface BaseModelIB {
        void successful(Object obj);

        void failed(ResultsModel resultsModel);
    }

    /****************************************************************************************************************
     **************************************    object build 对象构建    ***********************************************
     ****************************************************************************************************************/

    /**
     * 构建get方法的url
     *
     * @param url  mobile/api || /newImg/g?
     */
    public String buildGetUrl(String url) {
        // The host and path are joined by plain concatenation with no separator added, so any
        // slash must come from one of the two.
        return ApiHelper.HOST + url;
    }


    /**
     * 获取请求ModelINF对象方法
     */
    public BaseHttpUtils genHttpUtils(Activity activity) {
        // Each call creates a new helper with its own loading dialog and its own reusable JSON
        // object. Nothing is shared between helpers.
        return new BaseHttpUtils(activity);
    }
}
