/*
 * Renders a list of ChatModel messages, choosing each row's layout from ChatUtil.getChatViewType.
 * getViewTypeCount reports ChatUtil.UI_TYPE_COUNT, so the list view hands getView a recycled row
 * only from a row of the same type. getView sends each type group to one builder; the builder
 * inflates a layout and tags a holder when convertView is null, then rebinds text, images and
 * listeners on every call because a recycled row still carries the previous message's state. Every
 * click and long click is passed to the optional OnItemActionListener, which is checked for null
 * at click time so it can be set after the rows are shown. groupId decides whose avatar appears on
 * rows from the other side.
 */
package com.bririzo.longseemed.ui.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.AppContext;
import com.bririzo.longseemed.base.BaseAdapter;
import com.bririzo.longseemed.tools.DateUtils;
import com.bririzo.longseemed.tools.SP.SPUtils;
import com.bririzo.longseemed.tools.StringUtils;
import com.bririzo.longseemed.ui.im.model.ChatConsultationRoomOnline;
import com.bririzo.longseemed.ui.im.model.ChatModel;
import com.bririzo.longseemed.ui.im.utils.ChatPhotoUtil;
import com.bririzo.longseemed.ui.im.utils.ChatUtil;
import com.bririzo.longseemed.ui.im.viewholder.ChatLeftBaseHolder;
import com.bririzo.longseemed.ui.im.viewholder.ChatLeftConsultationRoomOnlineHolder;
import com.bririzo.longseemed.ui.im.viewholder.ChatLeftPhotoHolder;
import com.bririzo.longseemed.ui.im.viewholder.ChatLeftQuesitionaryHolder;
import com.bririzo.longseemed.ui.im.viewholder.ChatLeftSelfTestHolder;
import com.bririzo.longseemed.ui.im.viewholder.ChatLeftTextHolder;
import com.bririzo.longseemed.ui.im.viewholder.ChatMedicineRecordHolder;
import com.bririzo.longseemed.ui.im.viewholder.ChatRightBaseHolder;
import com.bririzo.longseemed.ui.im.viewholder.ChatRightPhotoHolder;
import com.bririzo.longseemed.ui.im.viewholder.ChatRightTextHolder;
import com.bririzo.longseemed.ui.im.viewholder.ChatSystemCheckReportHolder;
import com.bririzo.longseemed.ui.im.viewholder.ChatSystemHolder;
import com.bririzo.longseemed.ui.im.viewholder.ChatSystemMedicineTimeLimitHolder;
import com.bririzo.longseemed.view.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天消息列表（旧的在上、新的在下）：按 ChatUtil.getChatViewType 选行布局和 holder，点击、长按交给 OnItemActionListener
 */
public class ChatAdapter extends BaseAdapter<ChatModel> {

    /** 各项默认不做什么，页面只实现它用到的 */
    public interface OnItemActionListener {
        default void onHintLongClickAction(ChatModel model) {
        }

        default void onRightLongClickPhotoAction(ChatModel model) {
        }

        default void onLeftLongClickPhotoAction(ChatModel model) {
        }

        default void onRightLongClickTextAction(View tv_content, ChatModel model) {
        }

        default void onLeftLongClickTextAction(View tv_content, ChatModel model) {
        }

        default void onRightLongClickVoiceAction(TextView voiceTimeTextView, ImageView animImageView, ChatModel model) {
        }

        default void onLeftLongClickVoiceAction(TextView voiceTimeTextView, ImageView animImageView, ChatModel model) {
        }

        default void onRightClickHeadImgAction(View onClickView, ChatModel model) {
        }

        default void onRightClickVoiceAction(TextView voiceTimeTextView, ImageView animImageView, ChatModel model) {
        }

        default void onRightClickPhotoAction(View onClickView, ChatModel model) {
        }

        default void onRightClickShowAction(ChatModel model) {
        }

        default void onRightClickShowCheckHealthAction(ChatModel model) {
        }

        default void onRightClickPublicityEducationAction(View view, ChatModel model) {
        }

        default void onRightClickAssistantKeyAction(String assistantId) {
        }

        default void onRightClickResendMsgAction(View onClickView, ChatModel model) {
        }

        default void onRightClickRecommandAction(ChatModel model) {
        }

        default void onRightClickIndividuationCostAction(View progressLayout, ChatModel model) {
        }

        default void onRightClickIndividuationCostAgain(View progressLayout, ChatModel model) {
        }

        default void onRightClickIndividuationCostSave(View progressLayout, ChatModel model) {
        }

        default void onLeftClickHeadImgAction(View convertView, ChatModel model) {
        }

        default void onLeftClickPhotoAction(View convertView, ChatModel model) {
        }

        default void onLeftClickMovieAction(View convertView, ChatModel model) {
        }

        /**
         * redCircleImageView is the unread dot; voice has already hidden it before this call.
         */
        default void onLeftClickVoiceAction(TextView voiceTimeTextView, ImageView animImageView, ImageView redCircleImageView, ChatModel model) {
        }

        default void onLeftClickReportAction(ChatModel model) {
        }

        default void onLeftClickScleTestAction(ChatModel model) {
        }

        default void onLeftClickScleSurveyAction(ChatModel model) {
        }

        default void onLeftClickComfirmMedicineAction(View convertView, ChatModel model) {
        }

        default void onLeftClickPaientPaid(ChatModel model) {
        }

        default void onLeftClickDrugItemAction(String conditionForQuery, ChatModel model) {
        }

        default void onClickMedicalShowAction(ChatModel model) {
        }

        default void onClickMedicalShowPreserctionAction(ChatModel model) {
        }

        default void onClickMedicalAgainSendAction(ChatModel model) {
        }

        default void onClickMedicineTimeLimitAction(ChatModel model) {
        }
    }

    /**
     * Created once from the constructor's context and reused for every row.
     */
    private final LayoutInflater inflater;
    /**
     * May stay null; every handler in this adapter checks it before calling.
     */
    private OnItemActionListener listener;
    /** 群聊的群 id（项目 id）；不为空时左边的头像是发消息的医生的 */
    private String groupId = "";

    /**
     * A null list is replaced by a new empty ArrayList before it reaches BaseAdapter.
     */
    public ChatAdapter(Context context, List<ChatModel> list) {
        super(context, list == null ? new ArrayList<>() : list);
        inflater = LayoutInflater.from(context);
    }

    /**
     * Returns the adapter's own list reference, so a caller that changes it must then call
     * notifyDataSetChanged for the rows to update.
     */
    public List<ChatModel> getList() {
        return list;
    }

    public void setPatientInfo(String groupId) {
        // Null is stored as an empty string, which bindLeftHead and voice treat as a one-to-one
        // chat with the patient.
        this.groupId = groupId == null ? "" : groupId;
    }

    public void setOnItemActionListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * 列表里已有同一条服务器消息（messageId 相同）
     */
    public boolean containsSameModel(ChatModel model) {
        // A model with a blank or missing messageId is never reported as present, even when the
        // same object is already in the list.
        if (model == null || StringUtils.isBlank(model.getMessageId())) {
            return false;
        }
        // Linear scan over every message, so the cost grows with the length of the chat.
        for (ChatModel m : list) {
            // Rows in the list whose messageId is null simply do not match, since equals on a
            // non-null string returns false for null.
            if (model.getMessageId().equals(m.getMessageId())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every value getChatViewType can return, or rows of that type cannot be
        // recycled correctly.
        return ChatUtil.UI_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // The same type drives both recycling here and the choice of builder in getView.
        return ChatUtil.getChatViewType(getItem(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatModel model = getItem(position);
        // Types are grouped by layout; e.g. UI_DOCTOR_MEDICINE_RECOMMAND goes to rightText, while
        // any type not listed, such as UI_PAIENT_SCALE_NEW, falls to leftText.
        switch (getItemViewType(position)) {
            case ChatUtil.UI_DOCTOR_PHOTO:
                return rightPhoto(model, convertView, parent);
            case ChatUtil.UI_PATIENT_PHOTO:
                return leftPhoto(model, convertView, parent);
            case ChatUtil.UI_DOCTOR_VOICE:
                return voice(model, convertView, parent, true);
            case ChatUtil.UI_PATIENT_VOICE:
                return voice(model, convertView, parent, false);
            case ChatUtil.UI_PATIENT_MOVIE:
                return movie(model, convertView, parent);
            case ChatUtil.UI_PAIENT_SCALE_SELF_TEST:
                return selfTest(model, convertView, parent);
            case ChatUtil.UI_PAIENT_SCALE_QUESITIONARY:
                return quesitionary(model, convertView, parent);
            case ChatUtil.UI_PATIENT_CONSULTATION_ROOM_ON_LINE:
                return consultationRoom(model, convertView, parent);
            case ChatUtil.UI_PSYSTEM_CHECK_REPORT:
                return checkReport(model, convertView, parent);
            case ChatUtil.UI_SYSTEM_MEDICIEN_TIME_LIMIT:
                return timeLimit(model, convertView, parent);
            case ChatUtil.UI_SYSTEM_MEDICIEN_RECORD:
            case ChatUtil.UI_SYSTEM_MEDICIEN_RECORD_LAST:
            case ChatUtil.UI_SYSTEM_MEDICIEN_RECORD_REMIND:
                return medicineRecord(model, convertView, parent);
            case ChatUtil.UI_SYSTEM:
            case ChatUtil.UI_SYSTEM_PAID:
            case ChatUtil.UI_DEFAULT:
                return system(model, convertView, parent);
            case ChatUtil.UI_DOCTOR_TEXT:
            case ChatUtil.UI_DOCTOR_TEXT_ASSISTANT:
            case ChatUtil.UI_DOCTOR_MEDICINE_RECOMMAND:
            case ChatUtil.UI_DOCTOR_PUBLICITY_EDUCATION:
            case ChatUtil.UI_DOCTOR_INDIVIDUATION_COST:
            case ChatUtil.UI_DOCTOR_CHECK_HEALTH:
            case ChatUtil.UI_DOCTOR_MEDICAL_RECORD:
            case ChatUtil.UI_DOCTOR_VISIT:
                return rightText(model, convertView, parent);
            default:
                return leftText(model, convertView, parent);
        }
    }

    private View inflate(int layout, ViewGroup parent) {
        // attachToRoot is false because the list view adds the row itself; passing parent still
        // gives the row its layout params.
        return inflater.inflate(layout, parent, false);
    }

    /** 右边（自己）的头像，点开自己的资料 */
    private void bindRightHead(ChatRightBaseHolder holder, ChatModel model) {
        // A layout without a right avatar view leaves the field null, and then no avatar is bound.
        if (holder.xc_id_adapter_right_head == null) {
            return;
        }
        // The right side is always the signed-in user, so the avatar comes from SPUtils rather
        // than from the message.
        AppContext.displayImage(context, SPUtils.getUserHeaderImage(), holder.xc_id_adapter_right_head);
        holder.xc_id_adapter_right_head.setOnClickListener(v -> {
            if (listener != null) {
                listener.onRightClickHeadImgAction(v, model);
            }
        });
    }

    /** 左边的头像：群聊里是发消息的医生，单聊里是患者 */
    private void bindLeftHead(ChatLeftBaseHolder holder, ChatModel model) {
        if (holder.xc_id_adapter_left_head == null) {
            return;
        }
        // A non-blank groupId shows the other doctor's avatar; a blank one shows the patient's.
        String head = StringUtils.isBlank(groupId) ? model.getUserPatient().getPatientImgHead() : model.getOtherDoctor().getDoctorImgHead();
        AppContext.displayImage(context, head, holder.xc_id_adapter_left_head);
        holder.xc_id_adapter_left_head.setOnClickListener(v -> {
            if (listener != null) {
                listener.onLeftClickHeadImgAction(v, model);
            }
        });
    }

    private View rightText(ChatModel model, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflate(R.layout.item_chat_right_text, parent);
            convertView.setTag(new ChatRightTextHolder(convertView));
        }
        ChatRightTextHolder holder = (ChatRightTextHolder) convertView.getTag();
        bindRightHead(holder, model);
        // Recomputed here because getView does not pass the type on, and the click lambda below
        // captures it.
        int type = ChatUtil.getChatViewType(model);
        holder.xc_id_adapter_right_content_text.setText(rightCardText(type, model));
        holder.xc_id_adapter_right_content_text.setOnClickListener(v -> {
            if (listener == null) {
                return;
            }
            // Card types are checked first; only the remaining types reach the resend check, e.g.
            // a UI_DOCTOR_VISIT row with isSendSuccess "0" calls resend, while a UI_DOCTOR_TEXT
            // row with "1" does nothing.
            if (type == ChatUtil.UI_DOCTOR_MEDICINE_RECOMMAND) {
                listener.onRightClickRecommandAction(model);
            } else if (type == ChatUtil.UI_DOCTOR_PUBLICITY_EDUCATION) {
                listener.onRightClickPublicityEducationAction(v, model);
            } else if (type == ChatUtil.UI_DOCTOR_INDIVIDUATION_COST) {
                listener.onRightClickIndividuationCostAction(v, model);
            } else if (type == ChatUtil.UI_DOCTOR_CHECK_HEALTH) {
                listener.onRightClickShowCheckHealthAction(model);
            } else if (type == ChatUtil.UI_DOCTOR_MEDICAL_RECORD) {
                listener.onClickMedicalShowPreserctionAction(model);
            } else if (type == ChatUtil.UI_DOCTOR_TEXT_ASSISTANT) {
                listener.onRightClickShowAction(model);
            } else if (!"1".equals(model.getIsSendSuccess())) {
                // 没发出去的文字点一下重发
                listener.onRightClickResendMsgAction(v, model);
            }
        });
        holder.xc_id_adapter_right_content_text.setOnLongClickListener(v -> {
            if (listener != null) {
                listener.onRightLongClickTextAction(v, model);
            }
            // Returning true consumes the long press so the click listener does not also fire.
            return true;
        });
        return convertView;
    }

    private String rightCardText(int type, ChatModel model) {
        // Card messages get a fixed bracketed label in place of their text; every other right-side
        // type shows messageText.
        switch (type) {
            case ChatUtil.UI_DOCTOR_MEDICINE_RECOMMAND:
                return "[处方推荐]";
            case ChatUtil.UI_DOCTOR_PUBLICITY_EDUCATION:
                return "[科普教育]";
            case ChatUtil.UI_DOCTOR_INDIVIDUATION_COST:
                return "[服务报价]";
            case ChatUtil.UI_DOCTOR_CHECK_HEALTH:
                return "[查看健康档案]";
            case ChatUtil.UI_DOCTOR_MEDICAL_RECORD:
                return "[续方]";
            default:
                return model.getMessageText();
        }
    }

    private View leftText(ChatModel model, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflate(R.layout.item_chat_left_text, parent);
            convertView.setTag(new ChatLeftTextHolder(convertView));
        }
        ChatLeftTextHolder holder = (ChatLeftTextHolder) convertView.getTag();
        bindLeftHead(holder, model);
        // Only UI_PAIENT_SCALE_NEW rows show the scale label and respond to a tap.
        boolean scaleNew = ChatUtil.getChatViewType(model) == ChatUtil.UI_PAIENT_SCALE_NEW;
        holder.xc_id_adapter_left_content_text.setText(scaleNew ? "[量表]" : model.getMessageText());
        // Other rows get a null listener on purpose, because a recycled row may still carry a
        // scale row's listener.
        holder.xc_id_adapter_left_content_text.setOnClickListener(scaleNew ? v -> {
            if (listener != null) {
                listener.onLeftClickScleSurveyAction(model);
            }
        } : null);
        holder.xc_id_adapter_left_content_text.setOnLongClickListener(v -> {
            if (listener != null) {
                listener.onLeftLongClickTextAction(v, model);
            }
            return true;
        });
        return convertView;
    }

    private View rightPhoto(ChatModel model, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflate(R.layout.item_chat_right_photo, parent);
            convertView.setTag(new ChatRightPhotoHolder(convertView));
        }
        ChatRightPhotoHolder holder = (ChatRightPhotoHolder) convertView.getTag();
        bindRightHead(holder, model);
        // Shows the thumbnail address from ChatPhotoUtil.getSmallUrl, not the full image.
        AppContext.displayImage(context, ChatPhotoUtil.getSmallUrl(model), holder.xc_id_adapter_right_photo_imageview);
        holder.xc_id_adapter_right_photo_layout.setOnClickListener(v -> {
            if (listener != null) {
                listener.onRightClickPhotoAction(v, model);
            }
        });
        holder.xc_id_adapter_right_photo_layout.setOnLongClickListener(v -> {
            if (listener != null) {
                listener.onRightLongClickPhotoAction(model);
            }
            return true;
        });
        return convertView;
    }

    private View leftPhoto(ChatModel model, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflate(R.layout.item_chat_left_photo, parent);
            convertView.setTag(new ChatLeftPhotoHolder(convertView));
        }
        ChatLeftPhotoHolder holder = (ChatLeftPhotoHolder) convertView.getTag();
        bindLeftHead(holder, model);
        AppContext.displayImage(context, ChatPhotoUtil.getSmallUrl(model), holder.xc_id_adapter_left_photo_imageview);
        holder.xc_id_adapter_left_photo_layout.setOnClickListener(v -> {
            if (listener != null) {
                listener.onLeftClickPhotoAction(v, model);
            }
        });
        holder.xc_id_adapter_left_photo_layout.setOnLongClickListener(v -> {
            if (listener != null) {
                listener.onLeftLongClickPhotoAction(model);
            }
            return true;
        });
        return convertView;
    }

    /** 语音行：时长、播放图标（播放时由界面换成动画）；对方的语音没听过时带小红点 */
    private static class VoiceHolder {
        /**
         * Both voice layouts use the same view ids except for the avatar, so one holder serves
         * both sides.
         */
        final RoundedImageView head;
        final View layout;
        final TextView time;
        final ImageView anim;
        final ImageView redDot;

        /**
         * The avatar id depends on the side, so the holder must be built with the same side as the
         * layout it wraps.
         */
        VoiceHolder(View v, boolean right) {
            head = (RoundedImageView) v.findViewById(right ? R.id.xc_id_adapter_right_head : R.id.xc_id_adapter_left_head);
            layout = v.findViewById(R.id.chat_voice_layout);
            time = (TextView) v.findViewById(R.id.chat_voice_time);
            anim = (ImageView) v.findViewById(R.id.chat_voice_anim);
            redDot = (ImageView) v.findViewById(R.id.chat_voice_red_dot);
        }
    }

    private View voice(ChatModel model, View convertView, ViewGroup parent, boolean right) {
        if (convertView == null) {
            // Right and left voices are separate view types, so a recycled row always has a holder
            // built for the same side.
            convertView = inflate(right ? R.layout.item_chat_right_voice : R.layout.item_chat_left_voice, parent);
            convertView.setTag(new VoiceHolder(convertView, right));
        }
        VoiceHolder holder = (VoiceHolder) convertView.getTag();
        // The duration goes through StringUtils.toInt with 0 as its second argument and gets a
        // double quote mark as the seconds sign, e.g. "12" shows 12".
        holder.time.setText(StringUtils.toInt(model.getMediaDuration(), 0) + "\"");
        // Resets the icon to its still frame on every bind, because a recycled row may have been
        // showing the playing animation.
        holder.anim.setImageResource(right ? R.drawable.chat_voice_for_greenbg_launch3 : R.drawable.chat_voice_for_whitebg_launch3);
        if (right) {
            AppContext.displayImage(context, SPUtils.getUserHeaderImage(), holder.head);
            holder.head.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onRightClickHeadImgAction(v, model);
                }
            });
        } else {
            String head = StringUtils.isBlank(groupId) ? model.getUserPatient().getPatientImgHead() : model.getOtherDoctor().getDoctorImgHead();
            AppContext.displayImage(context, head, holder.head);
            holder.head.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onLeftClickHeadImgAction(v, model);
                }
            });
            // Only left rows touch redDot; it shows only when isRead is exactly "0".
            holder.redDot.setVisibility("0".equals(model.getIsRead()) ? View.VISIBLE : View.GONE);
        }
        holder.layout.setOnClickListener(v -> {
            if (listener == null) {
                return;
            }
            if (right) {
                listener.onRightClickVoiceAction(holder.time, holder.anim, model);
            } else {
                // Hidden before the callback so the row updates at once when the voice is opened.
                holder.redDot.setVisibility(View.GONE);
                listener.onLeftClickVoiceAction(holder.time, holder.anim, holder.redDot, model);
            }
        });
        holder.layout.setOnLongClickListener(v -> {
            if (listener != null) {
                if (right) {
                    listener.onRightLongClickVoiceAction(holder.time, holder.anim, model);
                } else {
                    listener.onLeftLongClickVoiceAction(holder.time, holder.anim, model);
                }
            }
            return true;
        });
        return convertView;
    }

    /** 对方发来的短视频：第一帧做封面，点开播放 */
    private View movie(ChatModel model, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflate(R.layout.item_chat_left_movie, parent);
            convertView.setTag(new ChatLeftBaseHolder(convertView));
        }
        bindLeftHead((ChatLeftBaseHolder) convertView.getTag(), model);
        // Looked up on every bind instead of being cached in the holder.
        ImageView cover = (ImageView) convertView.findViewById(R.id.chat_movie_cover);
        // The placeholder is set before ChatPhotoUtil.setMovieFirstFrame so a recycled row does
        // not keep another message's cover.
        cover.setImageResource(R.drawable.shape_default_image);
        ChatPhotoUtil.setMovieFirstFrame(context, cover, model);
        // convertView is reassigned above and so cannot be captured by the lambda; this final copy
        // can be.
        View row = convertView;
        convertView.findViewById(R.id.chat_movie_layout).setOnClickListener(v -> {
            if (listener != null) {
                listener.onLeftClickMovieAction(row, model);
            }
        });
        return convertView;
    }

    private View selfTest(ChatModel model, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflate(R.layout.item_chat_left_self_test, parent);
            convertView.setTag(new ChatLeftSelfTestHolder(convertView));
        }
        ChatLeftSelfTestHolder holder = (ChatLeftSelfTestHolder) convertView.getTag();
        bindLeftHead(holder, model);
        holder.id_left_self_test_title.setText(model.getChatModelScale().getScaleTitle());
        // Shown as the "得分：" prefix followed by scalePoint.
        holder.id_left_self_test_content.setText("得分：" + model.getChatModelScale().getScalePoint());
        holder.id_left_self_test_layout.setOnClickListener(v -> {
            if (listener != null) {
                listener.onLeftClickScleTestAction(model);
            }
        });
        return convertView;
    }

    private View quesitionary(ChatModel model, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflate(R.layout.item_chat_left_quesitionary, parent);
            convertView.setTag(new ChatLeftQuesitionaryHolder(convertView));
        }
        ChatLeftQuesitionaryHolder holder = (ChatLeftQuesitionaryHolder) convertView.getTag();
        bindLeftHead(holder, model);
        holder.id_left_quesitionary_title.setText(model.getChatModelScale().getScaleTitle());
        holder.id_left_quesitionary_layout.setOnClickListener(v -> {
            if (listener != null) {
                listener.onLeftClickScleSurveyAction(model);
            }
        });
        return convertView;
    }

    /** 接诊室上线：患者姓名、性别年龄、初诊描述，点“用药确认” */
    private View consultationRoom(ChatModel model, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflate(R.layout.item_chat_left_consultation_room_online, parent);
            convertView.setTag(new ChatLeftConsultationRoomOnlineHolder(convertView));
        }
        ChatLeftConsultationRoomOnlineHolder holder = (ChatLeftConsultationRoomOnlineHolder) convertView.getTag();
        bindLeftHead(holder, model);
        ChatConsultationRoomOnline room = model.getChatConsultationRoomOnline();
        // Name, gender from ChatUtil.parserGender and age are joined with two spaces between each.
        holder.patient_name.setText(room.getPatientName() + "  " + ChatUtil.parserGender(room.getGender()) + "  " + room.getAge());
        holder.patient_treatment_times.setText(room.getFirstDiagnosis());
        // Cleared on every bind so a recycled row never shows an old source.
        holder.patient_source.setText("");
        holder.patient_first_diagnosed_desc.setText(room.getFirstDiagnosedDesc());
        // Final copy of convertView for the lambda, as in movie.
        View row = convertView;
        holder.patient_medicine_confirm.setOnClickListener(v -> {
            if (listener != null) {
                listener.onLeftClickComfirmMedicineAction(row, model);
            }
        });
        return convertView;
    }

    private View checkReport(ChatModel model, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflate(R.layout.item_chat_system_check_report, parent);
            convertView.setTag(new ChatSystemCheckReportHolder(convertView));
        }
        ChatSystemCheckReportHolder holder = (ChatSystemCheckReportHolder) convertView.getTag();
        // The message time is shown in yyyy-MM-dd HH:mm form.
        holder.sysTime.setText(DateUtils.DateFormat(model.getMsgTime(), "yyyy-MM-dd HH:mm"));
        holder.textview.setText(model.getMessageText());
        holder.textview.setOnClickListener(v -> {
            if (listener != null) {
                listener.onLeftClickReportAction(model);
            }
        });
        return convertView;
    }

    private View timeLimit(ChatModel model, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflate(R.layout.item_chat_system_medicine_time_limit, parent);
            convertView.setTag(new ChatSystemMedicineTimeLimitHolder(convertView));
        }
        ChatSystemMedicineTimeLimitHolder holder = (ChatSystemMedicineTimeLimitHolder) convertView.getTag();
        // No text is bound here; the row shows whatever its layout holds and only gains the click
        // action.
        holder.textview.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClickMedicineTimeLimitAction(model);
            }
        });
        return convertView;
    }

    private View medicineRecord(ChatModel model, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflate(R.layout.item_chat_system_medicine_record, parent);
            convertView.setTag(new ChatMedicineRecordHolder(convertView));
        }
        ChatMedicineRecordHolder holder = (ChatMedicineRecordHolder) convertView.getTag();
        holder.textview.setText(model.getMessageText());
        // The three medicine record types share one layout, but only UI_SYSTEM_MEDICIEN_RECORD is
        // clickable; the other two get a null listener so recycled rows lose any old one.
        boolean record = ChatUtil.getChatViewType(model) == ChatUtil.UI_SYSTEM_MEDICIEN_RECORD;
        holder.textview.setOnClickListener(record ? v -> {
            if (listener != null) {
                listener.onClickMedicalShowAction(model);
            }
        } : null);
        return convertView;
    }

    private View system(ChatModel model, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflate(R.layout.item_chat_system, parent);
            convertView.setTag(new ChatSystemHolder(convertView));
        }
        ChatSystemHolder holder = (ChatSystemHolder) convertView.getTag();
        holder.textview.setText(model.getMessageText());
        // Only UI_SYSTEM_PAID rows respond to a tap, while every system row, including UI_DEFAULT,
        // passes a long press to the listener.
        boolean paid = ChatUtil.getChatViewType(model) == ChatUtil.UI_SYSTEM_PAID;
        holder.textview.setOnClickListener(paid ? v -> {
            if (listener != null) {
                listener.onLeftClickPaientPaid(model);
            }
        } : null);
        holder.textview.setOnLongClickListener(v -> {
            if (listener != null) {
                listener.onHintLongClickAction(model);
            }
            return true;
        });
        return convertView;
    }
}
