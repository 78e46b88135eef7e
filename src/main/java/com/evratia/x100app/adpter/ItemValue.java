/*
 * A plain holder for one list row's title, action text, icon (as a drawable id or a bitmap), an
 * attached data object, focus and selection flags, and an index. It has no logic of its own: every
 * field is read and written only through its getter and setter, and nothing keeps any two fields
 * consistent.
 */
package com.evratia.x100app.adpter;

import android.graphics.Bitmap;

/**
 * One row of a list: its text, icon, data and state. Rows are told apart by identity.
 */
public class ItemValue {
    private String title;
    private String action;
    /**
     * A resource id for the row's icon. It sits beside the bitmap field, and the class does not
     * decide which of the two a caller shows.
     */
    private int drawableId;
    /**
     * Any object the row carries. Callers cast it back to the type they stored.
     */
    private Object dataBean;
    /**
     * Kept apart from selected, so a row can be focused, selected, both or neither.
     */
    private boolean focus;
    private boolean selected;
    private Bitmap bitmap;
    /**
     * Set only by the caller. It is not updated when rows move in a list.
     */
    private int index;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public Object getDataBean() {
        return dataBean;
    }

    public void setDataBean(Object dataBean) {
        this.dataBean = dataBean;
    }

    public boolean isFocus() {
        return focus;
    }

    public void setFocus(boolean focus) {
        this.focus = focus;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
