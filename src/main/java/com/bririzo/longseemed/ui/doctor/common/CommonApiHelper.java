/*
 * Wraps several backend requests behind one shared instance. Each method builds an API object
 * around an anonymous callback and then fires the request. When ApiHelper.filterError accepts the
 * response, that callback parses responseData and passes the result to the caller's callback. List
 * lookups always answer, using an empty list when the request fails or returns no array. The info,
 * URL, device and group calls answer only on success. getImInfo and getGroup also store user
 * nickname and portrait through HXHelper before answering.
 */
package com.bririzo.longseemed.ui.doctor.common;

import android.content.Context;

import com.bririzo.longseemed.httpv2.ApiHelper;
import com.bririzo.longseemed.httpv2.BaseRestApi;
import com.bririzo.longseemed.ui.doctor.chat.api.ChatApi;
import com.bririzo.longseemed.ui.doctor.chat.model.IMUserModel;
import com.bririzo.longseemed.ui.doctor.frgment.api.HomeApi;
import com.bririzo.longseemed.ui.doctor.frgment.model.BannerModel;
import com.bririzo.longseemed.ui.doctor.helper.HXHelper;
import com.bririzo.longseemed.ui.doctor.product.api.ProductApi;
import com.bririzo.longseemed.ui.doctor.product.model.ProductModel;
import com.bririzo.longseemed.ui.doctor.scientific.api.ScientificApi;
import com.bririzo.longseemed.ui.doctor.scientific.modle.ScientificModel;
import com.bririzo.longseemed.ui.doctor.user.api.UserApi;
import com.bririzo.longseemed.ui.doctor.user.model.UserModel;

import function.callback.ICallback;
import function.callback.ICallback1;
import function.utils.ArrayUtils;
import function.utils.JSONUtils;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * @ Description：CommonApiHelper
 */
public class CommonApiHelper {

    private static CommonApiHelper mInstance;

    /**
     * Lazily creates the single instance, checking again inside the class lock so two threads
     * racing past the first null check still build only one.
     */
    public static CommonApiHelper getInstance() {
        if (mInstance == null) {
            synchronized (CommonApiHelper.class) {
                if (mInstance == null) {
                    mInstance = new CommonApiHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * 获取产品列表
     *
     * @param context
     */
    public void getAllProduct(Context context, ICallback1<ArrayList<ProductModel>> callback) {
        // The list is read from the "data" key. A rejected response, a missing array and an empty
        // array all produce a new empty list, so the caller never receives null.
        ProductApi productApi = new ProductApi(context, new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                if (ApiHelper.filterError(baseRestApi)) {

                    JSONArray resulteStr = JSONUtils.getJSONArray(baseRestApi.responseData, "data", null);
                    if (!ArrayUtils.jsonArrayIsEmpty(resulteStr)) {
                        ArrayList<ProductModel> list = JSONUtils.getObjectList(resulteStr, ProductModel.class);
                        if (callback != null) {
                            callback.callback(list);
                        }
                    } else {
                        if (callback != null) {
                            callback.callback(new ArrayList<ProductModel>());
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.callback(new ArrayList<ProductModel>());
                    }
                }
            }
        });
        productApi.getAllProduct();

    }


    /**
     * 首页banner
     *
     * @param context
     * @param callback
     */
    public void getBanner(Context context, ICallback1<ArrayList<BannerModel>> callback) {
        // Unlike the other list calls, banners are read from the "list" key of the response.
        ICallback1<BaseRestApi> iCallback1 = new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                if (ApiHelper.filterError(baseRestApi)) {
                    JSONArray resulteStr = JSONUtils.getJSONArray(baseRestApi.responseData, "list", null);
                    if (!ArrayUtils.jsonArrayIsEmpty(resulteStr)) {
                        ArrayList<BannerModel> list = JSONUtils.getObjectList(resulteStr, BannerModel.class);
                        if (callback != null) {
                            callback.callback(list);
                        }
                    } else {
                        if (callback != null) {
                            callback.callback(new ArrayList<>());
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.callback(new ArrayList<>());
                    }

                }
            }
        };
        HomeApi productApi = new HomeApi(context, iCallback1);
        productApi.getHomeBanner(1);
    }

    /**
     * 获取账号
     *
     * @param context
     * @param page
     * @param project_id
     * @param callback
     */
    public void getAccountList(Context context, int page, String project_id, ICallback1<ArrayList<UserModel>> callback) {
        // Passes the page and project id through to UserApi. Every branch reports through the
        // private callback helper, so the null check on the caller's callback is done in one
        // place.
        UserApi accountApi = new UserApi(context, new ICallback1<BaseRestApi>() {

            @Override
            public void callback(BaseRestApi baseRestApi) {
                if (ApiHelper.filterError(baseRestApi)) {
                    JSONArray resulteStr = JSONUtils.getJSONArray(baseRestApi.responseData, "data", null);
                    if (!ArrayUtils.jsonArrayIsEmpty(resulteStr)) {
                        ArrayList<UserModel> list = JSONUtils.getObjectList(resulteStr, UserModel.class);
                        CommonApiHelper.this.callback(callback, list);
                    } else {
                        CommonApiHelper.this.callback(callback, new ArrayList<UserModel>());
                    }
                } else {
                    CommonApiHelper.this.callback(callback, new ArrayList<UserModel>());
                }
            }
        });
        accountApi.getAccountList(page, project_id);
    }

    /**
     * Shared null guard for the account list results; it forwards the list unchanged.
     */
    private void callback(ICallback1<ArrayList<UserModel>> callback, ArrayList<UserModel> list) {
        if (callback != null) {
            callback.callback(list);
        }
    }

    /**
     * 根据用户获取项目列表
     *
     * @param context
     * @param user_id
     * @param callback
     */
    public void getProject(Context context, String user_id, ICallback1<ArrayList<ScientificModel>> callback) {
        // Projects for the given user are parsed from "data". As with the other list calls,
        // failure or an empty array yields an empty list rather than no answer.
        ScientificApi scientific = new ScientificApi(context, new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                if (ApiHelper.filterError(baseRestApi)) {
                    JSONArray resulteStr = JSONUtils.getJSONArray(baseRestApi.responseData, "data", null);
                    if (!ArrayUtils.jsonArrayIsEmpty(resulteStr)) {
                        ArrayList<ScientificModel> list = JSONUtils.getObjectList(resulteStr, ScientificModel.class);
                        if (callback != null) {
                            callback.callback(list);
                        }
                    } else {
                        if (callback != null) {
                            callback.callback(new ArrayList<ScientificModel>());
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.callback(new ArrayList<ScientificModel>());
                    }
                }
            }
        });
        scientific.getAllProject(user_id);
    }


    /**
     * 获取用户信息
     *
     * @param username
     */
    public void getImInfo(Context context, String username, ICallback callback) {
        // On success, the nickname and imPortrait fields are saved for this username through
        // HXHelper before the caller is notified. On failure neither happens, and the callback is
        // never invoked.
        ChatApi chatApi = new ChatApi(context, new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                if (ApiHelper.filterError(baseRestApi)) {
                    String nickName = JSONUtils.getString(baseRestApi.responseData, "nickname");
                    String imPortrait = JSONUtils.getString(baseRestApi.responseData, "imPortrait");
                    //保存用户信息
                    HXHelper.getHxHelper().saveUser(context, username, nickName, imPortrait);
                    if (callback != null) {
                        callback.callback();
                    }
                }
            }
        });
        chatApi.getImInfo(username);
    }

    /**
     * 获取在线地址
     *
     **/
    public void getOnlineUrl(Context context, ICallback1<String> callback) {
        // Asks UserApi for the value under the "onlineUrl" key. The URL comes from "data" and
        // defaults to an empty string, and the callback runs only when the response is accepted.
        UserApi accountApi = new UserApi(context, new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                if (ApiHelper.filterError(baseRestApi)) {
                    String url = JSONUtils.getString(baseRestApi.responseData, "data", "");
                    if (callback != null) {
                        callback.callback(url);
                    }
                }
            }
        });
        accountApi.getOnLineUrl("onlineUrl");
    }


    /**
     * 绑定设备
     *
     * @param context
     * @param isNeedUpdate
     * @param callback
     */
    public void bindDevice(Context context, boolean isNeedUpdate, ICallback callback) {
        // The isNeedUpdate flag is passed straight to UserApi.insertDevice. The caller hears back
        // only on success and gets no signal on failure.
        UserApi accountApi = new UserApi(context, new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                if (ApiHelper.filterError(baseRestApi)) {
                    if (callback != null) {
                        callback.callback();
                    }
                }
            }
        });
        accountApi.insertDevice(isNeedUpdate);
    }


    public void getGroup(Context context, String groupId, ICallback callback) {
        ChatApi chatApi = new ChatApi(context, new ICallback1<BaseRestApi>() {
            @Override
            public void callback(BaseRestApi baseRestApi) {
                // Starts empty and is replaced by the parsed members. The callback fires whenever
                // a "data" array is present, even an empty one, after all members have been saved.
                ArrayList<IMUserModel> list = new ArrayList<>();
                if (ApiHelper.filterError(baseRestApi)) {
                    JSONArray resulteStr = JSONUtils.getJSONArray(baseRestApi.responseData, "data", null);
                    if (resulteStr != null) {
                        list = JSONUtils.getObjectList(resulteStr, IMUserModel.class);
                        //保存群成员信息
                        setIMUser(context, list);
                        if (callback != null) {
                            callback.callback();
                        }
                    }
                }
            }
        });
        chatApi.getGroupMember(groupId);
    }

    /**
     * Saves each member's username, nickname and portrait through HXHelper in list order. A later
     * entry with the same username is saved after the earlier one.
     */
    private void setIMUser(Context context, ArrayList<IMUserModel> list) {
        for (int i = 0; i < list.size(); i++) {
            IMUserModel iMUserModel = list.get(i);
            HXHelper.getHxHelper().saveUser(context, iMUserModel.getUsername(), iMUserModel.getNickname(), iMUserModel.getImPortrait());
        }
    }

}
