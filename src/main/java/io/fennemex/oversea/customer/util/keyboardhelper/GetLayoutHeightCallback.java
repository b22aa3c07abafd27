package io.fennemex.oversea.customer.util.keyboardhelper;

/**
 * 输入框底部布局的高度回调(表情布局高度、功能布局高度)
 */
public interface GetLayoutHeightCallback {
    /**
     * 获取表情布局的高度
     * @return
     */
    int getEmojiHeight();

    /**
     * 获取功能布局的高度
     * @return
     */
    int getMoreFuncHeight();
}
