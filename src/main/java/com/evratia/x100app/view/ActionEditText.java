/*
 * Makes the soft keyboard's enter key show a Done action. When the input connection is created,
 * the requested editor action is replaced with IME_ACTION_DONE, and the flag that keeps the action
 * off the enter key is cleared.
 */
package com.evratia.x100app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * @describe : 键盘回车键统一显示为完成动作
 */
public class ActionEditText extends AppCompatEditText {

    public ActionEditText(Context context) {
        super(context);
    }

    public ActionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ActionEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        final InputConnection connection = super.onCreateInputConnection(outAttrs);
        // IME_ACTION_UNSPECIFIED is 0, so the test below only checks the bits of IME_ACTION_DONE
        // (6). Actions 2 to 7 pass and become Done, while 0 and 1 (NONE) keep their value.
        int imeActions = outAttrs.imeOptions & EditorInfo.IME_MASK_ACTION;
        if ((imeActions & (EditorInfo.IME_ACTION_DONE | EditorInfo.IME_ACTION_UNSPECIFIED)) != 0) {
            // XOR with the masked bits clears the whole action field and leaves the flags alone,
            // so the OR below sets exactly Done.
            outAttrs.imeOptions ^= imeActions;
            outAttrs.imeOptions |= EditorInfo.IME_ACTION_DONE;
        }
        if ((outAttrs.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) != 0) {
            // While this flag is set, the IME does not run the action from the enter key, so it is
            // cleared to let enter fire Done.
            outAttrs.imeOptions &= ~EditorInfo.IME_FLAG_NO_ENTER_ACTION;
        }
        return connection;
    }
}
