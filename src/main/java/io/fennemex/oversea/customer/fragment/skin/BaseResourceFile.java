/*
 * Loads skin resources (strings, colors, images and emoji pages) from zip packages extracted into
 * the app's files directory. Subclasses supply the name prefix, the directory paths and the zip
 * names. Construction resolves two directories and queues an update on one background thread. That
 * update re-extracts the bundled asset zip into the default directory when its version file
 * differs, extracts either a downloaded server zip or the asset zip into the active directory,
 * then parses the color and string XML files into maps. String and color lookups share the
 * object's lock with that parsing and fall back from the active package to the bundled copy, while
 * drawables are found by file path in the same order and decoded on demand.
 */
package io.fennemex.oversea.customer.fragment.skin;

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
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.Xml;

import androidx.collection.LruCache;

import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import io.fennemex.oversea.customer.data.EmojiInfo;
import io.fennemex.oversea.customer.data.EmojiPageInfo;
import io.fennemex.oversea.customer.util.GsonUtil;
import io.fennemex.oversea.customer.util.IoUtil;
import io.fennemex.oversea.customer.util.LinkedProperties;
import io.fennemex.oversea.customer.util.LogUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The constructor calls the abstract getters and starts loading before any subclass constructor
 * body has run, so those getters must not depend on subclass fields being initialized.
 */
public abstract class BaseResourceFile implements IResourceFileUtil {
	public static final String TAG = "ResourceManager";
	/**
	 * Only this one density folder is searched for images, in both the active and the default
	 * directories.
	 */
	public static final String DRAWABLE = "drawable-xxhdpi";
	public static final String STRING = "string";
	public static final String COLOR = "color";
	/**
	 * Read from defaultResDir/res/ on disk, and matched by name suffix inside the asset zip, to
	 * decide whether the bundled defaults must be extracted again.
	 */
	public static final String SKIN_RES_V_CODE_FILE = "skin_res_vcode.txt";

	protected Context context;
	protected Resources resources;
	protected String defaultResDir;
	protected String resDir;
	// 服务器下载的项目资源包的string.xml
	protected Map<String, String> strValue = new HashMap<String, String>();
	// color项目资源包的colors.xml
	protected Map<String, String> colorValue = new HashMap<String, String>();

	// SDK内置的项目资源包的string.xml
	protected Map<String, String> defaultStrValue = new HashMap<String, String>();
	// SDK内置的默认语言项目资源包的string.xml
	protected Map<String, String> englishStrValue = new HashMap<String, String>();
	// SDK内置项目资源包的colors.xml
	protected Map<String, String> defaultColorValue = new HashMap<String, String>();

	/**
	 * A single thread, so queued updates run one at a time in submission order and never overlap.
	 */
	protected ExecutorService executorService;

	/**
	 * Decoded non-nine-patch bitmaps keyed by file path; a hit returns the same Bitmap instance to
	 * every caller.
	 */
	private LruCache<String, Bitmap> bmCache = new LruCache<>(10 * 1024 * 1024);  

	/**
	 * False while an update task runs; it stays false if that task throws.
	 */
	protected boolean resourceLoadComplete;
	protected BaseResourceFile(Context context) {
		// Keeping the application context rather than the caller's keeps this long-lived object
		// from holding a short-lived component.
		this.context = context.getApplicationContext();
		this.resources = context.getApplicationContext().getResources();
		// Both directories are resolved here, before the update is queued, because the background
		// task builds every path from them.
		this.defaultResDir = getDefaultResDir();
		this.resDir = getResDir();
		executorService = Executors.newFixedThreadPool(1);
		// Loads from existing local copies without forcing re-extraction; isUpdateComplete reports
		// false until this first task finishes.
		update(false);
	}



	/**
	 * 在初始化或修改语言时需要进行更新语言语言，更新的过程分为解压指定zip资源，以及读取string.xml和color.xml<br>
	 * isUpdate = false 指从本地读取项目资源包 <br>
	 * isUpdate = true 指强制更新项目资源包
	 * @param isUpdate
	 */
	public void update(final boolean isUpdate){
		// Returns at once; callers that need the maps filled must poll isUpdateComplete.
		executorService.execute(new Runnable() {

			@Override
			public void run() {
				try {
					// Any exception from extraction or parsing is swallowed here, leaving the flag
					// false and the maps in whatever state they had reached.
					resourceLoadComplete = false;
					unzipResource(isUpdate);
					dealResource();
					resourceLoadComplete = true;
				} catch (Exception e) {
				}

			}
		});
	}

	public boolean isUpdateComplete(){
		return resourceLoadComplete;
	}

	/**
	 * Default colors are read before the active ones so getColor has its fallback ready. Example
	 * path: resDir/res/values/<prefix>_colors.xml. A missing file leaves its map empty. Holding
	 * the lock makes getString and getColor wait until reloading ends.
	 */
	protected synchronized void dealResource() {
		defaultColorValue.clear();
		String defaultColorPath = defaultResDir + "/res/values/" + getPrefixName() + "_colors.xml";
		File defColorFile = new File(defaultColorPath);
		loadColorXml(defColorFile, defaultColorValue);
		colorValue.clear();
		String colorPath = resDir + "/res/values/" + getPrefixName() + "_colors.xml";
		File colorFile = new File(colorPath);
		loadColorXml(colorFile, colorValue);
		updateStringResource();
	}



	/**
	 * Fills three maps for getString's fallback chain: the default package in the current locale,
	 * the default package's English (unsuffixed values) file, and the active package in the
	 * current locale, which falls back to the default package's file for that language.
	 */
	protected synchronized void updateStringResource() {
		defaultStrValue.clear();
		File defaultStrFile = getStringXmlFileByLocale(context, defaultResDir);
		loadStringXml(defaultStrFile, defaultStrValue);

		// SDK内置的英文资源，作为最后的回退
		englishStrValue.clear();
		File englishStrFile = getEnglishStringXmlFile(defaultResDir);
		loadStringXml(englishStrFile, englishStrValue);

		strValue.clear();
		File strFile = getStringXmlFileByLocaleWithFallback(context, resDir, defaultResDir);
		loadStringXml(strFile, strValue);
	}

	/**
	 * 解压项目资源包，优先级<br>
	 * 本地服务器项目资源包 <code> filesDir/getServerAssetZipName()</code> <br>
	 * SDK内置资源包 <code> assets/getDefaultAssetZipName()</code>
	 * full, 强制更新
	 */
	private void unzipResource(boolean full) throws IOException {
		// When the bundled defaults change, a full rebuild is forced so the active directory does
		// not keep content from an older asset zip.
		boolean changed = initDefaultRes(this.context);
		if(changed) {
			Log.d(TAG, "assets changed, force update");
			full = true;
		}
		File file = new File(getResDir());
		// A full update deletes the whole active directory first, so files missing from the new
		// zip do not linger.
		if (full) {
			if (file.exists()) {
				deleteDir(file);
			}
			// The mere presence of the server zip in filesDir selects it over the asset zip.
			File serverZip = getServerResZipFile(context);
			InputStream is = null;
			// 优先加载下载到本地的资源
			if (serverZip.exists()) {
				is = new FileInputStream(serverZip);
			} else {
				// 加载默认资源
				is = context.getAssets().open(getDefaultAssetZipName());
			}
			unZip(is, resDir);
		} else {
			// Without a forced update the server zip is never read; the asset zip is extracted
			// only when the active directory does not exist, as on first run.
			if (!file.exists()) {
				InputStream is = context.getAssets().open(getDefaultAssetZipName());
				unZip(is, resDir);
			}

		}
	}

	/**
	 * 优先从服务器下载的本地项目资源包获取，如果本地不存在，则从SDK内置的资源包获取 <br>
	 */
	@Override
	public synchronized String getString(String key){
		// An empty string counts as missing at every stage. Example: with no entry anywhere,
		// getString("btn_ok") returns "btn_ok" itself.
		String str = strValue.get(key);
		if(TextUtils.isEmpty(str)){
			str = defaultStrValue.get(key); // 回退到SDK内置的当前语言资源
		}
		if(TextUtils.isEmpty(str)){
			str = englishStrValue.get(key); // 回退到SDK内置的英文资源
		}
		if(TextUtils.isEmpty(str)){
			LogUtil.w(TAG, "getString(" + key + ") fallback to default");
			return key;
		}
		return str;

	}

	/**
	 * 优先从服务器下载的本地项目资源包获取，如果本地不存在，则从SDK内置的资源包获取 <br>
	 */
	@Override
	public synchronized int getColor(String name) {

		String color = "";
		// Only this map is checked with containsKey, so a present entry goes straight to
		// Color.parseColor, which throws unless the value is in a form it accepts such as #RRGGBB
		// or #AARRGGBB.
		if(colorValue.containsKey(name)) {
			color = colorValue.get(name);
			return Color.parseColor(color);
		} else {
			// 本地查不到就从SDK资源中查，找不到返回0
			LogUtil.w(TAG, "getColor(" + name + ") fallback to default");
			color = defaultColorValue.get(name);
			if(!TextUtils.isEmpty(color)) {
				return Color.parseColor(color);
			}
		}

		// Zero is fully transparent black, returned when neither map has the name.
		return 0;
	}

	@Override
	public Drawable getDrawable(String name) {
		File imgFile = getDrawableFile(name);
		if(!imgFile.exists()) return null;
		// Nine-patch images are decoded directly from the stream, without the density scaling or
		// cache used for plain PNGs.
		if(imgFile.getName().endsWith(".9.png")){
			try {
				FileInputStream fis = new FileInputStream(imgFile);
				Bitmap bm;
				try {
					bm = BitmapFactory.decodeStream(fis);
				} finally {
					try {
						fis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				if (bm == null) {
					return null;
				}
				// The chunk exists only when the PNG carries compiled nine-patch data; for a raw
				// source .9.png it is absent, the check fails, and null is returned.
				byte[] pl = bm.getNinePatchChunk();
				if (NinePatch.isNinePatchChunk(pl)) {
					// The padding Rect is parsed from the same chunk bytes by a fresh
					// NinePatchChunk.
					return new NinePatchDrawable(resources, bm, pl, new NinePatchChunk().deserialize(pl), null);
				} else{
					Log.e("ResourceManager", String.format("【%s】不是.9图片", imgFile.getName()));
					return null;
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return null;
			}
		} else{
			// Plain PNGs use the cached, density-scaled decode.
			return new BitmapDrawable(resources, getBitmapFromFile(getDrawableFile(name)));
		}
	}

	/**
	 * Search order for name "btn_bg": resDir .../btn_bg.png, resDir .../btn_bg.9.png, then the
	 * same two under defaultResDir. The last candidate is returned even when it does not exist, so
	 * callers must check exists().
	 */
	private File getDrawableFile(String name){
		String path = String.format("%s/res/%s/%s.png", resDir, DRAWABLE, name);
		File f = new File(path);
		if(!f.exists()){
			path = String.format("%s/res/%s/%s.9.png", resDir, DRAWABLE, name);
			f = new File(path);
		}
		if(!f.exists()){
			LogUtil.i(TAG, "getDrawableFile(" + name + ") fallback to default, maybe this file is a shape or selector");
			path = String.format("%s/res/%s/%s.png", defaultResDir, DRAWABLE, name);
			f = new File(path);
			if(!f.exists()){
				path = String.format("%s/res/%s/%s.9.png", defaultResDir, DRAWABLE, name);
				f = new File(path);
			}
		}
		return f;
	}


	private Bitmap getBitmapFromFile(File imgFile) {  
		Bitmap bitmap = bmCache.get(imgFile.getPath());  
		if (bitmap != null) {  
			return bitmap;  
		} else {  
			if (imgFile.exists()) {  
				BitmapFactory.Options bopts = new BitmapFactory.Options();  
				bopts.inJustDecodeBounds = false;
				// RGB_565 uses two bytes per pixel and has no alpha channel, half the memory of
				// ARGB_8888 when the decoder honors it.
				bopts.inPreferredConfig = Bitmap.Config.RGB_565;  
				bopts.inSampleSize = 1;//为2时，表示压缩后的图片为原图的1/2。为4时，表示压缩后的图片为原图的1/4  
				// 图片按480dpi缩放到当前屏幕密度
				bopts.inDensity = 480;
				// Images are treated as 480dpi and scaled to the screen: a 300-pixel-wide file
				// decodes to 200 pixels on a 320dpi device.
				bopts.inTargetDensity = resources.getDisplayMetrics().densityDpi;
				bitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath(), bopts);

				if (bitmap != null) {
					bmCache.put(imgFile.getPath(), bitmap);
				}
				return bitmap;  
			} else {  
				Log.e("TAG",String.format("文件【%s】不存在", imgFile.getPath()));
				return null;  
			}  
		}  
	} 

	/**
	 * 默认资源路径 filesDir + getDefaultResourcePath()
	 * @return
	 */
	private String getDefaultResDir() {
		// Lazily built from filesDir plus the subclass path; the constructor calls this while the
		// field is still null.
		if(defaultResDir == null) {
			defaultResDir = context.getFilesDir().getPath() + getDefaultResourcePath();
		}
		return defaultResDir;
	}

	/**
	 * 获取实际使用的资源路径
	 * @return
	 */
	private String getResDir() {
		if(resDir == null) {
			resDir = context.getFilesDir().getPath() + getResourcePath();
		}
		return resDir;
	}

	/**
	 * 初始化默认资源，返回是否重新解压了默认资源
	 *
	 */
	private boolean initDefaultRes(Context context) throws IOException {
		boolean defUpdate = false;
		// On first install the default directory is absent, so the asset zip is extracted without
		// comparing versions.
		boolean defResExist = new File(getDefaultResDir()).exists();
		if (!defResExist) {//不管本地存不存在zip文件，第一次安装解压SDK的zip
			unZip(context.getAssets().open(getDefaultAssetZipName()), defaultResDir);
			defUpdate = true;
		} else {
			// 检查是否需要更新默认资源
			long localResVcode = getDefaultResVCode(context);
			Log.d(TAG, "initDefRes localResVcode=" + localResVcode);
			long assetsVCode = getAssetResVCode(context);
			Log.d(TAG, "initDefRes assetsVCode=" + assetsVCode);
			// Any mismatch re-extracts, including when one side could not be read and gave 0.
			// Example: local 3, asset 4 extracts and returns true, forcing a full update of the
			// active directory.
			if(localResVcode != assetsVCode) {
				unZip(context.getAssets().open(getDefaultAssetZipName()), defaultResDir);
				defUpdate = true;
			}
		}

		return defUpdate;
	}

	/**
	 * 取到本地默认的项目资源包的版本号,若失败返回0
	 *
	 * @return
	 */
	private long getDefaultResVCode(Context context) {
		long vCode = 0;
		// Only the first line is parsed as a long, so a file holding "12" yields 12; a missing or
		// non-numeric file yields 0.
		File file = new File(getDefaultResDir(), "/res/" + SKIN_RES_V_CODE_FILE);
		if(!file.exists()) {
			return vCode;
		}
		FileReader fileRead;
		try {
			fileRead = new FileReader(file);
			BufferedReader bufferedReader = new BufferedReader(fileRead);
			String str = bufferedReader.readLine();
			vCode = Long.parseLong(str);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return vCode;
	}


	/**
	 * 取到asset中资源的版本号
	 *
	 * @return
	 */
	private long getAssetResVCode(Context context) {
		long vCode = 0;
		ZipInputStream zipFile = null;
		try {
			zipFile = new ZipInputStream(context.getAssets().open(getDefaultAssetZipName()));
			ZipEntry zipEntry;
			BufferedReader buf = null;
			while ((zipEntry = zipFile.getNextEntry()) != null) {
				String zipEntryName = zipEntry.getName();
				// A suffix match, so the file counts in any folder of the zip and the first
				// matching entry wins. The reader wraps the zip stream, which yields only the
				// current entry's bytes.
				if(zipEntryName.endsWith(SKIN_RES_V_CODE_FILE)) {
					buf = new BufferedReader(new InputStreamReader(zipFile));
					String str = buf.readLine();
					vCode = Long.parseLong(str);
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally{
			if (zipFile != null) {
				try {
					zipFile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return vCode;
	}

	private File getServerResZipFile(Context context) {
		return new File(context.getFilesDir(), getServerAssetZipName());
	}

	private File getStringXmlFileByLocale(Context context, String resDir) {
		return getStringXmlFileByLocaleWithFallback(context, resDir, null);
	}

	/**
	 * add fallback parameter for cannot find string.xml with the pass in resDir
	 * @param context
	 * @param resDir
	 * @param fallbackDir
	 * @return
	 */
	private File getStringXmlFileByLocaleWithFallback(Context context, String resDir, String fallbackDir) {
		// Maps the locale to an Android-style values folder suffix: English uses the unsuffixed
		// folder, zh-TW gives -zh-rTW, other Chinese gives -zh-rCN, and French gives -fr.
		Locale locale = getLocale(context);
		Log.d(TAG, "locale = " + locale);
		String dirSuffix = "";
		if ("en".equalsIgnoreCase(locale.getLanguage())) {
			dirSuffix = "";
		} else if("zh".equalsIgnoreCase(locale.getLanguage())){//中文
			if("TW".equals(locale.getCountry())) {
				dirSuffix = "-zh-rTW";
			}
			else{
				dirSuffix = "-zh-rCN";
			}
		} else if ("in".equalsIgnoreCase(locale.getLanguage())) {
			dirSuffix = "-id";
		}else{
			dirSuffix = "-" + locale.getLanguage();
		}
		String path = String.format("%s/res/values%s/" + getPrefixName() + "_strings.xml", resDir, dirSuffix);
		File stringFile = new File(path);

		// 找不到时从fallback目录中查找同语言的文件
		if(!stringFile.exists() && fallbackDir != null && !fallbackDir.equals(resDir)) {
			String lastResort = String.format("%s/res/values%s/" + getPrefixName() + "_strings.xml", fallbackDir, dirSuffix);
			stringFile = new File(lastResort);
		}

		if (stringFile.exists()) {
			return stringFile;
		}
		// last resort
		stringFile = new File(resDir, "/res/values/" + getPrefixName() + "_strings.xml");
		return stringFile;
	}

	/**
	 * 取得默认英文资源，不做fallback
	 * @param resDir
	 * @return
	 */
	private File getEnglishStringXmlFile(String resDir) {
		File stringFile;
		stringFile = new File(resDir, "/res/values/" + getPrefixName() + "_strings.xml");
		return stringFile;
	}

	private Locale getLocale(Context c){
		Configuration config = c.getResources().getConfiguration();
		Locale locale;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			// From Android N the first entry of the user's locale list is used.
			locale = config.getLocales().get(0);
		} else {
			locale = config.locale;
		}
		return locale;
	}

	private void loadStringXml(File file, Map<String, String> property) {
		XmlPullParser parser = Xml.newPullParser();
		try {
			parser.setInput(new FileInputStream(file), "utf-8");
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					// The first attribute is taken as the key, so the name attribute must come
					// first in each string element.
					if (parser.getName().equals(STRING)) {
						String key = parser.getAttributeValue(0);
						// nextText reads the element's text and moves to its end tag; an element
						// containing child tags makes it throw, ending the whole load.
						String val = parser.nextText();

						// Undoes XML resource escaping: the text Don\'t\nGo becomes Don't, a real
						// newline, then Go.
						if(val.contains("'")){
							val = val.replace("\\'", "'");
						}

						if(val.contains("\\n")){
							val = val.replaceAll("\\\\n", "\n");
						}

						property.put(key, val);
					}

					break;
				}
				event = parser.next();
			}
		} catch (XmlPullParserException e) {
			// A parse error keeps the entries read so far; a missing file leaves the map
			// untouched.
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void loadColorXml(File file, Map<String, String> property) {
		XmlPullParser parser = Xml.newPullParser();
		try {
			parser.setInput(new FileInputStream(file), "utf-8");
			int event = parser.getEventType();
			while (event != XmlPullParser.END_DOCUMENT) {
				switch (event) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					if (parser.getName().equals(COLOR)) {
						// Same first-attribute rule as strings; values stay raw for
						// Color.parseColor in getColor.
						String key = parser.getAttributeValue(0);
						String val = parser.nextText();
						property.put(key, val);
					}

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
	 * Reads emoji_config.json from the given directory and builds one page per group in JSON
	 * order, without sorting. A missing directory or config file gives an empty list.
	 */
	protected List<EmojiPageInfo> loadEmojiJson(String assetGifEmojiPath) {
		List<EmojiPageInfo> pageList = new ArrayList<EmojiPageInfo>();
		File emojiDir = new File(assetGifEmojiPath);
		if (!emojiDir.exists() || !emojiDir.isDirectory()) {
			return pageList;
		}

		File emojiConfigFile = new File(emojiDir, "emoji_config.json");
		if(!emojiConfigFile.exists()) {
			return pageList;
		}

		try {
			String json = IoUtil.readTextStream(new FileInputStream(emojiConfigFile), "UTF-8");
			List<EmojiPageConfig> pageConfigs = GsonUtil.fromJson(json, new TypeToken<List<EmojiPageConfig>>(){}.getType());
			for(int i = 0,count = pageConfigs.size(); i< count; ++i) {
				EmojiPageConfig pageConfig = pageConfigs.get(i);
				List<EmojiInfo> emojiInfos = new ArrayList<EmojiInfo>();
				List<EmojiConfig> emojiConfigs = pageConfig.getEmojis();
				String groupIconCode = pageConfig.getGroupIcon();
				int iconIndex = 0;
				for(int j = 0, emojiCount = emojiConfigs.size(); j < emojiCount; ++j) {
					EmojiConfig emojiInfo = emojiConfigs.get(j);
					// iconIndex is the position of the last emoji whose code equals the group's
					// icon code, or 0 when there is no match or no icon code. Example: icon
					// "smile" at position 2 gives 2.
					if(!TextUtils.isEmpty(groupIconCode)) {// 图标未填的不处理
						if(groupIconCode.equals(emojiInfo.getCode())) {// 找到标注为分组图标，记录一下
							iconIndex = j;
						}
					}
					// Each emoji's image path is <dir>/<code>.png, and the group's embedType
					// becomes its type.
					emojiInfos.add(new EmojiInfo(emojiInfo.getCode(), assetGifEmojiPath + File.separator + emojiInfo.getCode() + ".png", pageConfig.getType()));
				}

				EmojiPageInfo page = new EmojiPageInfo(emojiInfos, pageConfig.getSort(), iconIndex);
				pageList.add(page);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}


		return pageList;
	}

	/**
	 * Gson target for one group: groupId becomes the page sort value, embedType the emoji type,
	 * groupIconCode the icon code and emojiList the emojis.
	 */
	private static class EmojiPageConfig {
		@SerializedName("groupId")
		private int sort;
		@SerializedName("embedType")
		private int type;
		@SerializedName("groupIconCode")
		private String groupIcon;
		@SerializedName("emojiList")
		private List<EmojiConfig> emojis;

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public String getGroupIcon() {
			return groupIcon;
		}

		public void setGroupIcon(String groupIcon) {
			this.groupIcon = groupIcon;
		}

		public List<EmojiConfig> getEmojis() {
			return emojis;
		}

		public void setEmojis(List<EmojiConfig> emojis) {
			this.emojis = emojis;
		}

		public int getSort() {
			return sort;
		}

		public void setSort(int sort) {
			this.sort = sort;
		}
	}


	/**
	 * 加载表情 zip方式
	 * @param assetEmojiPath
	 * @return
	 */
	protected List<EmojiPageInfo> loadEmojiZip(String assetEmojiPath) {
		// Groups image files in the directory into pages by file name. Example: "1_3_smile.png"
		// gives type 1, page 3 and key "1_3_smile". Pages get icon index 0 and are returned
		// ordered by page number.
		List<EmojiPageInfo> pageList = new ArrayList<EmojiPageInfo>();
		File file = new File(assetEmojiPath);
		if (file.exists() && file.isDirectory()) {
			FilenameFilter filter = new FilenameFilter() {
				public boolean accept(File dir, String name) {
					String tmp = name.toLowerCase();
					// The extension check is case-insensitive, so .PNG also matches.
					return tmp.endsWith(".png") || tmp.endsWith(".jpg") || tmp.endsWith(".gif");
				}
			};

			File[] fileList = file.listFiles(filter);
			SparseArray<List<EmojiInfo>> pageMap = new SparseArray<List<EmojiInfo>>();

			for (File imgFile : fileList) {
				if (!imgFile.isDirectory()) {
					String path = imgFile.getAbsolutePath();
					String fileName = imgFile.getName();
					// 解析出类型，页号和key，和文件名
					int idx = fileName.lastIndexOf(".");
					// idx > 0 skips names without a dot and names whose only dot is the first
					// character.
					if (idx > 0) {
						String key = fileName.substring(0, idx);
						String args[] = key.split("_");
						// Names with fewer than three underscore-separated parts are skipped;
						// non-numeric first or second parts throw NumberFormatException out of
						// this method.
						if (args.length >= 3) {
							int type = Integer.parseInt(args[0]);
							int pageNum = Integer.parseInt(args[1]);
							List<EmojiInfo> groups = pageMap.get(pageNum);
							if (groups == null) {
								groups = new ArrayList<EmojiInfo>();
								pageMap.put(pageNum, groups);
							}

							groups.add(new EmojiInfo(key, path, type));
						}
					}
				}
			}
			for (int i = 0; i < pageMap.size(); ++i) {
				int sort = pageMap.keyAt(i);
				List<EmojiInfo> emojis = pageMap.get(sort);
				EmojiPageInfo page = new EmojiPageInfo(emojis, sort, 0);
				pageList.add(page);
			}

			// Ascending by sort value, the same result as Integer.compare.
			Collections.sort(pageList, new Comparator<EmojiPageInfo>() {
				public int compare(EmojiPageInfo o1, EmojiPageInfo o2) {
					int x = o1.getSort();
					int y = o2.getSort();
					return (x < y) ? -1 : ((x == y) ? 0 : 1);
				}
			});
		}
		return pageList;
	}

	/**
	 * 加载表情 icon方式
	 * @param assetEmojiPath
	 * @return
	 */
	protected List<EmojiPageInfo> loadEmoji(String assetEmojiPath) {
		// Each subdirectory with an emoji.ini becomes one page; other entries are ignored. Example
		// ini: "__sort__=2" and "smile=s01" give a page with sort 2 holding EmojiInfo "smile" at
		// <dir>/s01.png.
		List<EmojiPageInfo> pageList = new ArrayList<EmojiPageInfo>();
		File file = new File(assetEmojiPath);
		if (file.exists() && file.isDirectory()) {
			for (File dir : file.listFiles()) {
				if (!dir.isDirectory()) {
					continue;
				}

				File iniFile = new File(dir, "emoji.ini");
				if (!iniFile.exists()) {
					continue;
				}


				Reader reader = null;
				LinkedProperties prop;
				try {
					prop = new LinkedProperties();
					reader = new FileReader(iniFile);
					prop.load(reader);

					List<EmojiInfo> emojis = new ArrayList<EmojiInfo>();
					String basePath = dir.getAbsolutePath() + "/";
					// The reserved keys are removed first so only emoji entries remain to iterate;
					// a missing key gives 0, and a non-numeric value throws NumberFormatException.
					String typeStr = (String) prop.remove("__type__");
					int type = TextUtils.isEmpty(typeStr) ? 0 : Integer.parseInt(typeStr);
					String sortStr = (String) prop.remove("__sort__");
					int sort = TextUtils.isEmpty(sortStr) ? 0 : Integer.parseInt(sortStr);
					String iconIndexStr = (String) prop.remove("__icon_index__");
					int iconIndex = TextUtils.isEmpty(iconIndexStr) ? 0 : Integer.parseInt(iconIndexStr);
					for (Iterator<Entry<Object, Object>> it = prop.entrySet().iterator(); it.hasNext();) {
						Object obj = it.next();

						Entry<?, ?> entry = (Entry<?, ?>)obj;
						emojis.add(new EmojiInfo((String)entry.getKey(), basePath + (String)entry.getValue() + ".png", type));
					}

					EmojiPageInfo page = new EmojiPageInfo(emojis, sort, iconIndex);
					pageList.add(page);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					if (reader != null) {
						try {
							reader.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}

			// Pages are ordered by their __sort__ value ascending.
			Collections.sort(pageList, new Comparator<EmojiPageInfo>() {
				public int compare(EmojiPageInfo o1, EmojiPageInfo o2) {
					int x = o1.getSort();
					int y = o2.getSort();
					return (x < y) ? -1 : ((x == y) ? 0 : 1);
				}
			});
		}
		return pageList;
	}

	/**
	 * The code is used both as the emoji key and as its PNG file name.
	 */
	private static class EmojiConfig {
		@SerializedName("code")
		private String code;
		public String getCode() {
			return code;
		}
		public void setCode(String code) {
			this.code = code;
		}
	}


	/**
	 * Takes ownership of the input stream and closes it in the finally block. Files already
	 * present are overwritten entry by entry.
	 */
	protected void unZip(InputStream input, String path) {
		ZipInputStream zis = null;
		OutputStream os = null;
		try {
			zis = new ZipInputStream(input);
			File baseDir = new File(path);
			ZipEntry ze;
			while ((ze = zis.getNextEntry()) != null) {
				String newfile = ze.getName();
				if (ze.isDirectory()) {
					// Directory entry names end in "/", which is stripped before the folders are
					// created.
					newfile = newfile.substring(0, newfile.length() - 1);
					File file = new File(path + File.separator + newfile);
					// Entries whose resolved path falls outside the target directory, such as
					// "../x", are logged and skipped.
					if (!isInsideDir(baseDir, file)) {
						Log.e(TAG, "skip zip entry outside target dir: " + ze.getName());
						continue;
					}
					file.mkdirs();
				} else {
					File file = new File(path + File.separator + newfile);
					if (!isInsideDir(baseDir, file)) {
						Log.e(TAG, "skip zip entry outside target dir: " + ze.getName());
						continue;
					}
					if (!file.exists()) {
						file.getParentFile().mkdirs();
						file.createNewFile();
					}
					// Each entry gets its own output stream, closed after copying; the variable is
					// reused for the next file.
					os = new FileOutputStream(file);
					byte[] buffer = new byte[8096];
					int readLen = 0;
					while ((readLen = zis.read(buffer)) != -1) {
						os.write(buffer, 0, readLen);
						os.flush();
					}
					os.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (input != null) {input.close();}
				if (zis != null) {zis.close();}
				if (os != null) {os.close();}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Canonical paths resolve ".." and symbolic links. Appending the separator stops a sibling
	 * such as /a/skin2/x from passing as inside /a/skin.
	 */
	private static boolean isInsideDir(File dir, File file) throws IOException {
		String base = dir.getCanonicalPath();
		String target = file.getCanonicalPath();
		return target.equals(base) || target.startsWith(base + File.separator);
	}

	/**
	 * Used to build the file names <prefix>_strings.xml and <prefix>_colors.xml.
	 */
	protected abstract String getPrefixName();// 各自项目的名字前缀

	/**
	 * Appended directly to the filesDir path with no separator added, so it should begin with one.
	 */
	protected abstract String getDefaultResourcePath();// 各自项目默认资源路径

	protected abstract String getResourcePath();// 各自项目服务器下载项目资源包路径

	protected abstract String getDefaultAssetZipName();// 各自默认资源包

	protected abstract String getServerAssetZipName();// 各自服务器下载资源包

	/**
	 * Deletes depth-first and returns false at the first child that cannot be deleted, leaving the
	 * rest in place.
	 */
	private boolean deleteDir(File dir) {
		if (dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {
				if(!deleteDir(new File(dir, children[i]))){
					return false;	
				}
			}
		}
		return dir.delete();
	}

	/**
	 * Parses the padding and stretch-division arrays from a nine-patch chunk byte array. Each
	 * instance keeps the last parsed values.
	 */
	public static class NinePatchChunk {
		public final static int NO_COLOR = 0x1;
		public final static int TRANSPARENT_COLOR = 0x0;
		private final Rect mPaddings = new Rect();

		private int[] mDivX;
		private int[] mDivY;
		private int[] mColor;

		/**
		 * Fills data.length ints from the buffer's current position in the buffer's byte order.
		 */
		private void readIntArray(int[] data, ByteBuffer buffer) {
			for (int i = 0, n = data.length; i < n; ++i) {
				data[i] = buffer.getInt();
			}
		}

		/**
		 * A zero or odd division count throws RuntimeException, which getDrawable does not catch.
		 */
		private void checkDivCount(int length) {
			if (length == 0 || (length & 0x01) != 0) {
				throw new RuntimeException("invalid nine-patch: " + length);
			}
		}

		public Rect deserialize(byte[] data) {
			// The chunk is read in the device's native byte order.
			ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.nativeOrder());
			// A zero first byte returns null, so getDrawable then passes null padding.
			if (buffer.get() == 0)
				return null;
			// The next three bytes give the X-division, Y-division and color counts that size the
			// arrays.
			mDivX = new int[buffer.get()];
			mDivY = new int[buffer.get()];
			mColor = new int[buffer.get()];
			checkDivCount(mDivX.length);
			checkDivCount(mDivY.length);
			// skip 8 bytes
			buffer.getInt();
			buffer.getInt();
			mPaddings.left = buffer.getInt();
			mPaddings.right = buffer.getInt();
			mPaddings.top = buffer.getInt();
			mPaddings.bottom = buffer.getInt();
			// skip 4 bytes
			buffer.getInt();
			readIntArray(mDivX, buffer);
			readIntArray(mDivY, buffer);
			readIntArray(mColor, buffer);
			// Returns this instance's own Rect, not a copy.
			return mPaddings;
		}
	}

}
