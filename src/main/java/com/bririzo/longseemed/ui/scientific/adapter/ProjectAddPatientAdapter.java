/*
 * Feeds an ExpandableListView whose groups are letter headers and whose children are patient rows,
 * and keeps a selection list of the patients marked as added. Tapping a row toggles that patient
 * in addPatient and restyles its add label in place, while getChildView redraws the label from the
 * same list so recycled rows stay in step. A separate letter-to-position map, built by
 * initLettersPosition and rebuilt by updateABCPosition, gives the flat row index of each letter's
 * header for jumping to it. groupData and childrenData are parallel lists: child list i belongs to
 * header i.
 */
package com.bririzo.longseemed.ui.scientific.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.AppContext;
import com.bririzo.longseemed.tools.ImageLoadOption;
import com.bririzo.longseemed.tools.StringUtils;
import com.bririzo.longseemed.ui.im.model.ChatModel;
import com.bririzo.longseemed.view.RoundedImageView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * <b>功能描述：</b>加入项目时添加所有患者界面适配器<br>
 *
 */
public class ProjectAddPatientAdapter extends BaseExpandableListAdapter {

    /**
     * group 父集数据
     */
    private List<String> groupData;
    /**
     * children 子集数据
     */
    private List<List<ChatModel>> childrenData;
    /**
     * 上下文
     */
    private Context context;
    /**
     * 获取xml布局文件的模型类
     */
    private LayoutInflater inflater;
    /**
     * 记录添加的数据管理类
     */
    private List<ChatModel> addPatient = new ArrayList<>();

    /**
     * Returns the live selection list rather than a copy, so callers see toggles made afterwards,
     * and changes they make show on the next bind.
     */
    public List<ChatModel> getAddPatient() {
        return addPatient;
    }

    public List<String> getGroupDate() {
        return groupData;
    }

    /**
     * Both lists are kept by reference; childrenData needs one entry per entry of groupData, since
     * counts and views index both with the same group position.
     */
    public ProjectAddPatientAdapter(List<List<ChatModel>> childrenData, List<String> groupData, Context context) {
        this.groupData = groupData;
        this.childrenData = childrenData;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childrenData.get(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A negative group position yields zero children instead of an index error.
        if (groupPosition < 0) {
            return 0;
        }
        return childrenData.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupData.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groupData.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        //进行简单的的（和子对象没有联系）任务
        GroupViewHolder holder;
        // Only a fresh inflate looks up the child views; a reused view gets its holder back from
        // the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_patient_letter_out, null);
            holder = new GroupViewHolder();
            holder.xc_id_fragment_search_letter_view = (TextView) convertView.findViewById(R.id.xc_id_fragment_search_letter_view);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        holder.xc_id_fragment_search_letter_view.setText(groupData.get(groupPosition));
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Every field is set on each call, including visibility states, because convertView may
        // still carry the values of another patient.
        final ChatModel model = childrenData.get(groupPosition).get(childPosition);
        ChildViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_add_patient, null);
            holder = new ChildViewHolder();
            // 初始化控件
            holder.rl_patient_item = (RelativeLayout) convertView.findViewById(R.id.rl_patient_item);
            holder.riv_patient_imagehead = (RoundedImageView) convertView.findViewById(R.id.riv_patient_imagehead);
            holder.tv_patient_name = (TextView) convertView.findViewById(R.id.tv_patient_name);
            holder.iv_patient_gender = (ImageView) convertView.findViewById(R.id.iv_patient_gender);
            holder.tv_patient_age = (TextView) convertView.findViewById(R.id.tv_patient_age);
            holder.tv_patient_time = (TextView) convertView.findViewById(R.id.tv_patient_time);
            holder.v_bottom_line = convertView.findViewById(R.id.v_bottom_line);
            holder.tv_consult_fee = (TextView) convertView.findViewById(R.id.tv_consult_fee);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        //底部分隔线
        holder.v_bottom_line.setVisibility(View.VISIBLE);
        // The separator is reset to visible first and hidden only on the last child of a group, so
        // a recycled last row does not leave later rows without a line.
        if (childrenData.get(groupPosition).size() - 1 == childPosition) {
            holder.v_bottom_line.setVisibility(View.INVISIBLE);
        }
        // 设置性别
        if ("1".equals(model.getUserPatient().getPatientGender())) {
            holder.iv_patient_gender.setBackgroundResource(R.mipmap.icon_patient_man);
            holder.iv_patient_gender.setVisibility(View.VISIBLE);
        } else if ("0".equals(model.getUserPatient().getPatientGender())) {
            holder.iv_patient_gender.setBackgroundResource(R.mipmap.icon_patient_women);
            holder.iv_patient_gender.setVisibility(View.VISIBLE);
        } else {
            holder.iv_patient_gender.setVisibility(View.GONE);
        }
        // 设置名字
        holder.tv_patient_name.setText(StringUtils.getPatientDisplayName(model.getUserPatient().getPatientMemoName(), model.getUserPatient().getPatientName()));
        // 设置年龄
        if (!TextUtils.isEmpty(model.getUserPatient().getPatientAge())) {
            holder.tv_patient_age.setText(model.getUserPatient().getPatientAge() + "岁");
        } else {
            holder.tv_patient_age.setText("");
        }
        // 设置咨询费
        long payAmount = 0;
        // A missing or unparsable amount falls back to 0 and hides the fee; from 100 upward the
        // amount is shown divided by 100 with integer truncation, so 250 shows as 2 and 99 is
        // hidden.
        try {
            payAmount = Long.parseLong(model.getUserPatient().getPayAmount());
        } catch (Exception ex) {
            payAmount = 0;
        }
        if (payAmount >= 100) {
            holder.tv_consult_fee.setText("咨询费" + (payAmount / 100) + "元");
            holder.tv_consult_fee.setVisibility(View.VISIBLE);
        } else {
            holder.tv_consult_fee.setVisibility(View.GONE);
        }
        String urlImg = model.getUserPatient().getPatientImgHead();
        // The URL is loaded only when non-empty and valid per URLUtil; otherwise the default head
        // image is set directly, which also replaces any image left by a recycled row.
        if (!TextUtils.isEmpty(urlImg) && URLUtil.isValidUrl(urlImg)) {
            AppContext.displayImage(context, urlImg, holder.riv_patient_imagehead,
                    ImageLoadOption.getOption(R.mipmap.chat_patient_default));
        } else {
            holder.riv_patient_imagehead.setImageResource(R.mipmap.chat_patient_default);
        }

        // The add label is derived from addPatient membership on every bind, which relies on
        // ChatModel equality, so a recycled row shows the state of the patient now bound rather
        // than the previous one.
        if (addPatient != null && addPatient.contains(model)) {
            holder.tv_patient_time.setText("已添加");
            holder.tv_patient_time.setTextColor(context.getResources().getColor(R.color.c_white_ffffff));
            holder.tv_patient_time.setSelected(true);
        } else {
            holder.tv_patient_time.setText("添加");
            holder.tv_patient_time.setTextColor(context.getResources().getColor(R.color.c_1665FF));
            holder.tv_patient_time.setSelected(false);
        }

        // 设置选择效果
        holder.rl_patient_item.setTag(R.id.rl_patient_item, model);
        // The model sits in a keyed tag on the row so the listener acts on the patient bound last.
        // A click flips membership in addPatient and restyles only this row's label without
        // notifying the adapter; other rows pick up the state when next bound.
        holder.rl_patient_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChatModel patientItem = (ChatModel) view.getTag(R.id.rl_patient_item);
                // Looked up from the clicked view so the label of the tapped row changes, not one
                // held by a captured holder.
                TextView tv_patient_time = view.findViewById(R.id.tv_patient_time);
                if (addPatient.contains(patientItem)) {
                    tv_patient_time.setText("添加");
                    tv_patient_time.setTextColor(context.getResources().getColor(R.color.c_1665FF));
                    tv_patient_time.setSelected(false);
                    addPatient.remove(patientItem);
                } else {
                    tv_patient_time.setTextColor(context.getResources().getColor(R.color.c_white_ffffff));
                    tv_patient_time.setText("已添加");
                    tv_patient_time.setSelected(true);
                    addPatient.add(patientItem);
                }
            }
        });
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * 父布局的缓存
     */
    class GroupViewHolder {
        /**父布局显示字母的tv**/
        TextView xc_id_fragment_search_letter_view;
    }

    /**
     * 子布局的缓存
     */
    class ChildViewHolder {
        /**子布局显示的名字**/
        TextView tv_patient_name;
        /**添加状态**/
        TextView tv_patient_time;
        /**患者性别**/
        ImageView iv_patient_gender;
        /**患者头像**/
        RoundedImageView riv_patient_imagehead;
        /**底部分割线**/
        View v_bottom_line;
        /**患者年龄**/
        TextView tv_patient_age;
        /**整个条目**/
        RelativeLayout rl_patient_item;
        /**咨询费**/
        TextView tv_consult_fee;
    }

    /**
     * 字母与位置的对应关系
     */
    LinkedHashMap<String, Integer> sava_letter_position_map = new LinkedHashMap<>();

    /**
     * 从A-Z的字母获取出标题在List中位置
     */
    public Integer getPositionFromLetter(String s) {
        // Returns null for a letter with no entry, including before the map has been built.
        return sava_letter_position_map.get(s);
    }

    /**
     * 计算出字母和标题的位置关系
     */
    public LinkedHashMap<String, Integer> initLettersPosition(List<String> groupList, List<List<ChatModel>> childChatList) {
        // A group's flat position counts one header row plus every child of each group before
        // it. Example: group A at 0 with 3 children puts group B at 0 + 1 + 3 =
        // 4. Entries are only added here, so updateABCPosition rebuilds the map after data
        // changes.
        String lastLetter = null;
        // position tracks the flat index of group i's header; childChatList is read at the same
        // indices as groupList, so it needs at least as many entries.
        int position = 0;
        for (int i = 0; i < groupList.size(); i++) {
            String currentLetter = groupList.get(i);
            if (i > 0 && childChatList.size() > 0) {
                position += 1 + childChatList.get(i - 1).size();
            }
            // Only the first of consecutive equal letters is recorded, and a group whose child
            // list is null gets no entry.
            if (!currentLetter.equals(lastLetter) && null != childChatList.get(i)) {
                sava_letter_position_map.put(currentLetter, position);
            }
            lastLetter = currentLetter;
        }
        return sava_letter_position_map;
    }

    /**
     * Clears the map before rebuilding because initLettersPosition only adds entries; with no
     * groups the map stays empty.
     */
    public void updateABCPosition() {
        sava_letter_position_map.clear();
        if (groupData != null && groupData.size() != 0) {
            initLettersPosition(groupData, childrenData);
        }
    }

}
