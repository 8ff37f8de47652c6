/*
 * Keeps a doctor's list of project group chats, one row per groupId, holding the group name, a
 * summary of the latest message and an unread counter. insertAllChatInfo seeds or renames groups
 * from a fetched list, and insertNewChatInfo folds each message into its group's row.
 * setUnReadMessageNum2Zero clears the counter, and getAllRecord reads everything back newest
 * first. Each write updates first and inserts only when no row matched.
 */
package com.bririzo.longseemed.db.imGroupChat;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.bririzo.longseemed.ui.im.model.ChatListModel;
import com.bririzo.longseemed.ui.im.model.ChatModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 项目群聊列表：每个登录医生一个库，每个项目群（groupId）一行，记群名、最后一条消息和未读数
 */
public class GroupChatListDB extends SQLiteOpenHelper {

    public static final int VERSION = 1;
    public static final String TABLE = "GroupChatList";
    public static final String GROUP_ID = "groupId";
    public static final String GROUP_NAME = "groupName";
    public static final String SENDER = "sender";
    public static final String MSG_TYPE = "msgType";
    public static final String MESSAGE_TEXT = "messageText";
    public static final String MSG_TIME = "msgTime";
    public static final String UNREAD_NUM = "unReadMessageNum";
    /** 最后一条消息的发送医生 */
    public static final String DOCTOR_ID = "doctorId";

    /**
     * One helper per doctor id, created on first use and kept for the process, so each doctor's
     * list lives in its own GroupChatList_<doctorId>.db file.
     */
    private static final Map<String, GroupChatListDB> instances = new HashMap<>();

    private GroupChatListDB(Context context, String doctorId) {
        super(context.getApplicationContext(), "GroupChatList_" + doctorId + ".db", null, VERSION);
    }

    /** 每个医生 id 一个实例 */
    public static synchronized GroupChatListDB getInstance(Context context, String doctorId) {
        GroupChatListDB db = instances.get(doctorId);
        if (db == null) {
            db = new GroupChatListDB(context, doctorId);
            instances.put(doctorId, db);
        }
        return db;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // groupId is unique, which keeps the update-then-insert writes below to one row per group;
        // msgTime is an integer so getAllRecord sorts it numerically.
        db.execSQL("create table " + TABLE + "(_id integer primary key autoincrement, " + GROUP_ID + " text unique, "
                + GROUP_NAME + " text, " + SENDER + " text, " + MSG_TYPE + " text, " + MESSAGE_TEXT + " text, "
                + MSG_TIME + " integer, " + UNREAD_NUM + " integer, " + DOCTOR_ID + " text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** 保存项目群：新群加一行，已有的群只更新群名（消息和未读数不变） */
    public synchronized void insertAllChatInfo(List<ChatModel> list) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (ChatModel model : list) {
                ContentValues values = new ContentValues();
                values.put(GROUP_NAME, model.getGroupName());
                // update returns the matched row count. 0 means the group is new; it is inserted
                // with unread 0 and msgTime 0, so it sorts after every group that has had a
                // message.
                if (db.update(TABLE, values, GROUP_ID + "=?", new String[]{model.getGroupId()}) == 0) {
                    values.put(GROUP_ID, model.getGroupId());
                    values.put(UNREAD_NUM, 0);
                    values.put(MSG_TIME, 0);
                    db.insert(TABLE, null, values);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /** 全部项目群，最近有消息的在前 */
    public synchronized List<ChatListModel> getAllRecord() {
        SQLiteDatabase db = getReadableDatabase();
        Cursor c = db.query(TABLE, null, null, null, null, null, MSG_TIME + " DESC");
        List<ChatListModel> list = new ArrayList<>();
        while (c.moveToNext()) {
            ChatListModel model = new ChatListModel();
            model.setGroupId(c.getString(c.getColumnIndex(GROUP_ID)));
            model.setGroupName(c.getString(c.getColumnIndex(GROUP_NAME)));
            // Null text columns, as left on groups added by insertAllChatInfo, become empty
            // strings; msgTime and the unread count are read as text.
            model.setSender(c.isNull(c.getColumnIndex(SENDER)) ? "" : c.getString(c.getColumnIndex(SENDER)));
            model.setMsgType(c.isNull(c.getColumnIndex(MSG_TYPE)) ? "" : c.getString(c.getColumnIndex(MSG_TYPE)));
            model.setMessageText(c.isNull(c.getColumnIndex(MESSAGE_TEXT)) ? "" : c.getString(c.getColumnIndex(MESSAGE_TEXT)));
            model.setMsgTime(c.getString(c.getColumnIndex(MSG_TIME)));
            model.setUnReadMessageNum(c.getString(c.getColumnIndex(UNREAD_NUM)));
            model.getOtherDoctor().setDoctorId(c.isNull(c.getColumnIndex(DOCTOR_ID)) ? "" : c.getString(c.getColumnIndex(DOCTOR_ID)));
            list.add(model);
        }
        c.close();
        db.close();
        return list;
    }

    /**
     * 记下群里的一条新消息：改写该群的最后一条消息（没有该群时新加一行）；
     * 不是自己发的（sender 不为 "0"）未读数加一
     */
    public synchronized void insertNewChatInfo(ChatModel model) {
        ContentValues values = new ContentValues();
        // An empty group name is left out so a message without one cannot erase the stored name.
        if (!TextUtils.isEmpty(model.getGroupName())) {
            values.put(GROUP_NAME, model.getGroupName());
        }
        values.put(SENDER, model.getSender());
        values.put(MSG_TYPE, model.getMsgType());
        values.put(MESSAGE_TEXT, model.getMessageText());
        values.put(MSG_TIME, model.getMsgTime());
        // Sender "0" marks the doctor's own message: the stored doctor id is then the own id,
        // otherwise the other doctor's id.
        values.put(DOCTOR_ID, "0".equals(model.getSender()) ? model.getUserDoctor().getDoctorSelfId() : model.getOtherDoctor().getDoctorId());
        boolean unread = !"0".equals(model.getSender());
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            // The summary rewrite and the counter change share one transaction. An existing row
            // with 3 unread goes to 4 on someone else's message and stays at 3 on an own one; a
            // new group starts at 1 or 0 the same way.
            if (db.update(TABLE, values, GROUP_ID + "=?", new String[]{model.getGroupId()}) == 0) {
                values.put(GROUP_ID, model.getGroupId());
                values.put(UNREAD_NUM, unread ? 1 : 0);
                db.insert(TABLE, null, values);
            } else if (unread) {
                db.execSQL("update " + TABLE + " set " + UNREAD_NUM + "=" + UNREAD_NUM + "+1 where " + GROUP_ID + "=?",
                        new Object[]{model.getGroupId()});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Returns the number of rows changed, 0 when groupId has no row; nothing else in the row is
     * touched.
     */
    public synchronized int setUnReadMessageNum2Zero(String groupId) {
        ContentValues values = new ContentValues();
        values.put(UNREAD_NUM, 0);
        SQLiteDatabase db = getWritableDatabase();
        int count = db.update(TABLE, values, GROUP_ID + "=?", new String[]{groupId});
        db.close();
        return count;
    }
}
