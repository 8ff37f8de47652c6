/*
 * Fetches one project's doctor roster, and the list of projects, from the record server and writes
 * them into local databases. Both methods post a form with page 1 and num 9999 and parse the reply
 * with ParseUtils. GeneralReqExceptionProcess.checkCode then decides whether the server code is
 * acceptable. Each result bean is mapped to a local model before the caller hears back through
 * Callback. The requests are asynchronous, so the methods return before any data is stored.
 */
package com.bririzo.longseemed.ui.im.utils;

import com.base.util.ParseUtils;
import com.google.gson.Gson;
import com.bririzo.longseemed.base.AppContext;
import com.bririzo.longseemed.db.im.DoctorModelDb;
import com.bririzo.longseemed.db.imGroupChat.GroupChatListDB;
import com.bririzo.longseemed.http.OkHttpUtil;
import com.bririzo.longseemed.http.callback.StringCallback;
import com.bririzo.longseemed.tools.SP.SPUtils;
import com.bririzo.longseemed.tools.config.AppConfig;
import com.bririzo.longseemed.ui.common.util.GeneralReqExceptionProcess;
import com.bririzo.longseemed.ui.im.model.ChatModel;
import com.bririzo.longseemed.ui.im.model.OtherDoctor;
import com.bririzo.longseemed.ui.scientific.model.DoctorListModel;
import com.bririzo.longseemed.ui.scientific.model.ProjectListModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 更新群、医生信息的操作
 */
public class GroupDbUtil {

    /**
     * Completion hook for both requests. onSuccess runs only after the rows are written, and
     * onFail only when the HTTP call itself errors. A rejected server code, or an exception while
     * parsing or storing, calls neither method, so a caller waiting on one of them gets no signal
     * in those cases.
     */
    public interface Callback {
        void onSuccess();

        void onFail();
    }

    /**
     * 获取医生列表，并存储
     *
     * @param projectId 群id
     */
    public static void requestDoctorList(String projectId, Callback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("projectId", projectId);
        // Page 1 with num 9999 asks for the whole list in one reply. No further pages are
        // requested, so entries beyond that count would not be stored.
        map.put("page", "1");
        map.put("num", "9999");
        OkHttpUtil.post().params(map).url(AppConfig.getRecordUrl(AppConfig.doctor_list)).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                try {
                    ParseUtils parse = ParseUtils.parse(response);
                    if (GeneralReqExceptionProcess.checkCode(AppContext.getInstance(), parse.getCode(), parse.getMsg())) {
                        DoctorListModel model = new Gson().fromJson(parse.getContent(), DoctorListModel.class);
                        List<OtherDoctor> tempList = new ArrayList<>();
                        DoctorModelDb doctorModelDb = new DoctorModelDb(AppContext.getInstance());
                        for (DoctorListModel.ResultBean bean : model.getResult()) {
                            OtherDoctor doctor = new OtherDoctor();
                            // Appending "" turns each field into a String, and a null field
                            // becomes the text "null" rather than staying null.
                            doctor.setDoctorId(bean.getDoctorId() + "");
                            doctor.setDoctorName(bean.getName() + "");
                            doctor.setDoctorImgHead(bean.getHeadUrl() + "");
                            doctor.setTitle(bean.getTitle() + "");
                            doctor.setHospital(bean.getHospital() + "");
                            tempList.add(doctor);
                            // A doctor already stored under the same id is deleted first, so the
                            // batch insert after the loop writes the freshly fetched fields for
                            // that id.
                            if (doctorModelDb.queryById(doctor.getDoctorId()).getDoctorId().equals(doctor.getDoctorId())) {
                                //存在就删除
                                doctorModelDb.deleteById(doctor.getDoctorId());
                            }
                        }
                        // All doctors are inserted in one call after the loop. An exception
                        // partway through the loop therefore leaves the earlier deletions done
                        // with nothing inserted.
                        doctorModelDb.inserts(tempList);
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (callback != null) {
                    callback.onFail();
                }
            }
        });
    }

    /**
     * 获取项目列表，并存储
     */
    public static void requestProjectList(Callback callback) {
        Map<String, String> map = new HashMap<>();
        map.put("page", "1");
        map.put("num", "9999");
        OkHttpUtil.post().params(map).url(AppConfig.getRecordUrl(AppConfig.project_list)).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                try {
                    ParseUtils parse = ParseUtils.parse(response);
                    if (GeneralReqExceptionProcess.checkCode(AppContext.getInstance(), parse.getCode(), parse.getMsg())) {
                        ProjectListModel model = new Gson().fromJson(parse.getContent(), ProjectListModel.class);
                        List<ChatModel> tempList = new ArrayList<>();
                        for (ProjectListModel.ResultBean bean : model.getResult()) {
                            ChatModel chatModel = new ChatModel();
                            chatModel.setGroupId(bean.getId() + "");
                            chatModel.setGroupName(bean.getName() + "");
                            tempList.add(chatModel);
                        }
                        // Projects are stored as ChatModel rows in the group chat list database
                        // opened for the current user id, with the project id as group id and its
                        // name as group name. Unlike the doctor list, no row is deleted before
                        // insertAllChatInfo.
                        GroupChatListDB.getInstance(AppContext.getInstance(), SPUtils.getUserId()).insertAllChatInfo(tempList);
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (callback != null) {
                    callback.onFail();
                }
            }
        });
    }

}
