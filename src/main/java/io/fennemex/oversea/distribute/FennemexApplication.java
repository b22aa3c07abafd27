/*
 * Application subclass that passes each process lifecycle callback to the FennemexSdk singleton
 * after the framework has handled it.
 */
package io.fennemex.oversea.distribute;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import androidx.multidex.MultiDex;

public class FennemexApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs before the SDK is reached, so that classes in secondary dex files can load on
        // platforms without native multidex. super runs first so that base is attached.
        MultiDex.install(base);
        FennemexSdk.getInstance().onAppAttachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        FennemexSdk.getInstance().onAppCreate(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        FennemexSdk.getInstance().onAppConfigurationChanged(this, newConfig);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // The framework does not call onTerminate on production devices, so the SDK cannot rely on
        // this hook for cleanup.
        FennemexSdk.getInstance().onAppTerminate(this);
    }
}
