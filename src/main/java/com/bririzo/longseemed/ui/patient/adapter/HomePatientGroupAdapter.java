/*
 * Feeds an expandable list of patients grouped under string headers, using one header list and a
 * parallel list of ChatModel children per header. Each child row is a horizontal scroll view whose
 * container holds the patient card, widened to the screen width, so the rest of the row sits past
 * the right edge until the row is scrolled. Tapping a card opens the patient info screen, or a
 * notice dialog when the patient name is empty. initLettersPosition and updateABCPosition turn
 * headers into flat list positions, so a caller can jump to a header by its letter.
 */
package com.bririzo.longseemed.ui.patient.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.URLUtil;
import android.widget.BaseExpandableListAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.AppContext;
import com.bririzo.longseemed.tools.ImageLoadOption;
import com.bririzo.longseemed.tools.ScreenUtil;
import com.bririzo.longseemed.tools.StringUtils;
import com.bririzo.longseemed.ui.common.util.ToJumpHelp;
import com.bririzo.longseemed.ui.home.view.SwipeLayout.SwipeViewHolder;
import com.bririzo.longseemed.ui.im.model.ChatModel;
import com.bririzo.longseemed.view.CommonDialog;
import com.bririzo.longseemed.view.RoundedImageView;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * 首页-患者管理-全部患者-列表适配器
 *
 */
public class HomePatientGroupAdapter extends BaseExpandableListAdapter {
    private LayoutInflater inflater;
    /**
     * Indexed as childrenData.get(group).get(child); it must hold one inner list for each entry of
     * groupData.
     */
    private List<List<ChatModel>> childrenData;
    private List<String> groupData;
    private Context context;
    private OnClickItemBtn onClickItemBtn;
    /**
     * Passed on to the patient info screen when a card is opened.
     */
    private Boolean isAssistant = false;
    /**
     * Created on the first tap on a nameless patient and reused after that.
     */
    private CommonDialog commonInfoDialog;

    /**
     * 设置侧滑item的宽度
     */
    private int _itemWidth = 0;

    /**
     * A non-zero iniItemWidth skips the measuring done in getChildView; 0 lets the first laid-out
     * row supply the width.
     */
    public HomePatientGroupAdapter(List<List<ChatModel>> childrenData, List<String> groupData, int iniItemWidth, Activity context, Boolean isAssistant) {
        this.groupData = groupData;
        this.childrenData = childrenData;
        this.context = context;
        this._itemWidth = iniItemWidth;
        this.isAssistant = isAssistant;
        inflater = LayoutInflater.from(this.context);
    }

    public List<String> getGroupDate() {
        return groupData;
    }


    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childrenData.get(groupPosition).get(childPosition);
    }


    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    public void setOnClickItemBtn(OnClickItemBtn onClickItemBtn) {
        this.onClickItemBtn = onClickItemBtn;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A negative group position yields no children instead of an index error.
        if (groupPosition < 0) return 0;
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
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        if (convertView != null) {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.item_patient_letter_out, null);
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.xc_id_fragment_search_letter_view = (TextView) convertView.findViewById(R.id.xc_id_fragment_search_letter_view);
            convertView.setTag(groupViewHolder);
        }
        // Text is set only when the header view was found in the inflated layout.
        if (groupViewHolder.xc_id_fragment_search_letter_view != null) {
            groupViewHolder.xc_id_fragment_search_letter_view.setText(groupData.get(groupPosition));
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        View itemView = null;

        ChildViewHolder viewHolder = null;
        final ChatModel userPatients = childrenData.get(groupPosition).get(childPosition);


        // A recycled row is scrolled back to the start so that a swipe made on its previous
        // patient does not carry over.
        if (convertView != null) {
            viewHolder = (ChildViewHolder) convertView.getTag();
            viewHolder.hSView.scrollTo(0, 0);
            itemView = convertView;
        } else {
            viewHolder = new ChildViewHolder();

            // The outer swipe layout and the inner card are inflated separately. The card is added
            // to the scroll view's container only once, and later binds reach its views through
            // the holder.
            itemView = LayoutInflater.from(context).inflate(R.layout.item_patient_swipe, parent, false);
            //获取item条目布局
            View itemAllView = inflater.inflate(R.layout.item_patient_list, null);
            //条目布局中的左右布局
            viewHolder.ll_right = (LinearLayout) itemAllView.findViewById(R.id.ll_right);
            viewHolder.ll_patient_info = (LinearLayout) itemAllView.findViewById(R.id.ll_patient_info);
            viewHolder.iv_patient_icon = (RoundedImageView) itemAllView.findViewById(R.id.iv_patient_icon);
            viewHolder.tv_patient_name = (TextView) itemAllView.findViewById(R.id.tv_patient_name);
            viewHolder.tv_age = (TextView) itemAllView.findViewById(R.id.tv_age);
            viewHolder.v_bottom_line = (View) itemAllView.findViewById(R.id.v_bottom_line);
            viewHolder.rl_patient_layout = (RelativeLayout) itemAllView.findViewById(R.id.rl_patient_layout);
            viewHolder.tv_gender = (TextView) itemAllView.findViewById(R.id.tv_gender);
            viewHolder.tv_grouping = (TextView) itemAllView.findViewById(R.id.tv_grouping);
            viewHolder.tv_participation_projects = (TextView) itemAllView.findViewById(R.id.tv_participation_projects);
            viewHolder.tv_subscrib = (TextView) itemAllView.findViewById(R.id.tv_subscrib);

            //左右滑动布局
            viewHolder.hSView = (HorizontalScrollView) itemView.findViewById(R.id.hsv);
            viewHolder.viewContainer = (LinearLayout) itemView.findViewById(R.id.item_view_container);
            viewHolder.viewContainer.addView(itemAllView);
            itemView.setTag(viewHolder);
            // The same holder is stored on the scroll view, so it can be read from either view.
            viewHolder.hSView.setTag(viewHolder);
        }

        //重置item条目左右的宽度
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The card's layout params are replaced with wrap content on each bind, before the
        // container's child is widened below.
        viewHolder.ll_patient_info.setLayoutParams(layoutParams);
        final ChildViewHolder finalViewHolder = viewHolder;
        // A new listener is added on each bind. It acts only while _itemWidth is 0: it records the
        // measured width of the scroll view and refreshes the list once. After that it removes
        // itself.
        viewHolder.hSView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (_itemWidth == 0) {
                    // _itemWidth is shared by every row, so the first row to lay out sets it for
                    // all of them.
                    _itemWidth = finalViewHolder.hSView.getMeasuredWidth();
                    HomePatientGroupAdapter.this.notifyDataSetChanged();
                }
                if (_itemWidth != 0) {
                    finalViewHolder.hSView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });

        // Making the card as wide as the screen keeps it filling the visible area while any other
        // content in the row lies past the right edge.
        viewHolder.viewContainer.getChildAt(0).getLayoutParams().width = ScreenUtil.getScreenWidthPx(context);


        //设置底部分割线，分组内最后一条隐藏
        if (childrenData.get(groupPosition).size() - 1 == childPosition) {
            viewHolder.v_bottom_line.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.v_bottom_line.setVisibility(View.VISIBLE);
        }


        //获取右布局的宽度
        int llRightWidth = viewHolder.ll_right.getMeasuredWidth();

        //设置性别
        if ("1".equals(userPatients.getUserPatient().getPatientGender())) {
            viewHolder.tv_gender.setText("男");
        } else if ("0".equals(userPatients.getUserPatient().getPatientGender())) {
            viewHolder.tv_gender.setText("女");
        } else {
            viewHolder.tv_gender.setText("");
        }

        //设置年龄
        String patientAge = userPatients.getUserPatient().getPatientAge();
        // A non-empty age gets the years suffix; null or empty clears the text.
        if (!TextUtils.isEmpty(patientAge)) {
            viewHolder.tv_age.setText(patientAge + "岁");
        } else {
            viewHolder.tv_age.setText("");
        }

        //设置名字
        viewHolder.tv_patient_name.setText(StringUtils.getPatientDisplayName(userPatients.getUserPatient().getPatientMemoName(), userPatients.getUserPatient().getPatientName()));

        //设置头像
        String patientImgHead = userPatients.getUserPatient().getPatientImgHead();
        // A missing or malformed URL loads the default avatar resource through Glide. Otherwise
        // AppContext loads the URL with the default avatar's image options.
        if (TextUtils.isEmpty(patientImgHead) || !URLUtil.isValidUrl(patientImgHead)) {
            Glide.with(context).load(R.mipmap.chat_patient_default).apply(ImageLoadOption.getOption(R.mipmap.chat_patient_default)).into(viewHolder.iv_patient_icon);
        } else {
            AppContext.displayImage(context, patientImgHead, viewHolder.iv_patient_icon, ImageLoadOption.getOption(R.mipmap.chat_patient_default));
        }

        // 设置分组
        viewHolder.tv_grouping.setText(userPatients.getUserPatient().getMyGroup().equals("")?"分组：无":"分组："+userPatients.getUserPatient().getMyGroup());
        // 参与项目
        viewHolder.tv_participation_projects.setText(userPatients.getUserPatient().getProjects().equals("")?"参与项目：无":"参与项目："+userPatients.getUserPatient().getProjects());
        // 是否是关注患者
        if (userPatients.getUserPatient().getSubscribe().equals("1")) {
            viewHolder.tv_subscrib.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_subscrib.setVisibility(View.GONE);
        }

        //点击item中的项之后做的操作
        viewHolder.rl_patient_layout.setOnClickListener(v -> {
            startNextActivity(userPatients);
        });

        return itemView;
    }

// 启动下一个界面操作
    private void startNextActivity(ChatModel chatModel) {
        // 患者姓名为空时提示资料不全，否则进入患者信息页
        if (!TextUtils.isEmpty(chatModel.getUserPatient().getPatientName())) {
            // The cast holds because the constructor only accepts an Activity.
            ToJumpHelp.toJumpChatPatientInfoActivity((Activity) context, chatModel, isAssistant);
        } else {
            if (commonInfoDialog == null) {
                // Confirming only dismisses the dialog, which is kept for the next nameless
                // patient.
                commonInfoDialog = new CommonDialog(context, "患者资料不全!", "", "我知道了") {
                    @Override
                    public void confirmBtn() {
                        dismiss();
                    }
                };
            }
            commonInfoDialog.show();
        }
    }

    class ChildViewHolder extends SwipeViewHolder {
        /**
         * 右布局的条目长度
         */
        LinearLayout ll_right;
        /**
         * 患者基本信息
         */
        LinearLayout ll_patient_info;
        /**
         * 患者性别
         */
        TextView tv_gender;
        /**
         * 患者年龄
         */
        TextView tv_age;
        /**
         * 患者头像
         */
        ImageView iv_patient_icon;
        /**
         * 患者名
         */
        TextView tv_patient_name;
        /**
         * 分组
         */
        TextView tv_grouping;
        /**
         * 参与项目
         */
        TextView tv_participation_projects;
        /**
         * 底部分割线
         */
        View v_bottom_line;
        /**
         * 删除布局
         */
        LinearLayout ll_remove;
        /**
         * 是否关注
         */
        TextView tv_subscrib;
        /**
         * 患者条目布局
         */
        RelativeLayout rl_patient_layout;
    }

    class GroupViewHolder {
        TextView xc_id_fragment_search_letter_view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }


    /**
     * Maps each header string to the flat position of its header row, counted as if every group
     * were expanded. Insertion order follows groupData.
     */
    LinkedHashMap<String, Integer> sava_letter_position_map = new LinkedHashMap<>();//保存每个首字母与索引的映射关系

    /**
     * Returns null for a letter that has no entry.
     */
    public Integer getPositionFromLetter(String leter) {
        return sava_letter_position_map.get(leter);
    }

    /**
     * Walks the headers in order, adding one for the previous header row plus the previous group's
     * child count. For example, groups A, B and C with 2, 0 and 3 children map A to 0, B to 3 and
     * C to 4.
     */
    public LinkedHashMap<String, Integer> initLettersPosition(List<String> ABCData, List<List<ChatModel>> ABCDataItem) {
        String lastNameLetter = null;
        int position = 0;
        for (int i = 0; i < ABCData.size(); i++) {
            String charName = ABCData.get(i);
            if (i > 0 && ABCDataItem.size() > 0) {
                position += 1 + ABCDataItem.get(i - 1).size();
            }

            // A repeated header keeps its first position, though its children still count toward
            // the positions that follow.
            if (charName.equals(lastNameLetter)) continue;
            lastNameLetter = charName;
            // Entries are only added here, never removed, so callers clear the map first, as
            // updateABCPosition does. ABCDataItem must be at least as long as ABCData.
            if (ABCDataItem.size() > 0 && ABCDataItem.get(i) != null) {
                sava_letter_position_map.put(charName, position);
            }
        }
        return sava_letter_position_map;
    }


    //清空并重新计算首字母位置映射
    public void updateABCPosition() {
        // Recomputes only when both lists are non-empty and the same length; otherwise the map
        // stays empty.
        sava_letter_position_map.clear();
        if (groupData != null && groupData.size() > 0) {
            if (childrenData != null && childrenData.size() == groupData.size()) {
                initLettersPosition(groupData, childrenData);
            }
        }
    }

    /**
     * item中按钮的点击操作
     */
    public interface OnClickItemBtn {
        /**
         * 关注按钮
         */
        void onClickAttention(ChatModel patientUserModel, int groupPosition, int childPosition);
    }


}
