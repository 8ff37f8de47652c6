/*
 * Lists group chats in a RecyclerView, each row showing the group name, a preview of the last
 * message with its sender, a formatted time and an unread badge. The list is null until update
 * supplies one, so getItemCount reports 0 until then. onBindViewHolder stores the row's
 * ChatListModel as the item view's tag, and the click listener built in the ViewHolder reads it
 * back to open that group's detail screen.
 */
package com.bririzo.longseemed.ui.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.db.im.DoctorModelDb;
import com.bririzo.longseemed.tools.CollectionUtil;
import com.bririzo.longseemed.tools.StringUtils;
import com.bririzo.longseemed.ui.im.activity.GroupChatDetailActivity;
import com.bririzo.longseemed.ui.im.model.ChatListModel;
import com.bririzo.longseemed.ui.im.model.ChatModel;
import com.bririzo.longseemed.ui.im.model.OtherDoctor;
import com.bririzo.longseemed.ui.im.utils.DateUtil;

import java.util.List;

/**
 * 群数据列表
 */
public class GroupChatListAdapter extends RecyclerView.Adapter {
    private List<ChatListModel> list;
    private Context context;

    public GroupChatListAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_group_list, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;

        final ChatListModel model = list.get(position);
        // The click listener set up in ViewHolder reads this tag, so it must be refreshed on every
        // bind to follow recycled rows.
        viewHolder.itemView.setTag(model);

        // The message type picks the preview: "1" uses the message text, "2" and "4" use fixed
        // placeholders, and any other type leaves the preview empty.
        String messageText = "";
        if ("1".equals(model.getMsgType())) {
            messageText = model.getMessageText();
        } else if ("2".equals(model.getMsgType())) {
            messageText = "[图片消息]";
        } else if ("4".equals(model.getMsgType())) {
            messageText = "[语音消息]";
        }

        //判断消息是不是自己发的
        if (!model.getSender().equals("3")) {
            //说明是自己发的，显示：我
            viewHolder.tv_content.setText("我：" + messageText);
        } else {
            //说明是别人发的需要看是谁
            DoctorModelDb modelDb = new DoctorModelDb(context);
            // For a sender value of "3", the sender name that prefixes the preview comes from the
            // local DoctorModelDb, looked up by the other doctor's id.
            OtherDoctor doctorModel = modelDb.queryById(model.getOtherDoctor().getDoctorId());
            viewHolder.tv_content.setText(doctorModel.getDoctorName() + "：" + messageText);
        }

        viewHolder.tv_title.setText(model.getGroupName());

        // msgTime is a string, parsed to a long before DateUtil formats it.
        viewHolder.tv_time.setText(DateUtil.convertTimeToFormat(StringUtils.toLong(model.getMsgTime())));

        // The badge hides only when the unread count is exactly the string "0"; any other value,
        // including an empty one, is shown as text.
        if ("0".equals(model.getUnReadMessageNum())) {
            viewHolder.tv_num.setVisibility(View.GONE);
        } else {
            viewHolder.tv_num.setText(model.getUnReadMessageNum());
            viewHolder.tv_num.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        if (CollectionUtil.isBlank(list)) {
            return 0;
        }
        return list.size();
    }

    /**
     * Only swaps the list reference; nothing here tells the RecyclerView to redraw, so rows change
     * only after a notify call.
     */
    public void update(List<ChatListModel> list) {
        this.list = list;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_num;
        private TextView tv_title;
        private TextView tv_content;
        private TextView tv_time;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_num = itemView.findViewById(R.id.tv_num);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_time = itemView.findViewById(R.id.tv_time);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChatListModel model = (ChatListModel) v.getTag();
                    ChatModel data = new ChatModel();
                    data.setGroupId(model.getGroupId());
                    data.setGroupName(model.getGroupName());
                    GroupChatDetailActivity.actionStart(context, data);
                }
            });
        }
    }
}
