/*
 * Names the pages or actions a refresh can target; each constant holds a display title equal to
 * its own name and an integer code.
 */
package com.bririzo.longseemed.enums;

/**
 * 页面类型
 */
public enum PageType {
    刷新送样登记列表("刷新送样登记列表", 0),
    开始时间("开始时间", 1),
    结束时间("结束时间", 2),
    最新报告("最新报告", 3),
    样本信息追溯("样本信息追溯", 4),
    样本信息绑定("样本信息绑定", 5),
    入组样本信息("入组样本信息", 6),
    客服咨询("客服咨询", 7),
    报告解读("报告解读", 8),
    撤销绑定("撤销绑定", 9),
    更新最新报告("更新最新报告", 10),
    我的患者("我的患者",11),
    协管患者("协管患者",12),
    我的项目("我的项目",13),
    协管项目("协管项目",14),
    我的数据("我的数据", 15),
    项目整体数据("项目整体数据", 16);

    private String title;
    /**
     * Codes run 0 to 16 in declaration order, so each equals the constant's ordinal.
     */
    private int    code;

    PageType(String title, int code) {
        this.title = title;
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Enum constants are single shared instances, so a changed title shows for every caller.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public int getCode() {
        return code;
    }
}
