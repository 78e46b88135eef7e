/*
 * Callback for row taps that passes the row view, its position and its bound data; DeviceAdapter
 * reports taps through it.
 */
package com.evratia.x100app.adpter;

import android.view.View;

public interface OnItemClickListener {
    void onClick(View v, int position, Object data);
}
