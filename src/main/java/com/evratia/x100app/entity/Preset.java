/*
 * Holds one preset: a name, an index, a layer count and a SparseArray of ImageLayer objects keyed
 * by each layer's imageLayerIndex. The nested ImageLayer holds one layer's input source, title,
 * scale, lock, state, position, size and alpha. Both classes track edits the same way: most
 * setters raise isDataChanged only when the new value differs, and resetDataChangeFlag clears it.
 * Both are Parcelable, and a Preset parcel writes a layer count followed by each layer's own
 * parcel. The two change flags are separate, so editing a layer does not mark its Preset changed.
 */
package com.evratia.x100app.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseArray;

import com.evratia.x100app.utils.TypeUtils;

public class Preset implements Parcelable, Cloneable{

    private String presetName;                //预置名字
    private int presetIndex;                  //预置索引
    /**
     * Stored on its own and not derived from imageLayerList, so nothing here keeps it equal to the
     * number of layers actually held.
     */
    private int imageLayerCount;              //组合数量
    /**
     * Keys are layer indexes, not positions; the field can become null through
     * setImageLayerList(null), which getImageLayer, addImageLayer and writeToParcel each allow
     * for.
     */
    private SparseArray<ImageLayer> imageLayerList = new SparseArray<>(2);       //画面组合的集合

    //更改判断
    private boolean isDataChanged;              //数据是否改变
    /**
     * Not written to the parcel, so a Preset rebuilt from a parcel starts with this false.
     */
    private boolean isOldData;              //数据是否在旧数据

    public Preset() {
    }

    public boolean isOldData() {
        return isOldData;
    }

    public void setOldData(boolean oldData) {
        isOldData = oldData;
    }
    /**
     * Unlike resetDataChangeFlag, this resets to true, not false.
     */
    public void resetOldDataFlag() {
        isOldData = true;
    }
    public boolean isDataChanged() {
        return isDataChanged;
    }
    /**
     * Returns the value just stored so a call can sit inside a condition.
     */
    public boolean setDataChanged(boolean dataChanged) {
        isDataChanged = dataChanged;
        return isDataChanged;
    }
    /**
     * Clears only this preset's flag; each ImageLayer keeps its own isDataChanged until its own
     * reset.
     */
    public void resetDataChangeFlag() {
        isDataChanged = false;
    }

    public int getPresetIndex() {
        return presetIndex;
    }

    public String getPresetName() {
        return presetName;
    }

    public void setPresetName(String presetName) {
        // A null name is ignored, and an equal name leaves both the name and the flag untouched.
        if (presetName != null && !presetName.equals(this.presetName)) {
            isDataChanged = true;
            this.presetName = presetName;
        }
    }

    public void setPresetIndex(int presetIndex) {
        if(presetIndex != this.presetIndex) {
            isDataChanged = true;
            this.presetIndex = presetIndex;
        }
    }

    public int getImageLayerCount() {
        return imageLayerCount;
    }

    /**
     * The value is assigned every time, but the flag is raised only when it differs.
     */
    public void setImageLayerCount(int imageLayerCount) {
        if(this.imageLayerCount != imageLayerCount) {
            isDataChanged = true;
        }
        this.imageLayerCount = imageLayerCount;
    }

    /**
     * The argument is a layer index used as a key; null comes back both when the list is null and
     * when no layer has that index.
     */
    public ImageLayer getImageLayer(int index) {
        if(imageLayerList == null) {
            return null;
        }
        return imageLayerList.get(index,null);
    }

    /**
     * A layer with the same index replaces the one already stored; the argument must not be null
     * because its index is read to form the key.
     */
    public void addImageLayer(ImageLayer imageLayer) {
        if(imageLayerList == null) {
            imageLayerList = new SparseArray<>();
        }
        imageLayerList.put(imageLayer.getImageLayerIndex(),imageLayer);
    }

    //获取画面组合对象集合
    public SparseArray<ImageLayer> getImageLayerList() {
        return imageLayerList;
    }

    /**
     * Stores the given array itself, so later addImageLayer calls write into the caller's array;
     * keys are not checked against the layers' own indexes.
     */
    public void setImageLayerList(SparseArray<ImageLayer> imageLayerList) {
        this.imageLayerList = imageLayerList;
    }

    public static final Creator<Preset> CREATOR = new Creator<Preset>() {
        @Override
        public Preset createFromParcel(Parcel in) {
            return new Preset(in);
        }

        @Override
        public Preset[] newArray(int size) {
            return new Preset[size];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel writes them; imageLayerList is already built
     * by its field initializer before this body runs, so put works here.
     */
    protected Preset(Parcel in) {
        presetName = in.readString();
        presetIndex = in.readInt();
        imageLayerCount = in.readInt();
        int size = in.readInt();
        for (int i = 0;i<size;i++) {
            // Each layer is re-keyed by its own index, so a written key that differed from the
            // layer's index is replaced, and two layers with one index leave only the later.
            ImageLayer imageLayer = (ImageLayer) in.readValue(ImageLayer.class.getClassLoader());
            imageLayerList.put(imageLayer.getImageLayerIndex(),imageLayer);
        }
        // The change flag is the last item, matching the final writeByte.
        isDataChanged = in.readByte() != 0x00;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Changing this order requires the same change in the Parcel constructor.
        dest.writeString(presetName);
        dest.writeInt(presetIndex);
        dest.writeInt(imageLayerCount);

        // A null list is written as no layers, as the other accessors treat it.
        int imageLayerSize = imageLayerList == null ? 0 : imageLayerList.size();
        dest.writeInt(imageLayerSize);
        // SparseArray keeps keys sorted, so layers go out in ascending index order; keys 3 and 1
        // are written as layer 1, then layer 3.
        for (int i = 0; i<imageLayerSize; i++){
            int index = imageLayerList.keyAt(i);
            dest.writeValue(imageLayerList.get(index));
        }
        dest.writeByte((byte) (isDataChanged ? 0x01 : 0x00));
    }

    @Override
    public String toString() {
        return "Preset{" +
                "presetName='" + presetName + '\'' +
                ", presetIndex=" + presetIndex +
                ", imageLayerCount=" + imageLayerCount +
                ", imageLayerList=" + imageLayerList +
                ", isDataChanged=" + isDataChanged +
                ", isOldData=" + isOldData +
                '}';
    }

    //每一样画面的图像
    public static class ImageLayer implements Parcelable, Cloneable {

        private int screenGroupIndex;
        /**
         * The key Preset stores this layer under; its setter, unlike most, does not raise
         * isDataChanged.
         */
        private int imageLayerIndex;            //图层的index位置
        private int inputBoardSlotIndex;        //输入板卡槽位
        private int inputBoardType;             //板卡类型
        private int inputBoardIndex;            //板卡编号
        private int inputVideoSourceType;       //视频源类型
        private int inputVideoSourceIndex;      //视频源编号
        /**
         * These four hold int values, compared and parceled as ints, not booleans.
         */
        private int isShowTitle;                //标题
        private int isScale;                    //缩放
        private int isLockImageLayer;           //是否锁定图层
        private int imageLayerState;            //图层状态

        private int x;
        private int y;
        private int width;

        private int alpha;

        //数据的是否改变
        private boolean isDataChanged;
        //是否使用老数据
        private boolean isOldData;

        private int height;
        /**
         * Starts as empty so getInputVideoName falls back to a built name and setInputVideoName
         * can compare against it.
         */
        private String inputVideoName = "";    //名称
        /**
         * Neither flag nor the restore fields below are parceled or raise the change flag.
         */
        private int flag;
        private int restoreX;
        private int restoreY;
        private int restoreWidth;
        private int restoreHeight;

        public boolean isOldData() {
            return isOldData;
        }

        public void setOldData(boolean oldData) {
            isOldData = oldData;
        }

        /**
         * Resets to true, the opposite of resetDataChangeFlag.
         */
        public void resetOldDataFlag() {
            isOldData = true;
        }

        public void setDataChanged(boolean dataChanged) {
            isDataChanged = dataChanged;
        }

        public boolean isDataChanged() {
            return isDataChanged;
        }
        public void resetDataChangeFlag() {
            isDataChanged = false;
        }

        public int getImageLayerIndex() {
            return imageLayerIndex;
        }

        public void setImageLayerIndex(int imageLayerIndex) {
            this.imageLayerIndex = imageLayerIndex;
        }

        public int getInputBoardSlotIndex() {
            return inputBoardSlotIndex;
        }

        /**
         * Like the setters that follow, this raises isDataChanged only on a real change, so
         * writing the same value keeps an unchanged layer unchanged.
         */
        public void setInputBoardSlotIndex(int inputBoardSlotIndex) {
            if (inputBoardSlotIndex!=this.inputBoardSlotIndex) {
                isDataChanged = true;
                this.inputBoardSlotIndex = inputBoardSlotIndex;
            }
        }

        public int getInputBoardType() {
            return inputBoardType;
        }

        public void setInputBoardType(int inputBoardType) {
            if (inputBoardType!=this.inputBoardType) {
                isDataChanged = true;
                this.inputBoardType = inputBoardType;
            }
        }

        public int getInputBoardIndex() {
            return inputBoardIndex;
        }

        public void setInputBoardIndex(int inputBoardIndex) {
            if (inputBoardIndex!=this.inputBoardIndex) {
                isDataChanged = true;
                this.inputBoardIndex = inputBoardIndex;
            }
        }

        public int getInputVideoSourceType() {
            return inputVideoSourceType;
        }

        public void setInputVideoSourceType(int inputVideoSourceType) {
            if (inputVideoSourceType!=this.inputVideoSourceType) {
                isDataChanged = true;
                this.inputVideoSourceType = inputVideoSourceType;
            }
        }

        public int getInputVideoSourceIndex() {
            return inputVideoSourceIndex;
        }

        public void setInputVideoSourceIndex(int inputVideoSourceIndex) {
            if (inputVideoSourceIndex!=this.inputVideoSourceIndex) {
                isDataChanged = true;
                this.inputVideoSourceIndex = inputVideoSourceIndex;
            }
        }

        public int getIsShowTitle() {
            return isShowTitle;
        }

        public void setIsShowTitle(int isShowTitle) {
            if (isShowTitle!=this.isShowTitle) {
                isDataChanged = true;
                this.isShowTitle = isShowTitle;
            }
        }

        public int getIsScale() {
            return isScale;
        }

        public void setIsScale(int isScale) {
            if (isScale !=this.isScale) {
                isDataChanged = true;
                this.isScale = isScale;
            }
        }

        public int getIsLockImageLayer() {
            return isLockImageLayer;
        }

        public void setIsLockImageLayer(int isLockImageLayer) {
            if (isLockImageLayer !=this.isLockImageLayer) {
                isDataChanged = true;
                this.isLockImageLayer = isLockImageLayer;
            }
        }

        public int getImageLayerState() {
            return imageLayerState;
        }

        public void setImageLayerState(int imageLayerState) {
            if (imageLayerState!=this.imageLayerState) {
                isDataChanged = true;
                this.imageLayerState = imageLayerState;
            }
        }

        public int getX() {
            return x;
        }

        public void setX(int x) {
            if (x!=this.x) {
                isDataChanged = true;
                this.x = x;
            }
        }

        public int getY() {
            return y;
        }

        public void setY(int y) {
            if (y!=this.y) {
                isDataChanged = true;
                this.y = y;
            }
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            if (width!=this.width) {
                isDataChanged = true;
                this.width = width;
            }
        }

        public int getAlpha() {
            return alpha;
        }

        public void setAlpha(int alpha) {
            if (alpha!=this.alpha) {
                isDataChanged = true;
                this.alpha = alpha;
            }
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            if(height!=this.height) {
                isDataChanged = true;
                this.height = height;
            }
        }

        public int getRestoreY() {
            return restoreY;
        }

        /**
         * The restore setters store the value without touching isDataChanged.
         */
        public void setRestoreY(int restoreY) {
            this.restoreY = restoreY;
        }

        public int getRestoreWidth() {
            return restoreWidth;
        }

        public void setRestoreWidth(int restoreWidth) {
            this.restoreWidth = restoreWidth;
        }

        public int getRestoreX() {
            return restoreX;
        }

        public void setRestoreX(int restoreX) {
            this.restoreX = restoreX;
        }

        public int getRestoreHeight() {
            return restoreHeight;
        }

        public void setRestoreHeight(int restoreHeight) {
            this.restoreHeight = restoreHeight;
        }

        public ImageLayer() {
        }

        /**
         * Order mirrors writeToParcel, including alpha before height; fields absent from the
         * parcel keep their defaults.
         */
        protected ImageLayer(Parcel in) {
            inputVideoName = in.readString();
            imageLayerIndex = in.readInt();
            inputBoardSlotIndex = in.readInt();
            inputBoardType = in.readInt();
            inputBoardIndex = in.readInt();
            inputVideoSourceType = in.readInt();
            inputVideoSourceIndex = in.readInt();
            isShowTitle = in.readInt();
            isScale = in.readInt();
            isLockImageLayer = in.readInt();
            imageLayerState = in.readInt();
            x = in.readInt();
            y = in.readInt();
            width = in.readInt();
            alpha = in.readInt();
            height = in.readInt();
            isDataChanged = in.readByte() != 0x00;
        }

        public static final Creator<ImageLayer> CREATOR = new Creator<ImageLayer>() {
            @Override
            public ImageLayer createFromParcel(Parcel in) {
                return new ImageLayer(in);
            }

            @Override
            public ImageLayer[] newArray(int size) {
                return new ImageLayer[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Any field added here must be read at the same position in the Parcel constructor.
            dest.writeString(inputVideoName);
            dest.writeInt(imageLayerIndex);
            dest.writeInt(inputBoardSlotIndex);
            dest.writeInt(inputBoardType);
            dest.writeInt(inputBoardIndex);
            dest.writeInt(inputVideoSourceType);
            dest.writeInt(inputVideoSourceIndex);

            dest.writeInt(isShowTitle);
            dest.writeInt(isScale);
            dest.writeInt(isLockImageLayer);
            dest.writeInt(imageLayerState);

            dest.writeInt(x);
            dest.writeInt(y);
            dest.writeInt(width);

            dest.writeInt(alpha);
            dest.writeInt(height);

            dest.writeByte((byte) (isDataChanged ? 0x01 : 0x00));
        }


        @Override
        public String toString() {
            return "ImageLayer{" +
                    "screenGroupIndex=" + screenGroupIndex +
                    ", imageLayerIndex=" + imageLayerIndex +
                    ", inputBoardSlotIndex=" + inputBoardSlotIndex +
                    ", inputBoardType=" + inputBoardType +
                    ", inputBoardIndex=" + inputBoardIndex +
                    ", inputVideoSourceType=" + inputVideoSourceType +
                    ", inputVideoSourceIndex=" + inputVideoSourceIndex +
                    ", isShowTitle=" + isShowTitle +
                    ", isScale=" + isScale +
                    ", isLockImageLayer=" + isLockImageLayer +
                    ", imageLayerState=" + imageLayerState +
                    ", alpha=" + alpha +
                    ", x=" + x +
                    ", y=" + y +
                    ", width=" + width +
                    ", height=" + height +
                    ", isDataChanged=" + isDataChanged +
                    ", isOldData=" + isOldData +
                    '}';
        }

        public int getFlag() {
            return flag;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        //获取视频名称，未设置时由槽位、视频源类型和编号组成
        public String getInputVideoName() {
            // An empty or null stored name is replaced by one built from the slot, source type and
            // source index.
            if (TextUtils.isEmpty(inputVideoName)) {
                // A board index of -1 yields an empty name instead of a built one.
                if (inputBoardIndex==-1){
                    return "";
                }
                // With slot 17 and source index 0 this gives "2-" plus the text
                // TypeUtils.getTypeString returns for the source type, then "-1".
                return (inputBoardSlotIndex-15)+"-"+TypeUtils.getTypeString(inputVideoSourceType)+"-"+(inputVideoSourceIndex+1);
            }
            return inputVideoName;
        }


        public void setInputVideoName(String inputVideoName) {
            // The flag is raised only when the name differs, but the new value is stored every
            // time.
            if (!this.inputVideoName.equals(inputVideoName)) {
                isDataChanged = true;
            }
            this.inputVideoName = inputVideoName;
        }

    }
}
