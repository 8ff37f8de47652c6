/*
 * Holds one record entry: header strings such as ids, names, department, relation, creation times
 * and a button flag, plus the record body in mdicalRecordVO. The body is declared only as
 * Serializable, and the two setMdicalRecordVO overloads restrict what it can hold to a
 * DrCaseVOBean or a PatientCaseVOBean. A reader of getMdicalRecordVO must check the runtime type,
 * for example with instanceof, before casting.
 */
package com.bririzo.longseemed.ui.medicine.model.record;

import java.io.Serializable;

/**
 * 一份病历记录：caseType（-1 新开诊，4、7、8 医生病历，其他为患者病历）及病历内容
 */
public class DrRecordVOBean implements Serializable {

    private String caseType;

    private String id;

    private String patientId;

    private String doctorId;

    private String doctorName;

    private String name;

    private String gender;

    private String age;

    private String ageUnit;

    private String department;

    private String hospitalName;

    private String member;

    private String relation;

    /**
     * The three creation-time strings are set separately, and none is derived from another here.
     */
    private String createAt;

    private String createDate;

    private String createTime;

    /**
     * Kept as a string flag rather than a boolean, so its values are whatever text was set.
     */
    private String showInvalidBtn;

    public String getCaseType() {
        return caseType;
    }

    public void setCaseType(String caseType) {
        this.caseType = caseType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setAgeUnit(String ageUnit) {
        this.ageUnit = ageUnit;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public void setMember(String member) {
        this.member = member;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setShowInvalidBtn(String showInvalidBtn) {
        this.showInvalidBtn = showInvalidBtn;
    }

    /** 医生病历为 DrCaseVOBean，患者病历为 PatientCaseVOBean */
    private Serializable mdicalRecordVO;

    /**
     * Returns whichever body was set last, or null if none was set. Check the type with instanceof
     * before casting.
     */
    public Serializable getMdicalRecordVO() {
        return mdicalRecordVO;
    }

    /**
     * The overload is chosen by static type. setMdicalRecordVO(null) without a cast does not
     * compile, because null matches both overloads and neither parameter type is more specific.
     */
    public void setMdicalRecordVO(DrCaseVOBean mdicalRecordVO) {
        this.mdicalRecordVO = mdicalRecordVO;
    }

    public void setMdicalRecordVO(PatientCaseVOBean mdicalRecordVO) {
        this.mdicalRecordVO = mdicalRecordVO;
    }

}
