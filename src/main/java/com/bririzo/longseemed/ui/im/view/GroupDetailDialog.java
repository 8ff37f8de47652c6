/*
 * Shows a group's name and its member doctors in a dialog pinned to the right edge of the screen
 * at full height. The constructor stores the name, list and context and then calls initDialog,
 * which inflates the content, fills the title and the list, sets the content view and finally
 * adjusts the window; the fields must be assigned before that call because initDialog reads them.
 */
package com.bririzo.longseemed.ui.im.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.ui.im.adapter.GroupUserAdapter;
import com.bririzo.longseemed.ui.im.model.OtherDoctor;

import java.util.List;

/**
 * 描述: 群详情
 */

public class GroupDetailDialog extends Dialog {
    //透明样式
    public static int TRAN_STYLE = R.style.custom_dialog;
    private RecyclerView recyclerView;
    private String groupName;
    private List<OtherDoctor> mOtherDoctorList;
    private GroupUserAdapter adapter;
    private TextView textview;
    private ViewGroup dialogLayout;
    private LayoutInflater dialogInflater;
    private Context mContext;

    public GroupDetailDialog(Context context, String groupName, List<OtherDoctor> otherDoctorList) {
        super(context, TRAN_STYLE);
        // Created before initDialog is called, since the inflation there depends on it.
        dialogInflater = LayoutInflater.from(context);
        this.groupName = groupName;
        this.mOtherDoctorList = otherDoctorList;
        this.mContext = context;
        initDialog();
    }

    public TextView getTextView() {
        return textview;
    }

    public void initDialog() {
        // Inflated with no parent, so the root's own layout width and height are not applied; the
        // dialog's size comes from setWindowLayoutStyleAttr instead.
        dialogLayout = (ViewGroup) dialogInflater.inflate(R.layout.dialog_group_detail, null);
        textview = dialogLayout.findViewById(R.id.tv_name);
        recyclerView = dialogLayout.findViewById(R.id.recyclerView);
        // Appending an empty string turns a null group name into the text null rather than an
        // empty label.
        textview.setText(groupName + "");
        adapter = new GroupUserAdapter(mOtherDoctorList);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);

        setContentView(dialogLayout);
        setWindowLayoutStyleAttr();
    }

    /**
     * 设置dialog样式
     */
    public void setWindowLayoutStyleAttr() {
        //得到当前dialog显示的窗体
        Window window = getWindow();
        //设置窗体的属性
        WindowManager.LayoutParams params = window.getAttributes();
        // Width wraps the content while height fills the screen; together with right gravity this
        // gives a full-height panel along the right edge.
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT; //宽高可设置具体大小
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setGravity(Gravity.RIGHT); //此处可以设置dialog显示的位置
        // The edited params take effect only once passed back to the window through setAttributes.
        window.setAttributes(params);
    }
}
