/*
 * Groups string constants whose values equal their own field names, such as code, voList,
 * remarkName and abckey, covering list entries, patient fields and follow-up flag pairs. They are
 * instance fields, so reading one needs an object; nothing here parses or holds patient data
 * itself.
 */
package com.bririzo.longseemed.ui.patient.model;

public class PatientAbcBean {

    public String code = "code";
    public String msg = "msg";
    public String data = "data";
    public String key = "key";
    /**
     * key, voList, id, remarkName, name, consultCost, age, gender and patientIcon match the keys
     * that Parse2GroupsPatientBean.parseJsonToAll reads, although that parser writes them as
     * literals rather than using these fields.
     */
    public String voList = "voList";
    public String id = "id";
    public String patientIcon = "patientIcon";
    public String headUrl = "headUrl";
    public String name = "name";

    public String remarkName = "remarkName";

    public String gender = "gender";
    public String age = "age";
    public String createTime = "createTime";
    public String shield = "shield";
    public String accountStatus = "accountStatus";
    public String specList = "specList";
    public String abcList = "abcList";
    public String abckey = "abckey";
    public String cityName = "cityName";
    public String patientId = "patientId";
    public String source = "source";
    public String groupId = "groupId";
    public String city = "city";
    public String consultCost = "consultCost";
    public String phone = "phone";
    //用药是否显示tips
    public String showTips = "showTips";
    public String projects = "projects";
    public String diagnosis = "diagnosis";
    //分组信息
    public String myGroup = "myGroup";

    //面访预约
    public String subscrib = "subscrib";
    /**
     * Each follow-up topic pairs a flag field with a matching Msg field, for example subscribe
     * with subscribeMsg and repurchase with repurchaseMsg.
     */
    public String subscribe = "subscribe";
    public String subscribeMsg = "subscribeMsg";

    //慢病复诊
    public String xdayRevisit = "xdayRevisit";
    public String xdayRevisitMsg = "xdayRevisitMsg";

    //X天未取药
    public String xdayNoMedicine = "xdayNoMedicine";
    public String xdayNoMedicineMsg = "xdayNoMedicineMsg";

    //重复购药
    public String repurchase = "repurchase";
    public String repurchaseMsg = "repurchaseMsg";

    //忠实顾客
    public String loyalCustomers = "loyalCustomers";
    public String loyalCustomersMsg = "loyalCustomersMsg";
}
