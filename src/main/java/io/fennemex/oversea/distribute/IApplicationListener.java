/*
 * Four Application lifecycle hooks with the same names and parameters that FennemexApplication
 * passes to FennemexSdk. Each receives the Application plus that callback's own argument.
 */
package io.fennemex.oversea.distribute;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * Application lifecycle hooks, forwarded from FennemexApplication.
 */
public interface IApplicationListener {
    void onAppAttachBaseContext(Application application, Context base);

    void onAppCreate(Application application);

    void onAppConfigurationChanged(Application application, Configuration newConfig);

    void onAppTerminate(Application application);
}
