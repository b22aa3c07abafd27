package io.fennemex.oversea.customer.util.keyboardhelper;

/**
 * 图标变换回调
 */
public interface IconChangeCallback {
    /**
     * 显示发送图标或更多布局图标
     */
    void showSendOrExpandIcon();

    /**
     *显示表情图标
     */
    void showEmojiIcon();

    /**
     * 显示键盘图标
     */
    void showKeyboardIcon();
}
