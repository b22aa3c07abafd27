package io.fennemex.oversea.chat.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.TextUtils;

import io.fennemex.oversea.chat.data.PrefHelper;
import io.fennemex.oversea.customer.data.StringConfig;
import io.fennemex.oversea.chat.util.helper.ChatEmojiHelper;
import io.fennemex.oversea.customer.data.EmojiPageInfo;
import io.fennemex.oversea.customer.fragment.skin.BaseResourceFile;
import io.fennemex.oversea.customer.util.LogUtil;
import io.fennemex.oversea.customer.util.Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Besides the members declared here, the code relies on the inherited fields context, resDir,
 * defaultResDir and strValue, and on the inherited unZip, loadEmoji, loadEmojiJson and
 * updateStringResource.
 */
public class ChatResFileUtil extends BaseResourceFile {
    /**
     * Name of the server resource archive, handed to the inherited loader through
     * getServerAssetZipName.
     */
    public static final String SERVER_RES_ZIP = "dgchat_server_res_240.zip";
    private static final String DEFAULT_ASSET_ZIP = "dgchat_res.zip";
    public static final String EMOJI_ZIP = "dgchat_emoji.zip";
    public static final String SERVER_EMOJI_ZIP = "dgchat_server_emoji.zip";
    /**
     * The single instance, set once by init. It is null until then; getEmojis and findVip check
     * for that, but the avatar lookups, updateLanguage and the drawable factories do not.
     */
    private static ChatResFileUtil Instance;

    public static final String EMOJI_DIR = "dgchat_emoji_def";

    public static final String SERVER_EMOJI_DIR = "dgchat_server_emoji";

    /**
     * Prepended to every avatar and frame id before lookup. If it was never set, string
     * concatenation turns id 3 into the key null3, which matches only a file of that name.
     */
    private static String AVATAR_PREFIX;
    /**
     * Emoji pages from the default and server directories; getEmojis returns server_emoji whenever
     * it is non-empty.
     */
    private List<EmojiPageInfo> def_emoji = new ArrayList<>();
    private List<EmojiPageInfo> server_emoji = new ArrayList<>();

    /**
     * Maps from file base name to absolute path. updateAvatarResource replaces them as
     * server/default pairs, and the lookups consult the server map first.
     */
    private Map<String, String> defAvatar = new HashMap<>();
    private Map<String, String> serverAvatar = new HashMap<>();

    private Map<String, String> defAvatarFrame = new HashMap<>();
    private Map<String, String> serverAvatarFrame = new HashMap<>();

    private Map<String, String> defVip = new HashMap<>();
    private Map<String, String> serverVip = new HashMap<>();

    protected ChatResFileUtil(Context context) {
        super(context);
    }

    /**
     * Synchronized so that concurrent first calls create only one instance. Later calls ignore
     * their context argument and return the existing instance.
     */
    public static synchronized ChatResFileUtil init(Context context) {
        if (Instance == null) {
            Instance = new ChatResFileUtil(context);
        }
        return Instance;
    }

    /**
     * Returns null before init, so callers that dereference the result directly throw
     * NullPointerException until init has run.
     */
    public static ChatResFileUtil getInstance() {
        return Instance;
    }

    /**
     * Must be set before findAvatarById or findAvatarFrameById build their keys, because both
     * prepend it to the incoming id.
     */
    public static void setAvatarPrefix(String prefix) {
        AVATAR_PREFIX = prefix;
    }

    /**
     * The five attribute ids below pair one to one, in the same order, with the names returned by
     * the get*AttrName methods: chat_background, chat_src, chat_text, chat_textColor and
     * chat_shadowColor.
     */
    @Override
    public int getBackGroundAttr() {
        return ChatResource.attr.chat_background;
    }

    @Override
    public int getSrcAttr() {
        return ChatResource.attr.chat_src;
    }

    @Override
    public int getTextAttr() {
        return ChatResource.attr.chat_text;
    }

    @Override
    public int getTextColorAttr() {
        return ChatResource.attr.chat_textColor;
    }

    @Override
    public int getShadowColorAttr() {
        return ChatResource.attr.chat_shadowColor;
    }


    @Override
    protected String getDefaultAssetZipName() {
        return DEFAULT_ASSET_ZIP;
    }

    @Override
    protected String getResourcePath() {
        return "/dgchat_sdk_240";
    }

    @Override
    protected String getDefaultResourcePath() {
        return "/dgchat_sdk_def_240";
    }

    @Override
    protected String getServerAssetZipName() {
        return SERVER_RES_ZIP;
    }

    @Override
    protected String getPrefixName() {
        return "dgchat";
    }

    @Override
    public String getBackGroundAttrName() {
        return "chat_background";
    }

    @Override
    public String getSrcAttrName() {
        return "chat_src";
    }

    @Override
    public String getTextAttrName() {
        return "chat_text";
    }

    @Override
    public String getTextColorAttrName() {
        return "chat_textColor";
    }

    @Override
    public String getShadowColorAttrName() {
        return "chat_shadowColor";
    }

    @Override
    protected void dealResource() {
        // The inherited handling runs first. The three loaders after it read resDir and
        // defaultResDir, and updateEmoji(false) extracts an emoji archive only when its target
        // directory is missing.
        super.dealResource();
        updateEmoji(false);
        updateAvatarResource(context);
        updateVipResource();
    }

    /**
     * Rebuilds both emoji lists from directories under the app files dir. The default directory is
     * extracted from the bundled asset EMOJI_ZIP and the server directory from the file
     * SERVER_EMOJI_ZIP in the files dir.
     */
    public void updateEmoji(boolean isForce) {
        def_emoji.clear();
        File emojiDir = new File(context.getFilesDir(), EMOJI_DIR);
        if (!emojiDir.exists() || !emojiDir.isDirectory()) {
            //本地无资源的话，解压assets的
            try {
                unZip(context.getAssets().open(EMOJI_ZIP), emojiDir.getPath());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Default pages are read from the emoji subfolder of the extracted archive, while server
        // pages are read from the directory root through loadEmojiJson.
        def_emoji = loadEmoji(emojiDir.getPath() + "/emoji");

        server_emoji.clear();
        File serverEmojiDir = new File(context.getFilesDir(), SERVER_EMOJI_DIR);
        // With isForce the server archive is extracted again even when its directory exists. If
        // the archive file is absent, FileInputStream throws FileNotFoundException, an IOException
        // caught below, and the load that follows reads the existing directory.
        if (isForce || !serverEmojiDir.exists() || !serverEmojiDir.isDirectory()) {
            //强制更新或本地无资源时，重新解压服务器表情包
            try {
                File sourceFile = new File(context.getFilesDir(), SERVER_EMOJI_ZIP);
                unZip(new FileInputStream(sourceFile), serverEmojiDir.getPath());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        server_emoji = loadEmojiJson(serverEmojiDir.getPath());
        // Runs after both emoji lists have been replaced.
        ChatEmojiHelper.initEmojiMap();
    }


    /**
     * Replaces the inherited strValue table rather than merging into it: keys missing from the
     * list disappear, and a key repeated in the list keeps its last value. An empty list leaves
     * the table empty, and a null list throws NullPointerException after the clear has already
     * happened.
     */
    public synchronized void updateServerStringResource(List<StringConfig> list) {
        strValue.clear();
        for (StringConfig config : list) {
            strValue.put(config.getKey(), config.getValue());
        }
    }

    /**
     * 语言包改变调用，刷新字符串资源
     */
    public static void updateLanguage() {
        // Throws NullPointerException if init has not run, since getInstance then returns null.
        ChatResFileUtil resFileUtil = ChatResFileUtil.getInstance();
        resFileUtil.updateStringResource();
    }

    public static String findAvatarById(String avatarid) {
        // Null and any value starting with http, which includes https URLs, pass through
        // unchanged, so remote avatars bypass the local maps.
        if (avatarid == null || avatarid.startsWith("http")) {
            return avatarid;
        }
        String id = AVATAR_PREFIX + avatarid;
        String value = getInstance().serverAvatar.get(id);
        if (value == null) {
            value = getInstance().defAvatar.get(id);
        }
        // An unknown id gets a warning and returns an empty string, not null; findVip returns null
        // in the same situation.
        if (value == null) {
            LogUtil.w("ResourceManager", "not found avatarId=" + id);
            return "";
        }
        return "file://" +value;
    }

    /**
     * Same lookup as findAvatarById, with the same prefix, but over the frame maps built from the
     * avatar/frame subfolders.
     */
    public static String findAvatarFrameById(String avatarFrameId) {
        if (avatarFrameId == null || avatarFrameId.startsWith("http")) {
            return avatarFrameId;
        }
        String id = AVATAR_PREFIX + avatarFrameId;
        String value = getInstance().serverAvatarFrame.get(id);
        if (value == null) {
            value = getInstance().defAvatarFrame.get(id);
        }
        if (value == null) {
            LogUtil.w("ResourceManager", "not found avatarFrameId=" + id);
            return "";
        }
        return "file://" + value;
    }

    /**
     * The default maps come from defaultResDir and the server maps from resDir. The frame folder
     * sits inside avatar, and loadAvatar skips subdirectories, so frame files never enter the
     * avatar maps.
     */
    private void updateAvatarResource(Context context) {
        defAvatar.clear();
        defAvatar = loadAvatar(defaultResDir + "/avatar");
        serverAvatar.clear();
        serverAvatar = loadAvatar(resDir + "/avatar");

        defAvatarFrame.clear();
        defAvatarFrame = loadAvatar(defaultResDir + "/avatar/frame");
        serverAvatarFrame.clear();
        serverAvatarFrame = loadAvatar(resDir + "/avatar/frame");
    }

    /**
     * Builds base-name to absolute-path entries for the plain files directly inside avatarPath. A
     * missing path or a non-directory yields an empty map, so lookups fall through to the other
     * map of the pair.
     */
    private Map<String, String> loadAvatar(String avatarPath) {
        Map<String, String> map = new HashMap<>();
        File avatarFile = new File(avatarPath);
        if (!avatarFile.exists() || !avatarFile.isDirectory()) {
            return map;
        }

        File[] files = avatarFile.listFiles();
        for (File file : files) {
            if (!file.isDirectory()) {
                String avatarName = file.getName();
                // Cuts at the last dot, so avatar_1.big.png is stored under avatar_1.big. Two
                // files that differ only by extension share a key, and the one File.listFiles
                // returns later wins; that order is not specified.
                map.put(avatarName.substring(0, avatarName.lastIndexOf(".")), file.getAbsolutePath());
            }
        }
        return map;

    }


    /**
     * Cached resource version code; it stays null until a non-empty value has been read.
     */
    private static String resVCode;

    /**
     * Returns the cached code if there is one, otherwise the stored code from PrefHelper (caching
     * it when non-empty), otherwise "0". Any exception from the read is swallowed and also yields
     * "0", and an empty result is read again on the next call.
     */
    public static String getResVCode() {
        if (!TextUtils.isEmpty(resVCode)) return resVCode;
        try {
            String v = PrefHelper.getResCode();
            if (!TextUtils.isEmpty(v)) {
                resVCode = v;
                return v;
            }
        } catch (Exception ignored) {
        }
        return "0";
    }


    /**
     * Example: vip 3 looks up the key dgchat_msg_vip_3, which matches a file such as
     * dgchat_msg_vip_3.png in resDir/vip and then in defaultResDir/vip. It returns null both
     * before init and when no file matches.
     */
    public static String findVip(int vip) {
        if (getInstance() == null) return null;
        String id = "dgchat_msg_vip_" + vip;
        String value = getInstance().serverVip.get(id);
        if (value == null) {
            value = getInstance().defVip.get(id);
        }
        if (value == null) {
            return null;
        }
        return "file://" + value;
    }

    /**
     * Same server-over-default pair as the avatar maps, read from the vip folders.
     */
    private void updateVipResource() {
        defVip.clear();
        defVip = loadVip(defaultResDir + "/vip");
        serverVip.clear();
        serverVip = loadVip(resDir + "/vip");
    }

    /**
     * Reuses loadAvatar's naming rule: the key is the file name up to its last dot, and
     * subdirectories are ignored.
     */
    private Map<String, String> loadVip(String vipPath) {
        return loadAvatar(vipPath);

    }

    /**
     * An empty server list falls back to the default pages. The returned list is the internal
     * field itself, so changes made by a caller affect later calls until updateEmoji replaces it.
     */
    public static List<EmojiPageInfo> getEmojis() {
        if (getInstance() == null) return null;
        if (getInstance().server_emoji != null && !getInstance().server_emoji.isEmpty()) {
            return getInstance().server_emoji;
        } else {
            return getInstance().def_emoji;
        }
    }

    //****************Drawable*************

    public static Drawable dgchat_progress_bg() {
        // Each factory builds a new Drawable on every call from getInstance().context, so init
        // must have run. A radius array holds eight values, one x/y pair per corner in the order
        // top-left, top-right, bottom-right, bottom-left, and r is a dp size passed through
        // Util.dip2px.
        int r = Util.dip2px(getInstance().context, 8);
        float[] radius = new float[]{r, r, r, r, r, r, r, r};
        RoundRectShape rs = new RoundRectShape(radius, null, null);
        ShapeDrawable drawable =  new ShapeDrawable(rs);
        // The fill color is read from ChatResource.color on every call, not stored here.
        drawable.getPaint().setColor(ChatResource.color.dgchat_loading_dialog_bg());
        return drawable;
    }


    public static Drawable dgchat_main_input_bg() {
        int margin = Util.dip2px(getInstance().context, 10);
        // A transparent rectangular base layer whose role is its vertical padding of margin.
        ShapeDrawable bg = new ShapeDrawable();
        bg.getPaint().setColor(Color.TRANSPARENT);
        bg.setPadding(0, margin, 0, margin);  //设置间距

        //content bg
        int r = Util.dip2px(getInstance().context, 4);
        float[] radius = new float[]{r, r, r, r, r, r, r, r};
        RoundRectShape rs = new RoundRectShape(radius, null, null);
        ShapeDrawable drawable = new ShapeDrawable(rs);
        drawable.getPaint().setColor(ChatResource.color.dgchat_main_input_bg());
        drawable.setPadding(margin, 0, margin, 0);  //设置间距
        // With LayerDrawable's default nested padding, the rounded layer is inset by the base
        // layer's top and bottom padding, so it is drawn 10 dp in from the top and bottom edges.
        // The combined content padding becomes margin on all four sides.
        return new LayerDrawable(new Drawable[]{bg, drawable});
    }
    /**
     * Same two-layer layout as dgchat_main_input_bg, with 8 dp insets instead of 10 dp.
     */
    public static Drawable dgchat_main_input_bg_horizontal() {
        int padding = Util.dip2px(getInstance().context, 8);
        //bg
        ShapeDrawable bg = new ShapeDrawable();
        bg.getPaint().setColor(Color.TRANSPARENT);
        bg.setPadding(0, padding, 0, padding);

        //content bg
        int r = Util.dip2px(getInstance().context, 4);
        float[] radius = new float[]{r, r, r, r, r, r, r, r};
        RoundRectShape rs = new RoundRectShape(radius, null, null);
        ShapeDrawable drawable = new ShapeDrawable(rs);
        drawable.getPaint().setColor(ChatResource.color.dgchat_main_input_bg());
        drawable.setPadding(padding, 0, padding, 0);
        return new LayerDrawable(new Drawable[]{bg, drawable});
    }

    public static Drawable dgchat_main_list_bg() {
        int r = Util.dip2px(getInstance().context, 8);
        float[] radius = new float[]{r, r, r, r, r, r, r, r};
        RoundRectShape rs = new RoundRectShape(radius, null, null);
        ShapeDrawable drawable = new ShapeDrawable(rs);
        drawable.getPaint().setColor(ChatResource.color.dgchat_main_list_bg());
        return drawable;
    }

    /**
     * The opaque rectangular base in the main background color shows at the two rounded top
     * corners of the list-colored layer. Neither layer has padding, so both cover the same bounds.
     */
    public static Drawable dgchat_emoji_bg() {
        //bg
        ShapeDrawable bg = new ShapeDrawable();
        bg.getPaint().setColor(ChatResource.color.dgchat_main_bg());

        //color bg
        int r = Util.dip2px(getInstance().context, 4);
        // Only the first four values, the top-left and top-right pairs, are non-zero, so the
        // bottom corners stay square.
        float[] radius = new float[]{r, r, r, r, 0, 0, 0, 0};
        RoundRectShape rs = new RoundRectShape(radius, null, null);
        ShapeDrawable drawable = new ShapeDrawable(rs);
        drawable.getPaint().setColor(ChatResource.color.dgchat_main_list_bg());
        return new LayerDrawable(new Drawable[]{bg, drawable});
    }

    public static Drawable dgchat_main_emoji_type_bg() {
        int r = Util.dip2px(getInstance().context, 8);
        // The reverse of the emoji panel shapes: the top corners are square and the bottom corners
        // are rounded by 8 dp.
        float[] radius = new float[]{0, 0, 0, 0, r, r, r, r};
        RoundRectShape rs = new RoundRectShape(radius, null, null);
        ShapeDrawable drawable = new ShapeDrawable(rs);
        drawable.getPaint().setColor(ChatResource.color.dgchat_emoji_type_bg());
        return drawable;
    }

    /**
     * State sets are matched in the order they are added. The negated state_selected entry matches
     * whenever the view is not selected, which makes the item transparent then.
     */
    public static Drawable dgchat_main_emoji_first_selected() {
        StateListDrawable drawable = new StateListDrawable();
        int r = Util.dip2px(getInstance().context, 8);
        float[] radius = new float[]{0, 0, 0, 0, r, r, r, r};
        RoundRectShape rs = new RoundRectShape(radius, null, null);
        ShapeDrawable shapeDrawable = new ShapeDrawable(rs);
        shapeDrawable.getPaint().setColor(ChatResource.color.dgchat_main_list_bg());
        drawable.addState(new int[]{android.R.attr.state_selected}, shapeDrawable);

        ShapeDrawable shapeDrawable1 = new ShapeDrawable(rs);
        shapeDrawable1.getPaint().setColor(Color.TRANSPARENT);
        drawable.addState(new int[]{-android.R.attr.state_selected}, shapeDrawable1);
        return drawable;
    }

    /**
     * normalColor goes through Color.parseColor, which accepts forms such as #RRGGBB and #AARRGGBB
     * and throws IllegalArgumentException for text it cannot parse.
     */
    public static Drawable dgchat_main_chat_msg_game_system_notify_bg(String normalColor) {
        int r = Util.dip2px(getInstance().context, 8);
        float[] radius = new float[]{r, r, r, r, r, r, r, r};
        RoundRectShape rs = new RoundRectShape(radius, null, null);
        ShapeDrawable drawable = new ShapeDrawable(rs);
        drawable.getPaint().setColor(Color.parseColor(normalColor));
        return drawable;
    }


    /**
     * The pressed state is added before the negated pressed state, so the fill switches to the
     * pressed color only while the view is touched. Both shapes share one RoundRectShape.
     */
    public static Drawable dgchat_main_record_bg() {
        StateListDrawable drawable = new StateListDrawable();
        int r = Util.dip2px(getInstance().context, 4);
        float[] radius = new float[]{r, r, r, r, r, r, r, r};
        RoundRectShape rs = new RoundRectShape(radius, null, null);
        ShapeDrawable shapeDrawable = new ShapeDrawable(rs);
        shapeDrawable.getPaint().setColor(ChatResource.color.dgchat_main_record_pressed_bg());
        drawable.addState(new int[]{android.R.attr.state_pressed}, shapeDrawable);
        ShapeDrawable shapeDrawable1 = new ShapeDrawable(rs);
        shapeDrawable1.getPaint().setColor(ChatResource.color.dgchat_main_record_bg());
        drawable.addState(new int[]{-android.R.attr.state_pressed}, shapeDrawable1);
        return drawable;
    }

    public static Drawable dgchat_main_pop_record_mic_bg() {
        int r = Util.dip2px(getInstance().context, 8);
        float[] radius = new float[]{r, r, r, r, r, r, r, r};
        RoundRectShape rs = new RoundRectShape(radius, null, null);
        ShapeDrawable drawable =  new ShapeDrawable(rs);
        drawable.getPaint().setColor(ChatResource.color.dgchat_pop_record_mic_bg());
        return drawable;
    }

    public static Drawable dgchat_menu_item_bg_normal() {
        // The radius comes from the dp_8 dimension resource through getDimensionPixelSize, which
        // rounds to whole pixels, rather than from Util.dip2px.
        float r = getInstance().context.getResources().getDimensionPixelSize(ChatResource.dimen.dp_8);
        float[] radius = new float[]{r, r, r, r, r, r, r, r};
        RoundRectShape rs = new RoundRectShape(radius, null, null);
        ShapeDrawable drawable =  new ShapeDrawable(rs);
        drawable.getPaint().setColor(ChatResource.color.dgchat_menu_item_bg());
        return drawable;
    }

    /**
     * Same shape as dgchat_menu_item_bg_normal; only the fill color differs.
     */
    public static Drawable dgchat_menu_item_bg_selected() {
        float r = getInstance().context.getResources().getDimensionPixelSize(ChatResource.dimen.dp_8);
        float[] radius = new float[]{r, r, r, r, r, r, r, r};
        RoundRectShape rs = new RoundRectShape(radius, null, null);
        ShapeDrawable drawable =  new ShapeDrawable(rs);
        drawable.getPaint().setColor(ChatResource.color.dgchat_menu_item_selected_bg());
        return drawable;
    }

    /**
     * Only the top corners are rounded, and the fill is whatever packed color int the caller
     * passes.
     */
    public static Drawable dgchat_main_chat_net_connection_bg(int color) {
        int r = Util.dip2px(getInstance().context, 4);
        float[] radius = new float[]{r, r, r, r, 0, 0, 0, 0};
        RoundRectShape rs = new RoundRectShape(radius, null, null);
        ShapeDrawable drawable =  new ShapeDrawable(rs);
        drawable.getPaint().setColor(color);
        return drawable;
    }


    /**
     * Same layering as dgchat_emoji_bg, but all four corners are rounded by 8 dp, so the main
     * background color shows at every corner.
     */
    public static Drawable dgchat_main_more_func_bg() {
        //bg
        ShapeDrawable bg = new ShapeDrawable();
        bg.getPaint().setColor(ChatResource.color.dgchat_main_bg());

        //color bg
        int r = Util.dip2px(getInstance().context, 8);
        float[] radius = new float[]{r, r, r, r, r, r, r, r};
        RoundRectShape rs = new RoundRectShape(radius, null, null);
        ShapeDrawable drawable = new ShapeDrawable(rs);
        drawable.getPaint().setColor(ChatResource.color.dgchat_main_list_bg());
        return new LayerDrawable(new Drawable[]{bg, drawable});
    }

    /**
     * Like dgchat_emoji_bg, with an 8 dp top radius instead of 4 dp.
     */
    public static Drawable dgchat_main_emoji_bg() {
        //bg
        ShapeDrawable bg = new ShapeDrawable();
        bg.getPaint().setColor(ChatResource.color.dgchat_main_bg());

        //color bg
        int r = Util.dip2px(getInstance().context, 8);
        float[] radius = new float[]{r, r, r, r, 0, 0, 0, 0};
        RoundRectShape rs = new RoundRectShape(radius, null, null);
        ShapeDrawable drawable = new ShapeDrawable(rs);
        drawable.getPaint().setColor(ChatResource.color.dgchat_main_list_bg());
        return new LayerDrawable(new Drawable[]{bg, drawable});
    }

    public static Drawable dgchat_item_left_bg() {
        int r = Util.dip2px(getInstance().context, 8);
        int s = Util.dip2px(getInstance().context, 2);
        // The top-left pair uses s (2 dp) and every other pair uses r (8 dp), leaving a single
        // nearly square top-left corner.
        float[] radius = new float[]{s, s, r, r, r, r, r, r};
        RoundRectShape rs = new RoundRectShape(radius, null, null);
        ShapeDrawable drawable = new ShapeDrawable(rs);
        drawable.getPaint().setColor(ChatResource.color.dgchat_main_item_left_bg());
        return drawable;
    }

    /**
     * Same geometry as dgchat_item_left_bg, filled with the violate color.
     */
    public static Drawable dgchat_item_violate_bg() {
        int r = Util.dip2px(getInstance().context, 8);
        int s = Util.dip2px(getInstance().context, 2);
        float[] radius = new float[]{s, s, r, r, r, r, r, r};
        RoundRectShape rs = new RoundRectShape(radius, null, null);
        ShapeDrawable drawable = new ShapeDrawable(rs);
        drawable.getPaint().setColor(ChatResource.color.dgchat_main_item_violate_bg());
        return drawable;
    }

    public static Drawable dgchat_item_right_bg() {
        int r = Util.dip2px(getInstance().context, 8);
        int s = Util.dip2px(getInstance().context, 2);
        // Here the second pair, the top-right corner, uses s, the mirror image of
        // dgchat_item_left_bg.
        float[] radius = new float[]{r, r, s, s, r, r, r, r};
        RoundRectShape rs = new RoundRectShape(radius, null, null);
        ShapeDrawable drawable = new ShapeDrawable(rs);
        drawable.getPaint().setColor(ChatResource.color.dgchat_main_item_right_bg());
        return drawable;
    }

    /**
     * Same geometry as dgchat_item_right_bg, filled with the violate color that
     * dgchat_item_violate_bg also uses.
     */
    public static Drawable dgchat_item_right_violate_bg() {
        int r = Util.dip2px(getInstance().context, 8);
        int s = Util.dip2px(getInstance().context, 2);
        float[] radius = new float[]{r, r, s, s, r, r, r, r};
        RoundRectShape rs = new RoundRectShape(radius, null, null);
        ShapeDrawable drawable = new ShapeDrawable(rs);
        drawable.getPaint().setColor(ChatResource.color.dgchat_main_item_violate_bg());
        return drawable;
    }

    /**
     * Top corners rounded and bottom square. dgchat_share_content_bg rounds only the bottom, so
     * stacking the title above the content gives a box rounded at its four outer corners.
     */
    public static Drawable dgchat_share_title_bg(int color) {
        int r = Util.dip2px(getInstance().context, 8);
        float[] radius = new float[]{r, r, r, r, 0, 0, 0, 0};
        RoundRectShape rs = new RoundRectShape(radius, null, null);
        ShapeDrawable dr =  new ShapeDrawable(rs);
        dr.getPaint().setColor(color);
        return dr;
    }

    public static Drawable dgchat_share_content_bg(int color) {
        int r = Util.dip2px(getInstance().context, 8);
        // Bottom-only rounding, the complement of dgchat_share_title_bg.
        float[] radius = new float[]{0, 0, 0, 0, r, r, r, r};
        RoundRectShape rs = new RoundRectShape(radius, null, null);
        ShapeDrawable dr =  new ShapeDrawable(rs);
        dr.getPaint().setColor(color);
        return dr;
    }

    public static Drawable dgchat_menu_unread_count_bg() {
        int r = Util.dip2px(getInstance().context, 12);
        float[] radius = new float[]{r, r, r, r, r, r, r, r};
        RoundRectShape rs = new RoundRectShape(radius, null, null);
        ShapeDrawable drawable =  new ShapeDrawable(rs);
        drawable.getPaint().setColor(ChatResource.color.dgchat_menu_unread_count_bg());
        return drawable;
    }

    public static Drawable dgchat_menu_pop_top_del_bg() {
        int r = Util.dip2px(getInstance().context, 8);
        float[] radius = new float[]{r, r, r, r, r, r, r, r};
        RoundRectShape rs = new RoundRectShape(radius, null, null);
        ShapeDrawable drawable =  new ShapeDrawable(rs);
        drawable.getPaint().setColor(ChatResource.color.dgchat_pop_top_del_bg());
        return drawable;
    }

    public static Drawable dgchat_menu_pop_top_del_item_bg() {
        StateListDrawable drawable = new StateListDrawable();
        // Null outer radii give a plain rectangle. Pressed is added before the negated pressed
        // state, so the pressed color shows only while the view is touched.
        RoundRectShape rs = new RoundRectShape(null, null, null);


        ShapeDrawable shapeDrawable = new ShapeDrawable(rs);
        shapeDrawable.getPaint().setColor(ChatResource.color.dgchat_pop_top_del_pressed_bg());
        drawable.addState(new int[]{android.R.attr.state_pressed}, shapeDrawable);

        ShapeDrawable shapeDrawable1 = new ShapeDrawable(rs);
        shapeDrawable1.getPaint().setColor(ChatResource.color.dgchat_pop_top_del_bg());
        drawable.addState(new int[]{-android.R.attr.state_pressed}, shapeDrawable1);
        return drawable;
    }

    public static Drawable dgchat_second_content_bg() {
        int r = Util.dip2px(getInstance().context, 8);
        float[] radius = new float[]{r, r, r, r, r, r, r, r};
        RoundRectShape rs = new RoundRectShape(radius, null, null);
        ShapeDrawable drawable =  new ShapeDrawable(rs);
        drawable.getPaint().setColor(ChatResource.color.dgchat_second_content_bg());
        return drawable;
    }

    public static Drawable dgchat_second_content_bg_h() {
        int r = Util.dip2px(getInstance().context, 8);
        // Top-rounded variant of dgchat_second_content_bg, with square bottom corners.
        float[] radius = new float[]{r, r, r, r, 0, 0, 0, 0};
        RoundRectShape rs = new RoundRectShape(radius, null, null);
        ShapeDrawable drawable =  new ShapeDrawable(rs);
        drawable.getPaint().setColor(ChatResource.color.dgchat_second_content_bg());
        return drawable;
    }

    public static Drawable dgchat_second_input_bg() {
        int r = Util.dip2px(getInstance().context, 16);
        float[] radius = new float[]{r, r, r, r, r, r, r, r};
        RoundRectShape rs = new RoundRectShape(radius, null, null);
        ShapeDrawable drawable =  new ShapeDrawable(rs);
        drawable.getPaint().setColor(ChatResource.color.dgchat_second_input_bg());
        return drawable;
    }

    public static Drawable dgchat_second_btn_bg() {
        int r = Util.dip2px(getInstance().context, 8);
        float[] radius = new float[]{r, r, r, r, r, r, r, r};
        RoundRectShape rs = new RoundRectShape(radius, null, null);
        ShapeDrawable drawable =  new ShapeDrawable(rs);
        drawable.getPaint().setColor(ChatResource.color.dgchat_second_btn_bg());
        return drawable;
    }

    /**
     * Same color as dgchat_second_btn_bg, with a 4 dp radius instead of 8 dp.
     */
    public static Drawable dgchat_second_small_btn_bg() {
        int r = Util.dip2px(getInstance().context, 4);
        float[] radius = new float[]{r, r, r, r, r, r, r, r};
        RoundRectShape rs = new RoundRectShape(radius, null, null);
        ShapeDrawable drawable =  new ShapeDrawable(rs);
        drawable.getPaint().setColor(ChatResource.color.dgchat_second_btn_bg());
        return drawable;
    }

    public static Drawable dgchat_friend_header_bg() {
        int r = Util.dip2px(getInstance().context, 8);
        float[] radius = new float[]{r, r, r, r, r, r, r, r};
        RoundRectShape rs = new RoundRectShape(radius, null, null);
        ShapeDrawable drawable =  new ShapeDrawable(rs);
        drawable.getPaint().setColor(ChatResource.color.dgchat_second_divider_big());
        return drawable;
    }

    /**
     * Uses the button color with the 16 dp radius that dgchat_second_input_bg also uses.
     */
    public static Drawable dgchat_search_bg() {
        int r = Util.dip2px(getInstance().context, 16);
        float[] radius = new float[]{r, r, r, r, r, r, r, r};
        RoundRectShape rs = new RoundRectShape(radius, null, null);
        ShapeDrawable drawable =  new ShapeDrawable(rs);
        drawable.getPaint().setColor(ChatResource.color.dgchat_second_btn_bg());
        return drawable;
    }

    public static Drawable dgchat_share_item_bg() {
        // Takes its radius from the dp_8 dimension resource, like the menu item backgrounds, and
        // fills with the share item color.
        float r = getInstance().context.getResources().getDimensionPixelSize(ChatResource.dimen.dp_8);
        float[] radius = new float[]{r, r, r, r, r, r, r, r};
        RoundRectShape rs = new RoundRectShape(radius, null, null);
        ShapeDrawable drawable =  new ShapeDrawable(rs);
        drawable.getPaint().setColor(ChatResource.color.dgchat_share_item_bg());
        return drawable;
    }
}
