/*
 * Runs a one-to-one chat with a patient around a single list owned by the ListView adapter.
 * History is loaded in requestMessages on every onResume, after each successful send, and on
 * pull-to-refresh. Each load clears the adapter list, rebuilds it from the response, and appends
 * pendingMessages so unsent media stays visible. Images and voice go through upload, which shows
 * the message first, posts the file, then calls sendMessage with the returned url; text goes
 * straight to sendMessage. A broadcast receiver appends pushed messages for this patient, and this
 * activity sets recoder_which_patient_id in onResume and clears it in onPause.
 */
package com.bririzo.longseemed.ui.im.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.AppContext;
import com.bririzo.longseemed.base.BaseActivity;
import com.bririzo.longseemed.http.OkHttpUtil;
import com.bririzo.longseemed.http.callback.StringCallback;
import com.bririzo.longseemed.parse.EHPJSONArray;
import com.bririzo.longseemed.parse.EHPJSONObject;
import com.bririzo.longseemed.receiver.ChatReceiver;
import com.bririzo.longseemed.tools.BroadcastUtil;
import com.bririzo.longseemed.tools.FileUtil;
import com.bririzo.longseemed.tools.InputMethodUtil;
import com.bririzo.longseemed.tools.SP.SPUtils;
import com.bririzo.longseemed.tools.StringUtils;
import com.bririzo.longseemed.tools.config.AppConfig;
import com.bririzo.longseemed.ui.common.util.GeneralReqExceptionProcess;
import com.bririzo.longseemed.ui.common.util.ToJumpHelp;
import com.bririzo.longseemed.ui.im.adapter.ChatAdapter;
import com.bririzo.longseemed.ui.im.fragment.CameraPhotoFragment;
import com.bririzo.longseemed.ui.im.model.ChatModel;
import com.bririzo.longseemed.ui.im.parse.Parse2ChatContent;
import com.bririzo.longseemed.ui.im.parse.Parse2UploadFileModel;
import com.bririzo.longseemed.ui.im.utils.ChatPhotoUtil;
import com.bririzo.longseemed.ui.im.utils.PackMsgUtil;
import com.bririzo.longseemed.ui.im.view.ChatBottomLayout;
import com.bririzo.longseemed.ui.im.view.IMMenuDialog;
import com.bririzo.longseemed.ui.im.view.RecordVoiceButtonPlus;
import com.bririzo.longseemed.ui.im.view.RecorderVoiceDialog;
import com.bririzo.longseemed.ui.scientific.activity.QuestionnaireListActivity;
import com.bririzo.longseemed.view.TitleCommonLayout;
import com.bririzo.longseemed.view.ptrrefresh.PtrMaterialListRefreshLayout;
import com.bririzo.longseemed.view.ptrrefresh.PtrRefreshHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 和一个患者单聊（chat_params_model）：消息列表（ChatAdapter，各类消息；点图片看大图、点视频播放、点语音播放、
 * 长按文字复制）、发文字、相册或拍照发图片、按住录语音发送、快捷回复、聊天设置、患者图片、发问卷。
 * 收到这个患者的消息（chat_detail_action）时接在列表下面
 */
public class ChatDetailActivity extends BaseActivity {

    /** 正在聊天的患者 id（不在聊天页时为空），收到这个患者的消息时不再提醒 */
    public static String recoder_which_patient_id = "";
    /**
     * Request codes for startActivityForResult and requestPermissions. onActivityResult and
     * onRequestPermissionsResult branch on them, so each must stay distinct from the others and
     * from REQ_ALBUM.
     */
    private static final int REQ_REPLY = 1;
    private static final int REQ_CAMERA_PERMISSION = 2;
    private static final int REQ_AUDIO_PERMISSION = 3;
    /** ToJumpHelp.toJumpSelctImgsActivity 的请求码 */
    private static final int REQ_ALBUM = 66;
    /**
     * 0x67 is 103, which keeps it distinct from the album code 66.
     */
    private static final int REQ_SETTING = 0x67;

    /**
     * Patient and session for this chat. It is replaced when the settings screen returns a new
     * model, and it is never null after onCreate.
     */
    private ChatModel mChatModel;
    private ChatBottomLayout bottombar;
    private ListView listView;
    private PtrMaterialListRefreshLayout refreshLayout;
    private ChatAdapter adapter;
    private CameraPhotoFragment cameraPhotoFragment;
    private RecorderVoiceDialog voiceTimeDialog;
    private IMMenuDialog menuDialog;
    /** 已显示在列表里、还没发出或发送失败的图片、语音消息，重新加载消息时接在列表下面 */
    private final List<ChatModel> pendingMessages = new ArrayList<>();
    /** 正在播放的语音：播放器、地址、播放动画的图标和它停下时的图 */
    private MediaPlayer mediaplayer;
    /**
     * Set when playback starts and compared in playVoice to detect a second tap on the same voice.
     * finishVoicePlaying leaves it set, so the null check on mediaplayer is what stops a stale
     * match.
     */
    private String playingVoiceUri;
    private ImageView playingVoiceView;
    /**
     * The still drawable restored on the icon when playback stops, because the animation replaced
     * it.
     */
    private int playingVoiceFrame;
    private final BroadcastReceiver newMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ChatModel model = (ChatModel) intent.getSerializableExtra(ChatReceiver.CHAT_DETAIL_MODEL);
            // Accepts only a non-null message that has no group id, is not already in the list,
            // and comes from the patient on screen. Group messages and other patients' messages
            // are ignored here.
            if (model != null && StringUtils.isBlank(model.getGroupId()) && !adapter.containsSameModel(model)
                    && mChatModel.getUserPatient().getPatientId().equals(model.getUserPatient().getPatientId())) {
                adapter.getList().add(model);
                // Redraws and scrolls to the end so the new message is in view.
                showBottom();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mChatModel = (ChatModel) getIntent().getSerializableExtra("chat_params_model");
        // Falls back to an empty ChatModel when no extra was passed, so mChatModel itself is never
        // null.
        if (mChatModel == null) {
            mChatModel = new ChatModel();
        }
        setContentView(R.layout.activity_chat);
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so the receiver lives exactly as long as the
        // activity.
        BroadcastUtil.myRegisterReceiver(this, 1000, ChatReceiver.CHAT_DETAIL_ACTION, newMessageReceiver);
    }

    @Override
    public void initWidgets() {
        TitleCommonLayout titlebar = getViewById(R.id.titlebar_model);
        titlebar.setTitleLeft(true, "");
        // The title falls back to 患者 when the patient has no display name.
        titlebar.setTitleCenter(true, StringUtils.isBlank(mChatModel.getUserPatient().getPatientDisplayName()) ? "患者" : mChatModel.getUserPatient().getPatientDisplayName());
        titlebar.setTitleRight2(true, 0, "设置");
        bottombar = getViewById(R.id.cbl_model_bottombar);
        // Reuses a CameraPhotoFragment that is already attached, for example after recreation, and
        // adds a new one only when none is found, so two camera fragments never pile up.
        cameraPhotoFragment = findAddedFragment(CameraPhotoFragment.class);
        if (cameraPhotoFragment == null) {
            cameraPhotoFragment = new CameraPhotoFragment();
            addFragment(R.id.rl_temp_add_fragment, cameraPhotoFragment);
        }
        refreshLayout = getViewById(R.id.ptr_chat_refresh_listview);
        listView = (ListView) refreshLayout.getListView();
        // The adapter's own list, reached through getList(), is the one list that loading, sending
        // and the receiver all modify.
        adapter = new ChatAdapter(this, null);
        listView.setAdapter(adapter);
    }

    @Override
    public void listeners() {
        // The patient id is captured once here. The patient-photo and questionnaire buttons keep
        // using this value even if settings later replace mChatModel.
        String patientId = mChatModel.getUserPatient().getPatientId();
        ((TitleCommonLayout) getViewById(R.id.titlebar_model)).getLl_titlebar_right2().setOnClickListener(v -> startActivityForResult(
                new Intent(this, ChatSettingActivity.class).putExtra("chat_params_model", mChatModel), REQ_SETTING));
        bottombar.getBt_chat_right_send().setOnClickListener(v -> sendText());
        bottombar.getLl_chat_bottom_reply().setOnClickListener(v -> startActivityForResult(new Intent(this, QuickReplyActivity.class), REQ_REPLY));
        bottombar.getIv_chat_bottom_album().setOnClickListener(v -> ToJumpHelp.toJumpSelctImgsActivity(this, 1, 2, false, true, false, true));
        bottombar.getIv_chat_bottom_camera().setOnClickListener(v -> takePhoto());
        // Camera results arrive through this callback, not through onActivityResult, and pass the
        // same size check as album images.
        cameraPhotoFragment.setOnCaremaSelectedFileListener(this::sendPhoto);
        bottombar.getIv_chat_bottom_recoder().setOnClickListener(v -> showRecorder());
        bottombar.getRecoder_button_chat_bottom().setOnButtonStatus(new RecordVoiceButtonPlus.OnButtonStatus() {
            @Override
            public boolean isIntercept() {
                // Any voice playback stops when a recording touch begins. Returning false lets the
                // button carry on with the touch.
                finishVoicePlaying();
                return false;
            }

            @Override
            public void onTouchDown() {
                // The dialog is created lazily on the first touch and then reused. onStart,
                // onUpdateTime and onEnd all rely on it existing by then.
                if (voiceTimeDialog == null) {
                    voiceTimeDialog = new RecorderVoiceDialog(ChatDetailActivity.this);
                }
            }

            @Override
            public void onStart() {
                bottombar.getTv_chat_bottom_recoder_button_texthint().setText("松开 发送");
                voiceTimeDialog.show();
            }

            @Override
            public void onUpdateTime(int recordTime) {
                voiceTimeDialog.getTextView().setText(String.valueOf(recordTime));
            }

            @Override
            public void onMoveOut() {
                bottombar.getTv_chat_bottom_recoder_button_texthint().setText("取消 发送");
            }

            @Override
            public void onMoveIn() {
                bottombar.getTv_chat_bottom_recoder_button_texthint().setText("松开 发送");
            }

            @Override
            public void onEnd(RecoderStop recoderStop) {
                bottombar.getTv_chat_bottom_recoder_button_texthint().setText("按住 说话");
                // Only a too-short recording gets a toast, but the dialog is closed for every end
                // reason.
                if (recoderStop == RecoderStop.LESS_TIME_STOP) {
                    shortToast("录音时间太短");
                }
                voiceTimeDialog.dismiss();
            }

            @Override
            public void onSuccessFile(File file, double recoderTimeSencodes) {
                // The recorded seconds are narrowed to float for the message model, and the file
                // is uploaded as a voice message.
                upload(PackMsgUtil.packVoiceMsg(file, (float) recoderTimeSencodes, mChatModel), file);
            }

            @Override
            public boolean isEffectiveVoiceFileWhenTimeOut() {
                // A recording cut off by the time limit is still sent instead of being discarded.
                return true;
            }
        });
        adapter.setOnItemActionListener(new ChatAdapter.OnItemActionListener() {
            @Override
            public void onLeftClickPhotoAction(View convertView, ChatModel model) {
                showImages(model);
            }

            @Override
            public void onRightClickPhotoAction(View onClickView, ChatModel model) {
                showImages(model);
            }

            @Override
            public void onLeftClickMovieAction(View convertView, ChatModel model) {
                playVideo(model);
            }

            @Override
            public void onLeftClickVoiceAction(TextView voiceTimeTextView, ImageView animImageView, ImageView redCircleImageView, ChatModel model) {
                // Playing a received voice marks it as read on the local model.
                model.setIsRead("1");
                // Received (left) and sent (right) voices use different animations and still
                // frames to match their bubble backgrounds.
                playVoice(model, animImageView, R.drawable.dd_anim_chat_whitebg_framelist, R.drawable.chat_voice_for_whitebg_launch3);
            }

            @Override
            public void onRightClickVoiceAction(TextView voiceTimeTextView, ImageView animImageView, ChatModel model) {
                playVoice(model, animImageView, R.drawable.dd_anim_chat_greenbg_framelist, R.drawable.chat_voice_for_greenbg_launch3);
            }

            @Override
            public void onLeftLongClickTextAction(View tv_content, ChatModel model) {
                copyMenu(model);
            }

            @Override
            public void onRightLongClickTextAction(View tv_content, ChatModel model) {
                copyMenu(model);
            }
        });
        bottombar.getLl_chat_bottom_patient_info_image().setOnClickListener(v -> ToJumpHelp.toJumpChatPhotoActivity(this, patientId));
        bottombar.getLl_bottom_questionnaire().setOnClickListener(v -> myStartActivity(
                new Intent(this, QuestionnaireListActivity.class).putExtra("patientId", patientId)));
        // Pull-down reloads the whole conversation. Loading more is disabled, because canLoad
        // returns false and load does nothing.
        refreshLayout.setHandler(new PtrRefreshHandler() {
            @Override
            public void refresh(View frame, int index) {
                requestMessages();
            }

            @Override
            public boolean canRefresh() {
                return true;
            }

            @Override
            public void load(View content, int index) {
            }

            @Override
            public boolean canLoad() {
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set before loading and cleared again in onPause, so it names this patient only while the
        // page is in the foreground.
        recoder_which_patient_id = mChatModel.getUserPatient().getPatientId();
        // Reloads on every resume, which also picks up messages that arrived while the page was
        // paused or while settings was open.
        requestMessages();
    }

    @Override
    protected void onPause() {
        super.onPause();
        recoder_which_patient_id = "";
        // Recording and voice playback both stop when the page leaves the foreground.
        bottombar.getRecoder_button_chat_bottom().onActivityPaused();
        finishVoicePlaying();
    }

    @Override
    protected void onDestroy() {
        BroadcastUtil.myUnregisterReceiver(this, newMessageReceiver);
        // Called after the receiver is unregistered and before super.onDestroy, so no broadcast
        // reaches the list while the recorder shuts down.
        bottombar.getRecoder_button_chat_bottom().onActivityDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result is ignored for every request code.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQ_REPLY) {
            bottombar.getEt_chat_bottom_input().setText(data.getStringExtra("reply_result"));
        } else if (requestCode == REQ_SETTING && data.getSerializableExtra("chat_params_model") != null) {
            // Settings may return an updated model, which then drives later sends, reloads and
            // sessionId.
            mChatModel = (ChatModel) data.getSerializableExtra("chat_params_model");
        } else if (requestCode == REQ_ALBUM && data.getSerializableExtra("outputList") instanceof File) {
            sendPhoto(FileUtil.ChangeImgsToUploadFile((File) data.getSerializableExtra("outputList")));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A granted permission resumes the action the user tapped. A denial does nothing and shows
        // no message.
        if (requestCode == REQ_CAMERA_PERMISSION && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            cameraPhotoFragment.getTakePhoto();
        } else if (requestCode == REQ_AUDIO_PERMISSION && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            bottombar.bottomRecoder();
        }
    }

    /** 显示或收起“按住 说话”（要录音权限） */
    private void showRecorder() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            bottombar.bottomRecoder();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, REQ_AUDIO_PERMISSION);
        }
    }

    private void takePhoto() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            cameraPhotoFragment.getTakePhoto();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQ_CAMERA_PERMISSION);
        }
    }

    private void showBottom() {
        // Called after every change that adds messages, so the newest one scrolls into view.
        adapter.notifyDataSetChanged();
        listView.setSelection(adapter.getCount() - 1);
    }

    private Map<String, String> params() {
        // Each request builds a fresh map, so callers can add keys without affecting other
        // requests.
        Map<String, String> params = new HashMap<>();
        params.put("patientId", mChatModel.getUserPatient().getPatientId());
        return params;
    }

    private void requestMessages() {
        OkHttpUtil.post().url(AppConfig.getChatUrl(AppConfig.chat_message_list)).params(params()).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure the current list is left as it is and only the refresh indicator
                // stops.
                refreshLayout.completeRefresh(false, false);
            }

            @Override
            public void onResponse(String response, int id) {
                // The indicator stops before parsing, so it ends even when the code check fails.
                refreshLayout.completeRefresh(true, false);
                EHPJSONObject json = new EHPJSONObject(response);
                // A failed code check leaves the list untouched and stops here.
                if (!GeneralReqExceptionProcess.checkCode(getBaseActivity(), json.getJsonObj())) {
                    return;
                }
                EHPJSONArray data = json.getJSONArray("data");
                List<ChatModel> messages = adapter.getList();
                // The list is cleared and rebuilt from the response, so the server's order is what
                // shows. Copies added earlier by the receiver disappear on this rebuild.
                messages.clear();
                for (int i = 0; i < data.length(); i++) {
                    ChatModel m = new ChatModel();
                    // Each row reuses the current patient, because the response carries only
                    // message fields.
                    m.setUserPatient(mChatModel.getUserPatient());
                    m.setMessageId(data.getIndex(i).getString("id"));
                    m.setSender(data.getIndex(i).getString("sender"));
                    m.setMsgType(data.getIndex(i).getString("type"));
                    m.setMsgTime(data.getIndex(i).getString("sendTime"));
                    m.setSessionId(data.getIndex(i).getString("sessionId"));
                    // Rows from the server always count as sent.
                    m.setIsSendSuccess("1");
                    setContent(m, data.getIndex(i).getString("content"));
                    messages.add(m);
                }
                // Unsent or failed media stay at the bottom after every reload. For example, with
                // 10 server rows and one pending photo the list holds 11 items, with the photo
                // last.
                messages.addAll(pendingMessages);
                showBottom();
            }
        });
    }

    /** 消息内容按类型放：文字是正文，图片、语音、视频是文件地址，其余类型是 json（解析成各自的卡片） */
    private static void setContent(ChatModel m, String content) {
        // For example, type 2 stores the content as the photo address, and type 1 stores it only
        // as text. Any type other than 1, 2, 4 and 8 stores it as both text and raw content, and
        // then parses it.
        switch (m.getMsgType()) {
            case "2":
                m.getChatModelPhoto().setPhotoHttpUri(content);
                break;
            case "4":
                m.setVoiceHttpUri(content);
                break;
            case "8":
                m.setMoveHttpUri(content);
                break;
            default:
                m.setMessageText(content);
                if (!"1".equals(m.getMsgType())) {
                    m.setContent(content);
                    Parse2ChatContent.parseContent(m);
                }
        }
    }

    private void sendText() {
        String text = bottombar.getEt_chat_bottom_input().getText().toString().trim();
        if (StringUtils.isBlank(text)) {
            return;
        }
        // Send stays disabled until sendMessage's onAfter runs, so repeated taps cannot post the
        // same text twice. The input is cleared only on success.
        bottombar.getBt_chat_right_send().setEnabled(false);
        sendMessage("1", text, null);
    }

    /** 超过 1M 的图片不发 */
    private void sendPhoto(File file) {
        if (PackMsgUtil.checkFileSize(file)) {
            upload(PackMsgUtil.packPhotoMsg(file, mChatModel), file);
        }
    }

    /** 图片（type 2）、语音（type 4）先显示在列表里，上传文件后把地址作为这个类型的消息发给患者 */
    private void upload(ChatModel shown, File file) {
        // The message is added to both lists first, so it shows at once and survives reloads until
        // it is sent.
        adapter.getList().add(shown);
        pendingMessages.add(shown);
        showBottom();
        Map<String, String> params = params();
        params.put("type", shown.getMsgType());
        // fromId is the logged-in user id read from SPUtils.
        params.put("fromId", SPUtils.getUserId());
        OkHttpUtil.post().url(AppConfig.getChatUrl(AppConfig.batchChat_media_upload)).addFile("file", file.getName(), file).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failure marks the message but keeps it in pendingMessages, so it stays visible
                // after later reloads.
                sendFailed(shown);
            }

            @Override
            public void onResponse(String response, int id) {
                EHPJSONObject json = new EHPJSONObject(response);
                if (!GeneralReqExceptionProcess.checkCode(getBaseActivity(), json.getJsonObj())) {
                    sendFailed(shown);
                    return;
                }
                String url = Parse2UploadFileModel.parse(json).getHttpPath();
                // The returned url goes into the voice or photo slot by type, so the local copy
                // holds the server address.
                if ("4".equals(shown.getMsgType())) {
                    shown.setVoiceHttpUri(url);
                } else {
                    shown.getChatModelPhoto().setPhotoHttpUri(url);
                }
                // The same object is passed on, so sendMessage can drop it from pendingMessages or
                // mark it failed.
                sendMessage(shown.getMsgType(), url, shown);
            }
        });
    }

    private void sendFailed(ChatModel shown) {
        // The value 0 marks failure, as opposed to the 1 set on server rows. Only a redraw is
        // needed because the object is already in the list.
        shown.setIsSendSuccess("0");
        adapter.notifyDataSetChanged();
    }

    /** 发一条消息给患者；shown 是已经显示在列表里的这条消息（文字为空），发出后重新加载消息 */
    private void sendMessage(String type, String content, ChatModel shown) {
        Map<String, String> params = params();
        params.put("type", type);
        params.put("content", content);
        // sessionId is read from mChatModel at send time, so it includes any model returned by
        // settings.
        params.put("sessionId", mChatModel.getSessionId());
        OkHttpUtil.post().url(AppConfig.getChatUrl(AppConfig.chat_message_send)).params(params).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                shortToast("网络错误，消息未发出");
                if (shown != null) {
                    sendFailed(shown);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                EHPJSONObject json = new EHPJSONObject(response);
                if (GeneralReqExceptionProcess.checkCode(getBaseActivity(), json.getJsonObj())) {
                    if (shown == null) {
                        // Only text sends, where shown is null, clear the input, so a media send
                        // leaves typed text in place.
                        bottombar.getEt_chat_bottom_input().setText("");
                    }
                    // Removing null changes nothing, so a text send goes straight on to the
                    // reload.
                    pendingMessages.remove(shown);
                    // The reload brings the sent message back from the server and replaces the
                    // local pending copy.
                    requestMessages();
                } else if (shown != null) {
                    sendFailed(shown);
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                // Re-enables send after every outcome, including media sends that never disabled
                // it.
                bottombar.getBt_chat_right_send().setEnabled(true);
            }
        });
    }

    /** 看大图：列表里所有图片消息按顺序，从点的那张开始 */
    private void showImages(ChatModel model) {
        // Returns early when the tapped message has no image address, so no empty gallery opens.
        String url = ChatPhotoUtil.getPhotoUrl(model);
        if (StringUtils.isBlank(url)) {
            return;
        }
        ArrayList<String> urls = new ArrayList<>();
        int index = 0;
        for (ChatModel m : adapter.getList()) {
            String u = ChatPhotoUtil.getPhotoUrl(m);
            if ("2".equals(m.getMsgType()) && !StringUtils.isBlank(u)) {
                // The index follows the last matching url. For example, photos A, B, A with A
                // tapped give urls [A, B, A] and index 2.
                if (u.equals(url)) {
                    index = urls.size();
                }
                urls.add(u);
            }
        }
        ToJumpHelp.toJumpChatImageShowActivity(this, urls, index);
    }

    /** 本地有这个视频就放本地的，否则放网上的地址 */
    private void playVideo(ChatModel model) {
        String local = model.getMoveLocalUri();
        // The local file is used only when it exists with a length above zero; otherwise the
        // network address is played.
        String uri = !StringUtils.isBlank(local) && new File(local).length() > 0 ? local : model.getMoveHttpUri();
        // Skips when there is no address or when a VideoActivity is already open, so repeated taps
        // do not stack players.
        if (StringUtils.isBlank(uri) || AppContext.isActivityExist(VideoActivity.class)) {
            return;
        }
        myStartActivity(new Intent(this, VideoActivity.class).setData(Uri.parse(uri)));
    }

    /** 放一条语音（本地有文件放本地的，否则放网上的地址），图标换成动画；点正在放的那条则停下 */
    private void playVoice(ChatModel model, ImageView icon, int animRes, int frameRes) {
        String local = model.getVoiceLocalUri();
        String uri = !StringUtils.isBlank(local) && new File(local).exists() ? local : model.getVoiceHttpUri();
        // same is computed before finishVoicePlaying, because that call nulls mediaplayer. A
        // second tap on the voice that is playing therefore only stops it.
        boolean same = mediaplayer != null && uri != null && uri.equals(playingVoiceUri);
        finishVoicePlaying();
        if (same || StringUtils.isBlank(uri)) {
            return;
        }
        AnimationDrawable anim = (AnimationDrawable) ContextCompat.getDrawable(this, animRes);
        mediaplayer = new MediaPlayer();
        playingVoiceUri = uri;
        playingVoiceView = icon;
        playingVoiceFrame = frameRes;
        try {
            mediaplayer.setDataSource(uri);
            // Playback and the animation wait for prepareAsync, so the icon changes only once the
            // audio is ready.
            mediaplayer.setOnPreparedListener(player -> {
                player.start();
                icon.setImageDrawable(anim);
                anim.start();
            });
            // 出错时返回 false 也会走到这里
            mediaplayer.setOnCompletionListener(player -> finishVoicePlaying());
            mediaplayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            finishVoicePlaying();
        }
    }

    private void finishVoicePlaying() {
        // Each part checks for null, so this can run when nothing is playing, as it does from
        // onPause and isIntercept.
        if (mediaplayer != null) {
            mediaplayer.release();
            mediaplayer = null;
        }
        if (playingVoiceView != null) {
            playingVoiceView.setImageResource(playingVoiceFrame);
            playingVoiceView = null;
        }
    }

    /** 长按文字消息：复制 */
    private void copyMenu(ChatModel model) {
        // Only text messages (type 1) get the copy menu.
        if (!"1".equals(model.getMsgType())) {
            return;
        }
        // The dialog is made once and reused. Its items and listener are reset on each call, so
        // copying always uses the message that was pressed.
        if (menuDialog == null) {
            menuDialog = new IMMenuDialog(this);
        }
        menuDialog.update("", new String[]{"复制文本"});
        menuDialog.setOnDialogItemClickListener((v, value) -> {
            InputMethodUtil.copyText(this, model.getMessageText());
            menuDialog.dismiss();
        });
        menuDialog.show();
    }
}
