package io.fennemex.oversea.adj;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Raises the game process's importance (its oom adj) while a picker or the camera of another app is in
 * front, so that the system keeps the game alive for the activity result: start runs an empty started
 * service of this process, stop ends it. Both may be called more than once.
 */
public class PromoteAdjUtil {

    public static void start(Activity activity) {
        // Starting an already started service only calls onStartCommand again, so a single stop
        // ends it however often start ran.
        activity.startService(new Intent(activity, AdjService.class));
    }

    public static void stop(Activity activity) {
        activity.stopService(new Intent(activity, AdjService.class));
    }

    public static class AdjService extends Service {
        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            // Not sticky: if the process is killed, the system does not recreate this empty
            // service.
            return START_NOT_STICKY;
        }

        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }
}
