/*
 * Logs HttpBean request and response records into a local SQLite table through SQLiteOpenHelper.
 * createContentValue and createModel map between a bean and a row using the column-name constants.
 * Every read or write method opens the database, does its work, then closes it before returning.
 * Those methods all lock on this helper instance, either as synchronized methods or with a
 * synchronized block, so calls from several threads run one at a time.
 */
package com.bririzo.longseemed.db.http;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class HttpBeanDb extends SQLiteOpenHelper {

    /**
     * Passed to the superclass; changing it makes Android call onUpgrade below.
     */
    public static final int VERSION = 1;
    public final static String DB_NAME = "HttpBean.db";
    /**
     * Both begin with a space so they can be appended straight to a column name, as in "_id DESC".
     */
    public static String SORT_ASC = " ASC";
    public static String SORT_DESC = " DESC";

    public final static String _ID = "_id";

    public final static String CLASSNAME = "className";
    public final static String ACTIVITYTITLE = "activityTitle";
    public final static String REQUESTTYPE = "requestType";
    public final static String REQUESTTIME = "requestTime";
    public final static String RESPONSETIME = "responseTime";
    public final static String URL = "url";
    public final static String PARAMS = "params";
    public final static String CODE = "Code";
    public final static String DATA = "data";
    public final static String HEADERS = "headers";
    /**
     * Every query and write targets this table; the column constants above must match the column
     * names created in onCreate.
     */
    private String mOperatorTableName = "httpBeanTable";

    public HttpBeanDb(Context context) {
        super(context, DB_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE " + mOperatorTableName
                + "(_id integer primary key autoincrement," +
                "className text, " +
                "activityTitle text, " +
                "requestType text, " +
                "requestTime text, " +
                "responseTime text, " +
                "url text, " +
                "params text, " +
                "Code text, " +
                "data text, " +
                "headers text" +
                ")");
        db.execSQL(builder.toString());

    }

    /**
     * _id is left out so SQLite assigns it; the keys are the column constants, so a renamed column
     * must change both here and in onCreate.
     */
    public ContentValues createContentValue(HttpBean news) {
        ContentValues cv = new ContentValues();
        cv.put(ACTIVITYTITLE, news.getActivityTitle());
        cv.put(CLASSNAME, news.getClassName());
        cv.put(REQUESTTYPE, news.getRequestType());
        cv.put(REQUESTTIME, news.getRequestTime());
        cv.put(RESPONSETIME, news.getResponseTime());
        cv.put(URL, news.getUrl());
        cv.put(PARAMS, news.getParams());
        cv.put(CODE, news.getCode());
        cv.put(DATA, news.getData());
        cv.put(HEADERS, news.getHeaders());
        return cv;
    }

    /**
     * Looks up each column by name, so the cursor must include all ten data columns; the queries
     * below pass a null projection, which selects every column. _id is not copied into the bean.
     */
    public HttpBean createModel(Cursor cursor) {
        HttpBean news = new HttpBean();
        news.setActivityTitle(cursor.getString(cursor.getColumnIndex(ACTIVITYTITLE)));
        news.setClassName(cursor.getString(cursor.getColumnIndex(CLASSNAME)));
        news.setRequestType(cursor.getString(cursor.getColumnIndex(REQUESTTYPE)));
        news.setRequestTime(cursor.getString(cursor.getColumnIndex(REQUESTTIME)));
        news.setResponseTime(cursor.getString(cursor.getColumnIndex(RESPONSETIME)));
        news.setUrl(cursor.getString(cursor.getColumnIndex(URL)));
        news.setParams(cursor.getString(cursor.getColumnIndex(PARAMS)));
        news.setCode(cursor.getString(cursor.getColumnIndex(CODE)));
        news.setData(cursor.getString(cursor.getColumnIndex(DATA)));
        news.setHeaders(cursor.getString(cursor.getColumnIndex(HEADERS)));
        return news;
    }


    public synchronized long insert(HttpBean news) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues content = createContentValue(news);
        // _ID is the null-column hack, used only if the values are empty; insert returns the new
        // row id, or -1 on failure.
        long index = db.insert(mOperatorTableName, _ID, content);
        db.close();
        return index;
    }

    public long inserts(List<HttpBean> newsList) {
        synchronized (this) {
            long index = 0;
            SQLiteDatabase db = getWritableDatabase();
            for (HttpBean news : newsList) {
                ContentValues content = createContentValue(news);
                db.insert(mOperatorTableName, _ID, content);
                // Counts every attempted insert, not only successful ones, and each insert runs on
                // its own without a transaction; three beans give 3 even if one insert returned
                // -1.
                index++;
            }
            db.close();
            return index;
        }
    }

    /**
     * 删除全部
     */
    public synchronized int deleteAll() {
        SQLiteDatabase db = getWritableDatabase();
        // A null where clause deletes every row, and the returned count is the number of rows
        // removed.
        int count = db.delete(mOperatorTableName, null, null);
        db.close();
        return count;
    }

    /**
     * 查询记录总数
     */
    public synchronized int queryCount() {
        SQLiteDatabase db = getReadableDatabase();
        String column = "COUNT(*)";
        Cursor cursor = db.query(mOperatorTableName, new String[]{column}, null, null, null, null, null, null);
        // COUNT(*) always yields exactly one row, so this move succeeds and an empty table reads
        // 0.
        cursor.moveToNext();
        int num = cursor.getInt(0);
        cursor.close();
        db.close();
        return num;
    }

    public List<HttpBean> queryAllByIdDesc() {
        synchronized (this) {
            // Descending _id puts the most recently inserted rows first.
            String orderBy = _ID + SORT_DESC;
            SQLiteDatabase db = getReadableDatabase();
            Cursor cursor = db.query(mOperatorTableName, null, null, null, null, null, orderBy);
            List<HttpBean> list = new ArrayList<>();
            while (cursor.moveToNext()) {
                HttpBean news = createModel(cursor);
                list.add(news);
            }
            cursor.close();
            db.close();
            return list;
        }
    }

    public List<HttpBean> queryAllByIdAsc() {
        synchronized (this) {
            String orderBy = _ID + SORT_ASC;
            SQLiteDatabase db = getReadableDatabase();
            Cursor cursor = db.query(mOperatorTableName, null, null, null, null, null, orderBy);
            List<HttpBean> list = new ArrayList<>();
            while (cursor.moveToNext()) {
                HttpBean news = createModel(cursor);
                list.add(news);
            }
            cursor.close();
            db.close();
            return list;
        }
    }

    /**
     * 分页查询（根据_id的ASCending排列）
     */
    public List<HttpBean> queryPageByIdAsc(int page, int pageSize) {
        synchronized (this) {
            // page is 1-based: page 3 with pageSize 20 gives offset 40, so the limit "40,20"
            // returns rows 41 to 60 in _id order.
            String startIndex = (page - 1) * pageSize + "";
            String pageLimit = pageSize + "";
            String orderBy = _ID + SORT_ASC;
            SQLiteDatabase db = getReadableDatabase();
            // The limit string uses SQLite's "offset,count" form, so the offset must come first.
            Cursor cursor = db.query(mOperatorTableName, null, null, null, null, null, orderBy, startIndex + "," + pageLimit);
            List<HttpBean> list = new ArrayList();
            while (cursor.moveToNext()) {
                HttpBean news = createModel(cursor);
                list.add(news);
            }
            cursor.close();
            db.close();
            return list;
        }
    }

    /**
     * 分页查询（根据_id的DESCending排列）
     */
    public List<HttpBean> queryPageByIdDesc(int page, int pageSize) {
        synchronized (this) {
            String startIndex = (page - 1) * pageSize + "";
            String pageLimit = pageSize + "";
            String orderBy = _ID + SORT_DESC;
            SQLiteDatabase db = getReadableDatabase();
            // Pages the same way as the ascending version but counts from the newest row, so page
            // 1 holds the latest pageSize rows.
            Cursor cursor = db.query(mOperatorTableName, null, null, null, null, null, orderBy, startIndex + "," + pageLimit);
            List<HttpBean> list = new ArrayList();
            while (cursor.moveToNext()) {
                HttpBean news = createModel(cursor);
                list.add(news);
            }
            cursor.close();
            db.close();
            return list;
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
