/*
 * Stores doctor profiles in one local SQLite table and maps them to and from OtherDoctor objects.
 * createContentValue turns a model into a row, and createModel turns the cursor's current row back
 * into a model. Each insert, delete and query opens the database, does one operation and closes it
 * again. All data methods lock the same instance monitor, whether they are declared synchronized
 * or use a synchronized block, so calls on one helper run one at a time. The list and page queries
 * order rows by their autoincrement _id.
 */
package com.bririzo.longseemed.db.im;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.bririzo.longseemed.ui.im.model.OtherDoctor;

import java.util.ArrayList;
import java.util.List;

public class DoctorModelDb extends SQLiteOpenHelper {

    public static final String DB_NAME = "OtherDoctor.db";
    public static final int VERSION = 1;
    public final static String _ID = "_id";
    /**
     * 医生编号
     */
    public final static String DOCTORID = "doctorId";
    /**
     * 医生名称
     */
    public final static String DOCTORNAME = "doctorName";
    /**
     * 医生头像
     */
    public final static String DOCTORIMGHEAD = "doctorImgHead";
    /**
     * 医院
     */
    public final static String HOSPITAL = "hospital";
    /**
     * 科室
     */
    public final static String DEPARTMENT = "department";
    /**
     * 职称
     */
    public final static String TITLE = "title";
    public static final String mOperatorTableName = "Doctor";
    /**
     * The leading space lets these be appended straight after a column name, e.g. _ID + SORT_DESC
     * gives "_id DESC".
     */
    public static String SORT_ASC = " ASC";
    public static String SORT_DESC = " DESC";

    public DoctorModelDb(Context context) {
        super(context, DB_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // _id is the autoincrement key. doctorId is plain text with no unique constraint, so the
        // same doctor can be stored more than once.
        String seddSql = "create table " + mOperatorTableName + "(" + _ID + " integer primary key autoincrement,"
                + DOCTORID + " text, " + DOCTORNAME + " text, " + DOCTORIMGHEAD + " text, " + HOSPITAL + " text, "
                + DEPARTMENT + " text, " + TITLE + " text )";
        db.execSQL(seddSql);
    }

    /**
     * Copies all six doctor fields into a row. _id is left out so that SQLite assigns it.
     */
    public ContentValues createContentValue(OtherDoctor doctorModel) {
        ContentValues values = new ContentValues();
        values.put(DOCTORID, doctorModel.getDoctorId());
        values.put(DOCTORNAME, doctorModel.getDoctorName());
        values.put(DOCTORIMGHEAD, doctorModel.getDoctorImgHead());
        values.put(HOSPITAL, doctorModel.getHospital());
        values.put(DEPARTMENT, doctorModel.getDepartment());
        values.put(TITLE, doctorModel.getTitle());
        return values;
    }

    /**
     * Reads the cursor's current row by column name, so the cursor must already sit on a row that
     * includes all six doctor columns; every query here requests all columns.
     */
    public OtherDoctor createModel(Cursor c) {
        OtherDoctor doctorModel = new OtherDoctor();
        doctorModel.setDoctorId(c.getString(c.getColumnIndex(DOCTORID)));
        doctorModel.setDoctorName(c.getString(c.getColumnIndex(DOCTORNAME)));
        doctorModel.setDoctorImgHead(c.getString(c.getColumnIndex(DOCTORIMGHEAD)));
        doctorModel.setHospital(c.getString(c.getColumnIndex(HOSPITAL)));
        doctorModel.setDepartment(c.getString(c.getColumnIndex(DEPARTMENT)));
        doctorModel.setTitle(c.getString(c.getColumnIndex(TITLE)));
        return doctorModel;
    }

    public synchronized long insert(OtherDoctor doctorModel) {
        SQLiteDatabase db = getWritableDatabase();
        // Returns the new row's _id, or -1 if SQLite rejects the insert.
        long result = db.insert(mOperatorTableName, _ID, createContentValue(doctorModel));
        db.close();
        return result;
    }

    public synchronized long deleteById(String doctorId) {
        SQLiteDatabase db = getWritableDatabase();
        // Removes every row with this doctorId, since duplicates are allowed, and returns how many
        // were deleted.
        long result = db.delete(mOperatorTableName, DOCTORID + "=?", new String[] {doctorId});
        db.close();
        return result;
    }

    public long inserts(List<OtherDoctor> doctorModels) {
        synchronized (DoctorModelDb.this) {
            long num = 0;
            // The whole list is inserted over one open connection, which is closed after the loop.
            SQLiteDatabase db = this.getWritableDatabase();
            for (OtherDoctor doctorModel : doctorModels) {
                // num counts list entries processed, not insert results, so it equals the list
                // size even when an insert returns -1.
                db.insert(mOperatorTableName, _ID, createContentValue(doctorModel));
                num++;
            }
            db.close();
            return num;
        }
    }

    public OtherDoctor queryById(String doctorId) {
        synchronized (DoctorModelDb.this) {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.query(mOperatorTableName, null, DOCTORID + "=?", new String[] {doctorId},
                    null, null, _ID + SORT_DESC);
            // If no row matches, the caller gets this empty OtherDoctor rather than null.
            OtherDoctor result = new OtherDoctor();
            // Rows arrive in descending _id order and each one overwrites result, so with
            // duplicates the earliest inserted row wins; e.g. if _id 7 and 3 both match, the model
            // from row 3 is returned.
            while (cursor.moveToNext()) {
                result = createModel(cursor);
            }
            cursor.close();
            db.close();
            return result;
        }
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
        // COUNT(*) yields exactly one row, so the loop reads it once.
        Cursor cursor = db.query(mOperatorTableName, new String[] {"COUNT(*)"},
                null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            count = cursor.getInt(0);
        }
        cursor.close();
        db.close();
        return count;
    }

    public List<OtherDoctor> queryAllByIdDesc() {
        synchronized (DoctorModelDb.this) {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.query(mOperatorTableName, null, null, null, null, null, _ID + SORT_DESC);
            List<OtherDoctor> operationModels = new ArrayList<>();
            while (cursor.moveToNext()) {
                operationModels.add(createModel(cursor));
            }
            cursor.close();
            db.close();
            return operationModels;
        }
    }

    public List<OtherDoctor> queryAllByIdAsc() {
        synchronized (DoctorModelDb.this) {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.query(mOperatorTableName, null, null, null, null, null, _ID + SORT_ASC);
            List<OtherDoctor> operationModels = new ArrayList<>();
            while (cursor.moveToNext()) {
                operationModels.add(createModel(cursor));
            }
            cursor.close();
            db.close();
            return operationModels;
        }
    }

    public List<OtherDoctor> queryPageByIdAsc(int pageno, int pageSize) {
        synchronized (DoctorModelDb.this) {
            // pageno is 1-based: page 3 with size 10 gives offset 20 and the limit clause "20,10",
            // i.e. the 21st to 30th rows.
            String rowIndex = ((pageno - 1) * pageSize) + "";
            String rowCount = pageSize + "";
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.query(mOperatorTableName, null, null, null, null, null,
                    _ID + SORT_ASC, rowIndex + "," + rowCount);
            List<OtherDoctor> operationModels = new ArrayList<>();
            while (cursor.moveToNext()) {
                operationModels.add(createModel(cursor));
            }
            cursor.close();
            db.close();
            return operationModels;
        }
    }

    /**
     * Same paging as queryPageByIdAsc but with the newest _id first, so page 1 holds the most
     * recently inserted rows.
     */
    public List<OtherDoctor> queryPageByIdDesc(int pageno, int pageSize) {
        synchronized (DoctorModelDb.this) {
            String rowIndex = ((pageno - 1) * pageSize) + "";
            String rowCount = pageSize + "";
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor cursor = db.query(mOperatorTableName, null, null, null, null, null,
                    _ID + SORT_DESC, rowIndex + "," + rowCount);
            List<OtherDoctor> operationModels = new ArrayList<>();
            while (cursor.moveToNext()) {
                operationModels.add(createModel(cursor));
            }
            cursor.close();
            db.close();
            return operationModels;
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
