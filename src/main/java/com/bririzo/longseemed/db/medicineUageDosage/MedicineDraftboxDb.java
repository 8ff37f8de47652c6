/*
 * Keeps one prescription draft per patient in a per-user SQLite database, storing the
 * recommendation and the diagnosis list as JSON text. Callers must go through getInstance, which
 * hands out one cached helper per user id, because the constructors are private.
 * createContentValue serializes a PatientDrugInfo with Gson and createModel rebuilds one from a
 * cursor row. update inserts or replaces the draft by patient id, and query reads it back. Each
 * data method is synchronized on the helper and opens and closes the database around its single
 * operation.
 */
package com.bririzo.longseemed.db.medicineUageDosage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.bririzo.longseemed.ui.medicine.model.PatientDrugInfo;
import com.bririzo.longseemed.ui.medicine.model.RecommendInfo;
import com.bririzo.longseemed.ui.medicine.model.medicine.DiagnoseBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class MedicineDraftboxDb extends SQLiteOpenHelper {

    public static String mDefaultDbName = "MedicineDraftbox.db";
    public static int mVersion = 1;

    public final static String _ID = "_id";
    public final static String PATIENT_ID = "patient_id";//当前patient_id
    public final static String DIAGNOSE = "diagnose";//诊断
    public final static String PRESCRIPTION_DRAFT = "prescription_draft";//处方草稿
    public static String mOperatorTableName = "MedicineDraftboxTable";
    public static String SORT_ASC = " ASC";
    public static String SORT_DESC = " DESC";

    /**
     * Cache of helpers keyed by database file name. Nothing here removes entries, so each helper
     * stays cached for the rest of the process.
     */
    public static Map<String, MedicineDraftboxDb> map;

    static {
        map = new LinkedHashMap<String, MedicineDraftboxDb>();
    }


    /**
     * Builds the file name from the user id, e.g. user "42" gives "MedicineDraftbox.db_42", so
     * each user's drafts sit in a separate database file. The unlocked read returns an existing
     * helper at once; on a miss, the check is repeated under the class lock so two threads cannot
     * both create a helper for the same name.
     */
    public static MedicineDraftboxDb getInstance(Context context, String userId) {
        String dbName = mDefaultDbName + "_" + userId;
        MedicineDraftboxDb mDraftboxDb = map.get(dbName);
        if (mDraftboxDb != null) {
            return mDraftboxDb;
        } else {
            synchronized (MedicineDraftboxDb.class) {
                if (map.get(dbName) == null) {
                    // The Context passed on this first call is the one the new helper is built
                    // with.
                    map.put(dbName, new MedicineDraftboxDb(context, dbName));
                }
                return map.get(dbName);
            }
        }
    }

    private MedicineDraftboxDb(Context context) {
        super(context, mDefaultDbName, null, mVersion);
    }

    private MedicineDraftboxDb(Context context, String dbName) {
        super(context, dbName, null, mVersion);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        StringBuilder seddSql = new StringBuilder();
        // patient_id has no unique constraint; the one-draft-per-patient rule is kept by update,
        // not by the schema.
        seddSql.append("CREATE TABLE ").append(mOperatorTableName).append("(")
                .append(_ID).append(" integer primary key autoincrement").append(",")
                .append(PATIENT_ID).append(" text").append(", ")
                .append(DIAGNOSE).append(" text").append(", ")
                .append(PRESCRIPTION_DRAFT).append(" text")
                .append(")");

        sqLiteDatabase.execSQL(seddSql.toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * The patient id is read through the nested chat model, so that chain must be non-null. The
     * recommendation and the diagnosis list are each stored as a Gson JSON string.
     */
    public ContentValues createContentValue(final PatientDrugInfo patientDrugInfo) {
        ContentValues values = new ContentValues();
        values.put(PATIENT_ID, patientDrugInfo.getChatModel().getUserPatient().getPatientId());
        values.put(PRESCRIPTION_DRAFT, new Gson().toJson(patientDrugInfo.getRecommendInfo()));
        values.put(DIAGNOSE, new Gson().toJson(patientDrugInfo.getDiagnoseBeanList()));
        return values;
    }


    public PatientDrugInfo createModel(Cursor c) {
        PatientDrugInfo patientDrugInfo = new PatientDrugInfo();
        try {
            // The recommendation is decoded first, so if the diagnosis parse below throws, the
            // returned object still carries it while its diagnosis list stays unset.
            patientDrugInfo
                    .setRecommendInfo(new Gson().fromJson(c.getString(c.getColumnIndex(PRESCRIPTION_DRAFT)),
                            RecommendInfo.class));
            JSONArray jsonArray = new JSONArray(c.getString(c.getColumnIndex(DIAGNOSE)));
            List<DiagnoseBean> list = new ArrayList<>();
            // Each array element is re-serialized and decoded on its own, so a malformed diagnosis
            // is skipped and the rest are kept.
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    list.add(new Gson().fromJson(jsonArray.get(i).toString(), DiagnoseBean.class));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            patientDrugInfo.setDiagnoseBeanList(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return patientDrugInfo;
    }


    public synchronized long insert(PatientDrugInfo patientDrugInfo) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = createContentValue(patientDrugInfo);
        long result = db.insert(mOperatorTableName, _ID, values);
        db.close();
        return result;
    }

    //根据patientId更新存在的草稿，若没有则添加
    public synchronized long update(PatientDrugInfo patientDrugInfo) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = createContentValue(patientDrugInfo);
        Cursor cursor = db
                .query(mOperatorTableName, null, PATIENT_ID + "=?",
                        new String[] {patientDrugInfo.getChatModel().getUserPatient().getPatientId()}, null, null,
                        null, null);
        long result;
        // If rows exist, every row with this patient id is overwritten and the result is the
        // number updated. Otherwise a row is inserted and the result is its new _id, so the caller
        // gets a count in one case and a row id in the other.
        if (cursor != null && cursor.getCount() > 0) {
            result = db
                    .update(mOperatorTableName, values, PATIENT_ID + "=?",
                            new String[] {patientDrugInfo.getChatModel().getUserPatient().getPatientId()});
        } else {
            result = db.insert(mOperatorTableName, _ID, values);
        }
        if (cursor != null) {
            cursor.close();
        }

        db.close();

        return result;
    }

    public synchronized PatientDrugInfo query(String patientId) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db
                .query(mOperatorTableName, null, PATIENT_ID + "=?", new String[] {patientId}, null,
                        null, null, null);
        PatientDrugInfo patientDrugInfo = null;
        // Returns null when the patient has no draft. If there are several rows, only the first
        // one the cursor yields is used.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            patientDrugInfo = createModel(cursor);
        }

        if (cursor != null) {
            cursor.close();
        }
        db.close();
        return patientDrugInfo;
    }

    /**
     * 根据id删除当前对应记录
     */
    public synchronized int delete(String id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Matches on patient id, not on _id. id + "" turns a null argument into the text "null".
        int count = db
                .delete(mOperatorTableName, PATIENT_ID + "=?", new String[] {id + ""});
        db.close();
        return count;
    }

    public synchronized int deleteAll() {
        SQLiteDatabase db = this.getWritableDatabase();
        int count = db.delete(mOperatorTableName, null, null);
        db.close();
        return count;
    }

    public synchronized int queryCount() {
        SQLiteDatabase db = this.getReadableDatabase();
        int count = 0;
        // COUNT(*) yields a single row, so the loop assigns count once.
        Cursor cursor = db.query(mOperatorTableName, new String[] {"COUNT(*)"}, null, null, null,
                null, null, null);
        while (cursor.moveToNext()) {
            count = cursor.getInt(0);
        }
        cursor.close();
        db.close();
        return count;
    }

}
