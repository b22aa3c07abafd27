/*
 * Loads skin resources (strings, colors and PNG drawables) by name from files unpacked out of zip
 * packages into the app's files directory, instead of from compiled Android resources. A default
 * package from assets is unpacked into one directory and kept in step with the assets by comparing
 * version codes read from a skin_res_vcode.txt entry. A second, current directory is filled from a
 * downloaded server package when it carries a valid version code, and otherwise from the assets
 * package. After unpacking, the XML value files are parsed into static maps, and lookups try the
 * current directory first and fall back to the defaults. Drawables are decoded on demand,
 * selectors are assembled by reflection on an inner class, and results sit in an LRU cache that is
 * emptied whenever files are replaced; init must run first, since it sets the directory paths and
 * performs the first update.
 */
package io.fennemex.oversea.distribute.ui.skin;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;

import androidx.collection.LruCache;

import io.fennemex.oversea.distribute.util.LogUtil;
import io.fennemex.oversea.distribute.util.PrefUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ResourceFileUtil {

    private static final String COLOR = "color";
    private static final String STRING = "string";
    private static final String DRAWABLE = "drawable";
    private static final String TAG = "ResourceManager";
    /**
     * Asset zip holding the default skin; it is unpacked both into DEF_RES_DIR and, when no server
     * package is usable, into RES_DIR.
     */
    private static final String DEFAULT_ASSET_ZIP = "dg_skin_res.zip";
    /**
     * File name, under getFilesDir, where a downloaded server skin package is looked for during a
     * forced update.
     */
    public static final String SERVER_RES_ZIP = "dg_server_skin_res-1600.zip";

    private static final String KEY_SERVER_RES_CODE = "key_server_res_code";

    /**
     * Unpack targets for the current and the default skin, filled once by getResDir and
     * getDefResDir; getDrawableFile reads them directly, so they must be set before any drawable
     * lookup.
     */
    private static String RES_DIR;
    private static String DEF_RES_DIR;
    private Context context;
    private Resources resources;
    private String pkgName;
    private final DrawableMethod drawableMethod;

    /**
     * Being a compile-time false, the forced-replacement branch in update depends only on
     * forceUpdate.
     */
    private static final boolean DEVELOP_MODE = false;

    /**
     * Name-to-value maps shared by all callers: strValue and colorValue hold the current skin, the
     * def_ maps hold the default skin used as fallback.
     */
    private static Map<String, String> strValue = new HashMap<>();
    private static Map<String, String> colorValue = new HashMap<>();
    private static Map<String, String> def_strValue = new HashMap<>();
    private static Map<String, String> def_colorValue = new HashMap<>();
    /**
     * Cache of decoded drawables keyed by resource name, emptied by update whenever the unpacked
     * files change.
     */
    private static LruCache<String, Drawable> drawableCache = new LruCache<>(10 * 1024 * 1024);

    /**
     * Creates the singleton once, sets both directory paths and runs a non-forced update so the
     * maps are filled before the first lookup.
     */
    public static ResourceFileUtil init(Context context) {
        if (sInstance == null) {
            // Double-checked locking: the second null test inside the lock keeps two racing first
            // callers from each building an instance and running update twice.
            synchronized (ResourceFileUtil.class) {
                if (sInstance == null) {
                    sInstance = new ResourceFileUtil(context);

                    RES_DIR = getResDir(context);
                    DEF_RES_DIR = getDefResDir(context);
                    try {
                        // An IOException, such as a missing assets zip, is only printed, so the
                        // instance is still returned with whatever maps could be loaded.
                        update(context, false);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return sInstance;
    }

    //当样式包在assets目录与内部存储目录版本不一致的时候，使用assets包
    private static boolean initDefaultRes(Context context) throws IOException {
        // Returns true when the default directory was (re)filled, which update treats as a reason
        // to replace the current skin too.
        File file = new File(getDefResDir(context));
        if (!file.exists()) {
            unZip(context.getAssets().open(DEFAULT_ASSET_ZIP), DEF_RES_DIR);
            return true;
        } else {
            // Version codes of 0 mean "missing or unreadable"; e.g. a local file saying 1500
            // against an assets zip saying 1600 differs, so the assets package is unpacked over
            // the default directory again.
            long localResVcode = getDefaultResVCode(context);

            Log.d(TAG, "initDefRes localResVcode=" + localResVcode);
            long assetsVCode = getAssetResVCode(context);

            Log.d(TAG, "initDefRes assetsVCode=" + assetsVCode);
            // Any mismatch triggers the unpack, whether the assets version is newer or older; when
            // both sides read 0 nothing is unpacked.
            if (localResVcode != assetsVCode) {
                unZip(context.getAssets().open(DEFAULT_ASSET_ZIP), DEF_RES_DIR);
                return true;
            }
        }
        return false;
    }

    /**
     * Opens the bundled assets zip and reads its version code, returning 0 if the asset cannot be
     * opened.
     */
    private static long getAssetResVCode(Context context) {
        try {
            InputStream inputStream = context.getAssets().open(DEFAULT_ASSET_ZIP);
            return getResVCodeFromZip(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Scans entries in order until one whose name ends with skin_res_vcode.txt, then parses its
     * first line as a long; e.g. a first line of 1600 yields 1600.
     */
    private static long getResVCodeFromZip(InputStream inputStream) {

        ZipInputStream zis = null;
        long resVCode = 0;
        try {
            zis = new ZipInputStream(new BufferedInputStream(inputStream));
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                String entryName = entry.getName();
                // Matching on the name suffix accepts the file at any depth inside the archive,
                // such as res/skin_res_vcode.txt.
                if (entryName.endsWith("skin_res_vcode.txt")) {
                    BufferedReader r = new BufferedReader(new InputStreamReader(zis));
                    resVCode = Long.parseLong(r.readLine());
                    //解析版本号
                    break;
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (zis != null) {
                try {
                    zis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return resVCode;
    }

    /**
     * Reads the version code of the already unpacked default skin from
     * DEF_RES_DIR/res/skin_res_vcode.txt, returning 0 when the file is absent or its first line is
     * not a number.
     */
    private static long getDefaultResVCode(Context context) {
        //获取vcode文件里的版本号
        File vCodeFile = new File(getDefResDir(context), "/res/skin_res_vcode.txt");
        long localResVcode = 0;
        if (!vCodeFile.exists()) {
            return 0;
        }
        BufferedReader usReader = null;

        try {
            FileReader usFileReader = new FileReader(vCodeFile);

            usReader = new BufferedReader(usFileReader);

            localResVcode = Long.parseLong(usReader.readLine());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return 0;
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return 0;
        } finally {
            if (usReader != null) {
                try {
                    usReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return localResVcode;
    }

    /**
     * Syncs the default directory with the assets, refills the current skin directory when forced
     * or when the defaults changed, then reloads the value maps. Passing forceUpdate true is how a
     * newly downloaded server package gets applied.
     */
    public static void update(Context context, boolean forceUpdate) throws IOException {
        boolean changed = initDefaultRes(context);
        if (changed) {
            Log.d(TAG, "assets changed, force update");
            forceUpdate = true;
        }

        File file = new File(getResDir(context));
        // Forced path: the current directory is deleted and rebuilt from the server zip when it
        // holds a positive version code, otherwise from the assets zip.
        if (!DEVELOP_MODE && forceUpdate) {
            File serverResZipFile = getServerResZipFile(context);
            InputStream inputStream = null;
            //从内部存储的服务器样式包解析vcode，有效时使用该包
            if (serverResZipFile.exists()) {
                // The zip is opened twice because getResVCodeFromZip closes the stream it reads;
                // the second stream starts from the beginning for unpacking.
                long zipResVCode = getResVCodeFromZip(new FileInputStream(serverResZipFile));
                if (zipResVCode > 0) {
                    inputStream = new FileInputStream(serverResZipFile);
                }
            }
            //zip文件不存在，或者压缩包里没有解析到vcode
            if (inputStream == null) {
                inputStream = context.getAssets().open(DEFAULT_ASSET_ZIP);
            }
            // Deleting first ensures files left over from a previous skin do not survive into the
            // new one.
            if (file.exists()) {
                deleteDir(file);
            }
            unZip(inputStream, RES_DIR);

        } else {
            // Non-forced path: existing files are kept and the cache is only cleared if the
            // directory had to be created from the assets zip.
            forceUpdate = false;
            if (!file.exists()) {
                unZip(context.getAssets().open(DEFAULT_ASSET_ZIP), RES_DIR);
                //重新解压后清空drawable缓存
                forceUpdate = true;
            }
        }
        // Runs on every update so the maps reflect the directories as they are now, including
        // after a locale change.
        updateXmlRes(context);
        // Cached drawables were decoded from the old files, so they are dropped whenever files
        // were replaced.
        if (forceUpdate) {
            drawableCache.evictAll();
        }
    }

    private static File getDefResZipFile(Context context) {
        return new File(context.getFilesDir(), DEFAULT_ASSET_ZIP);
    }

    private static File getServerResZipFile(Context context) {
        return new File(context.getFilesDir(), SERVER_RES_ZIP);
    }

    /**
     * Lazily builds the path once; later calls return the stored value even if given another
     * context.
     */
    private static String getDefResDir(Context context) {
        if (DEF_RES_DIR == null) {
            DEF_RES_DIR = context.getFilesDir().getPath() + "/dg_skin_def";
        }
        return DEF_RES_DIR;
    }

    private static String getResDir(Context context) {
        if (RES_DIR == null) {
            RES_DIR = context.getFilesDir().getPath() + "/dg_skin-1600";
        }
        return RES_DIR;
    }

    /**
     * Clearing and reloading in place means readers briefly see empty maps. The string maps are
     * cleared here and filled again from the strings.xml matching the current locale.
     */
    public static void updateXmlRes(Context context) {
        def_strValue.clear();
        def_colorValue.clear();

        // Defaults are loaded before the current skin; both use the same layout,
        // res/values/dg_colors.xml and a locale-chosen strings.xml.
        File colorFile = new File(getDefResDir(context) + "/res/values/dg_colors.xml");
        loadColorXml(colorFile, def_colorValue);
        loadStringXml(getStringXmlFileByLocale(context, getDefResDir(context)), def_strValue);

        strValue.clear();
        colorValue.clear();

        File colorFileNew = new File(getResDir(context) + "/res/values/dg_colors.xml");
        loadColorXml(colorFileNew, colorValue);
        loadStringXml(getStringXmlFileByLocale(context, getResDir(context)), strValue);
    }

    /**
     * Picks a values folder suffix from the locale and falls back to res/values/strings.xml when
     * that folder has no file. For example fr_FR gives values-fr, zh_TW gives values-zh-rTW, zh_HK
     * gives values-zh-rCN and en_US gives values.
     */
    private static File getStringXmlFileByLocale(Context context, String resDir) {
        Locale locale = getLocale(context);
        Log.d(TAG, "locale = " + locale);
        String strXml;
        // English uses the unsuffixed values folder, so it shares the file used as the fallback
        // for every locale.
        if (locale.getLanguage().equalsIgnoreCase("en")) {
            strXml = "";
        } else if (locale.getLanguage().equalsIgnoreCase("zh")) {
            if (locale.getCountry().equals("CN")) {
                strXml = "-zh-rCN";
            } else if (locale.getCountry().equals("TW")) {
                strXml = "-zh-rTW";
            } else {
                strXml = "-zh-rCN";
            }
        } else {
            strXml = "-" + locale.getLanguage();
        }
        File f = new File(String.format("%s/res/values%s/strings.xml", resDir, strXml));
        if (!f.exists()) {
            f = new File(resDir, "/res/values/strings.xml");
        }

        return f;
    }

    /**
     * Deletes children depth-first before the directory itself and stops at the first failure,
     * returning false; update does not check the result.
     */
    private static boolean deleteDir(File file) {
        if (file.isDirectory()) {
            for (String s : file.list()) {
                boolean deleteDir = deleteDir(new File(file, s));
                if (!deleteDir) {
                    return false;
                }
            }
        }
        return file.delete();
    }

    /**
     * From Android N the first entry of the locale list is the primary locale; older versions
     * expose a single locale field.
     */
    private static Locale getLocale(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return configuration.getLocales().get(0);
        } else {
            return configuration.locale;
        }
    }

    private static ResourceFileUtil sInstance;

    private static ResourceFileUtil getInstance() {
        return sInstance;
    }

    private ResourceFileUtil(Context context) {
        // Keeping the application context means the static singleton holds no reference to the
        // caller's Activity.
        this.context = context.getApplicationContext();
        this.resources = context.getApplicationContext().getResources();
        this.pkgName = context.getPackageName();
        drawableMethod = new DrawableMethod();
    }

    /**
     * Stores the version code of a server package in preferences; getServerResVCode returns 0
     * until one has been saved.
     */
    public static void saveServerResVCode(Context context, long vcode) {
        PrefUtil.getInstance(context).saveLong(KEY_SERVER_RES_CODE, vcode);
    }

    public static long getServerResVCode(Context context) {
        return PrefUtil.getInstance(context).getLong(KEY_SERVER_RES_CODE, 0);
    }

    /**
     * An empty or missing value in the current skin falls back to the default skin, so a skin may
     * override only some strings.
     */
    public String getString(String resName) {
        String val = strValue.get(resName);
        if (TextUtils.isEmpty(val)) {
            //当外部资源找不到ID的时，使用assets里的ID
            LogUtil.e(TAG, "getString(" + resName + ") fallback to default");
            val = def_strValue.get(resName);
        }
        return val;
    }

    /**
     * Values are stored as text such as #FF0000 and parsed on each call; a name missing from the
     * current skin is read from the defaults.
     */
    public int getColor(String resName) {
        if (colorValue.containsKey(resName)) {
            return Color.parseColor(colorValue.get(resName));
        } else {
            LogUtil.e(TAG, "getColor(" + resName + ") fallback to default");
            return Color.parseColor(def_colorValue.get(resName));
        }
    }

    /**
     * Search order: current skin .png, current skin .9.png, default .png, default .9.png; the last
     * candidate is returned even if it does not exist, so callers check exists.
     */
    private File getDrawableFile(String resName) {
        String drawableDir = "/res/drawable-xxhdpi/";

        File f = new File(String.format("%s" + drawableDir + "%s.png", RES_DIR, resName));
        if (!f.exists()) {
            f = new File(String.format("%s" + drawableDir + "%s.9.png", RES_DIR, resName));
        }
        if (!f.exists()) {
            LogUtil.e(TAG, "getDrawableFile(" + resName + ") fallback to default");
            //当外部资源找不到ID的时，使用assets里的ID
            f = new File(String.format("%s" + drawableDir + "%s.png", DEF_RES_DIR, resName));
            if (!f.exists()) {
                f = new File(String.format("%s" + drawableDir + "%s.9.png", DEF_RES_DIR, resName));
            }
        }
        return f;
    }

    /**
     * Nine-patch files get a NinePatchDrawable built from the chunk embedded in the PNG; other
     * files become a BitmapDrawable decoded with density scaling.
     */
    private Drawable getDrawableFromFile(String resName) {
        File file = getDrawableFile(resName);
        if (!file.exists()) {
            return null;
        }
        if (file.getName().endsWith(".9.png")) {
            InputStream stream = null;
            try {
                stream = new FileInputStream(file);
                Bitmap bmp = BitmapFactory.decodeStream(stream);
                if (bmp == null) {
                    return null;
                }
                // The chunk is only present when the PNG carries compiled nine-patch data; a raw
                // .9.png drawn with border pixels yields null here and is rejected below.
                byte[] chunk = bmp.getNinePatchChunk();
                if (NinePatch.isNinePatchChunk(chunk)) {
                    NinePatchChunk npc = new NinePatchChunk();
                    // The padding Rect parsed from the chunk becomes the drawable's content
                    // padding. A RuntimeException from an invalid div count is not caught here and
                    // reaches the caller of getDrawable.
                    return new NinePatchDrawable(resources, bmp, chunk, npc.deserialize(chunk), null);
                } else {
                    Log.e(TAG, String.format("【%s】不是.9图片", file.getName()));
                    return null;
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            return new BitmapDrawable(resources, getBitmapFromFile(file));
        }
        return null;
    }

    /**
     * Returns a cached drawable when present, otherwise decodes a file, and if no file exists
     * builds a selector by reflection, caching whatever non-null result it got.
     */
    public Drawable getDrawable(String resName) {
        Drawable drawable = drawableCache.get(resName);
        if (drawable != null) {
            // Selectors carry their own pressed/selected state, so each caller gets a fresh
            // instance from the constant state rather than sharing one whose state another view
            // could change.
            if (drawable instanceof StateListDrawable) {
                if (drawable.getConstantState() != null) {
                    return drawable.getConstantState().newDrawable();
                } else {
                    return getSelectorDrawable(resName);
                }
            }
            // Plain bitmap and nine-patch drawables are returned as the same cached object to
            // every caller.
            return drawable;
        }
        drawable = getDrawableFromFile(resName);
        if (drawable == null) {
            // Selector names have no image file of their own, so they reach this step after the
            // file lookup returns null.
            drawable = getSelectorDrawable(resName);
        }
        if (drawable != null) {
            drawableCache.put(resName, drawable);
        }
        return drawable;
    }

    /**
     * Looks up a no-argument method of DrawableMethod whose name equals resName; an unknown name
     * is printed and yields null.
     */
    private Drawable getSelectorDrawable(String resName) {
        Drawable drawable = null;
        try {
            Method method = DrawableMethod.class.getDeclaredMethod(resName);
            drawable = (Drawable) method.invoke(drawableMethod);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return drawable;
    }

    /**
     * Decodes a PNG to ARGB_8888 at full size, letting BitmapFactory scale it toward the screen's
     * densityDpi set as inTargetDensity.
     */
    private Bitmap getBitmapFromFile(File file) {
        if (!file.exists()) {
            Log.e("TAG", String.format("文件【%s】不存在", file.getPath()));
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inSampleSize = 1;
        options.inDensity = 480;
        options.inDensity = 320;
        options.inTargetDensity = resources.getDisplayMetrics().densityDpi;

        Bitmap bmp = null;
        InputStream stream = null;
        try {
            stream = new BufferedInputStream(new FileInputStream(file.getAbsolutePath()));
            bmp = BitmapFactory.decodeStream(stream, null, options);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bmp;
    }

    /**
     * selector类型的drawable，方法名即资源名，通过反射查找
     */
    private class DrawableMethod {

        public Drawable dg_btn_link() {
            StateListDrawable drawable = new StateListDrawable();
            drawable.addState(new int[]{android.R.attr.state_pressed}, getDrawable("dg_btn_link_pressed"));
            drawable.addState(new int[]{-android.R.attr.state_pressed}, getDrawable("dg_btn_link_normal"));
            return drawable;
        }

        public Drawable dg_btn_newgame() {
            StateListDrawable drawable = new StateListDrawable();
            drawable.addState(new int[]{android.R.attr.state_pressed}, getDrawable("dg_btn_newgame_pressed"));
            drawable.addState(new int[]{-android.R.attr.state_pressed}, getDrawable("dg_btn_newgame_normal"));
            return drawable;
        }

        public Drawable dg_btn_switch() {
            StateListDrawable drawable = new StateListDrawable();
            // The disabled state is added first because StateListDrawable uses the first matching
            // entry; a disabled button shows the linked image whether pressed or not.
            drawable.addState(new int[]{-android.R.attr.state_enabled}, getDrawable("dg_btn_link_linked"));
            drawable.addState(new int[]{android.R.attr.state_pressed}, getDrawable("dg_btn_switch_pressed"));
            drawable.addState(new int[]{-android.R.attr.state_pressed}, getDrawable("dg_btn_switch_normal"));
            return drawable;
        }

        public Drawable dg_back_selector() {
            StateListDrawable drawable = new StateListDrawable();
            drawable.addState(new int[]{android.R.attr.state_pressed}, getDrawable("dg_back_pressed"));
            drawable.addState(new int[]{-android.R.attr.state_pressed}, getDrawable("dg_back_normal"));
            return drawable;
        }

        public Drawable dg_usercenter_wechat_icon() {
            StateListDrawable drawable = new StateListDrawable();
            drawable.addState(new int[]{android.R.attr.state_selected}, getDrawable("dg_usercenter_wechat_icon_checked"));
            drawable.addState(new int[]{-android.R.attr.state_selected}, getDrawable("dg_usercenter_wechat_icon_normal"));
            return drawable;
        }

        public Drawable dg_usercenter_google_icon() {
            StateListDrawable drawable = new StateListDrawable();
            drawable.addState(new int[]{android.R.attr.state_selected}, getDrawable("dg_usercenter_google_icon_checked"));
            drawable.addState(new int[]{-android.R.attr.state_selected}, getDrawable("dg_usercenter_google_icon_normal"));
            return drawable;
        }

        public Drawable dg_usercenter_facebook_icon() {
            StateListDrawable drawable = new StateListDrawable();
            drawable.addState(new int[]{android.R.attr.state_selected}, getDrawable("dg_usercenter_facebook_icon_checked"));
            drawable.addState(new int[]{-android.R.attr.state_selected}, getDrawable("dg_usercenter_facebook_icon_normal"));
            return drawable;
        }

        public Drawable dg_usercenter_kefu() {
            StateListDrawable drawable = new StateListDrawable();
            drawable.addState(new int[]{android.R.attr.state_selected}, getDrawable("dg_usercenter_kefu_selected"));
            drawable.addState(new int[]{-android.R.attr.state_selected}, getDrawable("dg_usercenter_kefu_normal"));
            return drawable;
        }

        public Drawable dg_btn_google() {
            StateListDrawable drawable = new StateListDrawable();
            drawable.addState(new int[]{android.R.attr.state_pressed}, getDrawable("dg_btn_google_pressed"));
            drawable.addState(new int[]{-android.R.attr.state_pressed}, getDrawable("dg_btn_google_normal"));
            return drawable;
        }

        public Drawable dg_btn_facebook() {
            StateListDrawable drawable = new StateListDrawable();
            drawable.addState(new int[]{android.R.attr.state_pressed}, getDrawable("dg_btn_facebook_pressed"));
            drawable.addState(new int[]{-android.R.attr.state_pressed}, getDrawable("dg_btn_facebook_normal"));
            return drawable;
        }

        public Drawable dg_btn_wechat() {
            StateListDrawable drawable = new StateListDrawable();
            drawable.addState(new int[]{android.R.attr.state_pressed}, getDrawable("dg_btn_wechat_pressed"));
            drawable.addState(new int[]{-android.R.attr.state_pressed}, getDrawable("dg_btn_wechat_normal"));
            return drawable;
        }
    }

    /**
     * Parses the serialized nine-patch chunk returned by Bitmap.getNinePatchChunk into padding and
     * stretch divisions, of which only the padding is returned.
     */
    private static class NinePatchChunk {

        public static final int TRANSPARENT_COLOR = 0;

        public static final int NO_COLOR = 0x00000001;

        private final Rect mPaddings = new Rect();
        private int[] mDivX;
        private int[] mDivY;
        private int[] mColor;

        private void readIntArray(int[] data, ByteBuffer buffer) {
            for (int i = 0, n = data.length; i < n; ++i) {
                data[i] = buffer.getInt();
            }
        }

        /**
         * Div arrays hold start/end pairs, so a count of zero or an odd count is rejected; e.g. 2
         * is one stretch region, 3 throws.
         */
        private void checkDivCount(int length) {
            if (length == 0 || (length & 0x01) != 0) {
                throw new RuntimeException("invalid nine-patch: " + length);
            }
        }

        /**
         * Layout read here: a serialized flag byte, three count bytes, 8 skipped bytes, four
         * padding ints, 4 skipped bytes, then the divX, divY and color ints. With 2, 2 and 9
         * entries the header is 32 bytes and the arrays 52 more, 84 bytes in all.
         */
        public Rect deserialize(byte[] chunk) {
            // The chunk is produced in the device's byte order, so native order is needed to read
            // the ints correctly.
            ByteBuffer buffer = ByteBuffer.wrap(chunk).order(ByteOrder.nativeOrder());
            boolean mWasSerialized = buffer.get() != 0;
            // A zero first byte marks an unserialized chunk, and null padding is passed on to
            // NinePatchDrawable.
            if (!mWasSerialized) return null;
            mDivX = new int[buffer.get()];
            mDivY = new int[buffer.get()];
            mColor = new int[buffer.get()];

            checkDivCount(mDivX.length);
            checkDivCount(mDivY.length);

            // skip 8 bytes
            buffer.getInt();
            buffer.getInt();

            // Padding is read in left, right, top, bottom order, which differs from the Rect
            // constructor order.
            mPaddings.left = buffer.getInt();
            mPaddings.right = buffer.getInt();
            mPaddings.top = buffer.getInt();
            mPaddings.bottom = buffer.getInt();

            // skip 4 bytes
            buffer.getInt();

            readIntArray(mDivX, buffer);
            readIntArray(mDivY, buffer);
            readIntArray(mColor, buffer);

            return mPaddings;
        }

    }

    /**
     * 加载string资源文件
     *
     * @param file string资源文件完整路径
     * @param map  需要将解析结果存放的map
     */
    private static void loadStringXml(File file, Map<String, String> map) {
        // Each string element adds an entry keyed by its first attribute, whatever that attribute
        // is named; a later element with the same name overwrites the earlier one.
        XmlPullParser parser = Xml.newPullParser();
        try {
            parser.setInput(new FileInputStream(file), "utf-8");//为Pull解析器设置要解析的XML数据
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                switch (event) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        if (parser.getName().equals(STRING)) {
                            String name = parser.getAttributeValue(0);
                            // nextText moves the parser to the element's end tag, so the following
                            // next call continues after it.
                            String value = parser.nextText();
                            // Undoes the Android resource escapes: a backslash before an
                            // apostrophe is dropped and a literal backslash-n becomes a newline,
                            // e.g. Don\'t\nstop becomes Don't, newline, stop.
                            if (value.contains("\'")) {
                                value = value.replace("\\'", "\'");
                            }
                            if (value.contains("\\n")) {
                                value = value.replaceAll("\\\\n", "\n");
                            }
                            map.put(name, value);
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                }
                event = parser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载color资源文件
     *
     * @param file color资源文件完整路径
     * @param map  需要将解析结果存放的map
     */
    private static void loadColorXml(File file, Map<String, String> map) {
        XmlPullParser parser = null;
        InputStream stream = null;
        try {
            parser = Xml.newPullParser(); //由android.util.Xml创建一个XmlPullParser实例
            stream = new FileInputStream(file);
            parser.setInput(stream, "utf-8");//为Pull解析器设置要解析的XML数据
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                switch (event) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        if (parser.getName().equals(COLOR)) {
                            // The color text is stored unparsed; getColor turns it into an int on
                            // each lookup.
                            map.put(parser.getAttributeValue(0), parser.nextText());
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                }
                event = parser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closes through the parser when it is Closeable, otherwise closes the file stream
            // directly.
            if (parser instanceof Closeable) {
                try {
                    ((Closeable) parser).close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 解压文件
     *
     * @param in  需要解压的文件输入流
     * @param out 解压后的目录
     */
    private static void unZip(InputStream in, String out) {

        ZipInputStream zis = null;
        FileOutputStream fos = null;
        try {
            zis = new ZipInputStream(new BufferedInputStream(in));
            ZipEntry ze;
            String name;
            try {
                while ((ze = zis.getNextEntry()) != null) {
                    name = ze.getName();
                    if (ze.isDirectory()) {
                        // Directory entry names end with a slash, which is cut before the folders
                        // are created.
                        name = name.substring(0, name.length() - 1);
                        File f = new File(out + File.separator + name);
                        f.mkdirs();
                    } else {
                        File f = new File(out + File.separator + name);
                        //跳过解压路径超出目标目录的条目
                        if (!f.getCanonicalPath().startsWith(new File(out).getCanonicalPath() + File.separator)) {
                            continue;
                        }
                        if (!f.exists()) {
                            // Parent folders are created here because archives need not list
                            // directory entries before the files inside them.
                            f.getParentFile().mkdirs();
                            f.createNewFile();
                        }
                        fos = new FileOutputStream(f);
                        BufferedOutputStream bos = new BufferedOutputStream(fos);
                        int len;
                        byte[] buffer = new byte[8 * 1024];
                        // Copies in 8 KB blocks; read returns -1 at the end of the current entry,
                        // not of the whole archive, so the next getNextEntry continues with the
                        // following file.
                        while ((len = zis.read(buffer)) != -1) {
                            bos.write(buffer, 0, len);
                        }
                        bos.flush();
                        bos.close();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closes the caller's input stream as well, so callers hand over ownership of it.
                if (in != null) {
                    in.close();
                }
                if (zis != null) {
                    zis.close();
                }
                if (fos != null) {
                    fos.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
