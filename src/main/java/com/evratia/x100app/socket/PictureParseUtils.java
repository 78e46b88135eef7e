/*
 * Assembles the bytes of one received picture at a time and stores them in the picture database. A
 * caller sets or fetches the current RevPicData and fills in its header fields. It then appends
 * each chunk with writeRevPicBytes in arrival order and finishes with saveRevPicBytes. All of this
 * goes through one process-wide instance, so the current picture is shared state for every caller.
 */
package com.evratia.x100app.socket;

import android.graphics.BitmapFactory;

import com.evratia.x100app.BaseApplication;
import com.evratia.x100app.db.PictureDatabase;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;

public class PictureParseUtils {
    private static PictureParseUtils instance;
    private HashMap<Integer,Object> revPicMap = new HashMap<>(16);

    /**
     * Takes the class lock on every call, so the first caller creates the single instance and
     * later callers get that same one.
     */
    public static PictureParseUtils getInstance(){
        synchronized (PictureParseUtils.class){
            if (instance==null){
                instance=new PictureParseUtils();
            }
        }
        return instance;
    }

    /**
     * Starts non-null, so writes made before any setCurRevPicData go into a fresh empty picture.
     */
    private RevPicData mCurRevPicData=new RevPicData();

    //设置当前处理的一张图片
    public void setCurRevPicData(RevPicData mCurRevPicData){
        // A null argument is allowed; getCurRevPicData replaces it, but writeRevPicBytes and
        // saveRevPicBytes would throw until then.
        this.mCurRevPicData = mCurRevPicData;
    }

    public RevPicData getCurRevPicData() {
        if (mCurRevPicData==null){
            mCurRevPicData=new RevPicData();
        }
        return mCurRevPicData;
    }

    //添加已接收的图片数据
    public void writeRevPicBytes(byte[] data){
        // Chunks are appended in call order with no offset, so they must arrive in sequence.
        mCurRevPicData.writeRevData(data);
    }

    //将当前收到的图片数据保存进数据库
    public void saveRevPicBytes(){
        // The key is the two indexes joined with "_", so slot 1 with video 12 gives "1_12" and
        // slot 11 with video 2 gives "11_2".
        String id =""+mCurRevPicData.boardSlotIndex+"_"+mCurRevPicData.videoIndex;

        // Stores all bytes written so far. The buffer is not reset here, so saving again without a
        // new RevPicData stores the old bytes plus any later chunks.
        PictureDatabase.getInstance(BaseApplication.getApplication()).replacePicture(
                id, mCurRevPicData.outputStream.toByteArray());

        byte[] temp = mCurRevPicData.outputStream.toByteArray();
        BitmapFactory.decodeByteArray(temp,0,temp.length);
    }

    /**
     * Holds the header values of one picture, which callers set directly, and its growing byte
     * buffer. fileLength is only recorded; nothing here compares it with the bytes written.
     */
    public static class RevPicData {
        private ByteArrayOutputStream outputStream;
        public int boardSlotIndex;//插板位
        public int videoIndex;//视频流索引号
        public int videoType;//视频类型
        public int fileLength;//文件长度
        public int boardType;//板卡类型
        public int boardIndex;//板卡的切片函数


        public RevPicData(){
            outputStream=new ByteArrayOutputStream();
        }

        public RevPicData(int length){
            fileLength=length;
            outputStream=new ByteArrayOutputStream();
        }

        /**
         * The catch is needed only because OutputStream.write(byte[]) declares IOException. A null
         * chunk still throws NullPointerException.
         */
        private void writeRevData(byte[] data){
            try {
                outputStream.write(data);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


    }

}
