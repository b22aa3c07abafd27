/*
 * Stack navigation contract: push a fragment class with its bundle and action, or pop.
 */
package io.fennemex.oversea.distribute.ui;

import android.os.Bundle;

public interface IStackFragmentManager {

    void push(Class<? extends BaseStackFragment> fragmentClass, Bundle bundle, String action);

    void pop();
}
