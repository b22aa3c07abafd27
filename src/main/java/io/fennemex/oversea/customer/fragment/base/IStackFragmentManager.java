/*
 * Stack navigation: push adds a fragment by class, arguments and tag, and pop goes back.
 */
package io.fennemex.oversea.customer.fragment.base;

import android.os.Bundle;

/**
 * 栈式Fragment管理接口
 */

public interface IStackFragmentManager {

    void push(Class<? extends BaseStackFragment> fragmentClass, Bundle bundle, String tag);
    void pop();
}
