/*
 * Holds one quick reply's id and text plus a selection flag; id and content stay null until set,
 * and check starts false.
 */
package com.bririzo.longseemed.ui.im.model;

import java.io.Serializable;

/**
 * 一条快捷回复（quickreply_list）；check 为编辑时是否勾选（本地）
 */
public class QuickReplyModel implements Serializable {

    private String id;
    private String content;
    private boolean check;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isCheck() {
        return check;
    }

    /**
     * Setting check only changes this object; nothing here saves it.
     */
    public void setCheck(boolean check) {
        this.check = check;
    }
}
