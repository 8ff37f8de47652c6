/*
 * A refreshable list of sample projects. loadListData builds five AssistBean items and passes them
 * to the base RefreshFragment through setListData. BindViewHolder gives each row's
 * ProjectViewholder a callback whose three actions show toasts naming the project.
 */
package com.bririzo.longseemed.ui.assistant.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.ui.assistant.bean.AssistBean;
import com.bririzo.longseemed.ui.assistant.viewholder.ProjectViewholder;
import com.bririzo.longseemed.ui.im.utils.ToastUtil;

import function.base.fragment.RefreshFragment;

import java.util.ArrayList;

public class MyAssistantProjectFragment extends RefreshFragment {


    /**
     * The same list is reused across loads.
     */
    private ArrayList<AssistBean> arrayList = new ArrayList<AssistBean> ();

    public static MyAssistantProjectFragment newInstance() {
        return new MyAssistantProjectFragment();
    }


    @Override
    protected int getSpacingInPixels() {
        // The gap between rows comes from the widget_size_10 dimension.
        return getResources().getDimensionPixelSize(R.dimen.widget_size_10);
    }

    @Override
    public void loadListData() {

        // Clearing first keeps a refresh from piling new items on top of old ones.
        arrayList.clear();
        // Produces names "测试   0" through "测试   4", one bean per index.
        for (int i= 0;i<5;i++){
            AssistBean assistBean = new AssistBean();
            assistBean.setProjectName("测试   "+i);

            arrayList.add(assistBean);
        }
        setListData (arrayList);
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(int viewType) {
        // viewType is ignored, so every row uses the same layout.
        return new ProjectViewholder(inflateContentView(R.layout.item_assistant_project1), mContext);
    }

    @Override
    public void BindViewHolder(RecyclerView.ViewHolder holder, int position, int listPosition, Object item) {
        ProjectViewholder projectViewholder = (ProjectViewholder)holder;
        final AssistBean assistBean = (AssistBean) item;
        // A fresh callback is set on each bind because holders are recycled between rows. Each
        // action uses the bean it is handed, which shadows the captured one.
        projectViewholder.setCallBack(new ProjectViewholder.ProjectBack() {
            @Override
            public void groupChat(AssistBean assistBean) {
                ToastUtil.showCenterToast(mContext,"群沟通  --->   "+assistBean.getProjectName(),2000);
            }

            @Override
            public void addPatient(AssistBean assistBean) {
                ToastUtil.showCenterToast(mContext,"添加患者   --->   "+assistBean.getProjectName(),2000);
            }

            @Override
            public void inviteDoctor(AssistBean assistBean) {
                ToastUtil.showCenterToast(mContext,"邀请医生  --->  "+assistBean.getProjectName(),2000);
            }
        });
        // The project is set after the callback, so the holder has both when it renders.
        projectViewholder.setMyProject(assistBean);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_assistant_project_layout;
    }
}
