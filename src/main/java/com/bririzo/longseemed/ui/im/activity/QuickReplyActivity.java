/*
 * Shows the user's quick replies fetched from the server and lets them do one of two things. They
 * can pick a reply, which goes back to the calling screen as the "reply_result" extra with
 * RESULT_OK, or they can switch into edit mode to select and delete replies. The list is reloaded
 * on every onStart, parsed into QuickReplyModel rows kept in dataList (with a snapshot in
 * originalList), and shown by QuickAdapter inside a ListViewFragment. initChioseView and
 * initEditView swap the title buttons, bottom bars and item click listener between the two modes,
 * and isEdit tells the adapter whether to show checkboxes. Confirming a delete removes the checked
 * rows locally, joins their ids into ids, posts them, and on success fetches the list again.
 */
package com.bririzo.longseemed.ui.im.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.BaseActivity;
import com.bririzo.longseemed.base.BaseAdapter;
import com.bririzo.longseemed.http.OkHttpUtil;
import com.bririzo.longseemed.http.callback.StringCallback;
import com.bririzo.longseemed.parse.EHPJSONArray;
import com.bririzo.longseemed.parse.EHPJSONObject;
import com.bririzo.longseemed.tools.StringUtils;
import com.bririzo.longseemed.tools.config.AppConfig;
import com.bririzo.longseemed.ui.common.util.GeneralReqExceptionProcess;
import com.bririzo.longseemed.ui.common.view.BaseAbsListFragment;
import com.bririzo.longseemed.ui.common.view.ListViewFragment;
import com.bririzo.longseemed.ui.im.model.QuickReplyModel;
import com.bririzo.longseemed.view.CommonDialog;
import com.bririzo.longseemed.view.TitleCommonLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 快捷回复界面
 */
public class QuickReplyActivity extends BaseActivity {

    public TitleCommonLayout titleCommonFragment;// 标题
    public TextView delete_tv;
    public CheckBox check_cb;
    public LinearLayout add_rl;
    public LinearLayout check_all_ll;
    public TextView choise_add_tv;
    public LinearLayout choice_group_name_ll;
    public TextView choice_group_name_tv;
    public RelativeLayout delete_rl;
    /**
     * True when every row is checked; mirrors the state of check_cb and decides whether the
     * select-all row checks or unchecks everything.
     */
    public boolean isCheckAll = false;
    /**
     * Selects the mode: false is pick-a-reply mode, true is edit/delete mode; the adapter reads it
     * to show or hide row checkboxes.
     */
    public boolean isEdit = false;
    /**
     * Comma-joined ids of rows removed locally and awaiting the delete request, each followed by a
     * comma, e.g. "9,5,"; cleared after success, on "完成" and on back.
     */
    public String ids = "";
    /**
     * Hosts the list view; it is given the adapter and the rows, and its item click listener is
     * replaced on each mode switch.
     */
    public ListViewFragment listViewFragment;
    /**
     * Rows currently shown; after the first load initData refills this same list object in place
     * instead of replacing it.
     */
    public List<QuickReplyModel> dataList;
    /**
     * Copy of the rows as last loaded, used by removeBack to undo local removals when leaving edit
     * mode with the back key.
     */
    public List<QuickReplyModel> originalList;
    public QuickAdapter adapter;
    public CommonDialog mQueryDialog;
    /**
     * Number of rows checked in edit mode; kept in step by item toggles and select-all, and a
     * value of zero makes the delete button do nothing.
     */
    public int checkCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the base onCreate runs, so it is already in place when the base
        // class's setup executes.
        setContentView(R.layout.activity_choise);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Requesting here rather than in onCreate reloads the list each time the screen returns to
        // the foreground, for example after adding a reply in AddQuickReplyActivity.
        requestQuickReplyList();
    }

    @Override
    public void listeners() {

    }

    @Override
    public void initWidgets() {
        // The adapter must exist before the fragment is given it; it is built from dataList, which
        // is still null until the first response arrives through initData.
        initAdapter();
        listViewFragment = new ListViewFragment();
        listViewFragment.setAdapter(adapter);
        addFragment(R.id.choise_list, listViewFragment);
        titleCommonFragment = getViewById(R.id.titlebar_model);
        titleCommonFragment.getTv_titlebar_right2().setTextColor(getResources().getColor(R.color.c_7b7b7b));
        titleCommonFragment.setTitleLeft(true, "");
        delete_tv = this.getViewById(R.id.delete_btn);
        check_cb = this.getViewById(R.id.check_cb);
        add_rl = this.getViewById(R.id.add_rl);
        check_all_ll = this.getViewById(R.id.check_all_ll);
        choise_add_tv = this.getViewById(R.id.choise_add_tv);
        choice_group_name_ll = this.getViewById(R.id.choice_group_name_ll);
        choice_group_name_tv = this.getViewById(R.id.choice_group_name_tv);
        delete_rl = this.getViewById(R.id.delete_rl);
        // Starts in pick mode, and the confirm dialog is created once here for later delete
        // requests.
        initChioseView();
        initQueryDialog();
    }

    /**
     * Switches to pick mode. It resets the check count and edit flag, hides the delete bar, shows
     * the add row, and points the left title button at finishing and the right one at edit mode.
     * It also restores the pick-mode title and item click listener.
     */
    public void initChioseView() {
        checkCount = 0;
        isEdit = false;
        // Redraws the rows so their checkboxes are hidden now that isEdit is false.
        adapter.notifyDataSetChanged();
        delete_tv.setVisibility(View.GONE);
        add_rl.setVisibility(View.VISIBLE);
        delete_rl.setVisibility(View.GONE);
        add_rl.setOnClickListener(this);
        titleCommonFragment.getLl_titlebar_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myFinish();
            }
        });
        titleCommonFragment.getLl_titlebar_right2().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuickReplyActivity.this.initEditView();
            }
        });
        initChioseTitle();
        initChioseItemListenr();
    }

    /**
     * Loads freshly parsed rows. Reusing the existing dataList keeps the same list object rather
     * than swapping it. Every check flag is cleared, and originalList becomes a new snapshot
     * holding the same model objects.
     */
    public void initData(List<QuickReplyModel> mList) {
        originalList = new ArrayList<>();
        if (dataList == null) {
            dataList = mList;
        } else {
            dataList.clear();
            dataList.addAll(mList);
        }
        for (int i = 0; i < dataList.size(); i++) {
            dataList.get(i).setCheck(false);
        }
        originalList.clear();
        originalList.addAll(dataList);
        listViewFragment.setPerPageNum("1");
        listViewFragment.updateSpecialList(dataList);
    }

    /**
     * Recomputes select-all and the delete button colour. The loop counts checked rows from the
     * start and stops at the first unchecked one, so the count equals the size only when all are
     * checked. For example, with rows [checked, unchecked, checked] it stops at index 1 with i=1,
     * which is not 3. An empty list gives 0 == 0 and counts as all checked.
     */
    public void checkAll() {
        int mList_length = dataList.size();
        int i = 0;
        for (int j = 0; j < mList_length; j++) {
            if (dataList.get(j).isCheck()) {
                i++;
            } else {
                break;
            }
        }
        if (i == mList_length) {
            isCheckAll = true;
            check_cb.setChecked(true);
        } else {
            isCheckAll = false;
            check_cb.setChecked(false);
        }
        // Blue delete text signals that something is selected, grey that nothing is.
        if (checkCount > 0) {
            delete_tv.setTextColor(getResources().getColor(R.color.c_1665FF));
        } else {
            delete_tv.setTextColor(getResources().getColor(R.color.c_gray_bbbbbb));
        }
    }

    /**
     * Moves checked rows out of dataList and appends each id plus a comma to ids. Walking from the
     * last index down means removing an element never shifts a row that has not been visited yet.
     * With checked ids 5 at index 0 and 9 at index 2, ids becomes "9,5,".
     */
    public void removeData() {
        for (int i = dataList.size() - 1; i > -1; i--) {
            QuickReplyModel model = dataList.get(i);
            if (model.isCheck()) {
                ids += model.getId() + ",";
                model.setCheck(false);
                dataList.remove(i);
            }
        }
    }

    /**
     * Undoes local removals by rebuilding dataList from the snapshot and dropping the pending ids;
     * both lists must exist, so it does nothing before the first load.
     */
    public void removeBack() {
        if (originalList != null && dataList != null) {
            dataList = new ArrayList<>();
            dataList.addAll(originalList);
            ids = "";
            check_cb.setChecked(false);
            listViewFragment.updateSpecialList(dataList);
        }
    }

    /**
     * Sets the edit-mode title; initEditView then overwrites the right button text with "完成".
     */
    public void initEditTitle() {
        titleCommonFragment.setTitleCenter(true, "编辑");
        titleCommonFragment.setTitleRight2(true, 0, "保存");
    }

    public void initDeleteClick() {
        delete_tv.setOnClickListener(view -> {
            // With nothing checked the tap is ignored and no dialog appears.
            if (checkCount == 0) {
                return;
            }
            mQueryDialog.show();
        });
    }

    /**
     * Builds the confirmation dialog only once. Confirm removes the checked rows locally, sends
     * the delete for their ids and closes the dialog. Cancel just closes it, and a tap outside
     * also cancels.
     */
    private void initQueryDialog() {
        if (mQueryDialog == null) {
            mQueryDialog = new CommonDialog(QuickReplyActivity.this, "请确认是否删除？", "取消", "确认") {

                @Override
                public void confirmBtn() {
                    removeData();
                    requestCommit();
                    mQueryDialog.dismiss();
                }

                @Override
                public void cancelBtn() {
                    mQueryDialog.cancel();
                }
            };
            mQueryDialog.setCanceledOnTouchOutside(true);
        }
    }

    /**
     * Caches the row's views in the row's tag so recycled rows skip findViewById.
     */
    class ViewHolder {
        TextView contentTv;
        CheckBox checkBox;
        View v_bottom_line;
    }

    class QuickAdapter extends BaseAdapter {

        public QuickAdapter(Context context, List<QuickReplyModel> beans) {
            super(context, beans);
        }

        /**
         * Reuses convertView when the list supplies one, otherwise inflates item_reply and stores
         * a new holder; the checkbox is made visible here, and initCheckBox then hides it again
         * outside edit mode.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            QuickReplyModel model = (QuickReplyModel) list.get(position);
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_reply, null);
                viewHolder = new ViewHolder();
                viewHolder.contentTv = (TextView) convertView.findViewById(R.id.reply_content_tv);
                viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.reply_cb);
                viewHolder.v_bottom_line = convertView.findViewById(R.id.v_bottom_line);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.contentTv.setText(model.getContent());

            viewHolder.checkBox.setVisibility(View.VISIBLE);
            initCheckBox(model, viewHolder.checkBox);
            return convertView;
        }

        /**
         * The checkbox only mirrors the model's flag. Making it neither focusable nor clickable
         * lets a tap reach the list's item click listener, which toggles the flag instead.
         */
        public void initCheckBox(QuickReplyModel model, CheckBox check) {
            if (isEdit) {
                check.setVisibility(View.VISIBLE);
            } else {
                check.setVisibility(View.GONE);
            }
            check.setFocusable(false);
            check.setClickable(false);
            if (model.isCheck()) {
                check.setChecked(true);
            } else {
                check.setChecked(false);
            }
        }

    }

    /**
     * Switches to edit mode. It shows checkboxes, shows the delete bar and "完成" only when there
     * are rows, and clears every check flag and the select-all state. It then rewires the title
     * buttons, item clicks, select-all row and delete button.
     */
    public void initEditView() {
        isEdit = true;
        adapter.notifyDataSetChanged();
        initEditTitle();
        if(dataList.size() > 0){
            delete_rl.setVisibility(View.VISIBLE);
            delete_tv.setVisibility(View.VISIBLE);
            titleCommonFragment.setTitleRight2(true, 0, "完成");
        }else {
            delete_rl.setVisibility(View.GONE);
            titleCommonFragment.setTitleRight2(false, 0, "完成");
        }
        titleCommonFragment.setTitleCenter(true, "编辑");
        add_rl.setVisibility(View.GONE);
        check_cb.setFocusable(false);
        check_cb.setClickable(false);
        for (int i = 0; i < dataList.size(); i++) {
            dataList.get(i).setCheck(false);
        }
        adapter.notifyDataSetChanged();
        isCheckAll = false;
        check_cb.setChecked(false);
        // In edit mode the left title button leaves edit mode instead of finishing the screen.
        titleCommonFragment.getLl_titlebar_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initChioseView();
            }
        });
        titleCommonFragment.getLl_titlebar_right2().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dropping pending ids before leaving edit mode stops a later delete from sending
                // them.
                ids = "";
                QuickReplyActivity.this.initChioseView();
            }
        });
        listViewFragment.setOnListItemClickListener(new BaseAbsListFragment.OnAbsListItemClickListener() {
            @Override
            public void onAbsListItemClickListener(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position is shifted down by one to index dataList, so position 1
                // maps to the first row; pick mode instead asks the adapter view for the item at
                // the position.
                QuickReplyModel model = dataList.get(position - 1);
                if (model.isCheck()) {
                    model.setCheck(false);
                    checkCount--;
                } else {
                    model.setCheck(true);
                    checkCount++;
                }
                // Each toggle adjusts checkCount by one, then checkAll refreshes select-all and
                // the delete colour from the new flags.
                checkAll();
                adapter.notifyDataSetChanged();
            }
        });
        check_all_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or not yet loaded list leaves select-all untouched.
                if (dataList != null && dataList.size() >= 1) {
                    if (isCheckAll) {
                        for (int i = 0; i < dataList.size(); i++) {
                            dataList.get(i).setCheck(false);
                        }
                        isCheckAll = false;
                        check_cb.setChecked(false);
                        adapter.notifyDataSetChanged();
                        checkCount = 0;
                        delete_tv.setTextColor(getResources().getColor(R.color.c_gray_bbbbbb));
                    } else {
                        for (int i = 0; i < dataList.size(); i++) {
                            dataList.get(i).setCheck(true);
                        }
                        isCheckAll = true;
                        check_cb.setChecked(true);
                        adapter.notifyDataSetChanged();
                        // After checking every row, the count equals the list size, e.g. 4 rows
                        // gives checkCount 4.
                        checkCount = dataList.size();
                        delete_tv.setTextColor(getResources().getColor(R.color.c_1665FF));
                    }
                }

            }
        });
        initDeleteClick();
    }

    /**
     * In pick mode a tap returns the tapped reply's content as "reply_result" with RESULT_OK and
     * closes the screen.
     */
    public void initChioseItemListenr() {
        listViewFragment.setOnListItemClickListener(new BaseAbsListFragment.OnAbsListItemClickListener() {
            @Override
            public void onAbsListItemClickListener(AdapterView<?> parent, View view, int position, long id) {
                QuickReplyModel model = (QuickReplyModel) parent.getItemAtPosition(position);
                Intent intent = new Intent();
                intent.putExtra("reply_result", model.getContent());
                QuickReplyActivity.this.setResult(RESULT_OK, intent);
                myFinish();
            }
        });
    }

    public void initAdapter() {
        adapter = new QuickAdapter(QuickReplyActivity.this, dataList);
    }

    /**
     * The edit button is shown only when there is at least one reply, so edit mode cannot be
     * entered on an empty list.
     */
    public void initChioseTitle() {
        titleCommonFragment.setTitleCenter(true, "快捷回复");
        if (dataList == null || dataList.size() < 1) {
            titleCommonFragment.setTitleRight2(false, 0, "编辑");
        } else {
            titleCommonFragment.setTitleRight2(true, 0, "编辑");
        }
        choise_add_tv.setText("添加快捷回复");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.add_rl:
                // No result is expected back; onStart reloads the list when this screen is shown
                // again.
                myStartActivity(AddQuickReplyActivity.class);
                break;
        }
    }

    /**
     * Posts with no parameters. A response that passes checkCode sets the empty-list hint and
     * turns each "data" entry's "id" and "content" into a model. It then loads the rows with
     * initData and refreshes the title so the edit button matches the new count.
     */
    public void requestQuickReplyList() {
        Map<String, String> commiParam = new HashMap<>();
        OkHttpUtil.post().params(commiParam).url(AppConfig.getHostUrl(AppConfig.quickreply_list)).build().execute(new StringCallback() {

            @Override
            public void onResponse(String response, int id) {
                EHPJSONObject resultObject = new EHPJSONObject(response);
                if (GeneralReqExceptionProcess.checkCode(getBaseActivity(), resultObject.getJsonObj())) {
                    listViewFragment.setBgZeroHintInfo("无快捷回复记录", "", R.mipmap.icon_no_data);
                    List<QuickReplyModel> myList = new ArrayList<>();

                    EHPJSONArray dataArray = resultObject.getJSONArray("data");
                    for (int i = 0; i < dataArray.length(); i++) {
                        QuickReplyModel model = new QuickReplyModel();
                        model.setId(dataArray.getIndex(i).getString("id"));
                        model.setContent(dataArray.getIndex(i).getString("content"));
                        myList.add(model);
                    }

                    initData(myList);
                    initChioseTitle();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }

            // Runs after a response or an error and ends the fragment's refresh state; the null
            // check guards against a callback arriving when no fragment is set.
            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                if(listViewFragment != null) {
                    listViewFragment.doRefreshComplete();
                }
            }
        });
    }

    /**
     * Nothing pending means no checked rows were moved into ids, so the user is told to select at
     * least one and no request is sent.
     */
    public void requestCommit() {
        if (StringUtils.isBlank(ids)) {
            shortToast("请选择删除至少一个的分组");
            return;
        }
        // 去掉末尾的逗号
        ids = ids.substring(0, ids.length() - 1);
        // The trailing comma was removed just above, so "9,5," is sent as "9,5".
        requestQuickReplyDelete(ids + "");
    }

    public void requestQuickReplyDelete(String id) {
        Map<String, String> commiParam = new HashMap<>();
        commiParam.put("ids", id);
        OkHttpUtil.post().url(AppConfig.getHostUrl(AppConfig.quickreply_remove)).params(commiParam).build().execute(new StringCallback() {

            // On success the pending ids are cleared and the list is fetched again from the server
            // rather than trusting the local removal.
            @Override
            public void onResponse(String response, int id) {
                EHPJSONObject resultObject = new EHPJSONObject(response);
                if (GeneralReqExceptionProcess.checkCode(getBaseActivity(), resultObject.getJsonObj())) {
                    shortToast("删除成功");
                    ids = "";
                    requestQuickReplyList();
                    initChioseTitle();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    /**
     * Back in edit mode restores any rows removed locally, returns to pick mode and consumes the
     * key so the screen stays open; in pick mode, and for every other key, the default handling
     * runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isEdit) {
                removeBack();
                initChioseView();
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
