/*
 * SDK plugin contract for the host's exit flow and for whether it supplies an exit dialog.
 */
package io.fennemex.oversea.distribute.plugin;

import android.app.Activity;

public interface ISdk extends IPlugin {
    int PLUGIN_TYPE = 0;

    boolean hasExitDialog(Activity activity);

    void exit(Activity activity);
}
