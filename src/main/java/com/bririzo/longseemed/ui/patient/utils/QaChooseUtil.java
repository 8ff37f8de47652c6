/*
 * Keeps one static list of chosen questionnaires, shared across the whole process.
 */
package com.bririzo.longseemed.ui.patient.utils;

import com.bririzo.longseemed.ui.scientific.model.QuestionnaireInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 新建随访时选中的问卷：问卷列表页往里加，随访问卷页显示并提交，新建随访页关闭时清空
 */
public class QaChooseUtil {

    private static final List<QuestionnaireInfoBean> CHOSEN = new ArrayList<>();

    /**
     * Returns the same list object every time, so callers add to and remove from the shared list
     * directly.
     */
    public static List<QuestionnaireInfoBean> getInstance() {
        return CHOSEN;
    }

    public static void clearList() {
        CHOSEN.clear();
    }
}
