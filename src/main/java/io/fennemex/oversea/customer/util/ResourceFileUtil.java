/*
 * Supplies the SDK's skin and emoji resources through one shared instance built on
 * BaseResourceFile. init creates the instance once. The overridden dealResource runs the inherited
 * work and then unpacks and loads the emoji pages. The remaining overrides hand the base class its
 * directory names, archive names, prefix and skin attribute ids and names.
 * updateServerStringResource replaces the inherited string table. Emoji pages are held in two
 * lists, bundled and server, and getEmojis prefers the server list whenever it holds anything.
 * Most of the static drawable builders read the context from the shared instance, so init must run
 * before they are called.
 */
package io.fennemex.oversea.customer.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;

import io.fennemex.oversea.customer.data.EmojiPageInfo;
import io.fennemex.oversea.customer.data.StringConfig;
import io.fennemex.oversea.customer.fragment.skin.BaseResourceFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 资源文件与Emoji表情包的解析读取
 */

public class ResourceFileUtil extends BaseResourceFile{
    /**
     * Set only by init and stays null until then; most static helpers below dereference it without
     * a null check.
     */
    private static ResourceFileUtil instance;

    /**
     * Pages loaded from the bundled archive. Each updateEmoji call reassigns it to whatever
     * loadEmoji returns, so it need not remain the list made in the constructor.
     */
    private List<EmojiPageInfo> defEmoji;
    /**
     * Pages loaded from the server archive; getEmojis returns this list in preference to defEmoji
     * whenever it is non-null and non-empty.
     */
    private List<EmojiPageInfo> serverEmoji ;

    private static final String DEFAULT_ASSET_ZIP = "dgcs_res.zip"; //本地默认皮肤资源压缩包
    public static final String SERVER_RES_ZIP = "dgcs_server_res_230.zip"; //远程皮肤资源压缩包

    public static final String EMOJI_ZIP = "dgcs_emoji.zip";  //本地表情包压缩包
    public static final String SERVER_EMOJI_ZIP = "dgcs_server_emoji.zip";  //远程表情包压缩包

    public static final String EMOJI_DIR = "dgcs_emoji_def";    //本地默认解压表情包路径
    public static final String SERVER_EMOJI_DIR = "dgcs_server_emoji";  //远程表情包解压路径

    /**
     * Both lists start empty, so getEmojis returns an empty list rather than null until
     * updateEmoji first assigns them.
     */
    protected ResourceFileUtil(Context context) {
        super(context);
        defEmoji = new ArrayList<>();
        serverEmoji = new ArrayList<>();
    }

    /**
     * Performs no creation and no locking, and returns null until init has run.
     */
    public static ResourceFileUtil getInstance() {
        return instance;
    }

    /**
     * Synchronized on the class, so concurrent first calls create only one instance. The context
     * from the first call is kept, and contexts passed on later calls are ignored.
     */
    public synchronized static ResourceFileUtil init(Context context) {
        if (instance==null) {
            instance = new ResourceFileUtil(context);
        }
        return instance;
    }

    /**
     * 切换多语言后需要刷新的东西
     */
    public static void updateLanguage(){
        // Requires init to have run; without an instance this call throws NullPointerException.
        ResourceFileUtil.getInstance().updateStringResource();
    }

    /**
     * 皮肤数据初始化
     */
    @Override
    protected void dealResource() {
        // The inherited skin handling runs first. The emoji pages are then reloaded with false, so
        // the server archive is unpacked only when its directory is missing.
        super.dealResource();
        updateEmoji(false);
    }

    /**
     * 表情包数据初始化
     * @param updateFromServer 表情包数据是否远程更新
     */
    public void updateEmoji(boolean updateFromServer){
        // This empties the current list object before a new list is assigned below, so a caller
        // still holding the old list from getEmojis sees it become empty.
        defEmoji.clear();
        File defEmojiDir = new File(context.getFilesDir(), EMOJI_DIR);
        //判断是否已经解压
        boolean hadUnzip = defEmojiDir.exists() && defEmojiDir.isDirectory();
        if (!hadUnzip){
            //本地表情包 压缩包需要解压
            try {
                // An IOException from opening or unpacking the asset is printed and then ignored,
                // and loading still proceeds against whatever the directory holds.
                unZip(context.getAssets().open(EMOJI_ZIP), defEmojiDir.getPath());
            }catch (IOException e){
                e.printStackTrace();
            }
        }

        // Bundled pages are read from the "emoji" subfolder inside the unpacked directory, not
        // from the directory root.
        defEmoji = loadEmoji(defEmojiDir.getPath() + "/emoji");

        //远程压缩包解压数据
        serverEmoji.clear();
        File serverEmojiDir = new File(context.getFilesDir(), SERVER_EMOJI_DIR);
        // Server pages are re-extracted when the caller forces it or when the directory is absent.
        // For example, updateEmoji(false) with an existing server emoji directory skips unpacking
        // and only reloads the pages.
        boolean needUnzip = updateFromServer || !serverEmojiDir.exists() || !serverEmojiDir.isDirectory();
        if (needUnzip){
            //解压服务端表情包
            try {
                File serverEmojiZip = new File(context.getFilesDir(), SERVER_EMOJI_ZIP);
                // If the downloaded archive does not exist, FileInputStream throws
                // FileNotFoundException, which is an IOException. It is caught below, and the
                // bundled pages loaded above stay in place.
                unZip(new FileInputStream(serverEmojiZip), serverEmojiDir.getPath());
            }catch (IOException e){
                e.printStackTrace();
            }
        }

        // Server pages come from the directory root through the JSON loader, unlike the bundled
        // pages. If this yields null or an empty list, getEmojis falls back to defEmoji.
        serverEmoji = loadEmojiJson(serverEmojiDir.getPath());
    }

    /**
     * 更新远程 string
     * @param remoteValues 远程下发的 string 配置
     */
    public synchronized void updateServerStringResource(List<StringConfig> remoteValues){
        // Replaces the table rather than merging into it: the table is emptied first, so an empty
        // list leaves no entries. The method is synchronized on the instance, so two updates
        // cannot interleave their clear and put steps.
        strValue.clear();
        // Items are put in list order, so when two items share a key, the later item's put comes
        // last.
        for (StringConfig item : remoteValues) {
            strValue.put(item.getKey(),item.getValue());
        }
    }

    @Override
    protected String getResourcePath() {
        // Server skin directory name handed to the base class; getDefaultResourcePath below
        // returns a different name for the bundled skin.
        return "/dgcs_sdk_230";
    }

    @Override
    protected String getDefaultResourcePath() {
        return "/dgcs_sdk_def_230";
    }

    @Override
    protected String getDefaultAssetZipName() {
        // The bundled skin archive name, paired with the server archive name returned by the next
        // override.
        return DEFAULT_ASSET_ZIP;
    }

    @Override
    protected String getServerAssetZipName() {
        return SERVER_RES_ZIP;
    }

    @Override
    protected String getPrefixName() {
        // The same prefix begins every archive and folder name declared in this class and every
        // static drawable builder below.
        return "dgcs";
    }

    @Override
    public int getBackGroundAttr() {
        // The following getters return the skin attribute ids, and the name getters after them
        // return the same names as strings. Renaming one attribute therefore means changing both
        // its id getter and its name getter.
        return Resource.attr.sk_background;
    }

    @Override
    public int getSrcAttr() {
        return Resource.attr.sk_src;
    }

    @Override
    public int getTextAttr() {
        return Resource.attr.sk_text;
    }

    @Override
    public int getTextColorAttr() {
        return Resource.attr.sk_textColor;
    }

    @Override
    public int getShadowColorAttr() {
        return Resource.attr.sk_shadowColor;
    }

    @Override
    public String getBackGroundAttrName() {
        return "sk_background";
    }

    @Override
    public String getTextAttrName() {
        return "sk_text";
    }

    @Override
    public String getTextColorAttrName() {
        return "sk_textColor";
    }

    @Override
    public String getShadowColorAttrName() {
        return "sk_shadowColor";
    }

    @Override
    public String getSrcAttrName() {
        return "sk_src";
    }



    /**
     * Returns null only when init has not run. Otherwise it returns the server pages if they are
     * non-empty, else the bundled pages, which can still be null or empty depending on what
     * loadEmoji returned.
     */
    public static List<EmojiPageInfo> getEmojis(){
        if (getInstance() == null){
            return null;
        }
        if (getInstance().serverEmoji != null && !getInstance().serverEmoji.isEmpty()){
            return getInstance().serverEmoji;
        }else {
            return getInstance().defEmoji;
        }
    }

    public static ShapeDrawable dgcs_spinner_divider(){
        // Null outer radii give a plain rectangle with no rounded corners. The color is read from
        // Resource.color on each call, so a drawable built after a skin change picks up the new
        // color.
        ShapeDrawable drawable = new ShapeDrawable(new RoundRectShape(null,null,null));
        drawable.getPaint().setColor(Resource.color.dgcs_spinner_divider());
        return drawable;
    }

    public static Drawable dgcs_progress_bg(){
        Context context = ResourceFileUtil.getInstance().context;
        float corner = Util.dip2px(context, 8);
        // RoundRectShape takes eight values, an x and a y radius for each corner starting at
        // top-left and going clockwise. Filling all eight with one 8dp value rounds every corner
        // equally.
        float[] arr = new float[]{corner, corner, corner, corner, corner,
                corner, corner, corner};
        RoundRectShape roundRectShape = new RoundRectShape(arr, null, null);
        ShapeDrawable drawable = new ShapeDrawable(roundRectShape);
        drawable.getPaint().setColor(Resource.color.dgcs_loading_dialog_bg());
        return drawable;
    }

    public static Drawable dgcs_main_chat_input_bg(){
        Context context = ResourceFileUtil.getInstance().context;
        int padding = Util.dip2px(context, 6);
        // A ShapeDrawable with no shape draws a rectangle. This one is transparent and only
        // carries the 6dp top and bottom padding.
        ShapeDrawable drawable = new ShapeDrawable();
        drawable.getPaint().setColor(Color.TRANSPARENT);
        drawable.setPadding(0, padding, 0, padding);

        float corner = Util.dip2px(context, 4);
        float[] arr = new float[]{corner, corner, corner, corner, corner,
                corner, corner, corner};
        RoundRectShape roundRectShape = new RoundRectShape(arr, null, null);
        ShapeDrawable drawable2= new ShapeDrawable(roundRectShape);
        drawable2.getPaint().setColor(Resource.color.dgcs_chat_input_bg());
        drawable2.setPadding(padding, 0, padding, 0);

        // Under LayerDrawable's default nested padding, the rounded layer is inset by the first
        // layer's 6dp top and bottom padding. The reported padding also adds the second layer's
        // 6dp left and right, which gives 6dp on every side.
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{drawable, drawable2});
        return layerDrawable;
    }

    public static Drawable dgcs_quick_grid_bg(){
        StateListDrawable stateListDrawable = new StateListDrawable();
        Context context = ResourceFileUtil.getInstance().context;
        float corner = Util.dip2px(context, 4);
        float[] arr = new float[]{corner, corner, corner, corner, corner,
                corner, corner, corner};
        // The pressed state gets the fill color plus a 1dp border.
        GradientDrawable gradientDrawablePress = new GradientDrawable();
        gradientDrawablePress.setCornerRadii(arr);
        gradientDrawablePress.setColor(Resource.color.dgcs_quick_grid_bg());
        gradientDrawablePress.setStroke(Util.dip2px(context, 1), Resource.color.dgcs_quick_grid_border());
        // StateListDrawable picks the first entry whose state set matches. The unpressed entry
        // below has the same border and radius but no fill color.
        stateListDrawable.addState(new int[]{ android.R.attr.state_pressed }, gradientDrawablePress);

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadii(arr);
        gradientDrawable.setStroke(Util.dip2px(context, 1), Resource.color.dgcs_quick_grid_border());
        stateListDrawable.addState(new int[]{ -android.R.attr.state_pressed }, gradientDrawable);

        return stateListDrawable;
    }

    /**
     * emoji图标选中状态背景
     */
    public static Drawable dgcs_emoji_fist_selected(){
        //选中状态
        StateListDrawable stateListDrawable = new StateListDrawable();
        Context context = ResourceFileUtil.getInstance().context;
        float corner = Util.dip2px(context, 4);
        // Zeros in the first four values keep the top-left and top-right corners square, so only
        // the two bottom corners are rounded by 4dp.
        float[] arr = new float[]{0, 0, 0, 0, corner,
                corner, corner, corner};
        RoundRectShape roundRectShape = new RoundRectShape(arr, null, null);
        ShapeDrawable press = new ShapeDrawable(roundRectShape);
        press.getPaint().setColor(Resource.color.dgcs_chat_bg());
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, press);
        //未选中

        ShapeDrawable unPress = new ShapeDrawable(roundRectShape);
        unPress.getPaint().setColor(Color.TRANSPARENT);

        stateListDrawable.addState(new int[]{-android.R.attr.state_selected}, unPress);
        return stateListDrawable;
    }


    /**
     * spinner item 每一项的背景
     */
    public static Drawable dgcs_submit_order_spinner_item_bg(){
        StateListDrawable stateListDrawable = new StateListDrawable();
        // A zero radius in all eight slots gives a plain rectangle.
        float corner = 0;
        float[] arr = new float[]{corner, corner, corner, corner, corner,
                corner, corner, corner};
        RoundRectShape roundRectShape = new RoundRectShape(arr, null, null);
        ShapeDrawable press = new ShapeDrawable(roundRectShape);
        press.getPaint().setColor(Resource.color.dgcs_submit_spinner_selected_bg());
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, press);
        // The positive states are listed before the negative ones, so a view that is pressed but
        // not selected matches this entry and gets the highlight. Only a view that is neither
        // selected nor pressed reaches the transparent entries.
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, press);
        ShapeDrawable unPress = new ShapeDrawable(roundRectShape);
        unPress.getPaint().setColor(Color.TRANSPARENT);

        stateListDrawable.addState(new int[]{-android.R.attr.state_selected}, unPress);
        stateListDrawable.addState(new int[]{-android.R.attr.state_pressed}, unPress);
        return stateListDrawable;
    }


    /**
     * emoji表情类型背景
     */
    public static Drawable dgcs_emoji_type_bg(){
        Context context = ResourceFileUtil.getInstance().context;
        float corner = Util.dip2px(context, 4);
        // Same bottom-only rounding as dgcs_emoji_fist_selected, but a single shape with a fixed
        // emoji type color.
        float[] arr = new float[]{0, 0, 0, 0, corner,
                corner, corner, corner};
        ShapeDrawable ok = new ShapeDrawable(new RoundRectShape(arr, null, null));
        ok.getPaint().setColor(Resource.color.dgcs_emoji_type_bg());
        return ok;
    }


    /**
     * 沉底弹窗背景
     */
    public static Drawable dgcs_bottom_sheet_bg(){
        Context context = ResourceFileUtil.getInstance().context;
        float corner = Util.dip2px(context, 16);
        // Only the top two corners are rounded, by 16dp, while the bottom edge stays square to
        // match a sheet that rises from the bottom.
        float[] arr = new float[]{corner, corner, corner, corner, 0,
                0, 0, 0};
        ShapeDrawable ok = new ShapeDrawable(new RoundRectShape(arr, null, null));
        ok.getPaint().setColor(Resource.color.dgcs_bottom_sheet_bg());
        return ok;
    }

    /**
     * 沉底弹窗可拖动组件区域背景
     */
    public static Drawable dgcs_bottom_sheet_touch_bar_bg(){
        Context context = ResourceFileUtil.getInstance().context;
        // Same top-only 16dp rounding as dgcs_bottom_sheet_bg, with the touch bar color.
        float corner = Util.dip2px(context, 16);
        float[] arr = new float[]{corner, corner, corner, corner, 0,
                0, 0, 0};
        ShapeDrawable ok = new ShapeDrawable(new RoundRectShape(arr, null, null));
        ok.getPaint().setColor(Resource.color.dgcs_bottom_sheet_touch_bar_bg());
        return ok;
    }

    /**
     *  可拖动组件上方tips背景
     */
    public static Drawable dgcs_bottom_sheet_touch_bar_tips_bg(){
        Context context = ResourceFileUtil.getInstance().context;
        // All four corners are rounded by 16dp, unlike the sheet and touch bar backgrounds above.
        float corner = Util.dip2px(context, 16);
        float[] arr = new float[]{corner, corner, corner, corner, corner,
                corner, corner, corner};
        ShapeDrawable ok = new ShapeDrawable(new RoundRectShape(arr, null, null));
        ok.getPaint().setColor(Resource.color.dgcs_bottom_sheet_touch_bar_tips_bg());
        return ok;
    }


    public static Drawable dgcs_history_order_bg(){
        Context context = ResourceFileUtil.getInstance().context;
        float corner = Util.dip2px(context, 16);
        float[] arr = new float[]{corner, corner, corner, corner, corner,
                corner, corner, corner};
        ShapeDrawable ok = new ShapeDrawable(new RoundRectShape(arr, null, null));
        // Uses the same color as dgcs_submit_order_view_bg but a 16dp radius instead of 4dp.
        ok.getPaint().setColor(Resource.color.dgcs_bottom_sheet_view_bg());
        return ok;
    }


    public static Drawable dgcs_reply_detail_btn_bg(){
        Context context = ResourceFileUtil.getInstance().context;
        float corner = Util.dip2px(context, 4);
        float[] arr = new float[]{corner, corner, corner, corner, corner,
                corner, corner, corner};
        GradientDrawable ok = new GradientDrawable();
        // GradientDrawable takes the same eight-value radius layout through setCornerRadii. This
        // one has a fill but no stroke.
        ok.setCornerRadii(arr);
        ok.setColor(Resource.color.dgcs_reply_detail_btn_bg_color());
        return ok;
    }

    /**
     * 新工单item背景
     */
    public static Drawable dgcs_submit_order_view_bg(){
        Context context = ResourceFileUtil.getInstance().context;
        float corner = Util.dip2px(context, 4);
        float[] arr = new float[]{corner, corner, corner, corner, corner,
                corner, corner, corner};
        ShapeDrawable ok = new ShapeDrawable(new RoundRectShape(arr, null, null));
        // Shares its color with dgcs_history_order_bg; only the 4dp radius differs.
        ok.getPaint().setColor(Resource.color.dgcs_bottom_sheet_view_bg());
        return ok;
    }

    /**
     * 新工单添加图片
     */
    public static Drawable dgcs_submit_order_add_img_bg(){
        Context context = ResourceFileUtil.getInstance().context;
        float corner = Util.dip2px(context, 4);
        float[] arr = new float[]{corner, corner, corner, corner, corner,
                corner, corner, corner};
        ShapeDrawable ok = new ShapeDrawable(new RoundRectShape(arr, null, null));
        // A 4dp rounded fill with the add-image color.
        ok.getPaint().setColor(Resource.color.dgcs_submit_order_add_image_bg_color());
        return ok;
    }


    /**
     * 服务进度条背景
     */
    public static Drawable dgcs_server_progress_bg(){
        Context context = ResourceFileUtil.getInstance().context;
        float corner = Util.dip2px(context, 8);
        float[] arr = new float[]{corner, corner, corner, corner, corner,
                corner, corner, corner};
        // Same 8dp shape as dgcs_progress_bg, with a separate color;
        // dgcs_server_progress_status_bg uses the same shape with a color taken from its caller.
        ShapeDrawable shapeDrawable = new ShapeDrawable(new RoundRectShape(arr, null, null));
        shapeDrawable.getPaint().setColor(Resource.color.dgcs_server_progress_item_bg());
        return shapeDrawable;
    }


    public static Drawable dgcs_item_left_bg(){
        Context context = ResourceFileUtil.getInstance().context;
        float corner = Util.dip2px(context, 16);
        // With a radius r of 16dp the array is {0,0,r,r,r,r,r,r}, so only the top-left corner
        // stays square.
        float[] arr = new float[]{0, 0, corner, corner, corner,
                corner, corner, corner};
        RoundRectShape roundRectShape = new RoundRectShape(arr, null, null);
        ShapeDrawable drawable = new ShapeDrawable(roundRectShape);
        drawable.getPaint().setColor(Resource.color.dgcs_item_left_bg());
        return drawable;
    }


    public static Drawable dgcs_item_right_bg(){
        Context context = ResourceFileUtil.getInstance().context;
        float corner = Util.dip2px(context, 16);
        // The mirror of dgcs_item_left_bg: the zero pair sits in the second slot, so the top-right
        // corner is the square one.
        float[] arr = new float[]{corner, corner, 0, 0, corner,
                corner, corner, corner};
        RoundRectShape roundRectShape = new RoundRectShape(arr, null, null);
        ShapeDrawable drawable = new ShapeDrawable(roundRectShape);
        drawable.getPaint().setColor(Resource.color.dgcs_item_right_bg());
        return drawable;
    }

    public static Drawable dgcs_pic_shadow(){
        Context context = ResourceFileUtil.getInstance().context;
        float corner = Util.dip2px(context, 8);
        // Same corner layout as dgcs_item_right_bg, but with an 8dp radius.
        float[] arr = new float[]{corner, corner, 0, 0, corner,
                corner, corner, corner};
        RoundRectShape roundRectShape = new RoundRectShape(arr, null, null);
        ShapeDrawable drawable = new ShapeDrawable(roundRectShape);
        drawable.getPaint().setColor(Resource.color.dgcs_pic_shadow());
        return drawable;
    }

    public static Drawable dgcs_item_msg_btn_bg(){
        Context context = ResourceFileUtil.getInstance().context;
        float radius = Util.dip2px(context, 4);
        float[] arr;
        arr = new float[]{radius, radius, radius, radius, radius,
                radius, radius, radius};
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadii(arr);
        gradientDrawable.setColor(Resource.color.dgcs_item_msg_btn_bg_color());
        // A 1dp border drawn in its own color, separate from the fill set just above.
        gradientDrawable.setStroke(Util.dip2px(context, 1), Resource.color.dgcs_item_msg_btn_color());
        return gradientDrawable;
    }

    /**
     * 问题item的阴影
     */
    public static Drawable dgcs_item_faq_shadow(){
        Context context = ResourceFileUtil.getInstance().context;
        float radius = Util.dip2px(context, 16);
        float[] arr = new float[]{0, 0, 0, 0, radius, radius, radius, radius};
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadii(arr);
        // Three color stops spread evenly along the gradient. No orientation is set, so
        // GradientDrawable's default top-to-bottom direction applies, and only the bottom corners
        // are rounded by 16dp.
        int start = 0x28ffffff, mid = 0xa8ffffff, end = 0xb0eeeeee;
        gradientDrawable.setColors(new int[]{start, mid, end});
        return gradientDrawable;
    }

    /**
     * faq item_root 透明修改点击状态
     */
    public static Drawable dgcs_faq_item_bg(){
        StateListDrawable drawable = new StateListDrawable();
        float corner = 0;
        float[] arr = new float[]{corner, corner, corner, corner, corner,
                corner, corner, corner};
        RoundRectShape roundRectShape = new RoundRectShape(arr, null, null);
        // Only the pressed entry gets a fill. The unpressed entry is transparent, so whatever lies
        // behind the item shows through until it is touched.
        ShapeDrawable press = new ShapeDrawable(roundRectShape);
        press.getPaint().setColor(Resource.color.dgcs_item_faq_pressed_bg());
        drawable.addState(new int[]{android.R.attr.state_pressed}, press);
        ShapeDrawable unPress = new ShapeDrawable(roundRectShape);
        unPress.getPaint().setColor(Color.TRANSPARENT);
        drawable.addState(new int[]{-android.R.attr.state_pressed}, unPress);
        return drawable;
    }

    /**
     * 新消息提示
     */
    public static Drawable dgcs_new_msg_tips(){
        Context context = ResourceFileUtil.getInstance().context;
        // A 20dp radius on every corner, the largest radius in this class after the 44dp and 32dp
        // ones further down.
        float corner = Util.dip2px(context, 20);
        float[] arr = new float[]{corner, corner, corner, corner,
                corner, corner, corner, corner};
        ShapeDrawable drawable = new ShapeDrawable(new RoundRectShape(arr, null, null));
        drawable.getPaint().setColor(Resource.color.dgcs_new_msg_tips());
        return drawable;
    }

    /**
     * emoji 容器
     */
    public static Drawable dgcs_emoji_bg(){
        Context context = ResourceFileUtil.getInstance().context;
        float corner = Util.dip2px(context, 4);
        float[] arr = new float[]{corner, corner, corner, corner,
                0, 0, 0, 0};
        ShapeDrawable drawable = new ShapeDrawable(new RoundRectShape(arr, null, null));
        drawable.getPaint().setColor(Resource.color.dgcs_emoji_bg());
        return drawable;
    }

    /**
     * 聊天页面背景
     */
    public static Drawable dgcs_chat_bg(){
        Context context = ResourceFileUtil.getInstance().context;
        float corner = Util.dip2px(context, 4);
        float[] arr = new float[]{corner, corner, corner, corner,
                corner, corner, corner, corner};
        ShapeDrawable drawable = new ShapeDrawable(new RoundRectShape(arr, null, null));
        // The same color is used as the selected fill in dgcs_emoji_fist_selected.
        drawable.getPaint().setColor(Resource.color.dgcs_chat_bg());
        return drawable;
    }

    public static Drawable dgcs_func_bg(){
        Context context = ResourceFileUtil.getInstance().context;
        float corner = Util.dip2px(context, 4);
        float[] arr = new float[]{corner, corner, corner, corner,
                corner, corner, corner, corner};
        ShapeDrawable drawable = new ShapeDrawable(new RoundRectShape(arr, null, null));
        drawable.getPaint().setColor(Resource.color.dgcs_func_bg());
        return drawable;
    }

    public static Drawable dgcs_quick_bg(){
        Context context = ResourceFileUtil.getInstance().context;
        float corner = Util.dip2px(context, 4);
        // Top corners square and bottom corners rounded by 4dp.
        float[] arr = new float[]{0, 0, 0, 0,
                corner, corner, corner, corner};
        ShapeDrawable drawable = new ShapeDrawable(new RoundRectShape(arr, null, null));
        drawable.getPaint().setColor(Resource.color.dgcs_quick_bg());
        return drawable;
    }

    /**
     * The fill color comes from the caller instead of Resource.color, so each status can have its
     * own color while keeping the 8dp shape of dgcs_server_progress_bg.
     */
    public static Drawable dgcs_server_progress_status_bg(int color){
        Context context = ResourceFileUtil.getInstance().context;
        float corner = Util.dip2px(context, 8);
        float[] arr = new float[]{corner, corner, corner, corner, corner,
                corner, corner, corner};
        ShapeDrawable shapeDrawable = new ShapeDrawable(new RoundRectShape(arr, null, null));
        shapeDrawable.getPaint().setColor(color);
        return shapeDrawable;
    }


    /**
     * 快捷入口item背景
     */
    public static Drawable dgcs_quick_send_item_bg(){
        Context context = ResourceFileUtil.getInstance().context;
        // A 44dp radius on all corners.
        float corner = Util.dip2px(context, 44);
        float[] arr = new float[]{corner, corner, corner, corner, corner,
                corner, corner, corner};
        ShapeDrawable shapeDrawable = new ShapeDrawable(new RoundRectShape(arr, null, null));
        shapeDrawable.getPaint().setColor(Resource.color.dgcs_quick_send_item_bg());
        return shapeDrawable;
    }

    /**
     * 关闭服务dialog 背景
     */
    public static Drawable dgcs_close_server_dialog_bg(){
        Context context = ResourceFileUtil.getInstance().context;
        // An 8dp rounded fill for the dialog body; the confirm button below uses 4dp.
        float corner = Util.dip2px(context, 8);
        float[] arr = new float[]{corner, corner, corner, corner, corner,
                corner, corner, corner};
        ShapeDrawable shapeDrawable = new ShapeDrawable(new RoundRectShape(arr, null, null));
        shapeDrawable.getPaint().setColor(Resource.color.dgcs_close_server_dialog_bg());
        return shapeDrawable;
    }

    /**
     * 关闭服务dialog 确认
     */
    public static Drawable dgcs_close_server_ensure_bg(){
        Context context = ResourceFileUtil.getInstance().context;
        float corner = Util.dip2px(context, 4);
        float[] arr = new float[]{corner, corner, corner, corner, corner,
                corner, corner, corner};
        ShapeDrawable shapeDrawable = new ShapeDrawable(new RoundRectShape(arr, null, null));
        shapeDrawable.getPaint().setColor(Resource.color.dgcs_close_server_dialog_ensure_bg());
        return shapeDrawable;
    }


    /**
     * faq列表项的背景颜色
     */
    public static Drawable dgcs_item_faq_bg(){
        Context context = ResourceFileUtil.getInstance().context;
        // A 32dp radius on all corners, with the recommended-item color.
        float corner = Util.dip2px(context, 32);
        float[] arr = new float[]{corner, corner, corner, corner, corner,
                corner, corner, corner};
        ShapeDrawable shapeDrawable = new ShapeDrawable(new RoundRectShape(arr, null, null));
        shapeDrawable.getPaint().setColor(Resource.color.dgcs_item_faq_commend_bg());
        return shapeDrawable;
    }

}
