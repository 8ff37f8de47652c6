/*
 * Mutable, serializable record of one drug: ids, names, prices, stock and presale flags, dosage
 * instructions, a SKU list and nested usage and inventory objects. Nearly every member is a plain
 * getter and setter pair with no checks, so getters return whatever was last set, null included.
 * Only getRecomName derives a value, falling back to the generic name. Two static strings sit
 * outside instance state and are shared by every instance. Text fields start as empty strings or
 * "0" and numbers as 0, so among instance fields only skus starts null.
 */
package com.bririzo.longseemed.ui.medicine.model;

import com.bririzo.longseemed.tools.StringUtils;
import com.bririzo.longseemed.ui.medicine.model.medicine.MedicineUsageBean;

import java.io.Serializable;
import java.util.List;

/**
 * 药品信息
 */
public class DrugBean implements Serializable {
    /**
     * Static, so each holds one value shared by every DrugBean, starts null, and is not written
     * when an instance is serialized.
     */
    public static String drug_price;
    public static String drug_id;

    /**
     * Starts as a fresh object so getMedicineUsageBean is non-null until a setter passes null;
     * serializing a DrugBean also serializes this object, which therefore has to be Serializable
     * itself.
     */
    private MedicineUsageBean medicineUsageBean = new MedicineUsageBean();
    /**
     * Defaults to "0" rather than empty, so an unset id still reads as a numeric-looking string.
     */
    private String id = "0";//药品ID
    /**
     * Each text field from here down starts as an empty string unless its initializer says
     * otherwise, so a new bean yields "" instead of null.
     */
    private String pid = "";//药品箱中药品的id
    private String boxId = "";//药品箱的id
    private String name = "";//通用名称
    private String recomName = "";//推荐名称
    private String commonName = "";//商品名称
    private String manufacturer = "";//厂家
    /**
     * Starts true, so a bean never passed to setSale counts as a prescription drug under the rule
     * in the trailing note.
     */
    private boolean sale = true;//是否为处方药 true处方药 false非处方药
    private String spec = "";//规格
    private String usage = "";//用法用量
    private String image = "";//图标链接
    private String salePrice = "";//销售价格
    private String marketPrice = "";//市场价格
    /**
     * This counter and the three dosage fields below are primitives, so an unset value reads as 0,
     * never null.
     */
    private int addNum = 0;  //  新增数量
    private boolean added = false; //是否已经被位药品箱
    private boolean isPatientBuy;
    /**
     * 该参数代表之前有没有被修改过
     */
    private boolean modified = false;

    private String skuId = "";//规格ID
    private String recomPoint = "";//推荐点
    /**
     * Defaults to "0" like id and patientId, unlike the other text fields that start empty.
     */
    private String drCommission = "0";//最低赚取佣金
    private boolean prescribed = false;//是否是已开出的
    private boolean isCheck = false;//判断是否选中

    private String patientId = "0";


    //按月日统计 约定 剂量/次
    private String count = "";
    // 按月日统计 约定 此次内容修改
    private String everyDay = "";
    // 每日次数 一日一次 一日二次 。。。 one、two、three...
    private String everyTime = "";
    //使用时间 饭前 。。。 BEFOR_MEAL、AFTER_MEAL、FASTING、PLASM_EMPTY
    private String usageTime = "";

    // 单位
    private String unit = "";

    //按时统计 速度 20L/H 饭前 。。。  { "HILL","VIAL","HPML",}
    private String method = "";
    // 备注
    private String note = "";

    // 停药时间
    private String time = "";

    /**
     * 周期
     */
    private String cycle = "";

    /**
     * Kept as text, like quantity, stock and prices; nothing here parses or checks these values,
     * so any conversion to numbers, and handling of empty input, is left to callers.
     */
    private String combin = "";

    private String quantity = "";

    /**
     * 备注说明备用字段
     */
    private String bakup = "";

    /**
     * 用法用量
     */
    private String imUsage = "";
    //商品标识（平台 ）：3,4
    private String goodType = "";
    // 是否缺货   1 - 现货   2 - 缺货
    private String isShort = "";
    // 库存
    private String stockNum = "";
    /**
     * 是否有预售  1有 2无
     */
    private String isPresell = "";
    //预售信息
    private String presellInfo = "";

    /**
     * 是否置顶推荐，只在后台使用
     */
    private String isRecommend = "";
    // 是否包含库存信息对象
    private InventoryInfo inventoryInfo = new InventoryInfo();

    private String marketPoint = "";
    /**
     * 只是用于修改药品用法 时 判断后面的数据是否包含在medicineUsage
     */
    private boolean modifyFlag = false;
    /**
     * 显示佣金与不显示佣金 0 显示 1 不显示
     */
    private String showCommission = "";

    private String showRecomCollect = "";

    /**
     * 失效日期说明：在医生会话相关的处方中,有些药品是失效药品,单独进行特殊处理
     */
    private String expireDesc = "";

    //收藏过来的药品是否包含了用法用量，默认false，不包含
    private boolean isContainUsageDetail = false;

    /**
     * Has no initializer, so unlike the other instance fields it is null until setSkus is called.
     */
    private List<SkusBean> skus;//规格列表

    /**
     * 月剂量
     */
    private int dosageMonth;

    /**
     * 周剂量
     */
    private int dosageWeek;

    /**
     * 60支剂量
     */
    private int sixtyDosage;

    /**
     * Leaves each field at its declared initial value; nothing is computed at construction.
     */
    public DrugBean() {
    }

    /**
     * Returns the held object itself, not a copy, so changes made through it show up in this bean.
     */
    public MedicineUsageBean getMedicineUsageBean() {
        return medicineUsageBean;
    }

    /**
     * The field is named isPatientBuy while the accessors are isPatientBuy and setPatientBuy; both
     * touch the same boolean, false by default.
     */
    public boolean isPatientBuy() {
        return isPatientBuy;
    }

    public void setPatientBuy(boolean patientBuy) {
        isPatientBuy = patientBuy;
    }

    public void setMedicineUsageBean(MedicineUsageBean medicineUsageBean) {
        this.medicineUsageBean = medicineUsageBean;
    }

    public String getShowCommission() {
        return this.showCommission;
    }

    public void setShowCommission(String showCommission) {
        this.showCommission = showCommission;
    }

    public String getMarketPoint() {
        return marketPoint;
    }

    public void setMarketPoint(String marketPoint) {
        this.marketPoint = marketPoint;
    }

    public boolean getModifyFlag() {
        return modifyFlag;
    }

    public void setModifyFlag(boolean modifyFlag) {
        this.modifyFlag = modifyFlag;
    }

    public InventoryInfo getInventoryInfo() {
        return inventoryInfo;
    }

    /**
     * Accepts null, after which getInventoryInfo returns null despite the non-null initial value.
     */
    public void setInventoryInfo(InventoryInfo inventoryInfo) {
        this.inventoryInfo = inventoryInfo;
    }

    public boolean isModified() {
        return modified;
    }

    public void setModified(boolean modified) {
        this.modified = modified;
    }

    public String getIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(String isRecommend) {
        this.isRecommend = isRecommend;
    }

    public String getIsShort() {
        return isShort;
    }

    public void setIsShort(String isShort) {
        this.isShort = isShort;
    }

    public String getStockNum() {
        return stockNum;
    }

    public void setStockNum(String stockNum) {
        this.stockNum = stockNum;
    }

    public String getIsPresell() {
        return isPresell;
    }

    public void setIsPresell(String isPresell) {
        this.isPresell = isPresell;
    }

    public String getPresellInfo() {
        return presellInfo;
    }

    public void setPresellInfo(String presellInfo) {
        this.presellInfo = presellInfo;
    }

    public String getGoodType() {
        return goodType;
    }

    public void setGoodType(String goodType) {
        this.goodType = goodType;
    }

    /**
     * Returns the stored text unchanged; after setId(null) this yields null, unlike the
     * empty-string fallback in AnamnesisLimit.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCommonName() {
        return commonName;
    }

    public void setCommonName(String commonName) {
        this.commonName = commonName;
    }

    public String getBakup() {
        return bakup;
    }

    public void setBakup(String bakup) {
        this.bakup = bakup;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public boolean isSale() {
        return sale;
    }

    public void setSale(boolean sale) {
        this.sale = sale;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public String getCycle() {
        return cycle;
    }

    public void setCycle(String cycle) {
        this.cycle = cycle;
    }

    public String getUsage() {
        return usage;
    }

    public void setUsage(String usage) {
        this.usage = usage;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public int getAddNum() {
        return addNum;
    }

    public void setAddNum(int addNum) {
        this.addNum = addNum;
    }

    public boolean isAdded() {
        return added;
    }

    public void setAdded(boolean added) {
        this.added = added;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getRecomPoint() {
        return recomPoint;
    }

    public void setRecomPoint(String recomPoint) {
        this.recomPoint = recomPoint;
    }

    public String getDrCommission() {
        return drCommission;
    }

    public void setDrCommission(String drCommission) {
        this.drCommission = drCommission;
    }

    public boolean isPrescribed() {
        return prescribed;
    }

    public void setPrescribed(boolean prescribed) {
        this.prescribed = prescribed;
    }

    public List<SkusBean> getSkus() {
        return skus;
    }

    /**
     * Stores the caller's list reference without copying, so later changes to that list are seen
     * through getSkus.
     */
    public void setSkus(List<SkusBean> skus) {
        this.skus = skus;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getEveryDay() {
        return everyDay;
    }

    public void setEveryDay(String everyDay) {
        this.everyDay = everyDay;
    }

    public String getEveryTime() {
        return everyTime;
    }

    public void setEveryTime(String everyTime) {
        this.everyTime = everyTime;
    }

    public String getUsageTime() {
        return usageTime;
    }

    public void setUsageTime(String usageTime) {
        this.usageTime = usageTime;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getCombin() {
        return combin;
    }

    public void setCombin(String combin) {
        this.combin = combin;
    }

    public String getImUsage() {
        return imUsage;
    }

    public void setImUsage(String imUsage) {
        this.imUsage = imUsage;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getBoxId() {
        return boxId;
    }

    public void setBoxId(String boxId) {
        this.boxId = boxId;
    }

    public boolean isContainUsageDetail() {
        return isContainUsageDetail;
    }

    public void setContainUsageDetail(boolean containUsageDetail) {
        isContainUsageDetail = containUsageDetail;
    }

    public String getExpireDesc() {
        return expireDesc;
    }

    public void setExpireDesc(String expireDesc) {
        this.expireDesc = expireDesc;
    }

    public String getShowRecomCollect() {
        return showRecomCollect;
    }

    public void setShowRecomCollect(String showRecomCollect) {
        this.showRecomCollect = showRecomCollect;
    }


    /**
     * Returns 0 when never set, which cannot be told apart from a dosage explicitly set to 0.
     */
    public int getDosageMonth() {
        return dosageMonth;
    }

    public void setDosageMonth(int dosageMonth) {
        this.dosageMonth = dosageMonth;
    }

    public int getDosageWeek() {
        return dosageWeek;
    }

    public void setDosageWeek(int dosageWeek) {
        this.dosageWeek = dosageWeek;
    }

    public int getSixtyDosage() {
        return sixtyDosage;
    }

    public void setSixtyDosage(int sixtyDosage) {
        this.sixtyDosage = sixtyDosage;
    }

    /*推荐名称为空时使用通用名称*/
    public String getRecomName() {
        // When StringUtils.isBlank(recomName) is true the generic name is returned instead, so the
        // result can still be empty or null if name is too; for example recomName "" and name
        // "Aspirin" gives "Aspirin", while a non-blank recomName is returned as is.
        return StringUtils.isBlank(recomName) ? name : recomName;
    }

    /**
     * Stores the value as given; blank input is only replaced on read, so getRecomName may return
     * something other than what was set here.
     */
    public void setRecomName(String recomName) {
        this.recomName = recomName;
    }
}
