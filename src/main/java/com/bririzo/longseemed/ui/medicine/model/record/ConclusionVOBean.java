/*
 * Holds one conclusion entry: title, conclusion, content text and a list of item strings. The list
 * is kept by reference, so later changes to the caller's list also show here.
 */
package com.bririzo.longseemed.ui.medicine.model.record;

import java.io.Serializable;

import java.util.List;

/**
 * 智能问诊的一条结论（标题、结论、内容及条目）
 */
public class ConclusionVOBean implements Serializable {

    private String title;

    private String conclusion;

    private String content;

    private List<String> items;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setConclusion(String conclusion) {
        this.conclusion = conclusion;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setItems(List<String> items) {
        this.items = items;
    }
}
