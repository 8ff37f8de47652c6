/*
 * Wraps the Hyphenate chat client (EMClient) for the app. A lazily created shared instance checks
 * login state, logs a chat user in or out, saves names and avatars to the local DBManager store,
 * and builds conversation and message lists. Conversation lists are loaded from the SDK, stripped
 * of empty conversations and sorted newest first by each last-message time. They can also store
 * the unread count in PreferenceManager under the current user id. loginOut runs its callback on
 * the UI thread, and loadConversation fetches sender info for each conversation in order before
 * reporting success.
 */
package com.bririzo.longseemed.ui.doctor.helper;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.db.PreferenceManager;
import com.hyphenate.easeui.db.dao.DBManager;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.bririzo.longseemed.ui.doctor.chat.callback.SimpleEMCallBack;
import com.bririzo.longseemed.ui.doctor.chat.model.IMUserModel;
import com.bririzo.longseemed.ui.doctor.common.CommonApiHelper;

import function.callback.ICallback;
import function.rxjava.BaseObserver;
import function.rxjava.RxJavaHelper;
import function.utils.ArrayUtils;
import function.utils.LogUtil;
import function.utils.ThreadUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * @description 环信工具类
 */
public class HXHelper {

    private static HXHelper instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static HXHelper getHxHelper() {
        if (instance == null) {
            instance = new HXHelper();
        }
        return instance;
    }

    /**
     * 检测环信状态
     */
    public boolean isLogin() {
        // Reports logged in only when the SDK both holds an earlier login and is connected right
        // now. A stored login with no live connection gives false.
        boolean isConnected = EMClient.getInstance().isConnected();
        boolean isLoggedInBefore = EMClient.getInstance().isLoggedInBefore();
        LogUtil.d("HX", "isConnected=" + isConnected + "isLoggedInBefore" + isLoggedInBefore);
        return isConnected && isLoggedInBefore;
    }

    /**
     * @param callback 可为空
     */
    public void loginOut(ICallback callback) {
        // A non-null callback runs on the UI thread after logout succeeds, after logout fails, or
        // at once when there is no earlier login. Logout progress is ignored.
        if (EMClient.getInstance().isLoggedInBefore()) {
            EMClient.getInstance().logout(true, new EMCallBack() {

                @Override
                public void onSuccess() {
                    if (callback != null) {
                        ThreadUtils.runOnUiThread(callback::callback);
                    }
                }

                @Override
                public void onProgress(int progress, String status) {

                }

                @Override
                public void onError(int code, String message) {
                    if (callback != null) {
                        ThreadUtils.runOnUiThread(callback::callback);
                    }
                }
            });
        } else {
            if (callback != null) {
                ThreadUtils.runOnUiThread(callback::callback);
            }
        }
    }

    /**
     * 保存或更新当前用户
     */
    public void saveUser(Context context, String nickName, String icon) {
        // Keys the record by the SDK's current user id. An existing record gets both avatar and
        // nickname overwritten as given, empty values included. A new record takes only the
        // non-empty ones.
        String hxId = EMClient.getInstance().getCurrentUser();
        if (DBManager.getInstance(context).userExit(hxId)) {
            EaseUser user = DBManager.getInstance(context).getUserById(hxId);
            user.setAvatar(icon);
            user.setNickname(nickName);
            DBManager.getInstance(context).updateUser(user);

        } else {
            EaseUser user = new EaseUser(hxId);
            if (!TextUtils.isEmpty(icon)) {
                user.setAvatar(icon);
            }
            if (!TextUtils.isEmpty(nickName)) {
                user.setNickname(nickName);
            }
            DBManager.getInstance(context).saveUser(user);
        }
    }

    /**
     * 保存或更新对方
     */
    public void saveUser(Context context, String userName, String nickName, String icon) {
        // Same save-or-update, but for another user keyed by userName. Here an existing record
        // keeps its old avatar or nickname wherever the new value is null or empty.
        if (DBManager.getInstance(context).userExit(userName)) {
            EaseUser user = DBManager.getInstance(context).getUserById(userName);
            if (!TextUtils.isEmpty(icon)) {
                user.setAvatar(icon);
            }
            if (!TextUtils.isEmpty(nickName)) {
                user.setNickname(nickName);
            }
            DBManager.getInstance(context).updateUser(user);

        } else {
            EaseUser user = new EaseUser(userName);
            if (!TextUtils.isEmpty(icon)) {
                user.setAvatar(icon);
            }
            if (!TextUtils.isEmpty(nickName)) {
                user.setNickname(nickName);
            }
            DBManager.getInstance(context).saveUser(user);
        }
    }

    /**
     * 获取全部安装好的 EMConversation
     */
    public ArrayList<EMConversation> loadConversationList() {
        // The login state is only logged; it does not change what is loaded. The SDK is then asked
        // to load all conversations before its map is read.
        if (isLogin()) {
            LogUtil.d("HX", "loadConversationList--已登录" + EMClient.getInstance().getCurrentUser());
        } else {
            LogUtil.d("HX", "loadConversationList---未登录");
        }
        EMClient.getInstance().chatManager().loadAllConversations();
        // 获取所有会话，包括陌生人
        Map<String, EMConversation> conversationList = EMClient.getInstance().chatManager()
                .getAllConversations();
        // 过滤掉messages size为0的conversation
        /**
         * 如果在排序过程中有新消息收到，lastMsgTime会发生变化
         * 影响排序过程，Collection.sort会产生异常
         * 保证Conversation在Sort过程中活最后一条消息的时间不变
         * 避免并发问题
         */
        List<Pair<Long, EMConversation>> sortList = new ArrayList<>();
        // Iterates the SDK's map while holding its lock. Conversations with zero messages never
        // enter sortList, so getLastMessage is called only on non-empty ones.
        synchronized (conversationList) {
            for (EMConversation conversation : conversationList.values()) {
                if (conversation.getAllMessages().size() != 0) {
                    sortList.add(new Pair<>(conversation.getLastMessage().getMsgTime(), conversation));
                }
            }
        }
        try {
            // A sort failure is printed and swallowed, leaving sortList in whatever order it
            // reached, and the conversations are still returned.
            sortConversationByLastChatTime(sortList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<EMConversation> list = new ArrayList<>();
        for (Pair<Long, EMConversation> sortItem : sortList) {
            list.add(sortItem.second);
        }

        ArrayList<EMConversation> conversations = ArrayUtils.getCloneList(list);
        // 更新最新的未读消息数
        String key = EMClient.getInstance().getCurrentUser();
        // This overload always stores the SDK's total unread count under the current user id
        // before returning.
        int unreadMessageCount = EMClient.getInstance().chatManager().getUnreadMessageCount();
        PreferenceManager.getInstance().setUnreadMessageCount(key, unreadMessageCount);
        return conversations;
    }

    /**
     * 获取全部安装好的 EMConversation
     */
    public ArrayList<EMConversation> loadConversationList(boolean isRefreshUnreadCount) {
        // 获取到所有 最新的未过滤的对话
        EMClient.getInstance().chatManager().loadAllConversations();
        // 获取所有会话，包括陌生人
        Map<String, EMConversation> conversations = EMClient.getInstance().chatManager()
                .getAllConversations();


        // Same flow as the no-argument overload, with two differences: conversations are loaded
        // before the login state is logged, and the unread count is stored only when
        // isRefreshUnreadCount is true.
        if (isLogin()) {
            LogUtil.d("HX", "loadConversationList--已登录" + EMClient.getInstance().getCurrentUser());
        } else {
            LogUtil.d("HX", "loadConversationList---未登录");
        }

        // 过滤掉messages size为0的conversation
        /**
         * 如果在排序过程中有新消息收到，lastMsgTime会发生变化
         * 影响排序过程，Collection.sort会产生异常
         * 保证Conversation在Sort过程中活最后一条消息的时间不变
         * 避免并发问题
         */
        List<Pair<Long, EMConversation>> sortList = new ArrayList<>();
        synchronized (conversations) {
            for (EMConversation conversation : conversations.values()) {
                if (conversation.getAllMessages().size() != 0) {
                    sortList.add(new Pair<>(conversation.getLastMessage().getMsgTime(), conversation));
                }
            }
        }
        try {
            sortConversationByLastChatTime(sortList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<EMConversation> list = new ArrayList<>();
        for (Pair<Long, EMConversation> sortItem : sortList) {
            list.add(sortItem.second);
        }
        ArrayList<EMConversation> conversationlist = ArrayUtils.getCloneList(list);
        // 更新最新的未读消息数
        if (isRefreshUnreadCount) {
            String key = EMClient.getInstance().getCurrentUser();
            int unreadMessageCount = EMClient.getInstance().chatManager().getUnreadMessageCount();
            PreferenceManager.getInstance().setUnreadMessageCount(key, unreadMessageCount);
        }

        return conversationlist;
    }

    /**
     * 根据最后一条消息的时间排序
     */
    private void sortConversationByLastChatTime(List<Pair<Long, EMConversation>> conversationList) {
        // Sorts newest first: the comparator returns 1 when con2's time is later, so con2 goes
        // ahead. For times 100, 300 and 200 the result is 300, 200, 100. Equal times compare as 0,
        // and Collections.sort is stable, so ties keep their map iteration order.
        Collections.sort(conversationList, (con1, con2) -> {
            if (con1.first.equals(con2.first)) {
                return 0;
            } else if (con2.first > con1.first) {
                return 1;
            } else {
                return -1;
            }
        });
    }

    /**
     * 登录环信
     */
    public void loginIMUser(IMUserModel model, SimpleEMCallBack callBack) {
        // Works in two steps: the emitter first clears a session that could block the login, then
        // the observer logs in. Logout happens when the SDK is connected with a login, or when an
        // earlier login belongs to a username other than the model's. Otherwise the model is
        // emitted at once.
        RxJavaHelper.create(emitter -> {
            if (isLogin() || (EMClient.getInstance().isLoggedInBefore()
                    && !EMClient.getInstance().getCurrentUser().equals(model.getUsername()))) {
                String myhxid = EMClient.getInstance().getCurrentUser();
                LogUtil.d("loginIMUser", "已登录username" + myhxid);
                EMClient.getInstance().logout(true, new SimpleEMCallBack() {

                    @Override
                    public void onSuccess() {
                        LogUtil.d("loginIMUser", "退出成功" + myhxid);
                        // The model is emitted only after logout finishes, so the observer's
                        // username check sees the state after logout.
                        emitter.onNext(model);
                        emitter.onComplete();
                    }

                    @Override
                    public void onError(int i, String s) {
                        // A failed logout still emits the model, so a login attempt follows; the
                        // failure is only logged.
                        emitter.onNext(model);
                        LogUtil.d("loginIMUser", "退出失败" + s);
                    }

                    @Override
                    public void onProgress(int i, String s) {

                    }
                });
            } else {
                emitter.onNext(model);
            }
        }, new BaseObserver<IMUserModel>() {
            @Override
            public void onNext(IMUserModel model) {
                super.onNext(model);
                // Logs in only when the SDK's current user differs from the model's username. When
                // they match, success is reported without calling login.
                if (!EMClient.getInstance().getCurrentUser().equals(model.getUsername())) {
                    LogUtil.d("loginIMUser", "开始登录" + model.getUsername());
                    EMClient.getInstance().login(model.getUsername(),
                            model.getPassword(), new SimpleEMCallBack() {

                                @Override
                                public void onSuccess() {
                                    super.onSuccess();
                                    LogUtil.d("loginIMUser", "登录成功" + EMClient.getInstance().getCurrentUser());

                                    if (callBack != null) {
                                        callBack.onSuccess();
                                    }
                                }

                                @Override
                                public void onError(int i, String s) {
                                    super.onError(i, s);
                                    LogUtil.d("loginIMUser", "登录失败" +
                                            model.getUsername() + "失败原因" + s);
                                    if (callBack != null) {
                                        callBack.onError(i, s);
                                    }
                                }

                            });

                } else {
                    if (callBack != null) {
                        callBack.onSuccess();
                    }
                }
            }
        });

    }

    /**
     * 获取全部聊天记录
     */
    public ArrayList<EMMessage> getAllMessage(String toChatUserName, int chatType) {
        ArrayList<EMMessage> list;
        // Passes true as the last argument, which asks the SDK to create the conversation when
        // none exists. EaseCommonUtils maps chatType to the SDK's conversation type.
        EMConversation conversation = EMClient.getInstance().chatManager()
                .getConversation(toChatUserName,
                        EaseCommonUtils.getConversationType(chatType),
                        true);
        if (conversation == null) {
            return new ArrayList<>();
        }
        list = ArrayUtils.getCloneList(conversation.getAllMessages());
        return list;
    }

    /**
     * 获取全部聊天记录
     */
    public ArrayList<EMMessage> getAllMessage(EMConversation conversation) {
        ArrayList<EMMessage> list;
        // Same as the lookup overload, but for a conversation already at hand; null gives an empty
        // list rather than null.
        if (conversation == null) {
            return new ArrayList<>();
        }
        list = ArrayUtils.getCloneList(conversation.getAllMessages());
        return list;
    }

    //异步加载会话数据
    public void loadConversation(Context context, ArrayList<EMConversation> list, SimpleEMCallBack emCallBack) {
        // concatMap subscribes to one inner Observable at a time, so conversations are handled in
        // list order. The next one starts only after the previous one emits and completes. Each
        // inner Observable runs on the io scheduler, and results are observed on the main thread.
        // There, single items are ignored and only errors and completion reach emCallBack.
        Observable.fromIterable(list)
                .concatMap(conversation ->
                        Observable.<EMConversation>create(emitter -> {
                            // Conversations with no messages emit at once, so the sequence still
                            // completes.
                            if (conversation.getAllMsgCount() != 0) {
                                EMMessage message = conversation.getLastMessage();
                                // Requests info for the sender of the last message. The emitter
                                // emits and completes only inside this callback, so concatMap
                                // waits here until getImInfo calls back.
                                CommonApiHelper.getInstance().getImInfo(context, message.getFrom(), () -> {
                                    //信息设置完成后发射
                                    emitter.onNext(conversation);
                                    emitter.onComplete();

                                });
                            } else {
                                emitter.onNext(conversation);
                                emitter.onComplete();
                            }
                        }).subscribeOn(Schedulers.io()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(conversation -> {
                }, throwable -> {
                    // An error from any conversation ends the whole sequence. emCallBack gets code
                    // 0 with the throwable's message, and onSuccess is not called.
                    LogUtil.e(throwable.getMessage());
                    if (emCallBack != null) {
                        emCallBack.onError(0, throwable.getMessage());
                    }
                }, () -> {
                    // Completion follows the last conversation, or comes at once for an empty list.
                    if (emCallBack != null) {
                        emCallBack.onSuccess();
                    }
                });
    }
}
