/*
 * Sends test log records to the first type -1 plugin; until init finds one, every method does
 * nothing and returns an empty list, empty map or empty string.
 */
package io.fennemex.oversea.distribute.plugin;

import android.app.Activity;
import android.content.Context;

import io.fennemex.oversea.distribute.test.TestRecord;
import io.fennemex.oversea.distribute.util.LogUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TestLogPluginManager implements ITestLogger {

    /**
     * Convenience form that wraps the key and value in a TestRecord.
     */
    public void put(String key, String value) {
        if (notImpl()) {
            return;
        }
        put(new TestRecord(key, value));
    }

    /**
     * Starts as an empty list, so calls made before init do nothing instead of failing.
     */
    private List<ITestLogger> impls = new ArrayList<>();

    private boolean notImpl() {
        return impls == null || impls.isEmpty();
    }

    @Override
    public void init(Context context) {
        // initPlugin can return null, in which case the list is reset to empty below.
        impls = PluginFactory.getInstance().initPlugin(context, -1, ITestLogger.class);
        if (notImpl()) {
            LogUtil.e("TestLog", "no test impl initialized");
            impls = new ArrayList<>();
            return;
        }
        for (ITestLogger item : impls) {
            item.init(context);
        }
    }

    private TestLogPluginManager() {

    }

    public static TestLogPluginManager getInstance() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        private static TestLogPluginManager INSTANCE = new TestLogPluginManager();
    }

    @Override
    public void put(TestRecord record) {
        if (notImpl()) {
            return;
        }
        impls.get(0).put(record);
    }

    @Override
    public List<TestRecord> get(String key) {
        if (notImpl()) {
            // A new empty container is returned on each call when no plugin exists.
            return new ArrayList<>();
        }
        return impls.get(0).get(key);
    }

    @Override
    public Map<String, List<TestRecord>> getAll() {
        if (notImpl()) {
            return new LinkedHashMap<>();
        }
        return impls.get(0).getAll();
    }

    @Override
    public String checkLog(Activity activity) {
        if (notImpl()) {
            return "";
        }
        return impls.get(0).checkLog(activity);
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return false;
    }
}
