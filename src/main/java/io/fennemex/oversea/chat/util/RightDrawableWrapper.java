/*
 * Attaches a right-hand compound drawable to an EditText and makes it act as a button. The wrapper
 * registers itself as the field's focus, text and touch listener, and shows or hides the icon as
 * text and focus change. The delete variant shows a cancel icon only while the field is focused
 * and non-empty, and clears the text when tapped. The search variant keeps its icon visible at all
 * times and forwards taps to the caller's listener. An ACTION_UP inside the icon area is consumed;
 * other touches go to the EditText.
 */
package io.fennemex.oversea.chat.util;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

public class RightDrawableWrapper implements
        android.view.View.OnFocusChangeListener, TextWatcher, View.OnTouchListener {
    private final EditText editText;
    private final Drawable icon;
    private OnRightDrawableClickListener rightDrawableClickListener;
    // when true, the icon stays visible even with empty text
    private final boolean emptyShow;

    public static RightDrawableWrapper createDeleteWrapper(EditText editText) {
        // Right padding is set to 0 so the icon sits at the field's edge; the touch test measures
        // from the width minus this padding.
        editText.setPadding(editText.getPaddingLeft(), editText.getPaddingTop(), 0, editText.getPaddingBottom());
        RightDrawableWrapper wrapper = new RightDrawableWrapper(editText, ChatResource.drawable.dgchat_icon_cancel(), false);
        wrapper.setRightDrawableClickListener(new DeleteDrawableClickListener(editText));
        return wrapper;
    }

    public static RightDrawableWrapper createSearchWrapper(EditText editText,
                                                           OnRightDrawableClickListener listener) {
        RightDrawableWrapper wrapper = new RightDrawableWrapper(editText, ChatResource.drawable.dgchat_icon_search(), true);
        wrapper.setRightDrawableClickListener(listener);
        return wrapper;
    }

    private RightDrawableWrapper(EditText editText, Drawable icon, boolean emptyShow) {
        this.editText = editText;
        //must have bounds
        this.icon = icon;
        this.emptyShow = emptyShow;
        init();
    }

    private void init() {
        // setCompoundDrawables uses the drawable's existing bounds, so the bounds must be set
        // before the first call to setClearIconVisible.
        icon.setBounds(0, 0, icon.getMinimumWidth(),
                icon.getMinimumHeight());
        setClearIconVisible(false);
        // setOnFocusChangeListener and setOnTouchListener replace any listener already on the
        // EditText, while the text watcher is added alongside any others.
        editText.setOnFocusChangeListener(this);
        editText.addTextChangedListener(this);
        editText.setOnTouchListener(this);
    }

    public void setRightDrawableClickListener(OnRightDrawableClickListener rightDrawableClickListener) {
        this.rightDrawableClickListener = rightDrawableClickListener;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (editText == null) {
            return;
        }
        if (hasFocus) {
            setClearIconVisible(editText.getText().length() > 0);
            // Gaining focus also moves the cursor to the end of the current text.
            editText.setSelection(editText.getText().toString().length());
        } else {
            setClearIconVisible(false);
        }
    }

    public void setClearIconVisible(boolean visible) {
        if (editText == null) {
            return;
        }
        // A false request is overridden by emptyShow, so a search wrapper's icon never hides. The
        // left, top and bottom compound drawables are passed back unchanged.
        if (!visible) {
            visible = emptyShow;
        }
        Drawable right = visible ? icon : null;
        editText.setCompoundDrawables(editText.getCompoundDrawables()[0],
                editText.getCompoundDrawables()[1], right,
                editText.getCompoundDrawables()[3]);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        // Runs on every edit, including setText("") from the delete listener, which hides the
        // delete icon again.
        setClearIconVisible(s.length() > 0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The hit test runs only while a right drawable is shown. Example: width 300, right
        // padding 0 and an icon 40 wide require x strictly between 260 and 300.
        if (editText.getCompoundDrawables()[2] != null) {
            boolean touchable = event.getX() > (editText.getWidth()
                    - editText.getPaddingRight() - icon
                    .getIntrinsicWidth())
                    && (event.getX() < ((editText.getWidth() - editText
                    .getPaddingRight())));
            // The matching ACTION_DOWN and every other event go to the EditText's own
            // onTouchEvent, so the field still gets focus and cursor handling.
            if (touchable && event.getAction() == MotionEvent.ACTION_UP) {
                if (rightDrawableClickListener != null) {
                    rightDrawableClickListener.onRightDrawableClicked();
                }
                return true;
            }
        }
        return editText.onTouchEvent(event);
    }

    public void onDestroy() {
        // Only the click callback is dropped. The wrapper stays registered on the EditText, so
        // taps on the icon are still consumed but do nothing.
        this.rightDrawableClickListener = null;
    }

    public static class DeleteDrawableClickListener implements OnRightDrawableClickListener {
        private final EditText editText;

        public DeleteDrawableClickListener(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void onRightDrawableClicked() {
            if (editText != null) {
                editText.setText("");
            }
        }
    }

    public interface OnRightDrawableClickListener {
        void onRightDrawableClicked();
    }

}
