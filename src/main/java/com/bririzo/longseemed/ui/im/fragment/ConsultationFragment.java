/*
 * Shows the signed-in user's chat sessions, read from the per-user ChatListDB, in a swipeable
 * RecyclerView whose header holds the empty-list hint. Row taps open a notice page, PaActivity or
 * a chat, and swipe buttons pin, mute (through a server call) or delete a session, each followed
 * by a reload from the database. The list also reloads on resume and on the "chat_detail_action"
 * broadcast, which is throttled to one refresh per 700 ms burst. Once the activity is created it
 * fetches home base info, and if the first layer banner is new it preloads the image and opens
 * AdvertisementActivity. The adapter built in initWidgets must exist before processBiz, onResume
 * or the receiver use it.
 */
package com.bririzo.longseemed.ui.im.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bririzo.longseemed.R;
import com.bririzo.longseemed.base.AppContext;
import com.bririzo.longseemed.base.BaseActivity;
import com.bririzo.longseemed.base.BaseFragment;
import com.bririzo.longseemed.db.im.ChatListDB;
import com.bririzo.longseemed.db.noticeRecord.NoticeRecordDB;
import com.bririzo.longseemed.db.noticeRecord.NoticeRecordModel;
import com.bririzo.longseemed.http.OkHttpUtil;
import com.bririzo.longseemed.http.builder.PostFormBuilder;
import com.bririzo.longseemed.http.callback.StringCallback;
import com.bririzo.longseemed.parse.EHPJSONObject;
import com.bririzo.longseemed.receiver.PushReceiver;
import com.bririzo.longseemed.tools.BroadcastUtil;
import com.bririzo.longseemed.tools.SP.GlobalSPUtils;
import com.bririzo.longseemed.tools.SP.SPUtils;
import com.bririzo.longseemed.tools.ScreenUtil;
import com.bririzo.longseemed.tools.StringUtils;
import com.bririzo.longseemed.tools.config.AppConfig;
import com.bririzo.longseemed.ui.MainActivity;
import com.bririzo.longseemed.ui.common.activity.AdvertisementActivity;
import com.bririzo.longseemed.ui.common.util.GeneralReqExceptionProcess;
import com.bririzo.longseemed.ui.home.activity.PaActivity;
import com.bririzo.longseemed.ui.home.model.BannerInfoBean;
import com.bririzo.longseemed.ui.home.model.HomeBaseInfoBean;
import com.bririzo.longseemed.ui.home.parse.Parse2HomeInfoBean;
import com.bririzo.longseemed.ui.home.view.SwipeLayout.SwipeRecyclerViewAdapter;
import com.bririzo.longseemed.ui.im.activity.ChatDetailActivity;
import com.bririzo.longseemed.ui.im.model.ChatListModel;
import com.bririzo.longseemed.ui.im.utils.ChatUtil;
import com.bririzo.longseemed.ui.upgrade.activity.Html5UpdateActivity;
import com.bririzo.longseemed.ui.upgrade.activity.UpgradeDialogActivity;
import com.bririzo.longseemed.ui.web.utils.NativeHtml5;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import okhttp3.Call;

import org.jetbrains.annotations.NotNull;

/**
 * 会话fragment
 */
public class ConsultationFragment extends BaseFragment implements View.OnClickListener {

    public static String              UPDATE_AUTHSTATUS_ACTION = "update.authstatus.action";
    private       RecyclerView        mRecyclerView;
    private       LinearLayout        ll_noChatContent;
    private SwipeRecyclerViewAdapter mSwipeRecyclerViewAdapter;

    /**
     * Starts true so the first getHomeData call sends its request.
     */
    private static boolean            refreshBannerInfoFlag = true;
    private        HomeBaseInfoBean    homeBaseInfoBean = new HomeBaseInfoBean();
    /**
     * setData2Views sets this to true, then to false when an advertisement image is about to be
     * loaded.
     */
    private        boolean            isShowIdentyfyDialog = true;//是否进行身份弹框的验证,true-验证.false-不验证

    /**
     * Time in milliseconds of the previous chat broadcast; it starts at 0, so the first broadcast
     * is always more than 700 ms later and refreshes at once.
     */
    private long     last_message_time;
    /**
     * The same Runnable instance is both posted and removed, so removeCallbacks can cancel a
     * refresh that is already waiting.
     */
    private Runnable temp = this::updateInfoListData;
    /**
     * Used by the receiver both as the threshold between broadcasts and as the delay of a deferred
     * refresh.
     */
    private final int timeGap = 700;//接受消息与下一次接受消息之间的间隔时间

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = init(inflater, R.layout.fragment_home);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The receiver is kept in a field so onDestroy can unregister the same instance.
        chat_detail_receiver = new ChatDetailReceiver();
        BroadcastUtil.myRegisterReceiver(Objects.requireNonNull(getActivity()), 1000, "chat_detail_action", chat_detail_receiver);
        processBiz();
    }

    private void processBiz() {
        // Starts the home info request; the adapter is then notified so the list it was built with
        // in initWidgets is drawn.
        getHomeData(true);
        mSwipeRecyclerViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rereads the database so unread counts and changes made on other screens show on return.
        updateInfoListData();
    }

    @Override
    public void initWidgets() {
        mRecyclerView = (RecyclerView) getViewById(R.id.rv_content);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.home_rv_head, mRecyclerView, false);
        ll_noChatContent = headView.findViewById(R.id.ll_noChatContent);

        // Item size is screen width minus 20 dp, and height is made equal; for a 1080 px screen at
        // density 3 this is 1080 - 60 = 1020 px square.
        int width = ScreenUtil.getScreenWidthPx(getContext()) - ScreenUtil.dip2px(Objects.requireNonNull(getContext()), 20.0F);
        int height = width;
        mSwipeRecyclerViewAdapter = new SwipeRecyclerViewAdapter(getActivity(), width, height, getLocalContactsMessageList());
        // The header view holds ll_noChatContent, which updateInfoListData shows only when the
        // list is empty.
        mSwipeRecyclerViewAdapter.addHeadView(headView);
        mSwipeRecyclerViewAdapter.setHomeChatListActionProcess(new SwipeRecyclerViewAdapter.HomeChatListActionProcess() {
            @Override
            public void contentLayoutActionProcess(View view, ChatListModel bean) {
                if (bean != null) {
                    String patientId = bean.getUserPatient().getPatientId();
                    //把数据库中未读消息数置为0

                    updatePatientChatListUnReadNum2Zero(bean);
                    // Three patient ids are fixed keys for system rows: "noticeId" opens the row's
                    // link inside the app, "accountId" opens PaActivity and "serviceId" only shows
                    // a toast; any other id is a real chat.
                    if ("noticeId".equals(patientId)) {
                        MainActivity ehpMainActivity = (MainActivity) getActivity();
                        String url = bean.getLinkUrl();
                        // A null link is replaced by an empty string before it is handed to
                        // webToAppPage.
                        if (TextUtils.isEmpty(url)) {
                            url = "";
                        }
                        NativeHtml5 nativeHtml5 = NativeHtml5.newInstance(ehpMainActivity);
                        nativeHtml5.webToAppPage(url);
                        PushReceiver.clearAPSButChat(Objects.requireNonNull(getActivity()));
                    } else if ("accountId".equals(patientId)) {
                        myStartActivity(PaActivity.class);
                        PushReceiver.clearAPSButChat(Objects.requireNonNull(getActivity()));
                    } else if ("serviceId".equals(patientId)) {
                        shortToast("亲，医甸园暂未开放，敬请期待~");
                    } else {
                        if (bean != null && !TextUtils.isEmpty(bean.getUserPatient().getPatientId())) {
                            // With a session id the whole model is passed to ChatDetailActivity
                            // under "chat_params_model"; without one ChatUtil is given only the
                            // patient id.
                            if (!TextUtils.isEmpty(bean.getSessionId())) {
                                myStartActivity(ChatDetailActivity.class, new String[]{"chat_params_model"}, new Object[]{bean});
                            } else {
                                //针对会话id为空的情况
                                ChatUtil.launchChatDetail((BaseActivity) getActivity(), bean.getUserPatient().getPatientId(), null);
                            }
                        }
                    }
                }

            }

            @Override
            public void topBtnActionProcess(View view, ChatListModel bean) {
                // A top sort time of "0" means not pinned; any other value is the pin time, so
                // pinning stores the current milliseconds and unpinning writes "0".
                if (!"0".equals(bean.getTopSortTime())) {
                    bean.setTopSortTime(String.valueOf(0));
                    ChatListDB.getInstance(getActivity(), SPUtils.getUserId()).setTopStatusOrSilentStatus(bean);
                } else {
                    bean.setTopSortTime(System.currentTimeMillis() + "");
                    ChatListDB.getInstance(getActivity(), SPUtils.getUserId()).setTopStatusOrSilentStatus(bean);
                }

                // Reloading after the write lets the list reorder by the new pin state.
                updateInfoListData();
            }

            @Override
            public void noDisturbingBtnActionProcess(View view, ChatListModel bean) {
                // Only an exact "0" counts as not muted; any other value, null included, sends "0"
                // to cancel muting.
                if ("0".equals(bean.getUserPatient().getIsShield())) {
                    requestShieldSet(bean, "1");
                } else {
                    requestShieldSet(bean, "0");
                }

            }

            @Override
            public void deleteBtnActionProcess(View view, ChatListModel bean) {
                // The row is removed locally first and the list reloads at once; no server call is
                // made for a delete.
                ChatListDB.getInstance(getActivity(), SPUtils.getUserId()).removeRecord(bean);
                Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
                updateInfoListData();

                // For sender "2" the notice record with the same topic for this user is also
                // marked state "1" in NoticeRecordDB.
                if ("2".equals(bean.getSender())) {
                    NoticeRecordModel notice = new NoticeRecordModel();
                    notice.setState("1");
                    notice.setTopic(bean.getTopic());
                    notice.setDoctorSelfId(SPUtils.getUserId());
                    NoticeRecordDB.getInstance(getActivity()).updateNoticeState(notice);

                }
            }
        });

        mRecyclerView.setAdapter(mSwipeRecyclerViewAdapter);

        getViewById(R.id.ll_model_no_net_main).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Above API level 10 the general settings screen opens, otherwise the wireless
                // settings screen.
                if (Build.VERSION.SDK_INT > 10) {
                    startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
                } else {
                    startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                }
            }
        });
    }

    @Override
    public void listeners() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    /**
     * Called before navigating from a row, so the list shows zero unread on return.
     */
    private void updatePatientChatListUnReadNum2Zero(ChatListModel bean) {
        ChatListDB.getInstance(getActivity(), SPUtils.getUserId()).setUnReadMessageNum2Zero(bean);
    }

    /**
     * Queries the current user's database on every call; nothing is cached in the fragment.
     */
    public ArrayList<ChatListModel> getLocalContactsMessageList() {
        return ChatListDB.getInstance(getActivity(), SPUtils.getUserId()).getImRecord();
    }

    /**
     * The single refresh path used by onResume, the swipe actions, the mute response, the receiver
     * and the deferred Runnable: it swaps the adapter data, toggles the empty hint and redraws.
     */
    public void updateInfoListData() {
        ArrayList<ChatListModel> infoListMap = getLocalContactsMessageList();
        mSwipeRecyclerViewAdapter.update(infoListMap);
        if (infoListMap.size() == 0) {
            ll_noChatContent.setVisibility(View.VISIBLE);
        } else {
            ll_noChatContent.setVisibility(View.GONE);
        }

        mSwipeRecyclerViewAdapter.notifyDataSetChanged();
    }

    ChatDetailReceiver chat_detail_receiver;

    /**
     * 请求设置免打扰/取消免打扰(shieldId---需要免打扰的用户id;operate---操作符:0为取消免打扰，1为设置免打扰)
     */
    public void requestShieldSet(final ChatListModel bean, final String operate) {
        // Local mute state changes only after the server answer passes checkCode; onError does
        // nothing, so on a failed request the row keeps its old state.
        String url2Msg = AppConfig.getChatUrl("/shield/set");
        Map<String, String> map = new HashMap<>();
        map.put("shieldId", bean.getUserPatient().getPatientId());
        map.put("operate", operate);
        ((PostFormBuilder) OkHttpUtil.post().url(url2Msg)).params(map).build().execute(new StringCallback() {

            @Override
            public void onResponse(String response, int id) {
                EHPJSONObject result = new EHPJSONObject(response);

                if (GeneralReqExceptionProcess.checkCode(getBaseActivity(), result.getJsonObj())) {
                    // Storing the sent operate value as the new shield flag makes the next tap
                    // request the opposite.
                    bean.getUserPatient().setIsShield(operate);
                    ChatListDB.getInstance(getActivity(), SPUtils.getUserId()).setTopStatusOrSilentStatus(bean);
                    if ("0".equals(operate)) {
                        Toast.makeText(getActivity(), "已取消免打扰", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(), "已开启免打扰", Toast.LENGTH_SHORT).show();
                    }
                    updateInfoListData();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    /**
     * Throttles refreshes: with broadcasts at 1000, 1300 and 1500 ms, the first refreshes at once,
     * the second schedules a refresh for 2000, and the third cancels it and schedules one for
     * 2200, so a burst ends in one refresh 700 ms after its last message.
     */
    public class ChatDetailReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            printi("http", "=======ChatDetailReceiver=======");
            if (System.currentTimeMillis() - last_message_time > timeGap) {//between time > 700ms
                updateInfoListData();
            } else {
                handler.removeCallbacks(temp);
                handler.postDelayed(temp, timeGap);
            }
            // Updated on every broadcast, deferred or not, so the gap is always measured from the
            // latest message.
            last_message_time = System.currentTimeMillis();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Each time this fragment is shown again, "1" is written through SPUtils.setDelFrom.
            SPUtils.setDelFrom("1");
        }
    }

    /**
     * Bound to the main looper, so the deferred list refresh runs on the UI thread; handleMessage
     * adds nothing beyond the base class.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    };

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the cast rounds to nearest: 10 dp at density 1.5 gives 15.0 + 0.5 =
        // 15.5, cast to 15, while 11 dp gives 16.5 + 0.5 = 17.0, cast to 17.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * 获取首页数据.
     */
    public void getHomeData(final boolean isLoadHeadIcon) {
        // The flag is static, so it is shared by every instance of this fragment and blocks a
        // second request while one is in flight. It is set back to true in onResponse and onError.
        if (refreshBannerInfoFlag) {
            // Cleared before the request is sent, so a call made while it is pending does nothing.
            refreshBannerInfoFlag = false;
            String url2Msg = AppConfig.getHostUrl("/index/baseInfo");
            Map<String, String> map = new HashMap<>();
            ((PostFormBuilder) OkHttpUtil.post().url(url2Msg)).params(map).build().execute(new StringCallback() {
                @Override
                public void onResponse(String response, int id) {
                    EHPJSONObject result = new EHPJSONObject(response);

                    // Parsing happens only when checkCode passes; otherwise the bean keeps what
                    // was parsed before, or stays empty on the first call.
                    if (GeneralReqExceptionProcess.checkCode(getBaseActivity(), result.getJsonObj())) {
                        Parse2HomeInfoBean.parse(result, homeBaseInfoBean);
                    }
                    // Runs on success and on a failed code alike, so an advertisement can still
                    // show from earlier data.
                    setData2Views();
                    refreshBannerInfoFlag = true;
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    refreshBannerInfoFlag = true;
                }
            });
        }
    }

    /**
     * 设置数据到页面
     */
    @SuppressLint("CheckResult")
    public void setData2Views() {
        // Reset on every call so it becomes false only when this call loads an image.
        isShowIdentyfyDialog = true;
        // Only the first entry of the layer list is considered.
        if (homeBaseInfoBean.getLayerArrayList() != null && homeBaseInfoBean.getLayerArrayList().size() > 0) {
            String imgUrl = ((BannerInfoBean) homeBaseInfoBean.getLayerArrayList().get(0)).getImageUrl();
            String versionCode = ((BannerInfoBean) homeBaseInfoBean.getLayerArrayList().get(0)).getVersionCode();
            // The advertisement shows only once per version: if the stored looked code is "3" and
            // the banner's versionCode is "4", it is shown; if both are "4" it is skipped.
            boolean isLooked = GlobalSPUtils.getLookedLayerCode().equals(versionCode);
            if (!StringUtils.isBlank(imgUrl) && !isLooked && !StringUtils.isBlank(versionCode)) {
                isShowIdentyfyDialog = false;
                // submit() downloads the bitmap without a view target; the listener decides what
                // happens when it arrives.
                Glide.with(getActivity()).asBitmap().load(imgUrl).addListener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        // Returning false leaves failure handling to Glide, and no advertisement
                        // is opened.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        // Launches only while the fragment still has a BaseActivity,
                        // Html5UpdateActivity is not on top and no UpgradeDialogActivity exists,
                        // so the advertisement does not cover an upgrade screen.
                        if (getBaseActivity() != null && !AppContext.isActivityTop(Html5UpdateActivity.class) && !AppContext.isActivityExist(UpgradeDialogActivity.class)) {
                            AdvertisementActivity.launch(getActivity(), (BannerInfoBean) homeBaseInfoBean.getLayerArrayList().get(0));
                        }
                        // Returning true marks the loaded resource as handled by this listener.
                        return true;
                    }
                }).submit();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onActivityCreated; requireNonNull fails if the fragment
        // has already lost its activity.
        BroadcastUtil.myUnregisterReceiver(Objects.requireNonNull(getActivity()), chat_detail_receiver);
    }

    @Override
    public boolean isBodyFragment() {
        return true;
    }
}
