/*
 * Stores one conversation's messages in its own SQLite file, one row per message. Each row holds
 * the whole ChatModel as Gson JSON plus a few plain columns used in where clauses. getInstance
 * hands out one helper per name. Writes build their columns with createContentValue, and the
 * lookup methods read through query, which rebuilds models with createModel. Order comes only from
 * the autoincrement _id, never from msgTime, so "last" and paging both mean insertion order.
 */
package com.bririzo.longseemed.db.im;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.bririzo.longseemed.ui.im.model.ChatModel;
import com.bririzo.longseemed.ui.im.model.UserPatient;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 一个聊天（医生和患者，或医生和项目群）的消息库：库名为 SPUtils.getIMDetailDbName，
 * 每条消息一行，整条 ChatModel 存成 JSON，另存几列用于查找。行号 _id 即消息的先后。
 * 每个方法打开库、做完、关闭，调用期间持有本实例的锁。
 */
public class ChatModelDb extends SQLiteOpenHelper {

    public static final int VERSION = 1;
    public static final String TABLE = "ChatMessage";
    public static final String _ID = "_id";
    public static final String MSG_UNIQUE = "msgUnique";
    public static final String SESSION_ID = "sessionId";
    public static final String MSG_TYPE = "msgType";
    public static final String MSG_TIME = "msgTime";
    public static final String JSON = "json";
    /** 一个聊天最多留这么多条，多的从最旧的删 */
    public static final int MAX_MSG_NUM = 2000;
    /** "本次咨询结束" 消息的类型 */
    private static final String MSG_TYPE_SESSION_END = "-1002";

    /** 已打开的库，键为库名 */
    public static final Map<String, ChatModelDb> map = new HashMap<>();
    private static final Gson GSON = new Gson();

    private ChatModelDb(Context context, String name) {
        // A null name gives SQLiteOpenHelper no file name, which it opens as an in-memory
        // database; any other name maps to the file Chat_<name>.db.
        super(context.getApplicationContext(), name == null ? null : "Chat_" + name + ".db", null, VERSION);
    }

    public static synchronized ChatModelDb getInstance(Context context, String name) {
        ChatModelDb db = map.get(name);
        if (db == null) {
            db = new ChatModelDb(context, name);
            map.put(name, db);
        }
        return db;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table " + TABLE + "(" + _ID + " integer primary key autoincrement, " + MSG_UNIQUE + " text, "
                + SESSION_ID + " text, " + MSG_TYPE + " text, " + MSG_TIME + " text, " + JSON + " text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private ContentValues createContentValue(ChatModel model) {
        ContentValues values = new ContentValues();
        values.put(MSG_UNIQUE, model.getMsgUnique());
        values.put(SESSION_ID, model.getSessionId());
        values.put(MSG_TYPE, model.getMsgType());
        values.put(MSG_TIME, model.getMsgTime());
        // createModel rebuilds models from this column alone, so the plain columns only serve the
        // where clauses below and must agree with the JSON.
        values.put(JSON, GSON.toJson(model));
        return values;
    }

    private ChatModel createModel(Cursor c) {
        ChatModel model = GSON.fromJson(c.getString(c.getColumnIndex(JSON)), ChatModel.class);
        // The row id overrides any _id carried in the JSON, so a model read back always holds its
        // current row number.
        model.set_id(c.getString(c.getColumnIndex(_ID)));
        return model;
    }

    /**
     * selection and args form a parameterized where clause. limit goes straight to SQLite as
     * either a count or an "offset,count" string. The result is an empty list, not null, when
     * nothing matches.
     */
    private List<ChatModel> query(String selection, String[] args, String orderBy, String limit) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor c = db.query(TABLE, null, selection, args, null, null, orderBy, limit);
        List<ChatModel> list = new ArrayList<>();
        while (c.moveToNext()) {
            list.add(createModel(c));
        }
        c.close();
        db.close();
        return list;
    }

    /** 存一条消息，并把新行号记到 model 的 _id */
    public synchronized long insert(ChatModel model) {
        SQLiteDatabase db = getWritableDatabase();
        long id = db.insert(TABLE, null, createContentValue(model));
        db.close();
        // SQLiteDatabase.insert returns -1 on failure; the model's _id is then left untouched and
        // -1 is passed back.
        if (id != -1) {
            model.set_id(String.valueOf(id));
        }
        return id;
    }

    /** 按 msgUnique 改写一条消息（没有 msgUnique 时按 _id） */
    public synchronized int update(ChatModel model) {
        String where;
        String[] args;
        // msgUnique is preferred when set, and every row holding that value is rewritten, so two
        // stored copies give a count of 2. Otherwise the model needs the _id set by insert or
        // createModel; an empty or stale one matches nothing and 0 comes back.
        if (!TextUtils.isEmpty(model.getMsgUnique())) {
            where = MSG_UNIQUE + "=?";
            args = new String[]{model.getMsgUnique()};
        } else {
            where = _ID + "=?";
            args = new String[]{model.get_id()};
        }
        SQLiteDatabase db = getWritableDatabase();
        int count = db.update(TABLE, createContentValue(model), where, args);
        db.close();
        return count;
    }

    /** 最后一条消息；库空时返回空的 ChatModel，不返回 null */
    public synchronized ChatModel queryLastChatMessage() {
        List<ChatModel> list = query(null, null, _ID + " DESC", "1");
        return list.isEmpty() ? new ChatModel() : list.get(0);
    }

    /** 该会话的最后一条消息；没有时返回空的 ChatModel */
    public synchronized ChatModel queryLastMsgBySessionIdV2(String sessionId) {
        // String.valueOf turns a null sessionId into the text "null", so such a call looks up that
        // literal value instead of failing.
        List<ChatModel> list = query(SESSION_ID + "=?", new String[]{String.valueOf(sessionId)}, _ID + " DESC", "1");
        return list.isEmpty() ? new ChatModel() : list.get(0);
    }

    /** 该会话的“本次咨询结束”消息；没有时返回 null */
    public synchronized ChatModel querySessionEndMsg(String sessionId) {
        List<ChatModel> list = query(SESSION_ID + "=? and " + MSG_TYPE + "=?",
                new String[]{String.valueOf(sessionId), MSG_TYPE_SESSION_END}, _ID + " DESC", "1");
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * 行号在 _id 之前（inclusive 时含 _id 本身；_id 为空时不限）的消息，从新往旧数第 pageNo 页，
     * 每页 pageSize 条；返回的一页按从旧到新排列
     */
    public synchronized List<ChatModel> queryPageByIdV2(boolean inclusive, int pageNo, int pageSize, String _id) {
        String selection = null;
        String[] args = null;
        if (!TextUtils.isEmpty(_id)) {
            selection = _ID + (inclusive ? "<=?" : "<?");
            args = new String[]{_id};
        }
        // pageNo counts from 1. With pageNo 3 and pageSize 20 the limit is "40,20": the 40 newest
        // matching rows are skipped and the next 20 taken. They arrive newest first and are
        // reversed. With _id "100" and inclusive false, only rows below 100 qualify.
        List<ChatModel> list = query(selection, args, _ID + " DESC", ((pageNo - 1) * pageSize) + "," + pageSize);
        Collections.reverse(list);
        return list;
    }

    /** 消息超过 MAX_MSG_NUM 条时删掉最旧的 */
    public synchronized void checkChatMsgNum() {
        SQLiteDatabase db = getWritableDatabase();
        // Keeps the MAX_MSG_NUM highest _id values and deletes the rest. With ids 1 to 2005, ids 1
        // to 5 go; with 2000 rows or fewer, nothing is deleted.
        db.execSQL("delete from " + TABLE + " where " + _ID + " not in (select " + _ID + " from " + TABLE
                + " order by " + _ID + " desc limit ?)", new Object[]{MAX_MSG_NUM});
        db.close();
    }

    /**
     * 患者资料变了（名字、备注名、头像等）时改写库里该患者所有消息里的患者资料
     *
     * @return 是否改了至少一条
     */
    public synchronized boolean updateMsgHisttory(ChatModel updateModel) {
        UserPatient patient = updateModel.getUserPatient();
        SQLiteDatabase db = getWritableDatabase();
        // Every row is read and filtered in Java, because patientId lives only inside the JSON;
        // TextUtils.equals also counts two null ids as a match.
        Cursor c = db.query(TABLE, null, null, null, null, null, null);
        List<ChatModel> list = new ArrayList<>();
        while (c.moveToNext()) {
            list.add(createModel(c));
        }
        c.close();
        boolean changed = false;
        // The rewrites share one transaction, so an exception leaves every message unchanged; only
        // the JSON column is written, since the plain columns hold no patient data.
        db.beginTransaction();
        try {
            for (ChatModel model : list) {
                UserPatient old = model.getUserPatient();
                if (!TextUtils.equals(old.getPatientId(), patient.getPatientId())) {
                    continue;
                }
                old.setPatientName(patient.getPatientName());
                old.setPatientMemoName(patient.getPatientMemoName());
                old.setPatientImgHead(patient.getPatientImgHead());
                old.setPatientAge(patient.getPatientAge());
                old.setPatientGender(patient.getPatientGender());
                old.setCityName(patient.getCityName());
                old.setPatientLetter(patient.getPatientLetter());
                ContentValues values = new ContentValues();
                values.put(JSON, GSON.toJson(model));
                changed |= db.update(TABLE, values, _ID + "=?", new String[]{model.get_id()}) > 0;
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
        return changed;
    }
}
