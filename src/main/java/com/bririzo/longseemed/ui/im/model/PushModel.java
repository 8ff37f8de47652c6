/*
 * Holds the fields of one push notification as strings. Each getter turns a null field into an
 * empty string and stores it back, so after a read the field is no longer null. is2ChatDetail and
 * getPatientId read K and V through those getters: the first decides whether the push targets a
 * chat detail, and the second pulls a numeric id out of V.
 */
package com.bririzo.longseemed.ui.im.model;

import com.bririzo.longseemed.tools.StringUtils;

/**
 * Push通知
 */
public class PushModel {

    public static final String KEY_APS = "aps";

    // 字段名与推送数据中的键一致
    private String t = "";
    private String o = "";
    private String linkUrl = "";
    private String extend = "";
    private String alert = "";
    private String badge = "";
    private String sound = "";
    private String title = "";

    private String K = "";
    private String V = "";

    /**
     * The null check writes back into the field. Because toString reads fields directly, it prints
     * an empty string for a field already read through its getter and null otherwise.
     */
    public String getT() {
        if (t == null) {
            t = "";
        }
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }

    public String getLinkUrl() {
        if (linkUrl == null) {
            linkUrl = "";
        }
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getExtend() {
        if (extend == null) {
            extend = "";
        }
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public String getAlert() {
        if (alert == null) {
            alert = "";
        }
        return alert;
    }

    public void setAlert(String alert) {
        this.alert = alert;
    }

    public String getBadge() {
        if (badge == null) {
            badge = "";
        }
        return badge;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }

    public String getSound() {
        if (sound == null) {
            sound = "";
        }
        return sound;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public String getTitle() {
        if (title == null) {
            title = "";
        }
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getO() {
        if (o == null) {
            o = "";
        }
        return o;
    }

    public void setO(String o) {
        this.o = o;
    }

    public String getK() {
        if (K == null) {
            K = "";
        }
        return K;
    }

    public void setK(String key) {
        K = key;
    }

    public String getV() {
        if (V == null) {
            V = "";
        }
        return V;
    }

    public void setV(String value) {
        V = value;
    }

    @Override
    public String toString() {
        return "XC_PushModel{" + "t='" + t + '\'' + ", o='" + o + '\'' + ", linkUrl='" + linkUrl + '\''
                + ", extend='" + extend + '\'' + ", alert='" + alert + '\'' + ", badge='" + badge + '\'' + ", sound='" + sound
                + '\'' + ", title='" + title + '\'' + ", K='" + K + '\'' + ", V='" + V + '\'' + '}';
    }

    // 聊天记录
    public boolean is2ChatDetail() {
        // Returns true only when K equals chatDetail exactly, case included. A blank K returns
        // false before the comparison.
        if (StringUtils.isBlank(getK())) {
            return false;
        }
        if ("chatDetail".equals(getK())) {
            return true;
        }
        return false;
    }

    // 获取Id
    public int getPatientId() {
        // Splits V on underscores and needs exactly three parts, returning the middle one through
        // StringUtils.toInt. For V = "x_42_y" the parts are x, 42 and y, and "42" is parsed. V =
        // "x_42", "a_b_c_d" or "x_42_" gives 0, because split drops trailing empty parts. Any push
        // where is2ChatDetail is false also gives 0.
        if (is2ChatDetail()) {
            String[] ss = getV().split("_");
            if (ss.length == 3) {
                return StringUtils.toInt(ss[1]);
            }
        }
        return 0;
    }

}
