/*
 * Reads fennemex_config.json from assets into a cached FennemexConfig and creates plugin instances
 * from it. getConfig must succeed before getPlugins, getItemConfig or initPlugin are useful,
 * because those read only the cached field and return null while it is unset. Integer type codes
 * pick one plugin list from the config, and initPlugin builds each unbanned entry by reflection
 * from a class name under the plugin.impl package. getReqCode packs three 4-bit values into an
 * activity request code.
 */
package io.fennemex.oversea.distribute.plugin;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;

import io.fennemex.oversea.distribute.data.FennemexConfig;
import io.fennemex.oversea.distribute.util.IoUtil;
import io.fennemex.oversea.distribute.util.LogUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class PluginFactory {

    private static final String TAG = "PluginFactory";

    public static PluginFactory getInstance() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        private static PluginFactory INSTANCE = new PluginFactory();
    }

    private PluginFactory() {
    }

    private FennemexConfig config;

    /**
     * Only a successful parse is cached; on an empty file, a parse to null or an exception, the
     * field stays null, the next call reads the asset again, and this call returns null.
     */
    public FennemexConfig getConfig(Context context) {
        if (config == null) {
            // 读取配置文件
            try {
                InputStream inputStream = context.getAssets().open("fennemex_config.json");
                String jsonVal = IoUtil.readTextStream(inputStream, "UTF-8");
                inputStream.close();
                if (!TextUtils.isEmpty(jsonVal)) {
                    Gson gson = new Gson();
                    config = gson.fromJson(jsonVal, FennemexConfig.class);
                }
                if (config == null) {
                    LogUtil.e(TAG, "read fennemex_config.json failed");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return config;
    }

    /**
     * Maps type codes to config lists: 0 sdk, 1 user, 2 pay, 3 activity, 5 social, 6 ad, 7 logger,
     * 8 uploadPicture, -1 testLogger, -2 customerService. Any other code, such as 4, returns null.
     */
    List<FennemexConfig.PluginItemConfig> getPlugins(int type) {
        if (config == null || config.getPlugins() == null) {
            LogUtil.e(TAG, "config is null !");
            return null;
        }
        List<FennemexConfig.PluginItemConfig> list = null;
        switch (type) {
            case 0: {
                list = config.getPlugins().getSdk();
                break;
            }
            case 1: {
                list = config.getPlugins().getUser();
                break;
            }
            case 2: {
                list = config.getPlugins().getPay();
                break;
            }
            case 3: {
                list = config.getPlugins().getActivity();
                break;
            }
            case 5: {
                list = config.getPlugins().getSocial();
                break;
            }
            case -2: {
                list = config.getPlugins().getCustomerService();
                break;
            }
            case 7: {
                list = config.getPlugins().getLogger();
                break;
            }
            case -1: {
                list = config.getPlugins().getTestLogger();
                break;
            }
            case 6: {
                list = config.getPlugins().getAd();
                break;
            }
            case 8: {
                list = config.getPlugins().getUploadPicture();
                break;
            }
        }
        return list;
    }

    /**
     * Returns the first entry whose name equals name; unlike initPlugin, it does not skip banned
     * entries. context is not used.
     */
    public FennemexConfig.PluginItemConfig getItemConfig(Context context, int type, String name) {
        List<FennemexConfig.PluginItemConfig> list = getPlugins(type);
        if (list == null || list.isEmpty()) {
            return null;
        }
        for (FennemexConfig.PluginItemConfig itemConfig : list) {
            if (itemConfig.getName().equals(name)) {
                return itemConfig;
            }
        }
        return null;
    }

    public  <T extends IPlugin> List<T> initPlugin(Context context,
                                                  int type, Class<T> tClass) {
        List<FennemexConfig.PluginItemConfig> list = getPlugins(type);
        if (list == null || list.isEmpty()) {
            LogUtil.e(TAG, "plugin type " + type + " is not set");
            return null;
        }
        List<T> pluginList = new ArrayList<>();
        for (FennemexConfig.PluginItemConfig itemConfig : list) {
            // Any nonzero banned value excludes the entry.
            if (itemConfig.getBanned() != 0) {
                // 过滤
                continue;
            }
            // The config name must be the simple class name inside the impl package; for example,
            // "FooImpl" resolves to io.fennemex.oversea.distribute.plugin.impl.FooImpl.
            String cls = "io.fennemex.oversea.distribute.plugin.impl." + itemConfig.getName();
            try {
                Class<?> clsObj = Class.forName(cls);
                // asSubclass fails if the class does not implement tClass, and newInstance needs
                // an accessible no-arg constructor. Any such failure is swallowed, so the entry is
                // dropped silently and the result can be an empty list rather than null.
                T obj = (T) clsObj.asSubclass(tClass).newInstance();
                pluginList.add(obj);
            } catch (Exception e) {
            }
        }
        return pluginList;
    }

    /**
     * 默认用于activityResult的请求码
     * 0xDxyz x:表示第几类功能，如支付、使用者；y:第几类插件；z: 同一类功能的第几个
     */
    public static int getReqCode(int type, int payPlugin, int method) {
        // Values above 15 only log a warning and are then masked to their low four bits; for
        // example, type 0x12 contributes 0x200.
        if (type > 0xf || payPlugin > 0xf || method > 0xf) {
            Log.w(TAG, "pluginType/platform/business cannot be greater than 15");
        }
        // Shifts bind tighter than &, and & binds tighter than |, so each field is masked before
        // they are combined. For example, getReqCode(2, 3, 1) gives 0xd000 | 0x200 | 0x30 | 0x1 =
        // 0xd231.
        return 0xd000 | (type << 8 & 0xf00)
                | (payPlugin << 4 & 0xf0) | (method & 0xf);
    }

}
