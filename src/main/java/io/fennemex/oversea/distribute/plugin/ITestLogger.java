/*
 * Plugin contract for storing test records, reading them back per plugin name or all at once, and
 * producing a check string for an Activity.
 */
package io.fennemex.oversea.distribute.plugin;

import android.app.Activity;

import io.fennemex.oversea.distribute.test.TestRecord;

import java.util.List;
import java.util.Map;

/**
 * 插件功能测试日志记录
 */
public interface ITestLogger extends IPlugin {
    void put(TestRecord record);

    List<TestRecord> get(String pluginName);

    Map<String, List<TestRecord>> getAll();

    String checkLog(Activity activity);
}
