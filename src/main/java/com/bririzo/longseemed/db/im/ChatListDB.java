/*
 * Stores the conversation list in SQLite. getInstance caches one helper per doctor id, each with
 * its own database file holding a ChatList table with at most one row per patientId. Incoming
 * messages go through insertNewChatInfo, which updates or inserts the patient's row and counts
 * unread messages. Other setters change patient details, pin time, mute, unread count or session
 * end, and reads build ChatListModel objects through createModel. Each data method opens the
 * database, works and closes it, under the instance lock, either directly or through a
 * synchronized method it calls.
 */
package com.bririzo.longseemed.db.im;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import android.text.TextUtils;

import com.bririzo.longseemed.ui.im.model.ChatListModel;
import com.bririzo.longseemed.ui.im.model.ChatModel;
import com.bririzo.longseemed.ui.im.model.UserPatient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 会话列表（首页“会话”）：每个登录医生一个库，每个聊天对象（patientId）一行。
 * 每个方法打开库、做完、关闭，调用期间持有本实例的锁。
 */
public class ChatListDB extends SQLiteOpenHelper {

    public static final int VERSION = 1;
    public static final String TABLE = "ChatList";
    public static final String PATIENT_ID = "patientId";
    public static final String PATIENT_NAME = "patientName";
    public static final String PATIENT_MEMO_NAME = "patientMemoName";
    public static final String PATIENT_IMG_HEAD = "patientImgHead";
    public static final String IS_SHIELD = "isShield";
    public static final String SENDER = "sender";
    public static final String MSG_TYPE = "msgType";
    public static final String MESSAGE_TEXT = "messageText";
    public static final String MSG_TIME = "msgTime";
    public static final String UNREAD_NUM = "unReadMessageNum";
    public static final String TOP_SORT_TIME = "topSortTime";
    public static final String SUMMARY = "summary";
    public static final String SESSION_ID = "sessionId";
    public static final String LINK_URL = "linkUrl";
    public static final String TOPIC = "topic";
    public static final String PATIENT_AGE = "patientAge";
    public static final String PATIENT_GENDER = "patientGender";
    public static final String CITY_NAME = "cityName";
    public static final String PATIENT_LETTER = "patientLetter";
    public static final String PAY_AMOUNT = "payAmount";
    /** "1" 问诊会话已结束 */
    public static final String SESSION_LIFE_CYCLE = "sessionLifeCycle";
    public static final String SESSION_END_TIME = "sessionEndTime";
    public static final String SESSION_JSON = "sessionJson";
    public static final String CONSULT_SOURCE_TYPE = "consultSourceType";
    public static final String TITLE_TIP_CLOSE_TIME = "titleTipCloseTime";
    public static final String RECOMMAND_ID = "recommandId";
    /** 处方/检查类消息的显示文字 */
    public static final String MEDICINE_RECORD_TEXT = "medicineRecordText";

    /**
     * Static cache keyed by doctor id and guarded by getInstance's class lock. Entries are never
     * removed, so after a doctor switch the old helper stays cached.
     */
    private static final Map<String, ChatListDB> instances = new HashMap<>();

    private ChatListDB(Context context, String doctorId) {
        // The application context keeps the cached helper from holding a page. A doctorId of "42"
        // gives the file ChatList_42.db.
        super(context.getApplicationContext(), "ChatList_" + doctorId + ".db", null, VERSION);
    }

    /** 每个医生 id 一个实例 */
    public static synchronized ChatListDB getInstance(Context context, String doctorId) {
        ChatListDB db = instances.get(doctorId);
        if (db == null) {
            db = new ChatListDB(context, doctorId);
            instances.put(doctorId, db);
        }
        return db;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // patientId is unique, so a second insert for the same patient fails; insertNewChatInfo
        // therefore updates first and inserts only when no row matched. msgTime, the unread count
        // and topSortTime are integer columns, which lets getImRecord sort them numerically.
        db.execSQL("create table " + TABLE + "(_id integer primary key autoincrement, " + PATIENT_ID + " text unique, "
                + PATIENT_NAME + " text, " + PATIENT_MEMO_NAME + " text, " + PATIENT_IMG_HEAD + " text, " + IS_SHIELD + " text, "
                + SENDER + " text, " + MSG_TYPE + " text, " + MESSAGE_TEXT + " text, " + MSG_TIME + " integer, "
                + UNREAD_NUM + " integer, " + TOP_SORT_TIME + " integer, " + SUMMARY + " text, " + SESSION_ID + " text, "
                + LINK_URL + " text, " + TOPIC + " text, " + PATIENT_AGE + " text, " + PATIENT_GENDER + " text, "
                + CITY_NAME + " text, " + PATIENT_LETTER + " text, " + PAY_AMOUNT + " text, " + SESSION_LIFE_CYCLE + " text, "
                + SESSION_END_TIME + " text, " + SESSION_JSON + " text, " + CONSULT_SOURCE_TYPE + " text, "
                + TITLE_TIP_CLOSE_TIME + " text, " + RECOMMAND_ID + " text, " + MEDICINE_RECORD_TEXT + " text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Columns up to topic are read with getString, which gives null for a NULL cell. The later
     * ones go through text(), which gives an empty string instead.
     */
    private ChatListModel createModel(Cursor c) {
        ChatListModel model = new ChatListModel();
        UserPatient patient = model.getUserPatient();
        patient.setPatientId(c.getString(c.getColumnIndex(PATIENT_ID)));
        patient.setPatientName(c.getString(c.getColumnIndex(PATIENT_NAME)));
        patient.setPatientMemoName(c.getString(c.getColumnIndex(PATIENT_MEMO_NAME)));
        patient.setPatientImgHead(c.getString(c.getColumnIndex(PATIENT_IMG_HEAD)));
        patient.setIsShield(c.getString(c.getColumnIndex(IS_SHIELD)));
        model.setSender(c.getString(c.getColumnIndex(SENDER)));
        model.setMsgType(c.getString(c.getColumnIndex(MSG_TYPE)));
        model.setMessageText(c.getString(c.getColumnIndex(MESSAGE_TEXT)));
        model.setMsgTime(c.getString(c.getColumnIndex(MSG_TIME)));
        model.setUnReadMessageNum(c.getString(c.getColumnIndex(UNREAD_NUM)));
        model.setTopSortTime(c.getString(c.getColumnIndex(TOP_SORT_TIME)));
        model.setSummary(c.getString(c.getColumnIndex(SUMMARY)));
        model.setSessionId(c.getString(c.getColumnIndex(SESSION_ID)));
        model.setLinkUrl(c.getString(c.getColumnIndex(LINK_URL)));
        model.setTopic(c.getString(c.getColumnIndex(TOPIC)));
        patient.setPatientAge(text(c, PATIENT_AGE));
        patient.setPatientGender(text(c, PATIENT_GENDER));
        patient.setCityName(text(c, CITY_NAME));
        patient.setPatientLetter(text(c, PATIENT_LETTER));
        patient.setPayAmount(text(c, PAY_AMOUNT));
        model.setSessionLifeCycle(text(c, SESSION_LIFE_CYCLE));
        model.setSessionEndTime(text(c, SESSION_END_TIME));
        model.setSessionJson(text(c, SESSION_JSON));
        model.getChatSession().setConsultSourceType(text(c, CONSULT_SOURCE_TYPE));
        model.setTitleTipCloseTime(text(c, TITLE_TIP_CLOSE_TIME));
        model.setRecommandId(text(c, RECOMMAND_ID));
        model.getChatModelMedicineRecord().setText(text(c, MEDICINE_RECORD_TEXT));
        return model;
    }

    /**
     * Example: insertNewChatInfo skips an empty patient age, so patientAge stays NULL, and it
     * comes back here as "".
     */
    private static String text(Cursor c, String column) {
        int index = c.getColumnIndex(column);
        return c.isNull(index) ? "" : c.getString(index);
    }

    /** 全部会话：置顶的在前（后置顶的更前），其余按最后消息时间从新到旧 */
    public synchronized ArrayList<ChatListModel> getImRecord() {
        SQLiteDatabase db = getReadableDatabase();
        // New rows start with topSortTime 0, so rows with larger pin times come first, newest pin
        // first, and ties fall back to msgTime, newest first. Example: pins at 200 and 100 plus
        // two unpinned rows at msgTime 50 and 70 come out as 200, 100, 70, 50.
        Cursor c = db.query(TABLE, null, null, null, null, null, TOP_SORT_TIME + " DESC, " + MSG_TIME + " DESC");
        ArrayList<ChatListModel> list = new ArrayList<>();
        while (c.moveToNext()) {
            list.add(createModel(c));
        }
        c.close();
        db.close();
        return list;
    }

    /** 患者的会话行；没有时返回 null */
    public synchronized ChatListModel getPatientInfo(String patientId) {
        SQLiteDatabase db = getReadableDatabase();
        Cursor c = db.query(TABLE, null, PATIENT_ID + "=?", new String[]{patientId}, null, null, null);
        // patientId is unique, so at most one row matches.
        ChatListModel model = c.moveToFirst() ? createModel(c) : null;
        c.close();
        db.close();
        return model;
    }

    /** 患者的会话行；没有时返回只带 patientId 的空行，不返回 null */
    public ChatListModel getChatStatus(String patientId) {
        // Holds the lock only during getPatientInfo. The fallback model is not stored in the
        // database.
        ChatListModel model = getPatientInfo(patientId);
        if (model == null) {
            model = new ChatListModel();
            model.getUserPatient().setPatientId(patientId);
        }
        return model;
    }

    /**
     * 记下一条新消息：患者没有会话行时新加一行，有时改写最后一条消息；不是医生自己发的（sender 不为 "0"）
     * 未读数加一。患者资料只在消息里带了时才改写；置顶和免打扰不变
     */
    public synchronized void insertNewChatInfo(ChatModel model) {
        // The patient details and the latest message fields go into one ContentValues. Empty
        // patient details are left out so they do not wipe stored values.
        String patientId = model.getUserPatient().getPatientId();
        ContentValues values = new ContentValues();
        putPatient(values, model.getUserPatient());
        values.put(SENDER, model.getSender());
        values.put(MSG_TYPE, model.getMsgType());
        values.put(MESSAGE_TEXT, model.getMessageText());
        values.put(MSG_TIME, model.getMsgTime());
        values.put(SUMMARY, model.getSummary());
        values.put(SESSION_ID, model.getSessionId());
        values.put(LINK_URL, model.getLinkUrl());
        values.put(TOPIC, model.getTopic());
        values.put(SESSION_LIFE_CYCLE, model.getSessionLifeCycle());
        values.put(SESSION_END_TIME, model.getSessionEndTime());
        values.put(SESSION_JSON, model.getSessionJson());
        values.put(CONSULT_SOURCE_TYPE, model.getChatSession().getConsultSourceType());
        values.put(RECOMMAND_ID, model.getRecommandId());
        values.put(MEDICINE_RECORD_TEXT, model.getChatModelMedicineRecord().getText());
        boolean unread = !"0".equals(model.getSender());
        SQLiteDatabase db = getWritableDatabase();
        // The update, the possible insert and the unread increment run in one transaction, so a
        // failure part way applies none of them.
        db.beginTransaction();
        try {
            // Update first: zero changed rows means this patient has no row yet. The update leaves
            // isShield, topSortTime and the unread count alone because values holds none of them.
            if (db.update(TABLE, values, PATIENT_ID + "=?", new String[]{patientId}) == 0) {
                // New rows get patientId, mute off ("0") and no pin (0). The unread count is 1 for
                // a patient's message and 0 for the doctor's own.
                values.put(PATIENT_ID, patientId);
                values.put(IS_SHIELD, "0");
                values.put(TOP_SORT_TIME, 0);
                values.put(UNREAD_NUM, unread ? 1 : 0);
                db.insert(TABLE, null, values);
            } else if (unread) {
                // Incremented in SQL, so the stored count is read and raised in one statement; for
                // example, a row at 2 becomes 3. patientId goes in as a bind argument.
                db.execSQL("update " + TABLE + " set " + UNREAD_NUM + "=" + UNREAD_NUM + "+1 where " + PATIENT_ID + "=?",
                        new Object[]{patientId});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Only non-empty values are added, so an update with a blank name keeps the stored name.
     */
    private static void putPatient(ContentValues values, UserPatient patient) {
        putIfNotEmpty(values, PATIENT_NAME, patient.getPatientName());
        putIfNotEmpty(values, PATIENT_MEMO_NAME, patient.getPatientMemoName());
        putIfNotEmpty(values, PATIENT_IMG_HEAD, patient.getPatientImgHead());
        putIfNotEmpty(values, PATIENT_AGE, patient.getPatientAge());
        putIfNotEmpty(values, PATIENT_GENDER, patient.getPatientGender());
        putIfNotEmpty(values, CITY_NAME, patient.getCityName());
        putIfNotEmpty(values, PATIENT_LETTER, patient.getPatientLetter());
        putIfNotEmpty(values, PAY_AMOUNT, patient.getPayAmount());
    }

    private static void putIfNotEmpty(ContentValues values, String column, String value) {
        if (!TextUtils.isEmpty(value)) {
            values.put(column, value);
        }
    }

    /** 改写会话行里的患者资料（名字、备注名等）；备注名可改为空 */
    public synchronized int updatePatientInfo(ChatListModel bean) {
        ContentValues values = new ContentValues();
        putPatient(values, bean.getUserPatient());
        // Put after putPatient so the memo name is written even when empty, which overrides the
        // skip in putIfNotEmpty.
        values.put(PATIENT_MEMO_NAME, bean.getUserPatient().getPatientMemoName());
        return update(values, bean.getUserPatient().getPatientId());
    }

    /** 问诊会话 sessionId 已结束（结束时间 endTime） */
    public synchronized int setSessionLifeCycleIsOver(String sessionId, String endTime) {
        ContentValues values = new ContentValues();
        values.put(SESSION_LIFE_CYCLE, "1");
        values.put(SESSION_END_TIME, endTime);
        SQLiteDatabase db = getWritableDatabase();
        // Matches by session id, not patient id, so every row with that session is marked ended.
        // Returns how many rows changed.
        int count = db.update(TABLE, values, SESSION_ID + "=?", new String[]{String.valueOf(sessionId)});
        db.close();
        return count;
    }

    /** 是否对该患者开启了免打扰 */
    public boolean getPatientSilentStatus(String patientId) {
        ChatListModel model = getPatientInfo(patientId);
        // False when the patient has no row or when isShield holds anything other than "1".
        return model != null && "1".equals(model.getUserPatient().getIsShield());
    }

    /** 保存置顶时间和免打扰状态 */
    public synchronized int setTopStatusOrSilentStatus(ChatListModel bean) {
        ContentValues values = new ContentValues();
        // Both columns are written together from the bean, so the caller must also pass the
        // current value of the one it is not changing.
        values.put(TOP_SORT_TIME, bean.getTopSortTime());
        values.put(IS_SHIELD, bean.getUserPatient().getIsShield());
        return update(values, bean.getUserPatient().getPatientId());
    }

    public int setUnReadMessageNum2Zero(ChatListModel bean) {
        return setUnReadMessageNum2Zero(bean.getUserPatient().getPatientId());
    }

    public synchronized int setUnReadMessageNum2Zero(String patientId) {
        ContentValues values = new ContentValues();
        values.put(UNREAD_NUM, 0);
        return update(values, patientId);
    }

    /**
     * Same delete as delPatientByPatientId, keyed by the bean's patient id.
     */
    public synchronized int removeRecord(ChatListModel bean) {
        SQLiteDatabase db = getWritableDatabase();
        int count = db.delete(TABLE, PATIENT_ID + "=?", new String[]{bean.getUserPatient().getPatientId()});
        db.close();
        return count;
    }

    /** 删掉患者的会话行（患者被删除时） */
    public synchronized int delPatientByPatientId(String patientId) {
        SQLiteDatabase db = getWritableDatabase();
        int count = db.delete(TABLE, PATIENT_ID + "=?", new String[]{patientId});
        db.close();
        return count;
    }

    /**
     * Not synchronized itself; each caller is a synchronized method holding the lock around the
     * open-update-close sequence. Returns the number of changed rows, which is 0 when the patient
     * has no row.
     */
    private int update(ContentValues values, String patientId) {
        SQLiteDatabase db = getWritableDatabase();
        int count = db.update(TABLE, values, PATIENT_ID + "=?", new String[]{patientId});
        db.close();
        return count;
    }
}
