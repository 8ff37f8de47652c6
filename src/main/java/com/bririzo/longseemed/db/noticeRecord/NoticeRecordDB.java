/*
 * Records a per-doctor state for each notification topic in one shared NoticeRecord.db file.
 * updateNoticeState is its only write and relies on the unique (topic, doctorSelfId) pair to
 * insert or overwrite.
 */
package com.bririzo.longseemed.db.noticeRecord;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 通知记录：每个医生、每个通知 topic 一行，记下它的状态
 */
public class NoticeRecordDB extends SQLiteOpenHelper {

    public static final int VERSION = 1;
    public static final String TABLE = "NoticeRecord";
    public static final String TOPIC = "topic";
    public static final String DOCTOR_SELF_ID = "doctorSelfId";
    public static final String STATE = "state";

    /**
     * One process-wide helper, created lazily by getInstance and shared by all doctors.
     */
    private static NoticeRecordDB instance;

    private NoticeRecordDB(Context context) {
        super(context.getApplicationContext(), "NoticeRecord.db", null, VERSION);
    }

    public static synchronized NoticeRecordDB getInstance(Context context) {
        if (instance == null) {
            instance = new NoticeRecordDB(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table " + TABLE + "(_id integer primary key autoincrement, " + TOPIC + " text, "
                + DOCTOR_SELF_ID + " text, " + STATE + " text, unique(" + TOPIC + ", " + DOCTOR_SELF_ID + "))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** 记下该医生该通知的状态（没有这一行时新建） */
    public synchronized void updateNoticeState(NoticeRecordModel model) {
        ContentValues values = new ContentValues();
        values.put(TOPIC, model.getTopic());
        values.put(DOCTOR_SELF_ID, model.getDoctorSelfId());
        values.put(STATE, model.getState());
        SQLiteDatabase db = getWritableDatabase();
        try {
            // CONFLICT_REPLACE makes this an upsert. When the topic and doctor pair exists, SQLite
            // deletes that row and inserts a new one, so only the latest state remains and the row
            // gets a fresh _id.
            db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } finally {
            db.close();
        }
    }
}
