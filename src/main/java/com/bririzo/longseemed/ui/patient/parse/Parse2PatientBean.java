/*
 * Converts patient JSON responses into ChatModel objects, filling each model's userPatient.
 * setChatModelList is the shared per-record builder used by parseList, parse, parseort and
 * parseABCList. parseList and parse append every patient to one flat list. parseort and
 * parseABCList instead fill two parallel lists: a section header in keys and that section's
 * patients in listalls. parseGroupList and parsePatientBean read their fields directly. Each
 * method catches its exceptions and prints them, so a bad response gives whatever was built before
 * the failure rather than an error to the caller.
 */
package com.bririzo.longseemed.ui.patient.parse;

import android.text.TextUtils;
import android.util.Log;

import com.bririzo.longseemed.parse.EHPJSONArray;
import com.bririzo.longseemed.parse.EHPJSONObject;
import com.bririzo.longseemed.ui.im.model.ChatModel;
import com.bririzo.longseemed.ui.patient.PatientFragment;
import com.bririzo.longseemed.ui.patient.model.PatientAbcBean;
import com.bririzo.longseemed.ui.patient.model.PatientInfo;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Parse 将json解析成 model
 */
public class Parse2PatientBean {


    /**
     * 我的关注...A-Z列表
     *
     * @param listall
     * @param patients
     */
    public static void parseList(ArrayList<ChatModel> listall, EHPJSONObject patients) {
        // Appends one ChatModel per element of the top-level data array, with isAttention set to
        // an empty string. A null response or a missing data array leaves listall unchanged.
        if (patients == null) {
            return;
        }
        try {
            PatientAbcBean patientbean = new PatientAbcBean();
            EHPJSONArray data = patients.getJSONArray(patientbean.data);
            if (data == null) {
                return;
            }

            listall.addAll(setChatModelList(data, ""));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 病人列表 接口数据
     *
     * @param listall
     * @param patients
     */


    public static void parse(ArrayList<ChatModel> listall, EHPJSONObject patients) {
        // Only the first element of data is read. Its specList entries are appended first, flagged
        // "true". Then the voList of each abcList group follows in server order, flagged "false".
        // No section keys are kept, so the flat result does not mark where a letter group starts.
        if (patients == null) {
            return;
        }
        try {
            PatientAbcBean patientbean = new PatientAbcBean();
            EHPJSONArray data = patients.getJSONArray(patientbean.data);
            if (data == null) {
                return;
            }

            if (data.getIndex(0) == null) {
                return;
            }
            EHPJSONArray specList = data.getIndex(0).getJSONArray(patientbean.specList);
            //我关注的
            if (specList != null) {
                listall.addAll(setChatModelList(specList, "true"));
            }

            EHPJSONArray abcList = data.getIndex(0).getJSONArray(patientbean.abcList);

            if (abcList != null) {
                for (int i = 0; i < abcList.length(); i++) {
                    // Groups whose voList is missing or empty add nothing to the list.
                    EHPJSONArray voList = abcList.getIndex(i).getJSONArray(patientbean.voList);
                    if (voList == null || voList.length() <= 0) {
                        continue;
                    }
                    listall.addAll(setChatModelList(voList, "false"));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询 后台排序就是key，id排序好的
     *
     * @param keys
     * @param listalls
     * @param patients
     */
    static public <T> void parseort(ArrayList<String> keys, List<List<T>> listalls, EHPJSONObject patients) {
        // keys and listalls are kept parallel, so keys.get(k) is the header for listalls.get(k).
        // Returning before the clear below leaves both lists with their previous contents.
        if (patients == null) {
            return;
        }
        try {
            PatientAbcBean patientbean = new PatientAbcBean();
            EHPJSONArray data = patients.getJSONArray(patientbean.data);
            if (data == null || data.length() == 0) {
                return;
            }

            if (data.getIndex(0) == null) {
                return;
            }

            EHPJSONObject obj = data.getIndex(0);
            // Both outputs are reset only after the response has passed the checks above. A later
            // exception leaves them holding just the sections added so far.
            keys.clear();
            listalls.clear();
            EHPJSONArray specList = obj.getJSONArray(patientbean.specList);
            //我关注的
            if (specList != null && specList.length() > 0) {
                List<T> list;
                // setChatModelList always yields ChatModel elements, and the same list is then
                // sorted as List<ChatModel>. Callers should therefore use ChatModel for T, because
                // the cast itself is unchecked.
                list = (List<T>) setChatModelList(specList, "true");
                if (list != null && list.size() > 0) {
                    // When non-empty, the attention section is always the first entry and uses the
                    // PatientFragment.myAttention header. It is the only section sorted here, by
                    // SortChineseName; letter groups keep their server order.
                    keys.add(PatientFragment.myAttention);
                    Collections.sort((List<ChatModel>) list, getSortChineseName());
                    listalls.add(list);
                }
            }

            EHPJSONArray abcList = obj.getJSONArray(patientbean.abcList);

            if (abcList != null && abcList.length() > 0) {
                for (int i = 0; i < abcList.length(); i++) {
                    EHPJSONArray voList = abcList.getIndex(i).getJSONArray(patientbean.voList);

                    if (voList == null || voList.length() <= 0) {
                        continue;
                    }
                    // A letter group needs both a non-empty voList and a non-empty key. For
                    // example, {key:"B", voList with 2 patients} adds header "B" and a two-item
                    // section, while a group with key "" is dropped.
                    String keyC = abcList.getIndex(i).getString(patientbean.key);
                    if (TextUtils.isEmpty(keyC))
                        continue;
                    List<T> list;
                    list = (List<T>) setChatModelList(voList, "false");
                    if (list != null && list.size() > 0) {
                        keys.add(keyC);
                        listalls.add(list);
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询 后台排序就是key，id排序好的
     *
     * @param keys
     * @param listalls
     * @param patients
     */
    static public void parseABCList(ArrayList<String> keys, List<List<ChatModel>> listalls, EHPJSONObject patients) {
        // Unlike parseort, this treats every element of data as a letter group rather than reading
        // data[0]'s abcList. It also does not clear keys or listalls, so repeated calls append
        // further sections.
        if (patients == null) {
            return;
        }
        try {
            PatientAbcBean patientbean = new PatientAbcBean();
            EHPJSONArray data = patients.getJSONArray(patientbean.data);
            if (data == null || data.length() == 0) {
                return;
            }

            if (data.getIndex(0) == null) {
                return;
            }

            for (int i = 0; i < data.length(); i++) {
                String key = data.getIndex(i).getString(patientbean.key);
                EHPJSONArray voList = data.getIndex(i).getJSONArray(patientbean.voList);
                if (!TextUtils.isEmpty(key)) {
                    if (voList != null && voList.length() > 0) {
                        keys.add(key);
                        listalls.add(setChatModelList(voList, "false"));
                    }
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 封装好的 chatModel
     *
     * @param array
     * @param flag
     */
    public static ArrayList<ChatModel> setChatModelList(EHPJSONArray array, String flag) {
        // Builds one ChatModel per array element and sets isAttention to the caller's flag
        // ("true", "false" or ""). The outer catch swallows errors: if element i fails, the loop
        // stops and the i models already built are returned. The list is never null; a null array
        // gives an empty one.
        ArrayList<ChatModel> listall = new ArrayList<ChatModel>();
        PatientAbcBean bean_flag = new PatientAbcBean();
        try {

            for (int i = 0; i < array.length(); i++) {
                ChatModel params = new ChatModel();
                params.getUserPatient().setPatientId(array.getIndex(i).getString(bean_flag.id));
                params.getUserPatient().setPatientImgHead(array.getIndex(i).getString(bean_flag.patientIcon));
                params.getUserPatient().setPatientMemoName(array.getIndex(i).getString(bean_flag.remarkName));
                params.getUserPatient().setPatientName(array.getIndex(i).getString(bean_flag.name));
                params.getUserPatient().setPatientLetter(array.getIndex(i).getString(bean_flag.abckey));
                params.getUserPatient().setPatientAge(array.getIndex(i).getString(bean_flag.age));
                params.getUserPatient().setPatientGender(array.getIndex(i).getString(bean_flag.gender));
                params.getUserPatient().setCreateTime(array.getIndex(i).getString(bean_flag.createTime));
                params.getUserPatient().setCityName(array.getIndex(i).getString(bean_flag.cityName));
                params.getUserPatient().setSubscrib(array.getIndex(i).getString(bean_flag.subscrib));

                params.getUserPatient().setIsAttention(flag);

                // "true" maps to isShield "1" and "false" to "0". Any other value, including a
                // missing one, leaves isShield at the new model's default.
                if ("true".equals(array.getIndex(i).getString(bean_flag.shield))) {
                    params.getUserPatient().setIsShield("1");
                } else if ("false".equals(array.getIndex(i).getString(bean_flag.shield))) {
                    params.getUserPatient().setIsShield("0");
                }
                String source = array.getIndex(i).getString(bean_flag.source);
                // Source is set only when non-empty; otherwise the model keeps its default.
                if (!TextUtils.isEmpty(source)) {
                    params.getUserPatient().setSource(source);
                }
                params.getUserPatient().setPayAmount(array.getIndex(i).getString(bean_flag.consultCost));
                String str = "";

                // Group names are joined with an ASCII comma, so ["A","B","C"] becomes "A,B,C".
                // The finally block stores str even if reading the array throws, giving "" or the
                // names joined before the failure.
                try {
                    EHPJSONArray myGroup = array.getIndex(i).getJSONArray(bean_flag.myGroup);
                    if (myGroup.length() > 0) {
                        for (int j = 0; j < myGroup.length(); j++) {
                            if (j == 0) {
                                str = myGroup.getStringIndex(j);
                            } else {
                                str = str + "," + myGroup.getStringIndex(j);
                            }
                        }
                        Log.i("http", "str----_>" + str);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    params.getUserPatient().setMyGroup(str);
                }
                Log.i("http", "params.getUserPatient().getMyGroup()----_>" + params.getUserPatient().getMyGroup());

                String diag = "";
                // Diagnoses are joined the same way, with an ASCII comma. Errors here are ignored
                // without logging, and diag is still stored.
                try {
                    EHPJSONArray diagnosis = array.getIndex(i).getJSONArray(bean_flag.diagnosis);
                    if (diagnosis.length() > 0) {
                        for (int j = 0; j < diagnosis.length(); j++) {

                            if (j == 0) {
                                diag = diagnosis.getStringIndex(j);
                            } else {
                                diag = diag + "," + diagnosis.getStringIndex(j);
                            }

                        }
                    }
                } catch (Exception e) {
                } finally {
                    params.getUserPatient().setDiagnosis(diag);
                }

                String project = "";
                // Projects use a full-width comma "，" instead, so ["x","y"] becomes "x，y".
                try {
                    EHPJSONArray p = array.getIndex(i).getJSONArray(bean_flag.projects);
                    if (p.length() > 0) {
                        for (int j = 0; j < p.length(); j++) {
                            if (j == 0) {
                                project = p.getStringIndex(j);
                            } else {
                                project = project + "，" + p.getStringIndex(j);
                            }

                        }
                    }
                } catch (Exception e) {
                } finally {
                    params.getUserPatient().setProjects(project);
                }

                params.getUserPatient().setRepurchase(array.getIndex(i).getString(bean_flag.repurchase));
                params.getUserPatient().setRepurchaseMsg(array.getIndex(i).getString(bean_flag.repurchaseMsg));
                params.getUserPatient().setLoyalCustomers(array.getIndex(i).getString(bean_flag.loyalCustomers));
                params.getUserPatient().setLoyalCustomersMsg(array.getIndex(i).getString(bean_flag.loyalCustomersMsg));
                params.getUserPatient().setXdayNoMedicine(array.getIndex(i).getString(bean_flag.xdayNoMedicine));
                params.getUserPatient().setXdayNoMedicineMsg(array.getIndex(i).getString(bean_flag.xdayNoMedicineMsg));
                params.getUserPatient().setXdayRevisit(array.getIndex(i).getString(bean_flag.xdayRevisit));
                params.getUserPatient().setXdayRevisitMsg(array.getIndex(i).getString(bean_flag.xdayRevisitMsg));
                params.getUserPatient().setSubscribe(array.getIndex(i).getString(bean_flag.subscribe));
                params.getUserPatient().setSubscribeMsg(array.getIndex(i).getString(bean_flag.subscribeMsg));

                Log.i("http", "patients.getIndex(i).getString(bean_flag.subscribe------->" + array.getIndex(i).getString(bean_flag.subscribe));


                // The model is added only after all of its fields are set, so an exception for
                // this element drops it entirely.
                listall.add(params);
            }

        } catch (Exception e) {
        }

        return listall;
    }

    //患者标签分组
    public static void parseGroupList(ArrayList<ChatModel> listall, EHPJSONObject patients) {
        // The id comes from the patientId key, not the id key that setChatModelList reads, and
        // groupId is kept as well. Entries are appended, and an error stops the loop but keeps
        // those already added.
        if (patients == null) {
            return;
        }
        try {
            PatientAbcBean patientbean = new PatientAbcBean();
            EHPJSONArray data = patients.getJSONArray(patientbean.data);
            if (data == null || data.length() == 0) {
                return;
            }
            for (int i = 0; i < data.length(); i++) {
                ChatModel params = new ChatModel();
                params.getUserPatient().setPatientId(data.getIndex(i).getString(patientbean.patientId));
                params.getUserPatient().setPatientImgHead(data.getIndex(i).getString(patientbean.patientIcon));
                params.getUserPatient().setPatientMemoName(data.getIndex(i).getString(patientbean.remarkName));
                params.getUserPatient().setPatientName(data.getIndex(i).getString(patientbean.name));
                params.getUserPatient().setGroupId(data.getIndex(i).getString(patientbean.groupId));
                listall.add(params);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //    患者详细信息
    public static boolean parsePatientBean(ChatModel params, EHPJSONObject patientobj) {
        // Fills params from data[0].patientRemarkInfo and returns true only when every step,
        // including tipsInfo, succeeds. Fields are written to params as they are read, so a false
        // result after a late failure can leave params partly updated.
        if (patientobj == null) {
            return false;
        }
        try {
            PatientAbcBean patientbean = new PatientAbcBean();
            EHPJSONArray data = patientobj.getJSONArray(patientbean.data);
            if (data == null || data.length() == 0) {
                return false;
            }

            EHPJSONObject obj = data.getIndex(0).getJSONObject("patientRemarkInfo");
            if (obj == null) {
                return false;
            }
            params.getUserPatient().setPatientId(obj.getString(patientbean.patientId));
            params.getUserPatient().setPatientImgHead(obj.getString(patientbean.patientIcon));
            params.getUserPatient().setPatientMemoName(obj.getString(patientbean.remarkName));
            params.getUserPatient().setPatientName(obj.getString(patientbean.name));
            params.getUserPatient().setPatientAge(obj.getString(patientbean.age));
            String gender=obj.getString(patientbean.gender);

            // Gender becomes "1" for "男" or "1", "0" for "女" or "0", and "" for anything else,
            // including null.
            if ("男".equals(gender) || "1".equals(gender)) {
                gender = "1";
            } else if ("女".equals(gender) || "0".equals(gender)) {
                gender = "0";
            } else {
                gender = "";
            }
            params.getUserPatient().setPatientGender(gender);
            params.getUserPatient().setPayAmount(obj.getString(patientbean.consultCost));
            params.getUserPatient().setPatientPhone(obj.getString(patientbean.phone));
            params.getUserPatient().setShowTips(obj.getString(patientbean.showTips));
            // Here the city name is taken from the address field.
            params.getUserPatient().setCityName(obj.getString("address"));
            PatientInfo patientInfo = new PatientInfo();
            // tipsInfo is copied into a separate PatientInfo attached to the patient.
            EHPJSONObject info = obj.getJSONObject("tipsInfo");
            patientInfo.setRemarkName(info.getString("remarkName"));
            patientInfo.setGender(info.getString("gender"));
            patientInfo.setAge(info.getString("age"));
            patientInfo.setAddress(info.getString("address"));
            patientInfo.setPhone(info.getString("phone"));
            params.getUserPatient().setTipsInfo(patientInfo);

            return true;


        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 排序
     */
    public static class SortChineseName implements Comparator<ChatModel> {
        /**
         * Orders by patientLetter using a China-locale Collator. Equal letters fall back to
         * createTime in reverse, so a createTime of "2" sorts before "1". createTime is compared
         * as text through the collator, not parsed as a time.
         */
        Collator cmp = Collator.getInstance(java.util.Locale.CHINA);

        SortChineseName() {}

        @Override
        public int compare(ChatModel lhs, ChatModel rhs) {

            //取单一字符对比
            if (cmp.compare(lhs.getUserPatient().getPatientLetter(), rhs.getUserPatient().getPatientLetter()) > 0) {
                return 1;
            } else if (cmp.compare(lhs.getUserPatient().getPatientLetter(), rhs.getUserPatient().getPatientLetter()) < 0) {
                return -1;
            } else {
                //字母相同时按创建时间倒序
                int c = cmp.compare(lhs.getUserPatient().getCreateTime(), rhs.getUserPatient().getCreateTime());
                if (c > 0) {
                    return -1;
                } else if (c < 0) {
                    return 1;
                } else {
                    return 0;
                }
            }
        }
    }

    /**
     * Created on the first getSortChineseName call and reused afterwards. The constructor is
     * package-private, so code in other packages gets the comparator only through that method.
     */
    private static SortChineseName sortChineseName;

    public static SortChineseName getSortChineseName() {

        if (sortChineseName == null) {
            sortChineseName = new SortChineseName();
        }
        return sortChineseName;

    }


}
