/*
 * Binds a project row: the title comes from the bean's project name, and setMyProject also wires
 * three action buttons that pass the row's bean to a ProjectBack callback. setCallBack must run
 * before setMyProject, because the button listeners are only attached when a callback is already
 * stored. setAssistProject only sets the title.
 */
package com.bririzo.longseemed.ui.assistant.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.ui.assistant.bean.AssistBean;

import function.adapter.viewholder.BaseViewHolder;
import function.utils.StringUtil;

/**
 * 我参加的项目ViewHolder
 */

public class ProjectViewholder extends BaseViewHolder {
    private Context context = null;  //上下文
    /**
     * Null until setCallBack is called; while it is null, setMyProject attaches no button
     * listeners.
     */
    private ProjectBack projectBack = null;

    public ProjectViewholder(View itemView, Context context) {
        super(itemView);
        this.context = context;
    }

    public void setMyProject(AssistBean assistBean) {
        if (assistBean == null) {
            return;
        }
        ((TextView) findViewById(R.id.tv_title)).setText(StringUtil.checkString(assistBean.getProjectName()));
        // The click handlers capture this call's bean, so a later setMyProject on the same holder
        // replaces them with handlers for the new bean.
        if (projectBack != null) {
            findViewById(R.id.tv_grop_chat).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    projectBack.groupChat(assistBean);
                }
            });
            findViewById(R.id.tv_add_paitent).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    projectBack.addPatient(assistBean);
                }
            });
            findViewById(R.id.tv_invite_doctor).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    projectBack.inviteDoctor(assistBean);
                }
            });
        }
    }

    /**
     * Sets only the title; no button listeners are attached here, whether or not a callback is
     * set.
     */
    public void setAssistProject(AssistBean assistBean) {
        if (assistBean == null) {
            return;
        }
        ((TextView) findViewById(R.id.tv_title)).setText(StringUtil.checkString(assistBean.getProjectName()));
    }

    public void setCallBack(ProjectBack callBack) {
        this.projectBack = callBack;
    }

    /**
     * Receives the three project actions; each method gets the bean bound to the row whose button
     * was tapped.
     */
    public interface ProjectBack {

        void groupChat(AssistBean assistBean);

        void addPatient(AssistBean assistBean);

        void inviteDoctor(AssistBean assistBean);

    }
}
