/*
 * Attaches a drag listener to a target view that accepts every drag, tracks whether the drag is
 * over the target, and on a drop inside it passes the dropped item to a DragStatus callback. The
 * drag's local state must be an Object array holding an ItemValue whose data bean is a
 * VideoSourceSignal, then the dragged View; any other shape fails with a cast error at drop.
 */
package com.evratia.x100app.utils;

import android.content.ClipDescription;
import android.view.DragEvent;
import android.view.View;

import com.evratia.x100app.adpter.ItemValue;
import com.evratia.x100app.entity.VideoSourceSignal;
import com.evratia.x100app.view.LayerView;
import com.evratia.x100app.view.LayerViewLayout;

public class DragUtils {
    public static void bindDragListener(View aimView, DragStatus dragStatus) {
        aimView.setOnDragListener(new View.OnDragListener() {

            // Each call makes its own listener, so every bound view has its own flag.
            boolean inAimLocation = false;

            @Override
            public boolean onDrag(View v, DragEvent event) {

                int action = event.getAction();
                switch (action) {
                    // Returning true registers the view for the rest of this drag; false would
                    // stop later events, the drop included.
                    case DragEvent.ACTION_DRAG_STARTED: {
                        // Plain-text drags leave the flag unset, so only ENTERED marks them over
                        // the target; other drags count as over the target from the start.
                        if (event.getClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                            return true;
                        }
                        inAimLocation = true;
                        return true;
                    }
                    case DragEvent.ACTION_DRAG_ENTERED: {
                        inAimLocation = true;
                        return true;
                    }
                    case DragEvent.ACTION_DRAG_EXITED: {
                        inAimLocation = false;
                        return true;
                    }
                    case DragEvent.ACTION_DRAG_LOCATION:
                        //拖动进入目标view的位置
                        return true;
                    case DragEvent.ACTION_DROP: {
                        //在目标view上放下时，把拖动的数据交给目标view
                        if (inAimLocation) {
                            ItemValue itemValue = (ItemValue) ((Object[]) event.getLocalState())[0];
                            View dragView = (View) ((Object[]) event.getLocalState())[1];
                            VideoSourceSignal dataBean = (VideoSourceSignal) itemValue.getDataBean();
                            // A LayerView also shows the source name as its title before the
                            // callback; a LayerViewLayout only gets the callback, and any other
                            // view gets nothing.
                            if (v instanceof LayerView) {
                                LayerView layerView = (LayerView) v;
                                layerView.setTitleText(dataBean.getInputVideoSourceName());
                                dragStatus.complete(layerView,dragView,dataBean,itemValue.getIndex(),event);
                            } else if (v instanceof LayerViewLayout) {
                                LayerViewLayout layerViewLayout = (LayerViewLayout) v;
                                dragStatus.complete(layerViewLayout,dragView,dataBean,itemValue.getIndex(),event);
                            }
                        }
                        // Cleared after every drop so the next drag starts outside.
                        inAimLocation = false;
                        return true;
                    }
                    case DragEvent.ACTION_DRAG_ENDED:
                        //拖动事件已终结
                        return true;
                }
                // An unknown action type was received.
                return false;
            }
        });
    }


    /**
     * o is the VideoSourceSignal and index comes from ItemValue.getIndex.
     */
    public interface DragStatus {
        void complete(View aimView, View dragView, Object o, int index,DragEvent event);
    }

}
