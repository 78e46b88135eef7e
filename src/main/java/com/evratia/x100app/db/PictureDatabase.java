/*
 * Keeps image bytes in one SQLite table keyed by a text cell ID, and every caller shares a single
 * helper obtained from getInstance. A Bitmap is JPEG-encoded before it is stored, while a byte
 * array is stored as given; queryPicture decodes the stored bytes back into a Bitmap. Every method
 * opens the database through getReadableDatabase or getWritableDatabase, so the table is created
 * by onCreate on first use.
 */
package com.evratia.x100app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.BaseColumns;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;

/**
 * Image binary is stored in SQLite
 */

public class PictureDatabase extends SQLiteOpenHelper {

    private static final boolean DEBUG = false;
    private static final String TAG = "com.evratia.x100app.db.PictureDatabase";

    /**
     * Builds the single helper lazily with double-checked locking. The first check lets later
     * calls skip the lock, and the second check inside the lock stops two threads that both saw
     * null from each building a helper. Only the context from the first call is ever used.
     */
    public static PictureDatabase getInstance(Context context){
        if (instance == null) {
            synchronized (PictureDatabase.class) {
                if (instance == null) {
                    instance = new PictureDatabase(context);
                }
            }
        }
        return instance;
    }


    /**
     * Table Name
     */
    private static final String TABLE_NAME = "picture";
    /**
     * Database version
     */
    private static final int DATABASE_Version = 1;
    /**
     * db name
     */
    private static final String DATABASE_NAME = "picture.db";

    /**
     * Volatile so that a thread reading a non-null value in the unlocked check sees a fully
     * constructed helper.
     */
    private static volatile PictureDatabase instance;

    private Context mContext;

   private PictureDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_Version);
        this.mContext = context;
    }


    /**
     * Runs when the database file has no table yet, and again from onUpgrade. Because cellId is
     * the primary key, at most one picture is stored per ID.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        String tablePicture = "Create table "
                + TABLE_NAME
                + "("
                + PictureColumns.PICTURE_CELL_ID +
                " TEXT primary key," +
                PictureColumns.PICTURE + " blob not null);";
        db.execSQL(tablePicture);
        this.database = db;
    }

    private SQLiteDatabase database;

    /**
     * Query all data related to the ID, assuming that there is only one result returned
     *
     * @param id Query ID
     * @return image
     */
    public Bitmap queryPicture(String id) {
        SQLiteDatabase database = getReadableDatabase();
        Bitmap bitmap = null;
        // String.valueOf turns a null id into the text "null", so a null id matches only a row
        // stored under that literal.
        Cursor cursor = database.query(
                TABLE_NAME,
                null,
                PictureColumns.PICTURE_CELL_ID + "=?",
                new String[]{
                        String.valueOf(id)
                },
                null,
                null,
                null
        );
        // Returns null when no row matches. Only the first row is read, which relies on cellId
        // being unique.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            byte[] data = cursor.getBlob(cursor.getColumnIndex(PictureColumns.PICTURE));
            // BitmapFactory returns null for bytes it cannot decode, so a null result can mean
            // either no row or bad data.
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        }
        cursor.close();
        return bitmap;
    }

    /**
     * Insert picture
     *
     * @param id     ID
     * @param bitmap image
     */
    public void insertPicture(String id, Bitmap bitmap) {
        // Uses JPEG at quality 100. JPEG keeps no alpha channel, so transparent pixels do not come
        // back as stored.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        bitmap.compress(
                Bitmap.CompressFormat.JPEG, // 格式
                100, // 清晰度
                bos); // 输出流

        ContentValues values = new ContentValues();
        values.put(PictureColumns.PICTURE, bos.toByteArray());
        values.put(PictureColumns.PICTURE_CELL_ID, id);

        // replace removes any row with the same cellId before inserting, so calling again with an
        // existing id overwrites its picture.
        getWritableDatabase().replace(TABLE_NAME, id, values);
    }

    /***
     * 插入了源数据的图片数据
     * @param id
     * @param data
     */
    public void insertPicture (String id,byte[] data)
    {
        ContentValues values = new ContentValues();

        values.put(PictureColumns.PICTURE, data);
        values.put(PictureColumns.PICTURE_CELL_ID, id);
        // Uses a plain insert, so an existing cellId causes a key conflict: insert returns -1 and
        // the old picture stays.
        getWritableDatabase().insert(TABLE_NAME,null,values);
    }

    public void replacePicture(String id, byte[] data)
    {
            ContentValues values = new ContentValues();

        values.put(PictureColumns.PICTURE, data);
        values.put(PictureColumns.PICTURE_CELL_ID, id);
        // Stores the same row as the byte-array insert, but an existing picture for the id is
        // overwritten instead of kept.
        getWritableDatabase().replace(TABLE_NAME,null,values);
      }

    public void deletePicture(String id)
    {
        getWritableDatabase().delete(TABLE_NAME,PictureColumns.PICTURE_CELL_ID+"=?",new String[]{id});

    }

    /**
     * 清除表里的所有的数据
     * @param tableName
     */
    public void deleteData(String tableName)
    {
        // TextUtils.isEmpty treats null and "" alike, so either one clears the picture table. Any
        // other name deletes every row of the named table.
        if (TextUtils.isEmpty(tableName))
        {

            getWritableDatabase().execSQL("delete from "+TABLE_NAME);
        }
        else
        {
            // quote the table name as an identifier so it cannot inject SQL
            getWritableDatabase().execSQL("delete from \"" + tableName.replace("\"", "\"\"") + "\"");
        }
    }

    /**
     * A version bump drops the table and onCreate recreates it empty, so all stored pictures are
     * lost.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion,
                          int newVersion) {
        //部分表或全部表的升级
        String sql = " DROP TABLE IF EXISTS " + TABLE_NAME;
        db.execSQL(sql);
        onCreate(db);
    }

    //列定义
    public static class PictureColumns implements BaseColumns {
        /**
         * Uniquely cell ID corresponding to image
         */
        public static final String PICTURE_CELL_ID = "cellId";
        /**
         * image
         */
        public static final String PICTURE = "picture";
    }
}
