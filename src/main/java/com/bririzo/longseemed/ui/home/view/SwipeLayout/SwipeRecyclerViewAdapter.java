/*
 * Binds a chat-session list into a RecyclerView where position 0 is a header view and each later
 * row is a horizontal scroller holding a content part and an action part with a delete button.
 * onCreateViewHolder builds each row by adding the two inflated layouts into a container.
 * onBindViewHolder resets the scroll, sizes the content and fills it from dataList at position
 * minus one. Row text depends on the sender code, and patient rows go through setLastMsg, which
 * prefers a saved draft, then a summary, then a label chosen by message type. Taps on the content
 * and on the delete button are passed, with that row's model, to the HomeChatListActionProcess the
 * host sets.
 */
package com.bririzo.longseemed.ui.home.view.SwipeLayout;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.emoji.util.EmojiSpanUtils;
import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.AppContext;
import com.bririzo.longseemed.tools.ImageLoadOption;
import com.bririzo.longseemed.tools.RoughDraftUtils;
import com.bririzo.longseemed.tools.SP.SPUtils;
import com.bririzo.longseemed.tools.ScreenUtil;
import com.bririzo.longseemed.tools.StringUtils;
import com.bririzo.longseemed.ui.im.model.ChatListModel;
import com.bririzo.longseemed.ui.im.utils.DateUtil;
import com.bririzo.longseemed.view.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class SwipeRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Width given to each row's content part; 0 or less makes bind use the screen width instead.
     */
    private int _contentWidth = 0;
    /**
     * Width set on each row's HorizontalScrollView; it is applied only when above 0, otherwise the
     * layout's own width stays.
     */
    private int _itemWidth = 0;
    private Context context;
    /**
     * Rows map to this list shifted by one, since adapter position 0 is the header.
     */
    private List<ChatListModel> dataList;
    /**
     * Set through addHeadView; getItemCount counts a header only when this is not null.
     */
    private View headView;

    public SwipeRecyclerViewAdapter(Context context, int contentWidth, int itemWidth, List<ChatListModel> dataList) {
        this.context = context;
        this._contentWidth = contentWidth;
        this._itemWidth = itemWidth;
        this.dataList = dataList;
    }

    /**
     * Swaps the list reference without any notify call, so RecyclerView shows the new data only
     * after the caller notifies it.
     */
    public void update(ArrayList<ChatListModel> dataList) {
        this.dataList = dataList;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 always gets type 1, the header type, whether or not a header view was added;
        // other positions fall back to the default type 0.
        if (position == 0) {
            return 1;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // The header holder wraps the single headView instance, so the header must be added before
        // position 0 is created.
        if (viewType == 1) {
            final SwipeRecyclerViewAdapter.HeadHolder holder;
            holder = new SwipeRecyclerViewAdapter.HeadHolder(this.headView);
            return holder;
        } else {
            // Each row is a shell layout whose container receives the content layout as child 0
            // and the action layout as child 1; onBindViewHolder relies on child 0 being the
            // content when it sets the width.
            View convertView = LayoutInflater.from(context).inflate(R.layout.home_item_swipe, parent, false);
            //内容布局
            View contentView = LayoutInflater.from(context).inflate(R.layout.item_content_chat_list, parent, false);
            //action布局
            View actionView = LayoutInflater.from(context).inflate(R.layout.item_action_chat_list, parent, false);

            LinearLayout viewContainer = (LinearLayout) convertView.findViewById(R.id.item_view_container);
            viewContainer.addView(contentView);
            viewContainer.addView(actionView);

            SwipeRecyclerViewAdapter.ViewHolder holder = new SwipeRecyclerViewAdapter.ViewHolder(convertView);
            // A new touch listener is made for each row view; the view's tag, set in the
            // ViewHolder constructor, is how code holding only the view reaches this holder.
            HomeSwipeOnTouchListener swipeOnTouchListener = new HomeSwipeOnTouchListener();
            convertView.setOnTouchListener(swipeOnTouchListener);

            return holder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The header needs no binding, and returning here also keeps the ViewHolder cast below
        // from receiving a HeadHolder.
        if (position == 0) {
            return;
        }
        // hsv滑动到初始位置
        SwipeRecyclerViewAdapter.ViewHolder viewHolder = (SwipeRecyclerViewAdapter.ViewHolder) holder;
        // Rows are recycled, so a row left swiped open would otherwise appear open for a different
        // chat.
        viewHolder.hSView.scrollTo(0, 0);

        // 设置listitem宽度
        if (_itemWidth > 0) {
            // Only the layout params object is changed here; a width of 0 or less leaves the
            // layout's own width.
            ViewGroup.LayoutParams lp = viewHolder.hSView.getLayoutParams();
            lp.width = _itemWidth;
        }

        // 设置内容宽度
        ViewGroup.LayoutParams lp = viewHolder.viewContainer.getChildAt(0).getLayoutParams();
        // Content fills the screen width by default, which places the action layout after it to
        // the right, reached by scrolling the row.
        if (_contentWidth > 0) {
            lp.width = _contentWidth;
        } else {
            lp.width = ScreenUtil.getScreenWidthPx(context);
        }

        // Example: with a header and three chats, adapter positions 1 to 3 read list indexes 0 to
        // 2.
        final ChatListModel bean = dataList.get(position - 1);
        //置顶
        if ("0".equals(bean.getTopSortTime())) {
            // Only the exact string "0" means not pinned; any other value, null included, gets the
            // pinned background.
            viewHolder.rel_contentLayout.setBackgroundResource(R.mipmap.im_item_bg);
        } else {
            viewHolder.rel_contentLayout.setBackgroundResource(R.mipmap.im_item_roof_bg);
        }

        // Sender codes 0 and 1 are patient chats, 2 article notices, 3 system notices, and 6 and 7
        // the doctor assistant; an unparsable sender becomes -10, which matches no branch, so only
        // the click listeners below are set.
        int sendReceiverForIntType = getSenderForIntType(bean.getSender());
        //--患者正常消息
        if (1 == sendReceiverForIntType || 0 == sendReceiverForIntType) {

            AppContext.displayImage(context, bean.getUserPatient().getPatientImgHead(), viewHolder.iv_headImage, ImageLoadOption.getChatPatientOption());
            viewHolder.iv_headImage.setBackgroundResource(R.color.c_trans);

            setNoReadNumber(viewHolder.tv_noReadNumber, bean);
            viewHolder.tv_patientName.setText(bean.getUserPatient().getPatientDisplayName());
            //最后一条聊天内容
            setLastMsg(viewHolder, bean);

            viewHolder.tv_chatStartTime.setText(DateUtil.convertTimeToFormat(StringUtils.toLong(bean.getMsgTime())));
        } else if (2 == sendReceiverForIntType) {//--公众号文章通知
            AppContext.displayImage(context, bean.getUserPatient().getPatientImgHead(), viewHolder.iv_headImage, ImageLoadOption.getOption(R.mipmap.icon_notification));
            viewHolder.iv_headImage.setBackgroundResource(R.mipmap.icon_notification);

            setNoReadNumber(viewHolder.tv_noReadNumber, bean);

            viewHolder.tv_patientName.setText(bean.getUserPatient().getPatientName());
            //最后一条聊天内容
            viewHolder.tv_lastChatMsg.setText(bean.getMessageText());
            viewHolder.tv_lastChatMsg.setVisibility(View.VISIBLE);
            viewHolder.tv_chatStartTime.setText(DateUtil.convertTimeToFormat(StringUtils.toLong(bean.getMsgTime())));
        } else if (3 == sendReceiverForIntType) {//--系统通知消息
            AppContext.displayImage(context, bean.getUserPatient().getPatientImgHead(), viewHolder.iv_headImage, ImageLoadOption.getOption(R.mipmap.icon_notification));
            viewHolder.iv_headImage.setBackgroundResource(R.mipmap.icon_notification);

            setNoReadNumber(viewHolder.tv_noReadNumber, bean);

            viewHolder.tv_patientName.setText("系统通知");
            //最后一条聊天内容
            viewHolder.tv_lastChatMsg.setText(bean.getMessageText());
            viewHolder.tv_lastChatMsg.setVisibility(View.VISIBLE);
            viewHolder.tv_chatStartTime.setText(DateUtil.convertTimeToFormat(StringUtils.toLong(bean.getMsgTime())));
        } else if (6 == sendReceiverForIntType || 7 == sendReceiverForIntType) {//-- 医生助手离线消息

            // The assistant's unread count comes from SPUtils rather than from the model, and a
            // count over 99 shows an ellipsis instead of "99+".
            AppContext.displayImage(context, bean.getUserPatient().getPatientImgHead(), viewHolder.iv_headImage, ImageLoadOption.getOption(R.drawable.doctor_asstant_head));
            viewHolder.tv_noReadNumber.setVisibility(View.INVISIBLE);
            int doctorAsstantNum = SPUtils.getDoctorAsstantNum();
            if (0 == doctorAsstantNum) {
                viewHolder.tv_noReadNumber.setVisibility(View.GONE);
            } else if (doctorAsstantNum > 0 && doctorAsstantNum < 100) {
                viewHolder.tv_noReadNumber.setVisibility(View.VISIBLE);
                viewHolder.tv_noReadNumber.setText("" + doctorAsstantNum);
            } else {
                viewHolder.tv_noReadNumber.setVisibility(View.VISIBLE);
                viewHolder.tv_noReadNumber.setText("…");
            }

            viewHolder.tv_patientName.setText("医生助手");
            // Writes the text back into the model with line breaks removed, so the stored bean
            // keeps the stripped text and setLastMsg shows it on one line.
            bean.setMessageText(bean.getMessageText().replaceAll("\\n", ""));
            setLastMsg(viewHolder, bean);

            viewHolder.tv_chatStartTime.setText(DateUtil.convertTimeToFormat(StringUtils.toLong(bean.getMsgTime())));
        }

        //内容layout点击监听
        viewHolder.rel_contentLayout.setOnClickListener(view -> homeChatListActionProcess.contentLayoutActionProcess(view, bean));


        //删除按钮点击监听
        viewHolder.tv_deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener field is read when the tap happens, not at bind time, so
                // setHomeChatListActionProcess must be called before the first tap; bean is the
                // model captured at this bind.
                homeChatListActionProcess.deleteBtnActionProcess(view, bean);
            }
        });
    }

    /**
     * 将send字段转换为整形
     */
    private int getSenderForIntType(String senderTemp) {
        int sendReceiverForIntType;
        try {
            // Null or non-numeric text such as "abc" makes Integer.valueOf throw
            // NumberFormatException, and the catch turns it into -10.
            sendReceiverForIntType = Integer.valueOf(senderTemp);
        } catch (Exception e) {
            sendReceiverForIntType = -10; //--解析失败时为-10
        }
        return sendReceiverForIntType;
    }

    //------------------------------------ 初始化页面相关 start ----------------------------------------

    /**
     * 设置最后一条信息
     *
     * @param holder
     * @param bean
     */
    private void setLastMsg(ViewHolder holder, ChatListModel bean) {
        // A saved draft for this patient takes priority over everything else and is shown after a
        // colored "[草稿]" tag built as HTML.
        String mlRoughDraftStr = RoughDraftUtils.getRoughtDraftByPatientId(bean.getUserPatient().getPatientId());
        if (!TextUtils.isEmpty(mlRoughDraftStr)) {
            holder.tv_lastChatMsg.setText(Html.fromHtml("<font color= '#e2231a'>[草稿]</font> " + mlRoughDraftStr));
            holder.tv_lastChatMsg.setVisibility(View.VISIBLE);
        } else {
            // Without a draft, a non-empty summary is shown in square brackets and the message
            // type is not consulted.
            if (!TextUtils.isEmpty(bean.getSummary())) {
                holder.tv_lastChatMsg.setText("[" + bean.getSummary() + "]");
                holder.tv_lastChatMsg.setVisibility(View.VISIBLE);
            } else {
                int lastItemMsgType;
                try {
                    // An unparsable message type falls back to 1, so it is shown as plain chat
                    // text.
                    lastItemMsgType = Integer.valueOf(bean.getMsgType());
                } catch (Exception e) {
                    e.getStackTrace();
                    lastItemMsgType = 1;
                }
                // The text view is visible by default; cases 1 and 32 hide it again when the
                // message text is empty.
                holder.tv_lastChatMsg.setVisibility(View.VISIBLE);
                // Example: type "2" shows "[图片消息]", while type "3" matches no case and shows the
                // update prompt from default.
                switch (lastItemMsgType) {
                    case 1:    //--聊天消息
                        //针对空消息问题的处理 start
                        if (TextUtils.isEmpty(bean.getMessageText())) {
                            holder.tv_lastChatMsg.setText("");
                            holder.tv_lastChatMsg.setVisibility(View.INVISIBLE);
                        } else {
                            // Plain chat text is passed through EmojiSpanUtils before display.
                            holder.tv_lastChatMsg.setText(EmojiSpanUtils.getPatternEmojiMean(bean.getMessageText()));
                        }
                        //针对空消息问题的处理 end
                        break;
                    case 2:    //--图片消息
                        holder.tv_lastChatMsg.setText("[图片消息]");
                        break;
                    case 4:    //--语音消息
                        holder.tv_lastChatMsg.setText("[语音消息]");
                        break;
                    case 8:    //--小视频消息
                        holder.tv_lastChatMsg.setText("[小视频]");
                        break;
                    case 16:    //--药品信息
                        holder.tv_lastChatMsg.setText("[药品信息]");
                        break;
                    // Types 32 and 64 render the message text as HTML; only 32 checks for empty
                    // text first.
                    case 32:
                        //针对空消息问题的处理 start
                        if (TextUtils.isEmpty(bean.getMessageText())) {
                            holder.tv_lastChatMsg.setText("");
                            holder.tv_lastChatMsg.setVisibility(View.INVISIBLE);
                        } else {
                            holder.tv_lastChatMsg.setText(Html.fromHtml(bean.getMessageText()));
                        }
                        //针对空消息问题的处理 end
                        break;
                    case 64:
                        holder.tv_lastChatMsg.setText(Html.fromHtml(bean.getMessageText()));
                        break;
                    case 1024:    //--付费问诊
                        holder.tv_lastChatMsg.setText("[付费问诊]");
                        break;
                    case 2048:    //--问卷
                        holder.tv_lastChatMsg.setText("[问卷]");
                        break;
                    case 4096:    //--已推荐个性化服务付费问诊
                        holder.tv_lastChatMsg.setText("[已推荐个性化服务付费]");
                        break;
                    case 8192:    //--评估量表
                        holder.tv_lastChatMsg.setText("[量表]");
                        break;
                    case 10001:    // --检查信息
                        holder.tv_lastChatMsg.setText("[检查信息]");
                        break;
                    // Types 10002 to 10004 show the medicine record's text as HTML, so
                    // getChatModelMedicineRecord must return a record for these types.
                    case 10002:
                        holder.tv_lastChatMsg.setText(Html.fromHtml(bean.getChatModelMedicineRecord().getText()));
                        break;
                    case 10003:
                        holder.tv_lastChatMsg.setText(Html.fromHtml(bean.getChatModelMedicineRecord().getText()));
                        break;
                    case 10004:
                        holder.tv_lastChatMsg.setText(Html.fromHtml(bean.getChatModelMedicineRecord().getText()));
                        break;
                    case 10005:    // --病历
                        // A blank recommend id gives the plain record label; any id gives the
                        // record-with-prescription label.
                        if (StringUtils.isBlank(bean.getRecommandId())) {//无处方id,为病历
                            holder.tv_lastChatMsg.setText("[病历]");
                        } else {//有处方id,为病历处方
                            holder.tv_lastChatMsg.setText("[病历处方]");
                        }
                        break;
                    case 10006:    // --问卷结果
                        holder.tv_lastChatMsg.setText("[问卷结果]");
                        break;
                    case 10007:    //--检查报告
                        holder.tv_lastChatMsg.setText(Html.fromHtml("<font color= '#444444'>[检查报告]</font>" + bean.getChatModelMedicineRecord().getText()));
                        break;
                    case 10008:    //--患者病历
                        holder.tv_lastChatMsg.setText("[患者病历]");

                        break;
                    default:    // 当前版本暂时不支持查看消息类型
                        holder.tv_lastChatMsg.setText("当前版本暂不支持查看此类消息，请更新APP至最新版本查看!");
                        break;
                }
            }

        }
    }

    /**
     * 处理生命周期信息
     */
    private void setLifeCycle(TextView tv_endChat, ImageView iv_chatIsEnd, ChatListModel bean) {
        // Only the value "1" hides both the end icon and the end text; any other value, null
        // included, shows them.
        if ("1".equals(bean.getSessionLifeCycle())) { //--该字段为1，表示已结束
            iv_chatIsEnd.setVisibility(View.GONE);
            tv_endChat.setVisibility(View.GONE);
        } else {
            iv_chatIsEnd.setVisibility(View.VISIBLE);
            tv_endChat.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 处理屏蔽信息
     */
    private void setIsShield(ImageView iv_isShield, ChatListModel bean) {
        // Only "0" hides the shield icon; any other value, null included, shows it.
        if ("0".equals(bean.getUserPatient().getIsShield())) { //--该字段为0，表示未屏蔽
            iv_isShield.setVisibility(View.GONE);
        } else {
            iv_isShield.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置未读消息数量
     */
    private void setNoReadNumber(TextView tv_noReadNumber, ChatListModel bean) {
        String mlUnReadMessageNum = bean.getUnReadMessageNum();//--未读消息数量
        // The count must be numeric text; Long.valueOf throws NumberFormatException otherwise, and
        // nothing here catches it.
        long patientUnReadNumForLong = Long.valueOf(mlUnReadMessageNum);
        if (0 == patientUnReadNumForLong) {//--没有未读消息
            tv_noReadNumber.setVisibility(View.GONE);
        } else if (patientUnReadNumForLong > 0 && patientUnReadNumForLong < 100) {
            tv_noReadNumber.setVisibility(View.VISIBLE);
            tv_noReadNumber.setText(mlUnReadMessageNum);
        } else {        // 个数大于99
            // Example: "5" is shown as is, while "100" lands here and shows "99+".
            tv_noReadNumber.setVisibility(View.VISIBLE);
            tv_noReadNumber.setText("99+");
        }
    }

    //------------------------------------ 初始化页面相关 end ----------------------------------------

    @Override
    public int getItemCount() {
        // Example: a header and three chats give 4; no header gives 3; a null list gives just the
        // header count.
        int itemCount = 0;
        if (headView != null) {
            itemCount = 1;
        }
        if (dataList != null) {
            return dataList.size() + itemCount;
        }
        return itemCount;
    }

    //------------------------------------ listView滑动 start ----------------------------------------
    public HomeChatListActionProcess homeChatListActionProcess;

    /**
     * Holds the views that one row binds; hSView is the scrolling wrapper and viewContainer holds
     * the content at index 0 and the actions at index 1.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout viewContainer;
        public HorizontalScrollView hSView;

        private RelativeLayout rel_contentLayout;
        private RoundedImageView iv_headImage;//--用户头像
        private TextView tv_noReadNumber;//--未读消息条数
        private TextView tv_patientName;//--用户名
        private TextView tv_lastChatMsg;//--最后一条聊天内容
        private TextView tv_chatStartTime;//--聊天开始时间
        private TextView tv_deleteBtn;//删除按钮

        public ViewHolder(View itemView) {
            super(itemView);

            hSView = (HorizontalScrollView) itemView.findViewById(R.id.hsv);
            viewContainer = (LinearLayout) itemView.findViewById(R.id.item_view_container);

            rel_contentLayout = (RelativeLayout) itemView.findViewById(R.id.rel_contentLayout);
            iv_headImage = (RoundedImageView) itemView.findViewById(R.id.iv_headImage);
            tv_noReadNumber = (TextView) itemView.findViewById(R.id.tv_noReadNumber);
            tv_patientName = (TextView) itemView.findViewById(R.id.tv_patientName);
            tv_lastChatMsg = (TextView) itemView.findViewById(R.id.tv_lastChatMsg);
            tv_chatStartTime = (TextView) itemView.findViewById(R.id.tv_chatStartTime);
            tv_deleteBtn = (TextView) itemView.findViewById(R.id.tv_deleteBtn);
            // Tagging the row view with its holder lets code that has only the view, such as the
            // touch listener set in onCreateViewHolder, reach these fields.
            itemView.setTag(this);
        }
    }

    /**
     * Wraps the header view unchanged; onBindViewHolder never fills it.
     */
    class HeadHolder extends RecyclerView.ViewHolder {

        public HeadHolder(View itemView) {
            super(itemView);
        }
    }

    //增加头
    public void addHeadView(View headView) {
        // getItemCount counts the header as soon as this is set, but no notify call is made here.
        this.headView = headView;
    }

    /**
     * 调用该方法时，Activity必须Override该接口类
     *
     * @param homeChatListActionProcess
     */
    public void setHomeChatListActionProcess(HomeChatListActionProcess homeChatListActionProcess) {
        // Stored for the click listeners set in onBindViewHolder; it is read only when a row's
        // content or delete button is tapped.
        this.homeChatListActionProcess = homeChatListActionProcess;
    }

    /**
     * Row action callbacks; this adapter calls contentLayoutActionProcess on a content tap and
     * deleteBtnActionProcess on a delete tap, each with that row's model.
     */
    public interface HomeChatListActionProcess {

        void topBtnActionProcess(View view, ChatListModel bean);

        void noDisturbingBtnActionProcess(View view, ChatListModel bean);

        void deleteBtnActionProcess(View view, ChatListModel bean);

        void contentLayoutActionProcess(View view, ChatListModel bean);
    }
    //------------------------------------ listView滑动 end ----------------------------------------
}
