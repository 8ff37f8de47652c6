/*
 * Runs the group chat screen: it checks the ChatModel passed in the intent, opens the message
 * database for this user and group, loads the group's doctor list and then pages messages in by
 * pull-to-refresh, first from the local database and then from the server history request.
 * Outgoing text, photo and voice messages are stored locally, shown at once and then sent. Photo
 * and voice messages first go through a file upload, and the returned URL is written into the
 * message before it is posted. Incoming messages arrive through ChatDetailReceiver, are checked
 * for duplicates and are either added to the adapter or parked in tempChatModels until the adapter
 * exists. List changes are batched through UpdateListRunnable on the main-thread handler, and
 * voice playback keeps one MediaPlayer together with the animated icon of the row that is playing.
 */
package com.bririzo.longseemed.ui.im.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.base.util.ParseUtils;
import com.emoji.util.EmojiSpanUtils;
import com.google.gson.Gson;
import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.AppContext;
import com.bririzo.longseemed.base.BaseActivity;
import com.bririzo.longseemed.base.BaseConfig;
import com.bririzo.longseemed.db.im.ChatModelDb;
import com.bririzo.longseemed.db.im.DoctorModelDb;
import com.bririzo.longseemed.db.imGroupChat.GroupChatListDB;
import com.bririzo.longseemed.http.OkHttpUtil;
import com.bririzo.longseemed.http.builder.PostFormBuilder;
import com.bririzo.longseemed.http.callback.StringCallback;
import com.bririzo.longseemed.parse.EHPJSONObject;
import com.bririzo.longseemed.receiver.PushReceiver;
import com.bririzo.longseemed.tools.AbsListUtil;
import com.bririzo.longseemed.tools.BroadcastUtil;
import com.bririzo.longseemed.tools.CollectionUtil;
import com.bririzo.longseemed.tools.FileUtil;
import com.bririzo.longseemed.tools.FilesUtil;
import com.bririzo.longseemed.tools.InputMethodUtil;
import com.bririzo.longseemed.tools.RoughDraftUtils;
import com.bririzo.longseemed.tools.SP.SPUtils;
import com.bririzo.longseemed.tools.SoundUtil;
import com.bririzo.longseemed.tools.StringUtils;
import com.bririzo.longseemed.tools.SystemUtils;
import com.bririzo.longseemed.tools.ViewShowUtil;
import com.bririzo.longseemed.tools.config.AppConfig;
import com.bririzo.longseemed.tools.permission.PermissionDialog;
import com.bririzo.longseemed.tools.permission.PermissionHelper;
import com.bririzo.longseemed.tools.permission.PermissionInterface;
import com.bririzo.longseemed.tools.permission.PermissionUtil;
import com.bririzo.longseemed.ui.MainActivity;
import com.bririzo.longseemed.ui.common.util.GeneralReqExceptionProcess;
import com.bririzo.longseemed.ui.common.util.ToJumpHelp;
import com.bririzo.longseemed.ui.im.adapter.ChatAdapter;
import com.bririzo.longseemed.ui.im.fragment.CameraPhotoFragment;
import com.bririzo.longseemed.ui.im.fragment.ConsultationFragment;
import com.bririzo.longseemed.ui.im.model.ChatModel;
import com.bririzo.longseemed.ui.im.model.OtherDoctor;
import com.bririzo.longseemed.ui.im.model.UploadFileModel;
import com.bririzo.longseemed.ui.im.parse.Parse2RecoderList;
import com.bririzo.longseemed.ui.im.parse.Parse2SendMessageBackModel;
import com.bririzo.longseemed.ui.im.parse.Parse2UploadFileModel;
import com.bririzo.longseemed.ui.im.utils.ChatPhotoUtil;
import com.bririzo.longseemed.ui.im.utils.ChatUtil;
import com.bririzo.longseemed.ui.im.utils.GroupDbUtil;
import com.bririzo.longseemed.ui.im.utils.IMCreateJsonUtil;
import com.bririzo.longseemed.ui.im.utils.InsertMsg2JsDbUtil;
import com.bririzo.longseemed.ui.im.utils.PackMsgUtil;
import com.bririzo.longseemed.ui.im.utils.ToastUtil;
import com.bririzo.longseemed.ui.im.view.ChatBottomLayout;
import com.bririzo.longseemed.ui.im.view.GroupDetailDialog;
import com.bririzo.longseemed.ui.im.view.IMMenuDialog;
import com.bririzo.longseemed.ui.im.view.RecordVoiceButtonPlus;
import com.bririzo.longseemed.ui.im.view.RecorderVoiceDialog;
import com.bririzo.longseemed.ui.medicine.model.SendMessageBackModel;
import com.bririzo.longseemed.ui.my.activity.DoctorBaseInfoActivity;
import com.bririzo.longseemed.ui.my.activity.LicenceInfoActivity;
import com.bririzo.longseemed.ui.scientific.model.DoctorListModel;
import com.bririzo.longseemed.ui.upgrade.utils.DownloadHelper;
import com.bririzo.longseemed.view.CommonDialog;
import com.bririzo.longseemed.view.InputMethodEventView;
import com.bririzo.longseemed.view.TitleCommonLayout;
import com.bririzo.longseemed.view.ptrrefresh.PtrMaterialListRefreshLayout;
import com.bririzo.longseemed.view.ptrrefresh.PtrRefreshHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Group chat activity; it also acts as the PermissionInterface that PermissionHelper asks for the
 * permission set and request code, and reports results back to.
 */
public class GroupChatDetailActivity extends BaseActivity implements PermissionInterface {
    public static final String TAG_CHAT = "tag_chat";
    /**
     * Main-looper handler used for every delayed UI step: batched list refreshes,
     * scroll-to-bottom, the delayed end of a refresh and posting download results back from worker
     * threads. onDestroy clears all of its callbacks.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private TitleCommonLayout titlebar;
    private RelativeLayout noNetLayout;
    private PtrMaterialListRefreshLayout refreshListview;
    private ListView chatListview;

    private InputMethodEventView keyBoardLayout;
    private ChatBottomLayout bottombar;
    private TextView chatNewMsg;
    private View space;

    /**
     * The group session being shown. launch replaces it with the model from the intent, and
     * outgoing messages are packed from it. sendMsgFinish and the receivers update its session
     * JSON, source type, last platform and doctor info.
     */
    private ChatModel sessionInfo = new ChatModel();
    public CameraPhotoFragment cameraPhotoFragment;
    /**
     * Chooses what the permission dialog's confirm button does: 2 after a denial with "don't ask
     * again" (confirm opens the system settings), 1 after a plain failure (confirm only closes the
     * dialog).
     */
    private int mShowDifferenceDialog = 0;
    private String[] cameraPermissions = {Manifest.permission.CAMERA};
    private String[] audioPermissions = {Manifest.permission.RECORD_AUDIO};
    /**
     * The permissions checked and requested next. The camera and record buttons swap it between
     * the two arrays just before checkPermission, and getPermissions hands it to PermissionHelper.
     */
    private String[] allApplyPermissions = cameraPermissions;
    /**
     * Which action waits for the permission grant: 1 takes a photo through cameraPhotoFragment, 2
     * opens the voice recorder. permissionAllGranted does nothing for any other value.
     */
    private int mRequestDiffPermissions = 0;
    private PermissionHelper mPermissionHelper;
    private PermissionDialog mPermissionDialog;
    // 正在播放的语音
    private String recoder_voice_url;
    /**
     * Icon of the voice row that is playing and its bubble side (0 for own messages, 1 for
     * others). finishVoicePlaying uses both to restore the static icon, then resets them to null
     * and -1.
     */
    private ImageView recoder_playing_imageview;
    private int recoder_type;

    /**
     * Static id of the group whose chat is open. init sets it and finish puts back "0", so other
     * code can read it without a reference to this activity.
     */
    public static String recoder_which_group_id = "0";
    private AnimationDrawable recoder_playing_drawable;
    private MediaPlayer mediaplayer;// 语音播放器

    private ChatAdapter adapter;

    private ChatModelDb chat_dao;// 消息相关的dao

    /**
     * Time in milliseconds of the last speaker/earpiece hint. showSpeakerHint uses it to show the
     * hint at most once every three seconds.
     */
    private long recoderLastShowSpeakerTime;
    private RecorderVoiceDialog voiceTimeDialog;

    private ChatDetailReceiver receiver;
    private IMMenuDialog dialog;

    private CommonDialog toCheckDialog;
    private CommonDialog toCheckFilingDialog;

    /**
     * Empty focus listener. The same instance is passed when audio focus is requested in
     * voiceRecordAndOpen and when it is abandoned in finishVoicePlaying, so the two calls match.
     */
    AudioManager.OnAudioFocusChangeListener mAudioFocusChangeListener;

    /**
     * Incoming messages that arrived before the adapter existed. The first database page or
     * showRecordList adds them to the adapter and then clears this list.
     */
    private List<ChatModel> tempChatModels = new ArrayList<>();

    /* 用户审核 状态变更监听 */
    private BroadcastReceiver update_auth_status_receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only auth status "1" closes the pending check dialog. Any other status leaves it as
            // it is.
            if ("1".equals(SPUtils.getAuthStatus())) {
                // 关闭对话框
                if (GroupChatDetailActivity.this.toCheckDialog != null && GroupChatDetailActivity.this.toCheckDialog.isShowing()) {
                    GroupChatDetailActivity.this.toCheckDialog.dismiss();
                }
            }
        }
    };

    /**
     * Starts the screen for a group. The model must carry a group id, or launch finishes the
     * activity at once.
     */
    public static void actionStart(Context context, ChatModel model) {
        Intent intent = new Intent(context, GroupChatDetailActivity.class);
        intent.putExtra("chat_params_model", model);
        context.startActivity(intent);
    }

    /* 监听网络变化 */
    private BroadcastReceiver mConnectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The flag passed to setGone is true exactly when no network is available, so the
            // no-network banner follows each connectivity broadcast.
            ViewShowUtil.setGone(!SystemUtils.isNetworkAvailable(GroupChatDetailActivity.this), noNetLayout);
        }
    };
    /**
     * One shared runnable, so refreshList can cancel a pending run before posting a new one.
     */
    private UpdateListRunnable updateListRunnable = new UpdateListRunnable();

    /**
     * 监听ListView是否滚动到了底部
     */
    private boolean isBottom(AbsListView listview) {
        // A missing list counts as "at the bottom", so callers then scroll and hide the
        // new-message hint.
        if (listview == null) {
            return true;
        }
        // True only when the last row of the list is on screen. A partly visible last row counts
        // as well.
        boolean isBottom = listview.getLastVisiblePosition() == listview.getCount() - 1;
        return isBottom;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes first so that a later getIntent returns this intent. launch then resets
        // the screen for the new group.
        setIntent(intent);
        launch(intent);
    }

    /**
     * 清除通知栏
     */
    private void removeNotice() {
        try {
            // Clears this group's notifications. A failure is only logged so that onStart goes on.
            PushReceiver.clearNoticeByPatientId(this, sessionInfo.getGroupId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 页面暂停时，停止正在进行的录音
     */
    private void clearRecoderWhenPause() {
        // Stops a recording in progress so that audio capture and its animation do not go on while
        // the screen is paused.
        bottombar.getRecoder_button_chat_bottom().onActivityPaused();
    }

    @Override
    protected void onPause() {
        super.onPause();
        /* 如果正在录音，暂停录音，防止动画和录音仍在继续 */
        clearRecoderWhenPause();

    }

    /**
     * 保存输入框内的草稿信息
     */
    private void saveRoughtDraft() {
        // Stores the trimmed input text as the draft for this group id. An empty input stores an
        // empty draft.
        if (bottombar != null && bottombar.getEt_chat_bottom_input() != null) {
            String draft = bottombar.getEt_chat_bottom_input().getText().toString().trim();
            RoughDraftUtils.putRoughtDraft(sessionInfo.getGroupId(), draft);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops and releases any voice that is playing once the screen is no longer visible.
        finishVoicePlaying();
    }

    @Override
    public void onBackPressed() {
        // A second back press in quick succession is ignored, so the screen is not finished twice.
        if (ChatUtil.isTwoOnclick()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * Messages waiting for the next UpdateListRunnable run. addList and addListToBottom fill it
     * and run() moves them into the adapter.
     */
    private List<ChatModel> tempSaveMsg = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The permission helper and dialog are created before super.onCreate, so they already
        // exist when listeners() wires mPermissionDialog and when a button calls checkPermission.
        mPermissionHelper = new PermissionHelper(this, this);
        mPermissionDialog = new PermissionDialog(this);
        this.setContentView(R.layout.activity_chat);
        // 再执行onCreate()方法
        super.onCreate(savedInstanceState);
    }

    public void checkPermission() {
        // Old platform versions skip the runtime check. Otherwise the action runs at once if all
        // of allApplyPermissions are granted, and the helper asks the user if any is missing.
        if (PermissionUtil.isOldVersion()) {
            permissionAllGranted();
        } else {
            if (PermissionUtil.checkPermissionAllGranted(this, allApplyPermissions)) {
                permissionAllGranted();
            } else {
                mPermissionHelper.requestPermissions();
            }
        }
    }

    private void permissionAllGranted() {
        // Nothing happens until both the fragment and the bottom bar exist. For voice, the list is
        // scrolled to the bottom 50 ms later so the recorder panel does not hide the newest
        // messages.
        if (cameraPhotoFragment != null && bottombar != null) {
            if (mRequestDiffPermissions == 1) {// 相机
                cameraPhotoFragment.getTakePhoto();
            } else if (mRequestDiffPermissions == 2) {// 语音
                bottombar.bottomRecoder();
                scrollToBottom(50);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 10000 matches getPermissionsRequestCode. The loop stops at the first denied permission:
        // with "don't ask again" set it shows the dialog that leads to the settings, otherwise the
        // plain failure dialog. Success is reported only when no result was denied.
        if (requestCode == 10000) {
            boolean hasAllGranted = true;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    hasAllGranted = false;
                    // 判断是否勾选禁止后不再询问
                    boolean showRequestPermission = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
                    if (!showRequestPermission) {// 权限被拒接 并且勾选了禁止后不再询问
                        mShowDifferenceDialog = 2;
                        if (mRequestDiffPermissions == 1) {
                            mPermissionDialog.showDialog(PermissionUtil.noLongerPrompt("相机\r\n"), "确定", "去授权");
                        } else if (mRequestDiffPermissions == 2) {
                            mPermissionDialog.showDialog(PermissionUtil.noLongerPrompt("语音\r\n"), "确定", "去授权");
                        }
                    } else {
                        requestPermissionsFail();
                    }
                    // Only one dialog is shown even if several permissions were denied.
                    break;
                }
            }
            if (hasAllGranted) {
                requestPermissionsSuccess();
            }
        }
    }

    @Override
    public String[] getPermissions() {
        // Returns the array last set by the camera or record button, or the camera set if neither
        // was tapped.
        return allApplyPermissions;
    }

    @Override
    public void requestPermissionsSuccess() {
        permissionAllGranted();
    }

    @Override
    public void requestPermissionsFail() {
        // Marks the dialog as a plain failure, so its confirm button only closes it.
        mShowDifferenceDialog = 1;
        mPermissionDialog.showDialog("权限获取失败，如果想正常使用应用，需要得到您授权同意使用相关系统权限。", "", "确定");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 启动activity的时候，清除通知栏里面的该群的通知。
        removeNotice();
    }

    /**
     * 更新titlebar和 扬声器模式和听筒模式
     */
    private void updateTitleAndSpeaker() {
        // Sets the title bar text and icons, and hooks the member button and the back arrow. It is
        // called again when doctor info changes and when the speaker mode is switched.
        titlebar.setTitleCenter(true, "群聊");
        titlebar.setTitleLeft(true, "");
        titlebar.setTitleRight2(true, 0, "群成员");
        titlebar.setTitleLeft(R.mipmap.chat_back, "");
        titlebar.getLl_titlebar_right2().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog gets the doctorList field itself, which requestDoctorList clears and
                // refills after each successful load.
                GroupDetailDialog dialog = new GroupDetailDialog(GroupChatDetailActivity.this, sessionInfo.getGroupName(), doctorList);
                dialog.show();
            }
        });
        titlebar.getLl_titlebar_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // MainActivity is started before the double-tap check, so a fast second tap can
                // still start it without finishing this screen.
                if (!AppContext.isActivityExist(MainActivity.class)) {// 如果不存在则重新开启主界面
                    startActivity(new Intent(GroupChatDetailActivity.this, MainActivity.class));
                }
                if (ChatUtil.isTwoOnclick()) { // 快速连续点击时不执行下面的操作
                    return;
                }
                myFinish();
            }
        });
        setTitleMode();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-applies the title mode every time the screen comes to the front.
        setTitleMode();
    }

    /**
     * Registers the message, connectivity and auth status receivers, finds the views, reuses a
     * CameraPhotoFragment that is already attached (for example after recreation) instead of
     * adding a second one, hides the three bottom-bar entries this screen does not use, and then
     * starts the session from the launch intent.
     */
    @Override
    public void initWidgets() {
        // 注册接受服务器发过来的消息接收器
        BroadcastUtil.myRegisterReceiver(this, 1000, receiver = new ChatDetailReceiver(), ChatDetailReceiver.CHAT_DETAIL_ACTION);
        // 网络监听
        BroadcastUtil.myRegisterReceiver(this, 1000, mConnectivityReceiver, ConnectivityManager.CONNECTIVITY_ACTION);
        // 用户审核状态监听
        BroadcastUtil.myRegisterReceiver(this, 1000, update_auth_status_receiver, ConsultationFragment.UPDATE_AUTHSTATUS_ACTION);

        titlebar = (TitleCommonLayout) getViewById(R.id.titlebar_model);
        noNetLayout = (RelativeLayout) getViewById(R.id.ll_model_no_net_main);
        bottombar = (ChatBottomLayout) getViewById(R.id.cbl_model_bottombar);
        chatNewMsg = (TextView) getViewById(R.id.tv_chat_new_msg);
        cameraPhotoFragment = findAddedFragment(CameraPhotoFragment.class);
        if (cameraPhotoFragment == null) {
            cameraPhotoFragment = new CameraPhotoFragment();
            addFragment(R.id.rl_temp_add_fragment, cameraPhotoFragment);
        }
        keyBoardLayout = (InputMethodEventView) getViewById(R.id.rl_model_layout);
        space = getViewById(R.id.transv);
        // INVISIBLE instead of GONE keeps the space these three entries take in the bottom bar.
        bottombar.getLl_chat_bottom_reply().setVisibility(View.INVISIBLE);
        bottombar.getLl_bottom_questionnaire().setVisibility(View.INVISIBLE);
        bottombar.getLl_chat_bottom_patient_info_image().setVisibility(View.INVISIBLE);

        // 数据初始化
        refreshListview = (PtrMaterialListRefreshLayout) getViewById(R.id.ptr_chat_refresh_listview);
        chatListview = (ListView) refreshListview.getListView();

        chatListview.setBackgroundColor(getResources().getColor(R.color.c_gray_f0f1f5));
        AbsListUtil.setListViewStyle(chatListview, null, 1, false);
        // Called only after every view is found, because launch and init use the title bar, bottom
        // bar and refresh layout.
        this.launch(getIntent());
    }

    /**
     * Shared by the first start and onNewIntent. It finishes the screen for a missing intent, a
     * missing model, a blank group id or a blank user id, because the database name and the
     * requests need both ids.
     */
    private void launch(Intent intent) {
        // 校验数据
        if (intent == null) {
            this.finish();
            return;
        }
        ChatModel model = (ChatModel) intent.getSerializableExtra("chat_params_model");
        if (model == null || StringUtils.isBlank(model.getGroupId()) || StringUtils.isBlank(SPUtils.getUserId())) {
            this.finish();
            return;
        }
        this.sessionInfo = model;

        // 初始化数据
        this.init(intent);
        // Empties an adapter left from an earlier intent, so messages of the previous group are
        // not shown while the new one loads.
        this.clearAdapterMessage();
        // The first refresh waits for the doctor list. The callback starts it on success and on
        // failure alike.
        this.requestDoctorList(model.getGroupId(), callback);
    }

    /**
     * Both outcomes start the same auto refresh, so a doctor list that fails to load does not stop
     * messages from loading.
     */
    GroupDbUtil.Callback callback = new GroupDbUtil.Callback() {
        @Override
        public void onSuccess() {
            refreshListview.autoRefresh(true);
        }

        @Override
        public void onFail() {
            refreshListview.autoRefresh(true);
        }
    };

    /**
     * Clears the adapter's list in place and redraws. With no adapter yet there is nothing to
     * clear.
     */
    private void clearAdapterMessage() {
        if (this.adapter != null && this.adapter.getList() != null) {
            this.adapter.getList().clear();
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Tells the refresh handler to build a new adapter from the first database page. init sets it
     * back to true for each launched intent.
     */
    private boolean isFirstComeHere = true;
    /**
     * Makes sure the "session expired" row is added at most once per launch, however many
     * refreshes finish.
     */
    private boolean isExpireRecordAdded = false;

    private void init(Intent intent) {
        this.isFirstComeHere = true;
        this.isExpireRecordAdded = false;
        GroupChatDetailActivity.recoder_which_group_id = sessionInfo.getGroupId();
        // The message database is per user, and the group id gets a "group" suffix for its name.
        // For example user "12" and group "7" ask SPUtils for the name built from "12" and
        // "7group".
        chat_dao = ChatModelDb.getInstance(getApplicationContext(), SPUtils.getIMDetailDbName(SPUtils.getUserId(), sessionInfo.getGroupId() + "group"));
        // Entering the group resets its unread count in the group list database.
        GroupChatListDB.getInstance(getApplicationContext(), SPUtils.getUserId()).setUnReadMessageNum2Zero(this.sessionInfo.getGroupId());
        // 更新标题栏和扬声器模式或听筒模式
        this.updateTitleAndSpeaker();
        this.keyboardWillShow();
    }

    /**
     * checkChatMsgNum runs before each insert, and the message is written to both the chat
     * database and the store written by InsertMsg2JsDbUtil.
     */
    private void saveMessageToDb(ChatModel bean) {
        this.chat_dao.checkChatMsgNum();
        this.chat_dao.insert(bean);
        InsertMsg2JsDbUtil.insert(this.getApplicationContext(), bean);
    }

    /**
     * Stamps the message with the current session id and begin time before updating it, so a send
     * result is saved under the active session. It then writes it again through InsertMsg2JsDbUtil
     * and redraws and scrolls if the list exists.
     */
    private void updateDbMsg(ChatModel bean) {
        bean.setSessionId(sessionInfo.getSessionId());
        bean.setSessionBeginTime(sessionInfo.getSessionBeginTime());
        this.chat_dao.update(bean);
        InsertMsg2JsDbUtil.insert(this.getApplicationContext(), bean);
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
            this.scrollToBottom(60);
        }
    }

    /**
     * The order matters: the message is saved first, so the later update after the send has a row
     * to change; it is shown next, so the user sees it at once; then the upload starts.
     */
    private void sendMsg(ChatModel model) {
        if (model == null) {
            return;
        }
        this.saveMessageToDb(model);
        this.addListToBottom(model);
        this.upload2Server(model);
    }

    /**
     * Same as addList with scrolling forced on. It is used for the user's own new messages.
     */
    private void addListToBottom(ChatModel model) {
        if (model == null) {
            return;
        }
        if (this.adapter == null || this.adapter.getList() == null) {
            return;
        }
        // The message is queued rather than added directly, so several additions inside 60 ms
        // cause only one adapter redraw.
        this.tempSaveMsg.add(model);
        this.updateListRunnable.setScroolToBottom(true);
        this.refreshList();
    }

    /**
     * With no adapter yet the message is dropped here; ChatDetailReceiver parks such messages in
     * tempChatModels before calling this.
     */
    private void addList(ChatModel model, boolean isScroll2Bottom) {
        if (model == null) {
            return;
        }
        if (this.adapter == null || this.adapter.getList() == null) {
            return;
        }
        this.tempSaveMsg.add(model);
        this.updateListRunnable.setScroolToBottom(isScroll2Bottom);
        this.refreshList();
    }

    /**
     * Detects only a repeat of the last row: it compares message ids with the final item in the
     * adapter. An empty or missing list never counts as a duplicate.
     */
    private boolean de_duplication(ChatModel model) {
        if (model == null) {
            return false;
        }
        if (this.adapter == null || this.adapter.getList() == null) {
            return false;
        }
        if (CollectionUtil.isBlank(this.adapter.getList())) {
            return false;
        }
        ChatModel last_Model = this.adapter.getList().get(this.adapter.getList().size() - 1);
        return model.getMessageId().equals(last_Model.getMessageId());
    }

    /**
     * Debounce: each call cancels the pending run and posts a new one 60 ms out. For example, if
     * one message is added with scroll on and a second 20 ms later with scroll off, one run adds
     * both and does not scroll, because the last flag set wins.
     */
    private void refreshList() {
        this.handler.removeCallbacks(this.updateListRunnable);
        this.handler.postDelayed(this.updateListRunnable, 60);
    }

    /**
     * Type "4" uploads the file at the voice local path and type "2" the file at the photo local
     * path before sending. Every other type is turned into JSON and posted straight away. An
     * exception while building the request is only logged, so the message keeps its current send
     * state.
     */
    private void upload2Server(ChatModel model) {
        if (model == null) {
            return;
        }
        try {
            // 语音消息
            if ("4".equals(model.getMsgType())) {
                this.requestUploadFile(model, new File(model.getVoiceLocalUri()));
            } else if ("2".equals(model.getMsgType())) {
                this.requestUploadFile(model, new File(model.getChatModelPhoto().getPhotoLocalUri()));
            } else {
                // 其他消息直接传
                String json = IMCreateJsonUtil.getImJson(model);
                this.requestSendMessage(model, json);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Group members shown by the member dialog. It is replaced in one step once a doctor-list
     * response parses.
     */
    private List<OtherDoctor> doctorList = new ArrayList<>();

    /**
     * Asks for page 1 of the doctor list for the given project id, with a page size large enough
     * to get the members in one request. On success it rewrites those doctors in DoctorModelDb,
     * replaces doctorList and calls onSuccess; a bad response code or a network error calls
     * onFail.
     */
    public void requestDoctorList(String assistantId, GroupDbUtil.Callback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("projectId", assistantId);
        params.put("page", "1");
        params.put("num", "9999");

        OkHttpUtil.post().params(params).url(AppConfig.getRecordUrl(AppConfig.doctor_list)).build().execute(new StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                try {
                    ParseUtils baseParse = ParseUtils.parse(response);
                    if (GeneralReqExceptionProcess.checkCode(AppContext.getInstance(), baseParse.getCode(), baseParse.getMsg())) {
                        DoctorListModel model = new Gson().fromJson(baseParse.getContent(), DoctorListModel.class);
                        List<OtherDoctor> doctorModels = new ArrayList<>();
                        DoctorModelDb dao = new DoctorModelDb(AppContext.getInstance());
                        // Each field is joined to an empty string, so a null value from the server
                        // is stored as the text "null" and not as null.
                        for (DoctorListModel.ResultBean bean : model.getResult()) {
                            OtherDoctor doctorModel = new OtherDoctor();
                            doctorModel.setDoctorId("" + bean.getDoctorId());
                            doctorModel.setDoctorName("" + bean.getName());
                            doctorModel.setDoctorImgHead("" + bean.getHeadUrl());
                            doctorModel.setTitle("" + bean.getTitle());
                            doctorModel.setHospital("" + bean.getHospital());
                            doctorModels.add(doctorModel);

                            // 数据库中已有该医生则先删除
                            if (dao.queryById(doctorModel.getDoctorId()).getDoctorId().equals(doctorModel.getDoctorId())) {
                                dao.deleteById(doctorModel.getDoctorId());
                            }
                        }
                        dao.inserts(doctorModels);

                        // The list is cleared and refilled only after the database write, so the
                        // dialog sees either the old or the new full list.
                        doctorList.clear();
                        doctorList.addAll(doctorModels);

                        if (callback != null) {
                            callback.onSuccess();
                        }
                    } else if (callback != null) {
                        callback.onFail();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                if (callback != null) {
                    callback.onFail();
                }
            }
        });
    }

    /**
     * 上传文件的异步
     */
    private void requestUploadFile(final ChatModel messagebean, File file) {
        // Uploads the media file with its message type, the sender's user id and the group as
        // project id. On success the returned HTTP path goes into the field that matches the type
        // ("2" photo, "4" voice, "8" the move URI), and the message is then posted through
        // requestSendMessage. A network error or a bad code marks the message failed ("0") and
        // saves it.
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", messagebean.getMsgType());
        params.put("fromId", SPUtils.getUserId());
        params.put("projectId", messagebean.getGroupId());

        OkHttpUtil.post().url(AppConfig.getChatUrl(AppConfig.batchChat_media_upload)).addFile("file", "file1", file).params(params).build().execute(new StringCallback() {
            // A network error marks the message as failed.
            @Override
            public void onError(Call call, Exception e, int id) {
                messagebean.setIsSendSuccess("0");
                GroupChatDetailActivity.this.updateDbMsg(messagebean);
            }

            @Override
            public void onResponse(String response, int id) {
                EHPJSONObject job = new EHPJSONObject(response);
                // A bad response code is treated like a network error: the message is marked as
                // not sent and the row is redrawn.
                if (!GeneralReqExceptionProcess.checkCode(getBaseActivity(), job.getJsonObj())) {
                    // 如果失败需要做的操作
                    messagebean.setIsSendSuccess("0");
                    GroupChatDetailActivity.this.updateDbMsg(messagebean);
                    return;
                }
                // The message JSON is built after the path is set, so the posted message carries
                // the server URL and not only the local file.
                UploadFileModel model = Parse2UploadFileModel.parse(job);
                // 给实体模型设置httpuri，即服务器的地址

                switch (messagebean.getMsgType()) {
                    case "2":
                        messagebean.getChatModelPhoto().setPhotoHttpUri(model.getHttpPath());
                        break;
                    case "4":
                        messagebean.setVoiceHttpUri(model.getHttpPath());
                        break;
                    case "8":
                        messagebean.setMoveHttpUri(model.getHttpPath());
                        break;
                }
                // 当文件上传成功以后，发送消息的请求还是有可能失败的
                String json = IMCreateJsonUtil.getImJson(messagebean);
                // The same send path as text messages, so the server's message id and time get
                // written back here too.
                GroupChatDetailActivity.this.requestSendMessage(messagebean, json);
            }
        });
    }

    /**
     * 发送消息给服务器的异步,接收返回的消息id和发送时间
     */
    private void requestSendMessage(final ChatModel model, String json) {
        // Posts the message JSON for the group. On success it takes the server's send time and
        // message id and marks the message sent ("1"); on a bad code or a network error it is
        // marked failed. Both outcomes end in sendMsgFinish or updateDbMsg.
        Map<String, String> params = new HashMap<String, String>();
        params.put("projectId", model.getGroupId());
        params.put("message", json);
        OkHttpUtil.post().url(AppConfig.getRecordUrl(AppConfig.project_chat)).params(params).build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                // A result for a message of another group than the one open now, for example after
                // onNewIntent switched groups, is dropped, so it does not touch this session or
                // its database.
                if (isUserIdDifferent(model)) {
                    return;
                }
                model.setIsSendSuccess("0");
                GroupChatDetailActivity.this.updateDbMsg(model);
            }

            @Override
            public void onResponse(String response, int id) {
                if (isUserIdDifferent(model)) {
                    return;
                }
                EHPJSONObject job = new EHPJSONObject(response);
                if (!GeneralReqExceptionProcess.checkCode(getBaseActivity(), job.getJsonObj())) {
                    GroupChatDetailActivity.this.sendMsgFinish(false, model);
                    return;
                }
                SendMessageBackModel backModel = Parse2SendMessageBackModel.parse(job);
                // The server's id replaces the local one, so later de-duplication and history
                // requests use the server id.
                model.setIsSendSuccess("1");
                model.setMsgTime(backModel.getSendTime());
                model.setMessageId(backModel.getMessageId());
                GroupChatDetailActivity.this.sendMsgFinish(true, model);
            }
        });
    }

    /**
     * Takes the session JSON and consult source type from the message into sessionInfo and saves
     * the message under the session. If the activity is already finishing, it also asks the
     * ConsultationFragment of the running MainActivity to reload its list, so the result shows
     * there.
     */
    private void sendMsgFinish(boolean isSendSuccess, ChatModel model) {
        if (!isSendSuccess) {
            model.setIsSendSuccess("0");
        }
        // 更新sessionId和sessionbeginTime,总是用新传来的
        sessionInfo.setSessionJson(model.getSessionJson());
        // 刷新咨询消息的来源
        sessionInfo.getChatSession().setConsultSourceType(model.getChatSession().getConsultSourceType());
        // 更新数据库中的这条记录的sessionId
        this.updateDbMsg(model);
        // Looking up MainActivity and its fragment can fail in several ways; any exception is only
        // logged, because the message itself is already saved.
        try {
            // 如果activity正在结束,则刷新会话列表
            if (this.isFinishing()) {
                // Only the first MainActivity found is used, and only if it really is a
                // MainActivity.
                List<?> activities = AppContext.getActivity(MainActivity.class);
                if (activities != null && activities.size() > 0 && activities.get(0) instanceof MainActivity) {
                    MainActivity mainActivity = (MainActivity) activities.get(0);
                    ConsultationFragment fragmentByTag = (ConsultationFragment) mainActivity.getFragmentByTag(ConsultationFragment.class.getSimpleName());
                    if (fragmentByTag != null && fragmentByTag.getActivity() != null) {
                        fragmentByTag.updateInfoListData();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gives the local _id from which the next database page is read. With rows on screen it is the
     * first (oldest) row's _id. Otherwise it starts from the last stored message, or the last
     * message of the session if the session has ended.
     */
    public String getHistoryMsg_IdV2() {
        // 加载历史消息,_id从当前列表的第一条获取
        if (this.adapter != null && this.adapter.getList() != null && this.adapter.getList().size() > 0) {
            // Used unchanged, so the next page starts just before the oldest row already shown.
            return this.adapter.getList().get(0).get_id();
        }
        else {
            ChatModel queryLastModel = null;
            // 从会话结束的地方开始查询
            if (StringUtils.isBlank(sessionInfo.getSessionEndTime())) {// 会话没有结束。
                queryLastModel = this.chat_dao.queryLastChatMessage();
            } else {
                queryLastModel = this.chat_dao.queryLastMsgBySessionIdV2(this.sessionInfo.getSessionId());
            }

            // A blank _id, for example when nothing is stored yet, is passed on as it is.
            if (StringUtils.isBlank(queryLastModel.get_id())) {
                return queryLastModel.get_id();
            }
            // With no rows on screen the value is one past the last stored row. For example a last
            // _id of "57" gives "58".
            return (StringUtils.toLong(queryLastModel.get_id()) + 1) + "";
        }
    }

    /**
     * 获取加载历史消息时，从服务器获取所需的消息id。
     */
    public String getHistoryMsgSessionIdV2() {
        // Returns the message id of the first row that was sent successfully, skipping failed or
        // pending rows. If there is none it falls back to the session's message id.
        if (this.adapter != null && this.adapter.getList() != null && this.adapter.getList().size() > 0) {
            for (ChatModel model : this.adapter.getList()) {
                if ("1".equals(model.getIsSendSuccess())) {
                    return model.getMessageId();
                }
            }
        }
        return this.sessionInfo.getMessageId();
    }

    /**
     * Gives the lastTime for the history request: the time of the first successfully sent row,
     * else the session end time, else the current time in milliseconds, so the request is never
     * sent with an empty value.
     */
    public String getHistoryMsgTimeV2() {
        // 取第一条发送成功的消息的时间
        if (this.adapter != null && this.adapter.getList() != null && this.adapter.getList().size() > 0) {
            for (ChatModel model : this.adapter.getList()) {
                if ("1".equals(model.getIsSendSuccess())) {
                    return model.getMsgTime();
                }
            }
        }
        if (!StringUtils.isBlank(sessionInfo.getSessionEndTime())) {
            return sessionInfo.getSessionEndTime();
        }
        return System.currentTimeMillis() + "";
    }

    /**
     * 每次从数据库取20条数据
     */
    @NonNull
    private List<ChatModel> recoverDataPageFromDbV2(boolean isFirst) {
        // Reads one page of 20 messages from the database, starting from the id given by
        // getHistoryMsg_IdV2. The result is used as a list without a null check in the refresh
        // handler.
        String sessionId = sessionInfo.getSessionId();
        String lastSessionId = chat_dao.queryLastChatMessage().getSessionId();
        List<ChatModel> currentList = chat_dao.queryPageByIdV2(false, 1, 20, getHistoryMsg_IdV2());
        return currentList;
    }

    /**
     * 不同的群ID
     */
    private boolean isUserIdDifferent(ChatModel model) {
        // Returns true for a message with no group or another group than the open one. Callers use
        // it to drop results and broadcasts that belong elsewhere.
        if (StringUtils.isBlank(model.getGroupId())) {
            return true;
        }
        if (!model.getGroupId().equals(sessionInfo.getGroupId())) {
            return true;
        }
        return false;
    }

    /**
     * 清空消息的未读数
     */
    private void resetUnReadNum(ChatModel bean) {
        // Writes the unread count "0" for a message this screen received, since the user is
        // looking at it.
        bean.setUnReadMessageNum("0");
        this.chat_dao.update(bean);
    }

    /**
     * 只做历史消息的请求
     */
    private void getHistoryFromServer() {
        // The history request always pages backwards from the oldest successfully sent row on
        // screen, using the time from getHistoryMsgTimeV2.
        requestHistoryFromSever(getHistoryMsgSessionIdV2());
    }

    /**
     * Requests page 1 of 20 history messages for the group that come before lastTime. On success
     * the messages are added above the list; on an error a toast is shown. Both outcomes end the
     * refresh through refreshFinish.
     */
    private void requestHistoryFromSever(String sessionId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("page", "1");
        params.put("num", "20");
        params.put("projectId", sessionInfo.getGroupId());// 必须是非空
        params.put("lastTime", getHistoryMsgTimeV2());// 必须是非空

        PostFormBuilder builder = OkHttpUtil.post();
        builder.url(AppConfig.getChatUrl(AppConfig.project_details)).params(params).build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                GroupChatDetailActivity.this.shortToast("数据加载失败");
                GroupChatDetailActivity.this.refreshFinish(false);
            }

            @Override
            public void onResponse(String response, int id) {
                printi("http", "response--session_details->" + response);
                EHPJSONObject jsonObj = new EHPJSONObject(response);
                // A bad response code ends the refresh as failed without changing the list.
                if (!GeneralReqExceptionProcess.checkCode(getBaseActivity(), jsonObj.getJsonObj())) {
                    GroupChatDetailActivity.this.refreshFinish(false);
                    return;
                }
                List<ChatModel> list = Parse2RecoderList.parse(jsonObj);
                // An empty result still ends the refresh as a success; there is simply no older
                // history.
                if (list != null && list.size() > 0) {
                    ChatModel model = list.get(0);
                    // Only the first message's group is checked. A response for another group
                    // returns here without calling refreshFinish.
                    if (isUserIdDifferent(model)) {
                        return;
                    }
                    // The order is reversed before the list is inserted at index 0, so the
                    // inserted block runs the other way round from the response.
                    Collections.reverse(list);
                    GroupChatDetailActivity.this.showRecordList(list);
                }
                GroupChatDetailActivity.this.refreshFinish(true);
            }
        });
    }

    /**
     * Inserts the older messages at the top, appends any parked live messages at the bottom and
     * keeps the reading position. Nothing happens for an empty list, and parked messages then stay
     * parked.
     */
    private void showRecordList(List<ChatModel> list) {
        if (list != null && list.size() > 0) {
            this.adapter.getList().addAll(0, list);
            // Parked messages are newer than everything loaded, so they go to the end.
            this.adapter.getList().addAll(tempChatModels);
            tempChatModels.clear();
            this.adapter.notifyDataSetChanged();
            // Selecting the first row that was on top before the insert keeps the view steady. For
            // example after 20 older rows are inserted, position 20 is the old first row.
            chatListview.setSelection(list.size());
        }
    }

    /**
     * Adds the "session expired" row if the session asks for one and it was not added yet, then
     * ends the pull-to-refresh animation.
     */
    private void refreshFinish(boolean isSuccess) {
        if (sessionInfo.isShowExpire() && !isExpireRecordAdded) {// 如果为true，需要显示该会话已经失效的条目
            // The expired row is a clone of the session with sender "8", so it carries the session
            // fields and is marked with a sender value of its own.
            ChatModel sessionOutOfDateRecord = (ChatModel) sessionInfo.clone();
            sessionOutOfDateRecord.setSender(String.valueOf(8));
            // 在底部添加进界面显示
            addList(sessionOutOfDateRecord, true);
            isExpireRecordAdded = true;
        }
        /* 防止卡顿，延迟刷新结束 */
        handler.postDelayed(() -> {
            // The 350 ms delay lets the list finish its redraw before the refresh header closes.
            // The space view is hidden at the same time.
            refreshListview.completeRefresh(isSuccess, false);
            space.setVisibility(View.GONE);
        }, 350);
    }

    /**
     * Updates a doctor's name, avatar, department, title and hospital when a broadcast for this
     * group arrives, both in sessionInfo and in every adapter row from that doctor, then rebuilds
     * the title and redraws without scrolling.
     */
    public class UpdateOtherUserReceiver extends BroadcastReceiver {
        public static final String UPDATE_PATIENT_ACTION = "update_patient_action";
        public static final String UPDATE_GROUP = "update_group";

        @Override
        public void onReceive(Context context, Intent intent) {
            ChatModel chatModel = (ChatModel) intent.getSerializableExtra(UPDATE_GROUP);
            if (chatModel == null) {
                return;
            }
            // Broadcasts for other groups are ignored.
            if (!chatModel.getGroupId().equals(sessionInfo.getGroupId())) {
                return;
            }
            updateOtherUserMsg(chatModel);

            // 1、更新title栏的昵称或名字
            GroupChatDetailActivity.this.updateTitleAndSpeaker();
            // 2、刷新adapter
            GroupChatDetailActivity.this.updateListRunnable.setScroolToBottom(false);
            GroupChatDetailActivity.this.refreshList();
        }
    }

    /**
     * sessionInfo is changed only if its doctor is the one updated. The adapter rows are then
     * searched by doctor id, because one doctor can have sent many rows.
     */
    private void updateOtherUserMsg(ChatModel chatModel) {
        // 1.加载最外面的数据
        if (sessionInfo.getOtherDoctor().getDoctorId().equals(chatModel.getOtherDoctor().getDoctorId())) {
            updateOtherUserMsg(sessionInfo.getOtherDoctor(), chatModel.getOtherDoctor());
        }

        // 更新和刷新adapter的数据
        if (adapter == null) {
            return;
        }

        // 2.加载adapter的数据
        List<ChatModel> list = adapter.getList();
        for (ChatModel model : list) {
            // Every row from this doctor is updated, not just the first one found.
            if (model.getOtherDoctor().getDoctorId().equals(chatModel.getOtherDoctor().getDoctorId())) {// 找到对应的条目
                updateOtherUserMsg(model.getOtherDoctor(), chatModel.getOtherDoctor());
            }
        }
    }

    /**
     * Copies five fields from the update into the existing doctor object in place, so rows that
     * share this object show the change after the redraw. The doctor id is not changed.
     */
    private void updateOtherUserMsg(OtherDoctor user, OtherDoctor model) {
        user.setDoctorName(model.getDoctorName());
        user.setDoctorImgHead(model.getDoctorImgHead());
        user.setDepartment(model.getDepartment());
        user.setTitle(model.getTitle());
        user.setHospital(model.getHospital());
    }

    /**
     * Moves queued messages from tempSaveMsg into the adapter in one batch and redraws. It scrolls
     * only if the last caller asked for it.
     */
    private class UpdateListRunnable implements Runnable {
        /**
         * Defaults to true. The flag is kept between runs, so each caller sets it before calling
         * refreshList.
         */
        private boolean isScroolToBottom = true;

        void setScroolToBottom(boolean isScroolToBottom) {
            this.isScroolToBottom = isScroolToBottom;
        }

        @Override
        public void run() {
            // With no adapter the queued messages stay in tempSaveMsg until a later run finds one.
            if (adapter == null || adapter.getList() == null) {
                return;
            }
            // The queue is cleared after copying, so a message is added at most once.
            adapter.getList().addAll(tempSaveMsg);
            tempSaveMsg.clear();
            adapter.notifyDataSetChanged();
            if (isScroolToBottom) {
                GroupChatDetailActivity.this.scrollToBottom(60);
            }
        }
    }

    /**
     * Wires the bottom-bar buttons, the recorder callbacks, the keyboard events, the camera
     * result, pull-to-refresh paging, the scroll state and the permission dialog buttons.
     */
    @Override
    public void listeners() {
        // An empty click handler, so taps on the space view are taken here and not passed on.
        space.setOnClickListener(v->{});

        chatNewMsg.setOnClickListener(v -> {
            GroupChatDetailActivity.this.scrollToBottom(60);
            ViewShowUtil.setGone(false, GroupChatDetailActivity.this.chatNewMsg);
        });

        // Only the double-click guard runs; this button has no action after it.
        titlebar.getLl_titlebar_right().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ChatUtil.isTwoOnclick()) { // 快速连续点击时不执行下面的操作
                    return;
                }
            }
        });
        // 录音按钮
        bottombar.getIv_chat_bottom_recoder().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                GroupChatDetailActivity.this.printi("http", "========getRecoder_button_chat_bottom=======");
                // The permission set and the pending action are set before checkPermission,
                // because the check and the later grant callback both read these fields.
                allApplyPermissions = audioPermissions;
                mRequestDiffPermissions = 2;
                checkPermission();
            }
        });

        // 系统相册
        bottombar.getIv_chat_bottom_album().setOnClickListener(v -> {
            // Opens the image picker with fixed options; the chosen image comes back through
            // onActivityResult.
            ToJumpHelp.toJumpSelctImgsActivity(this, 1, 2, false, true, false, true);
        });

        bottombar.getIv_chat_bottom_camera().setOnClickListener(v->{
            // Camera: checks the camera permission; once it is granted, permissionAllGranted asks
            // the fragment for a photo.
            allApplyPermissions = cameraPermissions;
            mRequestDiffPermissions = 1;
            checkPermission();
        });

        // 发送button
        bottombar.getBt_chat_right_send().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupChatDetailActivity.this.sendInputEditTextString();
            }
        });

        // 输入框键盘上的发送按钮
        bottombar.getEt_chat_bottom_input().setOnEditorActionListener(new TextView.OnEditorActionListener() {

            // Only the IME send action sends and consumes the event; any other action is left to
            // the default handling.
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    GroupChatDetailActivity.this.sendInputEditTextString();
                    return true;
                }
                return false;
            }
        });

        // 处理语音按钮
        bottombar.getRecoder_button_chat_bottom().setOnButtonStatus(new RecordVoiceButtonPlus.OnButtonStatus() {

            @Override
            public void onUpdateTime(int recordTime) {
                // Writes the elapsed seconds into the recording dialog, which onTouchDown creates
                // first.
                GroupChatDetailActivity.this.voiceTimeDialog.getTextView().setText(String.valueOf(recordTime));
            }

            @Override
            public void onTouchDown() {
                // The dialog is created once, on the first touch, and then reused for each
                // recording.
                if (GroupChatDetailActivity.this.voiceTimeDialog == null) {
                    GroupChatDetailActivity.this.voiceTimeDialog = new RecorderVoiceDialog(GroupChatDetailActivity.this);
                }
            }

            @Override
            public void onStart() {
                GroupChatDetailActivity.this.bottombar.getTv_chat_bottom_recoder_button_texthint().setText("松开 发送");
                GroupChatDetailActivity.this.bottombar.getRecoder_button_chat_bottom().setBackgroundResource(R.mipmap.record_press);
                if (GroupChatDetailActivity.this.voiceTimeDialog != null) {
                    GroupChatDetailActivity.this.voiceTimeDialog.show();
                }
            }

            @Override
            public void onMoveOut() {
                GroupChatDetailActivity.this.bottombar.getTv_chat_bottom_recoder_button_texthint().setText("取消 发送");
            }

            @Override
            public void onMoveIn() {
                GroupChatDetailActivity.this.bottombar.getTv_chat_bottom_recoder_button_texthint().setText("松开 发送");
            }

            @Override
            public void onEnd(RecordVoiceButtonPlus.OnButtonStatus.RecoderStop reoricorderStop) {
                GroupChatDetailActivity.this.bottombar.getTv_chat_bottom_recoder_button_texthint().setText("按住 说话");
                GroupChatDetailActivity.this.bottombar.getRecoder_button_chat_bottom().setBackgroundResource(R.mipmap.record_normal);
                // A recording that is too short only shows a toast; onSuccessFile is not expected
                // for it.
                if (reoricorderStop == RecordVoiceButtonPlus.OnButtonStatus.RecoderStop.LESS_TIME_STOP) {
                    GroupChatDetailActivity.this.shortToast("录音时间太短");
                }
                if (GroupChatDetailActivity.this.voiceTimeDialog != null && GroupChatDetailActivity.this.voiceTimeDialog.isShowing()) {
                    GroupChatDetailActivity.this.voiceTimeDialog.cancel();
                }
            }

            @Override
            public void onSuccessFile(File file, double recoderTimeSencodes) {
                // A null file is ignored. A valid file is packed as a voice message with its
                // length and sent like any other message.
                if (file != null) {
                    dShortToast(recoderTimeSencodes + "---" + file.getAbsolutePath());
                    sendMsg(PackMsgUtil.packVoiceMsg(file, (float) recoderTimeSencodes, sessionInfo));
                }
            }

            @Override
            public boolean isIntercept() {
                // Any playing voice is stopped before recording starts. Returning false lets the
                // recording go on.
                GroupChatDetailActivity.this.finishVoicePlaying();
                return false;
            }

            @Override
            public boolean isEffectiveVoiceFileWhenTimeOut() {
                // A recording stopped by the time limit is still treated as a valid voice file.
                return true;
            }
        });

        // Keyboard open and close events are passed to the methods that adjust the bottom bar and
        // the list.
        keyBoardLayout.setmInputMethodChangeLinstener(new InputMethodEventView.InputMethodChangeLinstener() {
            @Override
            public void onInputMethodOpen(int keyboardHeight) {
                GroupChatDetailActivity.this.keyboardWillShow();
            }

            @Override
            public void onInputMethodClose() {
                GroupChatDetailActivity.this.keyboardWillHidden();
            }

        });

        // 相机返回
        cameraPhotoFragment.setOnCaremaSelectedFileListener(file -> {
            // The camera fragment's photo goes the same way as a picked image, including the file
            // size check.
            dealPhoto(file);
        });

        // 点击屏幕,收起键盘
        chatListview.setOnItemClickListener((parent, view, position, id) -> InputMethodUtil.hiddenInputMethod(this));

        // Pull-down refresh pages backwards. The first refresh after a launch builds the adapter
        // from the newest database page; each later one adds the next older database page, or asks
        // the server once the database has nothing older.
        refreshListview.setHandler(new PtrRefreshHandler() {

            @Override
            public void refresh(View pullableView, int page) {
                // The page is read before the branch, because both the first load and later loads
                // need it.
                List<ChatModel> currentList = GroupChatDetailActivity.this.recoverDataPageFromDbV2(GroupChatDetailActivity.this.isFirstComeHere);

                // 首次加载
                if (GroupChatDetailActivity.this.isFirstComeHere) {
                    // The flag is cleared first, so any refresh after this one takes the
                    // older-page branch.
                    GroupChatDetailActivity.this.isFirstComeHere = false;
                    GroupChatDetailActivity.this.adapter = new ChatAdapter(GroupChatDetailActivity.this, currentList);
                    GroupChatDetailActivity.this.adapter.setPatientInfo(GroupChatDetailActivity.this.sessionInfo.getGroupId());
                    GroupChatDetailActivity.this.addAdapterActionListener();
                    GroupChatDetailActivity.this.chatListview.setAdapter(GroupChatDetailActivity.this.adapter);

                    // 数据库里没数据,需要从服务器加载
                    if (CollectionUtil.isBlank(currentList)) {
                        // An empty database asks the server; refreshFinish is called from the
                        // response.
                        GroupChatDetailActivity.this.getHistoryFromServer();
                    }
                    else {
                        // Messages parked before the adapter existed are added unless the database
                        // page already has them.
                        for (ChatModel parked : GroupChatDetailActivity.this.tempChatModels) {
                            if (!GroupChatDetailActivity.this.adapter.containsSameModel(parked)) {
                                GroupChatDetailActivity.this.adapter.getList().add(parked);
                            }
                        }
                        GroupChatDetailActivity.this.tempChatModels.clear();
                        GroupChatDetailActivity.this.adapter.notifyDataSetChanged();
                        // Ends the refresh at once, since this page came from the database.
                        GroupChatDetailActivity.this.refreshFinish(true);
                        // 当前的List需要滚动到底部
                        GroupChatDetailActivity.this.scrollToBottom(60);
                    }
                }
                // 加载上一页
                else {
                    // 当前屏幕的List,向上滚动
                    if (CollectionUtil.isBlank(currentList)) {
                        // 如果Db中没有更早的历史数据了,从服务器获取历史数据
                        GroupChatDetailActivity.this.getHistoryFromServer();
                    }
                    else {
                        // An older database page is inserted above with the reading position kept,
                        // and the refresh ends right away.
                        GroupChatDetailActivity.this.showRecordList(currentList);
                        GroupChatDetailActivity.this.refreshFinish(true);
                    }
                }

            }

            @Override
            public void load(View pullableView, int page) {

            }

            @Override
            public boolean canRefresh() {
                return true;
            }

            @Override
            public boolean canLoad() {
                // Only pull-down refresh is used; loading more at the bottom is turned off.
                return false;
            }

        });

        chatListview.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 如果当前屏幕滚动到了列表底部,隐藏该条目界面
                switch (scrollState) {
                    case SCROLL_STATE_IDLE:
                        // When scrolling stops at the bottom, false is passed for the new-message
                        // hint, the same value scrollToBottom passes.
                        if (GroupChatDetailActivity.this.isBottom(chatListview)) {
                            ViewShowUtil.setGone(false, GroupChatDetailActivity.this.chatNewMsg);
                        }
                        break;
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        // Created here and kept in the field so the same object is used for request and abandon.
        mAudioFocusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
            }
        };

        mPermissionDialog.setDialogOnClickListener(new PermissionDialog.DialogOnClickListener() {
            @Override
            public void onConfirm() {
                // Only the "don't ask again" dialog opens the app settings; the plain failure
                // dialog just closes.
                if (mShowDifferenceDialog == 2) {
                    PermissionUtil.goSetting(GroupChatDetailActivity.this);
                }
            }

            @Override
            public void onCancel() {
            }
        });

    }

    /**
     * 处理拍摄或选择的照片
     */
    public void dealPhoto(File photoFile) {
        // A null file is ignored. The absolute path is shown in a toast through dShortToast.
        if (photoFile != null) {
            dShortToast(photoFile.getAbsolutePath());
            // Files that fail PackMsgUtil.checkFileSize are not sent, and no message is created
            // for them.
            if (PackMsgUtil.checkFileSize(photoFile)) {
                sendMsg(PackMsgUtil.packPhotoMsg(photoFile, sessionInfo));
            }
        }

    }

    /**
     * Clears the recorder button's selected state. After 70 ms it passes false for the recorder
     * panel and scrolls, so this happens after the layout has changed for the keyboard.
     */
    private void keyboardWillShow() {
        bottombar.getIv_chat_bottom_recoder().setSelected(false);
        this.handler.postDelayed(() -> {
            ViewShowUtil.setGone(false, bottombar.getIv_chat_bottom_recoder_layout());
            scrollToBottom(70);
        }, 70L);
    }

    /**
     * Passes true for the whole bottom bar when the keyboard closes.
     */
    private void keyboardWillHidden() {
        ViewShowUtil.setGone(true, bottombar);
    }

    private void sendInputEditTextString() {
        // Emoji spans are turned back into their text form before the blank check, so input made
        // only of spaces is never sent.
        String text_content = EmojiSpanUtils.getPatternEmojiMean(bottombar.getEt_chat_bottom_input().getText().toString().trim());
        if (!StringUtils.isBlank(text_content)) {
            dShortToast(text_content);
            bottombar.getEt_chat_bottom_input().setText("");
            GroupChatDetailActivity.this.printi("http", "text_content-->" + text_content);
            sendMsg(PackMsgUtil.packTextMsg(text_content, sessionInfo));
        }
    }

    /**
     * Plays a video message from its local copy if that file exists and is not empty. Otherwise it
     * downloads the HTTP file on a new thread into the chat movie folder, saves the local path and
     * then plays it.
     */
    private void toVideoActivity(final ChatModel videoMsg) {

        String local_url = videoMsg.getMoveLocalUri();

        // A zero-length file counts as missing, so a copy left empty by a failed download is
        // fetched again.
        if (!StringUtils.isBlank(local_url) && new File(local_url).exists() && new File(local_url).length() > 0) {
            AppContext.base_log.i(TAG_CHAT, "视频读本地缓存了");
            playVideo(local_url);
            return;
        }
        String http_url = videoMsg.getMoveHttpUri();
        // The local file name is the part after the last "/" of the URL with a "video_" prefix.
        // For example ".../a/b.mp4" gives "video_b.mp4". A blank name or a file that cannot be
        // created stops here without a message.
        String file_name = StringUtils.getStringFromLastIndex(http_url, "/");
        if (StringUtils.isBlank(file_name)) {
            return;
        }
        File toFile = FilesUtil.createFileInAndroid(BaseConfig.CHAT_MOIVE_DIR, "video_" + file_name, AppContext.getInstance());
        if (toFile == null) {
            return;
        }
        DownloadHelper helper = new DownloadHelper(http_url, toFile);
        helper.setDownloadListener(new DownloadHelper.DownloadListener() {

            @Override
            public void downloadFinished(File file) {
                AppContext.base_log.i(TAG_CHAT, "开始更新数据库中的视频路径--" + file.getAbsolutePath());
                videoMsg.setMoveLocalUri(file.getAbsolutePath());
                GroupChatDetailActivity.this.chat_dao.update(videoMsg);
                // The download ends on the worker thread, so the redraw and the start of the video
                // are posted to the main handler.
                GroupChatDetailActivity.this.handler.post(() -> {
                    GroupChatDetailActivity.this.adapter.notifyDataSetChanged();
                    GroupChatDetailActivity.this.playVideo(file.getAbsolutePath());
                });
            }

            @Override
            public void netFail(File file) {
                // A failed download deletes the partial file, so the length check above does not
                // later take a broken file for a cached one.
                if (file != null && file.exists()) {
                    AppContext.base_log.i(file.getAbsoluteFile() + "--下载视频异常,删除文件了");
                    file.delete();
                }

            }

            @Override
            public void downLoadProgress(int downLoadProgress, long downLoadFileSize, long fileTotalSize) {

            }
        });
        new Thread(helper).start();
    }

    private void playVideo(String filePath) {
        // Returns if VideoActivity is already running, so a double tap or a finished download
        // cannot open a second player.
        if (AppContext.isActivityExist(VideoActivity.class)) {
            return;
        }
        Intent intent = new Intent(GroupChatDetailActivity.this, VideoActivity.class);
        intent.setData(Uri.parse(filePath));
        GroupChatDetailActivity.this.myStartActivity(intent);
    }

    /**
     * Scrolls after the given delay, so rows just added are measured first. It does nothing before
     * the adapter exists.
     */
    private void scrollToBottom(int delayMs) {
        if (this.adapter == null) {
            return;
        }
        this.handler.postDelayed(() -> {
            // The adapter count is one past the last index, which puts the selection at the end of
            // the list. False is then passed for the new-message hint.
            GroupChatDetailActivity.this.chatListview.setSelection(GroupChatDetailActivity.this.adapter.getCount());
            ViewShowUtil.setGone(false, GroupChatDetailActivity.this.chatNewMsg);
        }, delayMs);
    }

    private void showSpeakerHint() {
        long nowTime = System.currentTimeMillis();
        // Throttled to one hint per 3000 ms. With taps at 0, 2000 and 3500 ms, hints show at 0 and
        // 3500, because 2000 is not more than 3000 after the last hint.
        if (nowTime - recoderLastShowSpeakerTime > 3000) {
            ToastUtil.showChatToast(GroupChatDetailActivity.this, SPUtils.getIsSpeakLoud(), 2000);
            recoderLastShowSpeakerTime = nowTime;
        }
    }

    /**
     * Offers "copy text" for type "1" and a speaker/earpiece switch for type "4". The switch label
     * is always the mode not in use now.
     */
    private void showLongClickDialog(ChatModel model) {
        if (this.dialog == null) {
            dialog = new IMMenuDialog(GroupChatDetailActivity.this);
        }
        if ("1".equals(model.getMsgType())) {
            dialog.update("", new String[]{"复制文本"});
        } else if ("4".equals(model.getMsgType())) {
            if (SPUtils.getIsSpeakLoud()) {
                dialog.update("", new String[]{"听筒模式"});
            } else {
                dialog.update("", new String[]{"扬声器模式"});
            }
        } else {
            // Other message types open no menu, so the long press does nothing.
            return;
        }

        // The listener is set again on each long press, so the reused dialog acts on the model
        // that was just pressed.
        dialog.setOnDialogItemClickListener(new IMMenuDialog.OnDialogItemClickListener() {
            @Override
            public void onClick(View v, String value) {
                if ("复制文本".equals(value)) {
                    InputMethodUtil.copyText(GroupChatDetailActivity.this, model.getMessageText());
                } else if ("扬声器模式".equals(value)) {
                    SPUtils.setIsSpeakLoud(true);
                    GroupChatDetailActivity.this.updateTitleAndSpeaker();
                    GroupChatDetailActivity.this.showSpeakerHint();
                } else if ("听筒模式".equals(value)) {
                    SPUtils.setIsSpeakLoud(false);
                    GroupChatDetailActivity.this.updateTitleAndSpeaker();
                    GroupChatDetailActivity.this.showSpeakerHint();
                }
                GroupChatDetailActivity.this.dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored. Request 66 brings back one File under "outputList", which
        // is converted for upload and sent as a photo.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 66:
                if (data != null && data.getSerializableExtra("outputList") != null) {
                    // The extra is read twice; the null check above only makes sure it is there
                    // before the cast.
                    File file = (File) data.getSerializableExtra("outputList");
                    if (file != null) {
                        // 转换成上传用的图片文件
                        file = FileUtil.ChangeImgsToUploadFile(file);
                        dealPhoto(file);
                    }
                }
                break;
        }
    }

    /**
     * Recording is closed and the static group id reset in finish, so this happens as soon as the
     * screen starts finishing and not only at onDestroy.
     */
    @Override
    public void finish() {
        super.finish();
        // 关闭录音
        this.closeRecoderWhenDestroy();
        GroupChatDetailActivity.recoder_which_group_id = "0";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.quitReceiver();
        ViewShowUtil.destoryDialogs(toCheckDialog,  voiceTimeDialog, dialog);
        mPermissionDialog.dialogDestroy();
        // Removes every pending handler task, so no delayed refresh, scroll or download post
        // touches views of a destroyed activity.
        handler.removeCallbacksAndMessages(null);
    }

    private void closeRecoderWhenDestroy() {
        bottombar.getRecoder_button_chat_bottom().onActivityDestroy();
    }


    /**
     * Unregisters the three receivers that initWidgets registered, in the same order.
     */
    private void quitReceiver() {
        // 取消注册接收器
        BroadcastUtil.myUnregisterReceiver(GroupChatDetailActivity.this, receiver);
        // 网络监听
        BroadcastUtil.myUnregisterReceiver(GroupChatDetailActivity.this, mConnectivityReceiver);
        // 解除用户审核状态的广播
        BroadcastUtil.myUnregisterReceiver(GroupChatDetailActivity.this, update_auth_status_receiver);
    }

    /**
     * Long presses on text, photo and voice rows all open the same menu, and showLongClickDialog
     * picks the entries by message type. Taps open images, the video player or voice playback.
     */
    private void addAdapterActionListener() {
        adapter.setOnItemActionListener(new ChatAdapter.OnItemActionListener() {

            @Override
            public void onHintLongClickAction(ChatModel model) {
                GroupChatDetailActivity.this.showLongClickDialog(model);
            }

            @Override
            public void onRightLongClickPhotoAction(ChatModel model) {
                GroupChatDetailActivity.this.showLongClickDialog(model);
            }

            @Override
            public void onLeftLongClickPhotoAction(ChatModel model) {
                GroupChatDetailActivity.this.showLongClickDialog(model);
            }

            @Override
            public void onRightLongClickTextAction(View tv_content, ChatModel model) {
                GroupChatDetailActivity.this.showLongClickDialog(model);
            }

            @Override
            public void onLeftLongClickTextAction(View tv_content, ChatModel model) {
                GroupChatDetailActivity.this.showLongClickDialog(model);
            }

            @Override
            public void onRightLongClickVoiceAction(TextView voiceTimeTextView, ImageView animImageView, ChatModel model) {
                GroupChatDetailActivity.this.showLongClickDialog(model);
            }

            @Override
            public void onLeftLongClickVoiceAction(TextView voiceTimeTextView, ImageView animImageView, ChatModel model) {
                GroupChatDetailActivity.this.showLongClickDialog(model);
            }

            @Override
            public void onRightClickHeadImgAction(View onClickView, ChatModel model) {
                // Own avatar taps depend on the stored auth status: "2" or "4" open the licence
                // screen, "1" opens the doctor's base info, "0" shows a "still under review"
                // toast, and any other value does nothing.
                if ("2".equals(SPUtils.getAuthStatus()) || "4".equals(SPUtils.getAuthStatus())) {
                    // 跳转到医生资质界面（拍摄或上传）
                    GroupChatDetailActivity.this.myStartActivity(LicenceInfoActivity.class);
                } else if ("1".equals(SPUtils.getAuthStatus())) {// 认证通过直接跳医生基础信息
                    DoctorBaseInfoActivity.actionStart(GroupChatDetailActivity.this);
                } else if ("0".equals(SPUtils.getAuthStatus())) {// 审核中
                    shortToast("您提交的医甸园平台医生认证，正在认证中，请耐心等待。");
                }
            }

            @Override
            public void onRightClickVoiceAction(TextView voiceTimeTextView, ImageView animImageView, ChatModel model) {

                GroupChatDetailActivity.this.printi(TAG_CHAT, "点击了声音item，" + "传入url，准备播----local：" + model.getVoiceLocalUri() + "-----http:" + model.getVoiceHttpUri());
                GroupChatDetailActivity.this.showSpeakerHint();
                // Sender 0 plays with the green animation used for own messages; other rows pass 1
                // and get the white one.
                GroupChatDetailActivity.this.preparePlayVoice(0, model, animImageView);
            }

            @Override
            public void onRightClickPhotoAction(View onClickView, ChatModel model) {
                GroupChatDetailActivity.this.showImages(model);
            }

            @Override
            public void onRightClickShowAction(ChatModel model) {
            }

            @Override
            public void onRightClickShowCheckHealthAction(ChatModel model) {

            }

            @Override
            public void onRightClickPublicityEducationAction(View view, ChatModel model) {

            }

            @Override
            public void onRightClickAssistantKeyAction(String assistantId) {

            }

            @Override
            public void onRightClickResendMsgAction(View onClickView, ChatModel model) {
            }

            @Override
            public void onRightClickRecommandAction(ChatModel model) {
            }

            @Override
            public void onRightClickIndividuationCostAction(View progressLayout, ChatModel model) {

            }

            @Override
            public void onRightClickIndividuationCostAgain(View progressLayout, ChatModel model) {

            }

            @Override
            public void onRightClickIndividuationCostSave(View progressLayout, ChatModel model) {

            }

            @Override
            public void onLeftClickHeadImgAction(View convertView, ChatModel model) {
            }

            @Override
            public void onLeftClickPhotoAction(View convertView, ChatModel model) {
                GroupChatDetailActivity.this.showImages(model);
            }

            @Override
            public void onLeftClickMovieAction(View convertView, ChatModel model) {
                GroupChatDetailActivity.this.toVideoActivity(model);
            }

            @Override
            public void onLeftClickVoiceAction(TextView voiceTimeTextView, ImageView animImageView, ImageView redCircleImageView, ChatModel model) {
                GroupChatDetailActivity.this.printi(TAG_CHAT,
                        "点击了声音item，" + "传入url，准备播----local：" + model.getVoiceLocalUri() + "-----http:" + model.getVoiceHttpUri());
                GroupChatDetailActivity.this.showSpeakerHint();
                GroupChatDetailActivity.this.preparePlayVoice(1, model, animImageView);

                // 隐藏小红点,更新数据库中的这条记录
                model.setIsRead("1");
                // Marks the voice message as read before it is saved, so the red dot stays hidden
                // when the row is drawn again.
                GroupChatDetailActivity.this.chat_dao.update(model);
            }

            @Override
            public void onLeftClickReportAction(ChatModel model) {

            }

            @Override
            public void onLeftClickScleTestAction(ChatModel model) {

            }

            @Override
            public void onLeftClickScleSurveyAction(ChatModel model) {

            }

            @Override
            public void onLeftClickComfirmMedicineAction(View convertView, ChatModel model) {

            }

            @Override
            public void onLeftClickPaientPaid(ChatModel model) {

            }

            @Override
            public void onLeftClickDrugItemAction(String conditionForQuery, ChatModel model) {
            }

            @Override
            public void onClickMedicalShowAction(ChatModel model) {


            }

            @Override
            public void onClickMedicalShowPreserctionAction(ChatModel model) {

            }

            @Override
            public void onClickMedicalAgainSendAction(ChatModel model) {

            }

            @Override
            public void onClickMedicineTimeLimitAction(ChatModel model) {

            }

        });
    }

    /**
     * 准备播放点击语音消息
     */
    private void preparePlayVoice(final int sender, final ChatModel bean, final ImageView imageview) {
        // Plays a local copy if its file exists. Otherwise it downloads the HTTP voice file on a
        // new thread into the chat voice folder, saves the local path and plays the file on the
        // main thread.
        String local_url = bean.getVoiceLocalUri();

        // Unlike the video check, an existing file of any length counts as a cached copy here.
        if (!StringUtils.isBlank(local_url) && new File(local_url).exists()) {
            AppContext.base_log.i(TAG_CHAT, "读语音缓存" + "--url--" + local_url);
            playVoice(sender, imageview, local_url);
            return;
        }

        String http_url = bean.getVoiceHttpUri();
        // A URL with nothing after its last "/" gives a blank name, and the tap does nothing.
        String file_name = StringUtils.getStringFromLastIndex(http_url, "/");
        if (StringUtils.isBlank(file_name)) {
            return;
        }
        // For example ".../v/abc.amr" is saved as "voice_abc.amr" in the voice folder.
        File toFile = FilesUtil.createFileInAndroid(BaseConfig.CHAT_VOICE_DIR, "voice_" + file_name, AppContext.getInstance());
        if (toFile == null) {
            return;
        }
        DownloadHelper helper = new DownloadHelper(http_url, toFile);
        helper.setDownloadListener(new DownloadHelper.DownloadListener() {

            @Override
            public void downloadFinished(File file) {
                AppContext.base_log.i(TAG_CHAT, "开始更新数据库中的音频路径--" + file.getAbsolutePath());
                bean.setVoiceLocalUri(file.getAbsolutePath());
                GroupChatDetailActivity.this.chat_dao.update(bean);
                // MediaPlayer and the icon must be used on the main thread, so playback is posted
                // to the handler.
                GroupChatDetailActivity.this.handler.post(() -> GroupChatDetailActivity.this.playVoice(sender, imageview, file.getAbsolutePath()));
            }

            @Override
            public void netFail(File file) {
                // The partial file is deleted after a failed download, so the next tap downloads
                // it again.
                if (file != null && file.exists()) {
                    AppContext.base_log.i(file.getAbsoluteFile() + "--下载音频异常,删除文件了");
                    file.delete();
                }

            }

            @Override
            public void downLoadProgress(int downLoadProgress, long downLoadFileSize, long fileTotalSize) {

            }
        });
        new Thread(helper).start();

    }

    /**
     * Taps toggle playback. Another URL than the last one played starts it; the same URL starts it
     * again if nothing is playing and stops it if it is playing. A null URL is only logged.
     */
    private void playVoice(int sender, ImageView imageview_recoder, String recoder_voice_url) {
        AnimationDrawable recoder_playing_drawable = null;
        // The animation is chosen before the branch, because both start paths need the one that
        // matches the bubble colour.
        if (sender == 0) {
            recoder_playing_drawable = (AnimationDrawable) ContextCompat.getDrawable(GroupChatDetailActivity.this, R.drawable.dd_anim_chat_greenbg_framelist);
        } else {
            recoder_playing_drawable = (AnimationDrawable) ContextCompat.getDrawable(GroupChatDetailActivity.this, R.drawable.dd_anim_chat_whitebg_framelist);
        }
        if (recoder_voice_url != null) {
            // this.recoder_voice_url keeps the last URL played even after playback ends. The
            // mediaplayer null check below then tells a finished clip from one that is playing.
            if (!recoder_voice_url.equals(this.recoder_voice_url)) {
                AppContext.base_log.i(TAG_CHAT, "点击了不是同一个url");
                this.voiceRecordAndOpen(recoder_playing_drawable, imageview_recoder, sender, recoder_voice_url);
            } else {
                AppContext.base_log.i(TAG_CHAT, "点击了同一个url");
                if (this.mediaplayer == null) {
                    this.voiceRecordAndOpen(recoder_playing_drawable, imageview_recoder, sender, recoder_voice_url);
                }
                // 正在播放,则停止播放
                else {
                    this.finishVoicePlaying();
                }
            }
        } else {
            AppContext.base_log.i(TAG_CHAT, "传过来准备播放的语音url为空");
        }
    }

    /**
     * Stops any earlier playback, stores the new row's icon, animation and side, and prepares a
     * new MediaPlayer for the URL. Any setup exception is logged and leaves nothing playing.
     */
    private void voiceRecordAndOpen(AnimationDrawable recoder_playing_drawable, ImageView recoder_playing_imageview, int recoder_type, String recoder_voice_url) {
        try {
            // The earlier player is released and its row's icon restored before the fields are set
            // for the new row.
            this.finishVoicePlaying();
            this.recoder_playing_drawable = recoder_playing_drawable;
            this.recoder_playing_imageview = recoder_playing_imageview;
            this.recoder_type = recoder_type;
            this.printi(TAG_CHAT, "音频播放器正在创建中--" + recoder_voice_url);
            this.mediaplayer = new MediaPlayer();
            this.recoder_voice_url = recoder_voice_url;
            this.mediaplayer.reset();
            // The URL is stored before prepare, so a repeated tap on the same row is seen as a
            // stop even while it prepares.
            this.mediaplayer.setDataSource(recoder_voice_url);
            this.mediaplayer.setOnPreparedListener(player -> {
                try {
                    // The speakerphone is turned off only in earpiece mode; finishVoicePlaying
                    // turns it back on.
                    if (!SPUtils.getIsSpeakLoud()) {
                        SoundUtil.setSpeakerphoneOn(this, false);
                    }
                    this.printi(TAG_CHAT, "音频播放器缓冲完了---开始播放" + recoder_voice_url);
                    // Audio focus is requested just before start, with the same listener that
                    // finishVoicePlaying abandons.
                    SoundUtil.requestAudioFocus(this, mAudioFocusChangeListener);
                    this.mediaplayer.start();// 开始播放
                    recoder_playing_imageview.setImageDrawable(recoder_playing_drawable);
                    recoder_playing_drawable.start();// 播放动画
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            this.mediaplayer.setOnCompletionListener(player -> {
                this.printi(TAG_CHAT, "音频播放器播放结束了" + recoder_voice_url);
                // 关闭动画（finishVoicePlaying 也交还音频焦点）
                finishVoicePlaying();
            });

            // A file that fails to play is deleted, so the next tap downloads it again. Returning
            // false tells MediaPlayer the error was not handled, so the completion listener runs
            // and playback is cleaned up.
            this.mediaplayer.setOnErrorListener((player, what, extra) -> {
                // 删除无效语音
                if (recoder_voice_url != null) {
                    try {
                        File error_voice_file = new File(recoder_voice_url);
                        if (error_voice_file.exists()) {
                            error_voice_file.delete();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return false;
            });
            // Synchronous prepare: a file that cannot be opened throws here and lands in the catch
            // below.
            this.mediaplayer.prepare();
        } catch (Exception e) {
            e.printStackTrace();
            this.printi(TAG_CHAT, "调用voiceRecordAndOpen方法异常");
        }

    }

    /**
     * Safe to call at any time: each step runs only for the parts that exist. It releases the
     * player and abandons focus, stops the animation, restores the static icon for the row's side
     * and always turns the speakerphone back on.
     */
    private void finishVoicePlaying() {
        if (this.mediaplayer != null) {
            this.mediaplayer.stop();
            this.mediaplayer.release();
            this.mediaplayer = null;
            SoundUtil.abandonAudioFocus(GroupChatDetailActivity.this, mAudioFocusChangeListener);
            this.printi(TAG_CHAT, "finishVoicePlaying()---语音播放器销毁了，下一步关闭动画");
        }
        if (this.recoder_playing_drawable != null) {
            this.recoder_playing_drawable.stop();
            this.recoder_playing_drawable = null;
            this.printi(TAG_CHAT, "finishVoicePlaying()---语音动画销毁了，下一步恢复静态的语音视图");
        }
        if (this.recoder_playing_imageview != null) {
            // Side 0 gets the green static icon; any other side gets the white one.
            if (this.recoder_type == 0) {
                this.recoder_playing_imageview.setImageResource(R.drawable.chat_voice_for_greenbg_launch3);
            } else {
                this.recoder_playing_imageview.setImageResource(R.drawable.chat_voice_for_whitebg_launch3);
            }
            this.recoder_playing_imageview = null;
            // -1 matches no bubble side until the next playback sets it.
            this.recoder_type = -1;
            this.printi(TAG_CHAT, "finishVoicePlaying()---恢复静态的语音视图");
        }
        SoundUtil.setSpeakerphoneOn(this, true);
    }

    /**
     * Collects the URLs of all photo messages in the adapter, in list order, and opens the viewer
     * at the one that was tapped. A blank URL for the tapped message opens nothing.
     */
    private void showImages(ChatModel model) {
        ArrayList<String> imglist = new ArrayList<>();
        List<ChatModel> modelUserList = this.adapter.getList();
        String first_imageurl = ChatPhotoUtil.getPhotoUrl(model);
        this.printi("http", "first_imageurl---->" + first_imageurl);
        if (StringUtils.isBlank(first_imageurl)) {
            return;
        }

        int imglist_index = 0;
        int int_imglist_index = 0;
        for (ChatModel modelUser : modelUserList) {
            // 只处理图片消息
            if (2 != StringUtils.toInt(modelUser.getMsgType())) {
                continue;
            }
            String imageurl_temp = ChatPhotoUtil.getPhotoUrl(modelUser);
            // The index is taken before the count is raised, so it equals the position this URL is
            // about to get. For example photo A, a text row, photo B (tapped) gives [A, B] and
            // index 1. If a URL appears twice, the last one wins.
            if (first_imageurl.equals(imageurl_temp)) {
                imglist_index = int_imglist_index;
            }
            // Photos without a URL are left out and do not move later indexes.
            if (!StringUtils.isBlank(imageurl_temp)) {
                imglist.add(imageurl_temp);
                int_imglist_index++;
            }
        }

        ToJumpHelp.toJumpChatImageShowActivity(GroupChatDetailActivity.this, imglist, imglist_index);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    private void setTitleMode() {
    }

    @Override
    public int getPermissionsRequestCode() {
        // Must match the request code checked in onRequestPermissionsResult.
        return 10000;
    }

    /**
     * 接收过来的消息
     */
    public class ChatDetailReceiver extends BroadcastReceiver {
        /**
         * Receives live messages for this screen. It drops messages of other groups and
         * duplicates, marks the message read in the database and adds it to the list, scrolling
         * only if the user is already at the bottom.
         */
        public final static String CHAT_DETAIL_ACTION = "chat_detail_action";

        /**
         * intent传递的Key
         */
        public final static String CHAT_DETAIL_MODEL = "chat_detail_model";

        @Override
        public void onReceive(Context context, Intent intent) {
            // 校验数据
            ChatModel beanSocket = (ChatModel) intent.getSerializableExtra(CHAT_DETAIL_MODEL);
            // A broadcast without the message extra is ignored.
            if (beanSocket == null) {
                return;
            }
            // Messages of other groups are ignored before any database write.
            if (isUserIdDifferent(beanSocket)) {
                return;
            }
            // 更新数据库
            GroupChatDetailActivity.this.resetUnReadNum(beanSocket);
            // The unread reset above runs before the duplicate checks, so a repeated message is
            // still marked read. containsSameModel is guarded, so a failure there only logs and
            // the message goes on to the check against the last row.
            try {
                if (adapter != null && adapter.containsSameModel(beanSocket)) {
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A second check against the last row's message id only.
            if (GroupChatDetailActivity.this.de_duplication(beanSocket)) {
                return;
            }
            // A blank platform value does not overwrite the one already stored on the session.
            if (!StringUtils.isBlank(beanSocket.getLastPlatform())) {
                sessionInfo.setLastPlatform(beanSocket.getLastPlatform());
            }
            // 此条广播会比刷新界面快,需要中转
            if (adapter == null || adapter.getList() == null) {
                // A broadcast can arrive before the first refresh builds the adapter. The message
                // is parked here and added later by showRecordList or the first DB page load. In
                // that case addList below returns early without touching the list.
                tempChatModels.add(beanSocket);
            }
            // Scrolls with the new message only if the user was already reading the bottom, so
            // reading older messages is not interrupted.
            GroupChatDetailActivity.this.addList(beanSocket, isBottom(chatListview));
            // The flag passed for the new-message hint is true only when the user is not at the
            // bottom.
            ViewShowUtil.setGone(!isBottom(chatListview), GroupChatDetailActivity.this.chatNewMsg);
        }
    }

}
