/*
 * Turns resource names into ids and values at run time for the package of whatever Context is
 * handed to init, and exposes them through nested classes laid out like a generated R class. init
 * fills four statics that every other member reads, so it has to finish before any nested class is
 * touched. The int fields of the id, layout, anim, integer, attr, dimen and style classes are
 * computed once, when the JVM first initializes that nested class, and are never refreshed. The
 * drawable, color and string classes resolve on every call instead, and styleable hands the stored
 * Context to ResourceUtil once per class load.
 */
package io.fennemex.oversea.customer.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/**
 * Runtime lookup of resource ids by name, replacing the generated R class.
 * Strings, drawables and colors are read through {@link ResourceFileUtil}.
 */
public class Resource {
    /**
     * Resource type names passed as defType to Resources.getIdentifier, which matches name and
     * type together. getIdentifier("dgcs_fragment_container", LAYOUT, pkg) and the same name with
     * ID find two different entries, so the type decides which one a field gets. A type string
     * that names no resource type finds nothing and yields 0.
     */
    private  final static String LAYOUT = "layout";
    private  final static String STYLE = "style";
    private  final static String XML = "xml";
    private  final static String RAW = "raw";
    private  final static String ID = "id";
    private  final static String INTEGER = "integer";
    private  final static String DRAWABLE = "drawable";
    /**
     * Null until init runs. getIdentifier tests it first, so a nested class initialized too early
     * gets 0 for every field rather than an exception.
     */
    private static Resources sLocalResources;
    /**
     * Assigned only in init. The drawable, color and string accessors call it with no null check,
     * so any of them invoked before init throws NullPointerException at the call.
     */
    private static ResourceFileUtil resFileUtil;
    private static final String STYLEABLE = "styleable";
    private static final String ATTR = "attr";
    private static final String COLOR = "color";
    private static final String BOOL = "bool";
    private static final String STRING = "string";
    private static final String ANIM = "anim";
    private static final String DIMEN = "dimen";
    private static final String FONT = "xml";
    /**
     * Package that every nested-class lookup searches. It comes from the same Context as
     * sLocalResources, so the package name and the resource table it is looked up in belong
     * together.
     */
    private static String sPkgName;
    /**
     * Read through getContext by the styleable initializers. Because the field is static, the
     * Context passed to init stays reachable for as long as this class is loaded.
     */
    private static Context mContext;
    /**
     * Must run before the first read of any nested class that holds fields. Trace of the wrong
     * order: reading Resource.id.title first initializes id, which calls getPackageName() (still
     * null) and then getIdentifier, which returns 0 on the null Resources; title keeps that 0 even
     * after init runs later, because a static initializer runs only once per class load. A second
     * call replaces all four statics; the method-based drawable, color and string classes follow
     * the new values, the field classes that already ran do not.
     */
    public static void init(Context packageContext) {
        mContext = packageContext;
        sLocalResources = packageContext.getResources();
        // The helper comes from ResourceFileUtil.init with the same Context, and whatever that
        // call returns is what every drawable, color and string accessor uses from then on.
        resFileUtil = ResourceFileUtil.init(packageContext);
        sPkgName = packageContext.getPackageName();
    }
    /**
     * Null before init. Ids from the dimen, integer and style classes only become values through
     * this object, for example getResources().getDimensionPixelSize(Resource.dimen.dgcs_dp_8).
     */
    public static Resources getResources() {
        return sLocalResources;
    }
    /**
     * Public so other code can resolve names not listed here. It gives 0 in two cases the result
     * cannot tell apart: init has not run, or Resources.getIdentifier found no entry with that
     * name and type in packageName. Android treats 0 as no resource, so a 0 passed on to inflation
     * or a resource read fails at that later call, not here.
     */
    public static int getIdentifier(String name, String defType, String packageName) {
        // Only the Resources object is checked; name, defType and packageName go through unchanged
        // once init has run.
        if (null == sLocalResources) {
            return 0;
        }
        // The match is on the exact name string with no prefix added, so each name written in the
        // nested classes must equal the resource entry name as declared for that type.
        return sLocalResources.getIdentifier(name, defType, packageName);
    }
    /**
     * Null before init. The nested classes pass it straight into getIdentifier, where the earlier
     * check on sLocalResources returns 0 before the null package is used; after init both come
     * from the same call.
     */
    public static String getPackageName() { return sPkgName; }
    /**
     * Null before init; the styleable initializers pass it to ResourceUtil without checking it
     * first.
     */
    public static Context getContext(){
        return mContext;
    }
    /**
     * Every field here runs getIdentifier with type "id", in declaration order, during one class
     * initialization set off by the first read of any of them. They are plain static ints rather
     * than compile-time constants, so they cannot be case labels in a switch; code that branches
     * on view ids has to compare them with if/else.
     */
    public static final class id {
        /**
         * A name without the dgcs_ prefix still resolves only if an id of exactly this name exists
         * in the package given by getPackageName; entries kept under any other package are not
         * searched.
         */
        public static int accessibility_action_clickable_span = getIdentifier("accessibility_action_clickable_span", ID, getPackageName());
        /**
         * The custom action ids are numbered 0 to 31 but listed in string order (1, 10, 11 … 19,
         * 2, 20 … 29, 3, 30, 31, 4 …), so reading down the list does not give numeric order;
         * declaration order has no effect on any value, since each field is looked up by its own
         * name.
         */
        public static int accessibility_custom_action_0 = getIdentifier("accessibility_custom_action_0", ID, getPackageName());
        public static int accessibility_custom_action_1 = getIdentifier("accessibility_custom_action_1", ID, getPackageName());
        public static int accessibility_custom_action_10 = getIdentifier("accessibility_custom_action_10", ID, getPackageName());
        public static int accessibility_custom_action_11 = getIdentifier("accessibility_custom_action_11", ID, getPackageName());
        public static int accessibility_custom_action_12 = getIdentifier("accessibility_custom_action_12", ID, getPackageName());
        public static int accessibility_custom_action_13 = getIdentifier("accessibility_custom_action_13", ID, getPackageName());
        public static int accessibility_custom_action_14 = getIdentifier("accessibility_custom_action_14", ID, getPackageName());
        public static int accessibility_custom_action_15 = getIdentifier("accessibility_custom_action_15", ID, getPackageName());
        public static int accessibility_custom_action_16 = getIdentifier("accessibility_custom_action_16", ID, getPackageName());
        public static int accessibility_custom_action_17 = getIdentifier("accessibility_custom_action_17", ID, getPackageName());
        public static int accessibility_custom_action_18 = getIdentifier("accessibility_custom_action_18", ID, getPackageName());
        public static int accessibility_custom_action_19 = getIdentifier("accessibility_custom_action_19", ID, getPackageName());
        public static int accessibility_custom_action_2 = getIdentifier("accessibility_custom_action_2", ID, getPackageName());
        public static int accessibility_custom_action_20 = getIdentifier("accessibility_custom_action_20", ID, getPackageName());
        public static int accessibility_custom_action_21 = getIdentifier("accessibility_custom_action_21", ID, getPackageName());
        public static int accessibility_custom_action_22 = getIdentifier("accessibility_custom_action_22", ID, getPackageName());
        public static int accessibility_custom_action_23 = getIdentifier("accessibility_custom_action_23", ID, getPackageName());
        public static int accessibility_custom_action_24 = getIdentifier("accessibility_custom_action_24", ID, getPackageName());
        public static int accessibility_custom_action_25 = getIdentifier("accessibility_custom_action_25", ID, getPackageName());
        public static int accessibility_custom_action_26 = getIdentifier("accessibility_custom_action_26", ID, getPackageName());
        public static int accessibility_custom_action_27 = getIdentifier("accessibility_custom_action_27", ID, getPackageName());
        public static int accessibility_custom_action_28 = getIdentifier("accessibility_custom_action_28", ID, getPackageName());
        public static int accessibility_custom_action_29 = getIdentifier("accessibility_custom_action_29", ID, getPackageName());
        public static int accessibility_custom_action_3 = getIdentifier("accessibility_custom_action_3", ID, getPackageName());
        public static int accessibility_custom_action_30 = getIdentifier("accessibility_custom_action_30", ID, getPackageName());
        public static int accessibility_custom_action_31 = getIdentifier("accessibility_custom_action_31", ID, getPackageName());
        public static int accessibility_custom_action_4 = getIdentifier("accessibility_custom_action_4", ID, getPackageName());
        public static int accessibility_custom_action_5 = getIdentifier("accessibility_custom_action_5", ID, getPackageName());
        public static int accessibility_custom_action_6 = getIdentifier("accessibility_custom_action_6", ID, getPackageName());
        public static int accessibility_custom_action_7 = getIdentifier("accessibility_custom_action_7", ID, getPackageName());
        public static int accessibility_custom_action_8 = getIdentifier("accessibility_custom_action_8", ID, getPackageName());
        public static int accessibility_custom_action_9 = getIdentifier("accessibility_custom_action_9", ID, getPackageName());
        /**
         * Each field stands alone: if action_container is declared and action_divider is not, the
         * first gets a real id, the second 0, and nothing reports the difference.
         */
        public static int action_container = getIdentifier("action_container", ID, getPackageName());
        public static int action_divider = getIdentifier("action_divider", ID, getPackageName());
        public static int action_image = getIdentifier("action_image", ID, getPackageName());
        public static int action_text = getIdentifier("action_text", ID, getPackageName());
        public static int actions = getIdentifier("actions", ID, getPackageName());
        public static int async = getIdentifier("async", ID, getPackageName());
        public static int blocking = getIdentifier("blocking", ID, getPackageName());
        public static int chronometer = getIdentifier("chronometer", ID, getPackageName());
        /**
         * These use the dg_ stem, not dgcs_; the lookup takes the name exactly as written, so
         * renaming the resource or the string on one side only leaves the field at 0.
         */
        public static int dg_crop_bottom = getIdentifier("dg_crop_bottom", ID, getPackageName());
        public static int dg_crop_ok = getIdentifier("dg_crop_ok", ID, getPackageName());
        public static int dg_crop_reset = getIdentifier("dg_crop_reset", ID, getPackageName());
        public static int dg_crop_view = getIdentifier("dg_crop_view", ID, getPackageName());
        /**
         * dgcs_big_input_* here and dgcs_small_input_* further down share their suffixes but are
         * distinct names, each resolved on its own.
         */
        public static int dgcs_big_input_ed_input = getIdentifier("dgcs_big_input_ed_input", ID, getPackageName());
        public static int dgcs_big_input_ed_input_divider = getIdentifier("dgcs_big_input_ed_input_divider", ID, getPackageName());
        public static int dgcs_big_input_tv_limit = getIdentifier("dgcs_big_input_tv_limit", ID, getPackageName());
        public static int dgcs_big_input_tv_tips = getIdentifier("dgcs_big_input_tv_tips", ID, getPackageName());
        /**
         * These bottom-sheet names exist only as ids here; the layout class has
         * dgcs_layout_bottom_sheet_touch_bar, a different name, so no layout id is looked up under
         * these names.
         */
        public static int dgcs_bottom_sheet = getIdentifier("dgcs_bottom_sheet", ID, getPackageName());
        public static int dgcs_bottom_sheet_close = getIdentifier("dgcs_bottom_sheet_close", ID, getPackageName());
        public static int dgcs_bottom_sheet_shadow = getIdentifier("dgcs_bottom_sheet_shadow", ID, getPackageName());
        public static int dgcs_bottom_sheet_title = getIdentifier("dgcs_bottom_sheet_title", ID, getPackageName());
        public static int dgcs_bottom_sheet_touch_rect = getIdentifier("dgcs_bottom_sheet_touch_rect", ID, getPackageName());
        /**
         * The same name is also a string accessor, string.dgcs_close_server_cancel(). This field
         * is an int id from getIdentifier; the accessor returns text through ResourceFileUtil;
         * neither lookup depends on the other.
         */
        public static int dgcs_close_server_cancel = getIdentifier("dgcs_close_server_cancel", ID, getPackageName());
        public static int dgcs_close_server_ensure = getIdentifier("dgcs_close_server_ensure", ID, getPackageName());
        public static int dgcs_down_list_spinner = getIdentifier("dgcs_down_list_spinner", ID, getPackageName());
        public static int dgcs_down_list_tv_tips = getIdentifier("dgcs_down_list_tv_tips", ID, getPackageName());
        /**
         * The emoji container ids are distinct from the emoji layouts in the layout class, such as
         * dgcs_layout_func_emoji and dgcs_item_emoji_pager, even where the stems overlap.
         */
        public static int dgcs_emoji_layout_content = getIdentifier("dgcs_emoji_layout_content", ID, getPackageName());
        public static int dgcs_emoji_layout_type = getIdentifier("dgcs_emoji_layout_type", ID, getPackageName());
        public static int dgcs_emoji_layout_type_content = getIdentifier("dgcs_emoji_layout_type_content", ID, getPackageName());
        public static int dgcs_faq_tips = getIdentifier("dgcs_faq_tips", ID, getPackageName());
        /**
         * layout.dgcs_fragment_container has the same name; because defType differs ("id" here,
         * "layout" there) the two fields hold different numbers, and passing one where the other
         * is expected finds the wrong kind of resource.
         */
        public static int dgcs_fragment_container = getIdentifier("dgcs_fragment_container", ID, getPackageName());
        /**
         * The history-order ids carry _tv_, _layout_ or _img_ segments, so they never collide with
         * string accessors such as string.dgcs_history_order_num(); those are separate names and
         * separate lookups.
         */
        public static int dgcs_history_order_img_send = getIdentifier("dgcs_history_order_img_send", ID, getPackageName());
        public static int dgcs_history_order_layout_num_price = getIdentifier("dgcs_history_order_layout_num_price", ID, getPackageName());
        public static int dgcs_history_order_layout_num_price_hint = getIdentifier("dgcs_history_order_layout_num_price_hint", ID, getPackageName());
        public static int dgcs_history_order_layout_time_status = getIdentifier("dgcs_history_order_layout_time_status", ID, getPackageName());
        public static int dgcs_history_order_layout_time_status_hint = getIdentifier("dgcs_history_order_layout_time_status_hint", ID, getPackageName());
        public static int dgcs_history_order_tv_num = getIdentifier("dgcs_history_order_tv_num", ID, getPackageName());
        public static int dgcs_history_order_tv_price = getIdentifier("dgcs_history_order_tv_price", ID, getPackageName());
        public static int dgcs_history_order_tv_status = getIdentifier("dgcs_history_order_tv_status", ID, getPackageName());
        public static int dgcs_history_order_tv_time = getIdentifier("dgcs_history_order_tv_time", ID, getPackageName());
        public static int dgcs_images_list = getIdentifier("dgcs_images_list", ID, getPackageName());
        public static int dgcs_images_tv_limit = getIdentifier("dgcs_images_tv_limit", ID, getPackageName());
        public static int dgcs_images_tv_tips = getIdentifier("dgcs_images_tv_tips", ID, getPackageName());
        public static int dgcs_img_customer_avatar = getIdentifier("dgcs_img_customer_avatar", ID, getPackageName());
        /**
         * layout.dgcs_item_always_ask_page shares this name; the id and the layout resolve
         * separately because their types differ.
         */
        public static int dgcs_item_always_ask_page = getIdentifier("dgcs_item_always_ask_page", ID, getPackageName());
        public static int dgcs_item_always_ask_page_item_text = getIdentifier("dgcs_item_always_ask_page_item_text", ID, getPackageName());
        public static int dgcs_item_always_ask_page_list = getIdentifier("dgcs_item_always_ask_page_list", ID, getPackageName());
        public static int dgcs_item_always_ask_title = getIdentifier("dgcs_item_always_ask_title", ID, getPackageName());
        public static int dgcs_item_customer_info_avatar = getIdentifier("dgcs_item_customer_info_avatar", ID, getPackageName());
        public static int dgcs_item_customer_info_welcome = getIdentifier("dgcs_item_customer_info_welcome", ID, getPackageName());
        public static int dgcs_item_emoji_icon = getIdentifier("dgcs_item_emoji_icon", ID, getPackageName());
        /**
         * layout.dgcs_item_emoji_image shares this name. A view found with this id inside that
         * inflated layout uses the id value; the layout value is what goes to the inflater.
         */
        public static int dgcs_item_emoji_image = getIdentifier("dgcs_item_emoji_image", ID, getPackageName());
        public static int dgcs_item_emoji_image_pager_list = getIdentifier("dgcs_item_emoji_image_pager_list", ID, getPackageName());
        public static int dgcs_item_emoji_pager_list = getIdentifier("dgcs_item_emoji_pager_list", ID, getPackageName());
        /**
         * dgcs_item_faq_cai and dgcs_item_faq_zan are ids only; icons with similar stems, such as
         * dgcs_icon_cai_xuanzhong and dgcs_icon_zan_yiban, come through ResourceFileUtil in the
         * drawable class and not through getIdentifier.
         */
        public static int dgcs_item_faq_cai = getIdentifier("dgcs_item_faq_cai", ID, getPackageName());
        public static int dgcs_item_faq_container = getIdentifier("dgcs_item_faq_container", ID, getPackageName());
        public static int dgcs_item_faq_content = getIdentifier("dgcs_item_faq_content", ID, getPackageName());
        public static int dgcs_item_faq_divider = getIdentifier("dgcs_item_faq_divider", ID, getPackageName());
        public static int dgcs_item_faq_layout_content = getIdentifier("dgcs_item_faq_layout_content", ID, getPackageName());
        public static int dgcs_item_faq_layout_more = getIdentifier("dgcs_item_faq_layout_more", ID, getPackageName());
        public static int dgcs_item_faq_more = getIdentifier("dgcs_item_faq_more", ID, getPackageName());
        public static int dgcs_item_faq_recommend_customer_server = getIdentifier("dgcs_item_faq_recommend_customer_server", ID, getPackageName());
        public static int dgcs_item_faq_recommend_list = getIdentifier("dgcs_item_faq_recommend_list", ID, getPackageName());
        public static int dgcs_item_faq_title = getIdentifier("dgcs_item_faq_title", ID, getPackageName());
        public static int dgcs_item_faq_zan = getIdentifier("dgcs_item_faq_zan", ID, getPackageName());
        /**
         * The grid and horizontal quick-item ids pair with layout.dgcs_item_grid_quick,
         * dgcs_item_horizontal_quick and dgcs_item_horizontal_quick_send by name stem only; each
         * is its own lookup.
         */
        public static int dgcs_item_grid_quick_item = getIdentifier("dgcs_item_grid_quick_item", ID, getPackageName());
        public static int dgcs_item_horizontal_quick_item = getIdentifier("dgcs_item_horizontal_quick_item", ID, getPackageName());
        public static int dgcs_item_horizontal_quick_send_item = getIdentifier("dgcs_item_horizontal_quick_send_item", ID, getPackageName());
        /**
         * The left and right message-item ids are parallel groups, and each side's names are
         * resolved independently, so a name present on one side says nothing about the other.
         */
        public static int dgcs_item_left_img_translate = getIdentifier("dgcs_item_left_img_translate", ID, getPackageName());
        public static int dgcs_item_left_layout_content = getIdentifier("dgcs_item_left_layout_content", ID, getPackageName());
        public static int dgcs_item_left_pic_failed = getIdentifier("dgcs_item_left_pic_failed", ID, getPackageName());
        public static int dgcs_item_left_pic_image = getIdentifier("dgcs_item_left_pic_image", ID, getPackageName());
        public static int dgcs_item_left_pic_progress = getIdentifier("dgcs_item_left_pic_progress", ID, getPackageName());
        public static int dgcs_item_left_pic_shadow = getIdentifier("dgcs_item_left_pic_shadow", ID, getPackageName());
        public static int dgcs_item_left_text_content = getIdentifier("dgcs_item_left_text_content", ID, getPackageName());
        public static int dgcs_item_left_text_divider = getIdentifier("dgcs_item_left_text_divider", ID, getPackageName());
        public static int dgcs_item_left_text_translate = getIdentifier("dgcs_item_left_text_translate", ID, getPackageName());
        public static int dgcs_item_left_video_image = getIdentifier("dgcs_item_left_video_image", ID, getPackageName());
        /**
         * This id differs from layout.dgcs_layout_msg_time by its stem, so the two do not share a
         * lookup.
         */
        public static int dgcs_item_msg_time = getIdentifier("dgcs_item_msg_time", ID, getPackageName());
        public static int dgcs_item_notice_btn = getIdentifier("dgcs_item_notice_btn", ID, getPackageName());
        public static int dgcs_item_notice_content = getIdentifier("dgcs_item_notice_content", ID, getPackageName());
        public static int dgcs_item_notice_tips = getIdentifier("dgcs_item_notice_tips", ID, getPackageName());
        public static int dgcs_item_notice_title = getIdentifier("dgcs_item_notice_title", ID, getPackageName());
        public static int dgcs_item_right_order_tv_num = getIdentifier("dgcs_item_right_order_tv_num", ID, getPackageName());
        public static int dgcs_item_right_order_tv_price = getIdentifier("dgcs_item_right_order_tv_price", ID, getPackageName());
        public static int dgcs_item_right_order_tv_status = getIdentifier("dgcs_item_right_order_tv_status", ID, getPackageName());
        public static int dgcs_item_right_order_tv_time = getIdentifier("dgcs_item_right_order_tv_time", ID, getPackageName());
        public static int dgcs_item_right_pic_failed = getIdentifier("dgcs_item_right_pic_failed", ID, getPackageName());
        public static int dgcs_item_right_pic_image = getIdentifier("dgcs_item_right_pic_image", ID, getPackageName());
        public static int dgcs_item_right_pic_progress = getIdentifier("dgcs_item_right_pic_progress", ID, getPackageName());
        public static int dgcs_item_right_pic_shadow = getIdentifier("dgcs_item_right_pic_shadow", ID, getPackageName());
        public static int dgcs_item_right_text_content = getIdentifier("dgcs_item_right_text_content", ID, getPackageName());
        public static int dgcs_item_right_text_failed = getIdentifier("dgcs_item_right_text_failed", ID, getPackageName());
        public static int dgcs_item_right_text_loading = getIdentifier("dgcs_item_right_text_loading", ID, getPackageName());
        public static int dgcs_item_right_video_failed = getIdentifier("dgcs_item_right_video_failed", ID, getPackageName());
        public static int dgcs_item_right_video_image = getIdentifier("dgcs_item_right_video_image", ID, getPackageName());
        public static int dgcs_item_right_video_progress = getIdentifier("dgcs_item_right_video_progress", ID, getPackageName());
        public static int dgcs_item_right_video_shadow = getIdentifier("dgcs_item_right_video_shadow", ID, getPackageName());
        /**
         * The three commend ids also exist as string accessors with identical names
         * (string.dgcs_item_talk_commend_happy() and so on). Here they are int view ids; the
         * strings are text fetched through ResourceFileUtil.
         */
        public static int dgcs_item_talk_commend_dissatisfied = getIdentifier("dgcs_item_talk_commend_dissatisfied", ID, getPackageName());
        public static int dgcs_item_talk_commend_happy = getIdentifier("dgcs_item_talk_commend_happy", ID, getPackageName());
        public static int dgcs_item_talk_commend_soso = getIdentifier("dgcs_item_talk_commend_soso", ID, getPackageName());
        public static int dgcs_item_talk_commend_tips = getIdentifier("dgcs_item_talk_commend_tips", ID, getPackageName());
        public static int dgcs_item_text_button_btn = getIdentifier("dgcs_item_text_button_btn", ID, getPackageName());
        public static int dgcs_item_text_button_text = getIdentifier("dgcs_item_text_button_text", ID, getPackageName());
        public static int dgcs_item_work_order_info_divider = getIdentifier("dgcs_item_work_order_info_divider", ID, getPackageName());
        public static int dgcs_item_work_order_info_num = getIdentifier("dgcs_item_work_order_info_num", ID, getPackageName());
        public static int dgcs_item_work_order_info_time = getIdentifier("dgcs_item_work_order_info_time", ID, getPackageName());
        public static int dgcs_item_work_order_info_tips = getIdentifier("dgcs_item_work_order_info_tips", ID, getPackageName());
        public static int dgcs_layout_bottom_sheet = getIdentifier("dgcs_layout_bottom_sheet", ID, getPackageName());
        public static int dgcs_layout_container = getIdentifier("dgcs_layout_container", ID, getPackageName());
        public static int dgcs_layout_content = getIdentifier("dgcs_layout_content", ID, getPackageName());
        public static int dgcs_layout_emotion_key_board = getIdentifier("dgcs_layout_emotion_key_board", ID, getPackageName());
        public static int dgcs_layout_empty_tips = getIdentifier("dgcs_layout_empty_tips", ID, getPackageName());
        public static int dgcs_load_more_img = getIdentifier("dgcs_load_more_img", ID, getPackageName());
        public static int dgcs_load_more_text = getIdentifier("dgcs_load_more_text", ID, getPackageName());
        /**
         * The loading ids share a stem with string.dgcs_loading() and layout.dgcs_layout_loading
         * but are separate names of type id, so each resolves on its own.
         */
        public static int dgcs_loading_image = getIdentifier("dgcs_loading_image", ID, getPackageName());
        public static int dgcs_loading_text = getIdentifier("dgcs_loading_text", ID, getPackageName());
        public static int dgcs_loading_tips = getIdentifier("dgcs_loading_tips", ID, getPackageName());
        public static int dgcs_loading_view = getIdentifier("dgcs_loading_view", ID, getPackageName());
        /**
         * The dgcs_main_* ids belong with layout.dgcs_layout_main and layout.dgcs_main_fragment by
         * naming only; a layout is inflated by its layout id and its views are then found by these
         * ids.
         */
        public static int dgcs_main_auto_layout = getIdentifier("dgcs_main_auto_layout", ID, getPackageName());
        public static int dgcs_main_chat_bottom = getIdentifier("dgcs_main_chat_bottom", ID, getPackageName());
        public static int dgcs_main_chat_input = getIdentifier("dgcs_main_chat_input", ID, getPackageName());
        public static int dgcs_main_container = getIdentifier("dgcs_main_container", ID, getPackageName());
        public static int dgcs_main_fragment_image_close = getIdentifier("dgcs_main_fragment_image_close", ID, getPackageName());
        public static int dgcs_main_fragment_image_orientation = getIdentifier("dgcs_main_fragment_image_orientation", ID, getPackageName());
        public static int dgcs_main_fragment_img_logo = getIdentifier("dgcs_main_fragment_img_logo", ID, getPackageName());
        public static int dgcs_main_fragment_layout_content = getIdentifier("dgcs_main_fragment_layout_content", ID, getPackageName());
        public static int dgcs_main_fragment_layout_header = getIdentifier("dgcs_main_fragment_layout_header", ID, getPackageName());
        public static int dgcs_main_fragment_layout_quick = getIdentifier("dgcs_main_fragment_layout_quick", ID, getPackageName());
        public static int dgcs_main_fragment_list = getIdentifier("dgcs_main_fragment_list", ID, getPackageName());
        public static int dgcs_main_fragment_quick_list = getIdentifier("dgcs_main_fragment_quick_list", ID, getPackageName());
        public static int dgcs_main_fragment_refresh = getIdentifier("dgcs_main_fragment_refresh", ID, getPackageName());
        public static int dgcs_main_fragment_tv_title = getIdentifier("dgcs_main_fragment_tv_title", ID, getPackageName());
        public static int dgcs_main_horizontal_close = getIdentifier("dgcs_main_horizontal_close", ID, getPackageName());
        public static int dgcs_main_img_emoji = getIdentifier("dgcs_main_img_emoji", ID, getPackageName());
        public static int dgcs_main_img_func = getIdentifier("dgcs_main_img_func", ID, getPackageName());
        public static int dgcs_main_img_server_progress = getIdentifier("dgcs_main_img_server_progress", ID, getPackageName());
        public static int dgcs_main_layout_func = getIdentifier("dgcs_main_layout_func", ID, getPackageName());
        /**
         * Ids for the multi-function entries; their labels are string.dgcs_func_dingdan(),
         * dgcs_func_tupian() and dgcs_func_shipin(), whose names do not match these, so each side
         * is looked up separately.
         */
        public static int dgcs_multi_func_tv_order = getIdentifier("dgcs_multi_func_tv_order", ID, getPackageName());
        public static int dgcs_multi_func_tv_pic = getIdentifier("dgcs_multi_func_tv_pic", ID, getPackageName());
        public static int dgcs_multi_func_tv_video = getIdentifier("dgcs_multi_func_tv_video", ID, getPackageName());
        public static int dgcs_new_msg_tips = getIdentifier("dgcs_new_msg_tips", ID, getPackageName());
        /**
         * string.dgcs_not_found_order() uses the same name. This field is the view id; the string
         * accessor returns text; layout.dgcs_item_not_found_order is a third, differently named
         * entry.
         */
        public static int dgcs_not_found_order = getIdentifier("dgcs_not_found_order", ID, getPackageName());
        public static int dgcs_order_list = getIdentifier("dgcs_order_list", ID, getPackageName());
        public static int dgcs_order_status = getIdentifier("dgcs_order_status", ID, getPackageName());
        public static int dgcs_order_tips = getIdentifier("dgcs_order_tips", ID, getPackageName());
        /**
         * color.dgcs_pop_copy_text() shares this name: this is a view id, that one an int from
         * ResourceFileUtil.getColor. The two ints mean different things and cannot be swapped.
         */
        public static int dgcs_pop_copy_text = getIdentifier("dgcs_pop_copy_text", ID, getPackageName());
        public static int dgcs_preview_image = getIdentifier("dgcs_preview_image", ID, getPackageName());
        /**
         * Reply-detail ids; the matching texts and colors (string.dgcs_reply_detail_tips(),
         * color.dgcs_reply_detail_title_color() and others) use different names and come from
         * ResourceFileUtil.
         */
        public static int dgcs_reply_detail_tv_contact_customer = getIdentifier("dgcs_reply_detail_tv_contact_customer", ID, getPackageName());
        public static int dgcs_reply_detail_tv_content = getIdentifier("dgcs_reply_detail_tv_content", ID, getPackageName());
        public static int dgcs_reply_detail_tv_title = getIdentifier("dgcs_reply_detail_tv_title", ID, getPackageName());
        public static int dgcs_retry_btn = getIdentifier("dgcs_retry_btn", ID, getPackageName());
        /**
         * The server-progress ids sit inside layout.dgcs_layout_server_progress and
         * layout.dgcs_item_server_progress by name only; the string and color accessors with
         * dgcs_server_progress_ names are resolved separately and only some of their names match
         * ids here.
         */
        public static int dgcs_server_progress_customer_avatar = getIdentifier("dgcs_server_progress_customer_avatar", ID, getPackageName());
        public static int dgcs_server_progress_customer_divider = getIdentifier("dgcs_server_progress_customer_divider", ID, getPackageName());
        public static int dgcs_server_progress_customer_name = getIdentifier("dgcs_server_progress_customer_name", ID, getPackageName());
        public static int dgcs_server_progress_customer_reply_time = getIdentifier("dgcs_server_progress_customer_reply_time", ID, getPackageName());
        public static int dgcs_server_progress_detail_content = getIdentifier("dgcs_server_progress_detail_content", ID, getPackageName());
        public static int dgcs_server_progress_detail_title = getIdentifier("dgcs_server_progress_detail_title", ID, getPackageName());
        public static int dgcs_server_progress_layout_customer_info_reply = getIdentifier("dgcs_server_progress_layout_customer_info_reply", ID, getPackageName());
        public static int dgcs_server_progress_layout_customer_reply = getIdentifier("dgcs_server_progress_layout_customer_reply", ID, getPackageName());
        public static int dgcs_server_progress_layout_work_order_detail = getIdentifier("dgcs_server_progress_layout_work_order_detail", ID, getPackageName());
        public static int dgcs_server_progress_layout_work_order_player_detail = getIdentifier("dgcs_server_progress_layout_work_order_player_detail", ID, getPackageName());
        public static int dgcs_server_progress_list = getIdentifier("dgcs_server_progress_list", ID, getPackageName());
        public static int dgcs_server_progress_player_divider = getIdentifier("dgcs_server_progress_player_divider", ID, getPackageName());
        public static int dgcs_server_progress_player_name = getIdentifier("dgcs_server_progress_player_name", ID, getPackageName());
        public static int dgcs_server_progress_player_submit_time = getIdentifier("dgcs_server_progress_player_submit_time", ID, getPackageName());
        public static int dgcs_server_progress_question_type = getIdentifier("dgcs_server_progress_question_type", ID, getPackageName());
        public static int dgcs_server_progress_status = getIdentifier("dgcs_server_progress_status", ID, getPackageName());
        public static int dgcs_server_progress_work_order_num = getIdentifier("dgcs_server_progress_work_order_num", ID, getPackageName());
        public static int dgcs_server_progress_work_order_status = getIdentifier("dgcs_server_progress_work_order_status", ID, getPackageName());
        public static int dgcs_server_progress_work_order_status_hint = getIdentifier("dgcs_server_progress_work_order_status_hint", ID, getPackageName());
        public static int dgcs_server_progress_work_order_status_spot = getIdentifier("dgcs_server_progress_work_order_status_spot", ID, getPackageName());
        public static int dgcs_server_progress_work_order_time = getIdentifier("dgcs_server_progress_work_order_time", ID, getPackageName());
        public static int dgcs_server_progress_work_order_time_hint = getIdentifier("dgcs_server_progress_work_order_time_hint", ID, getPackageName());
        public static int dgcs_small_input_ed_input = getIdentifier("dgcs_small_input_ed_input", ID, getPackageName());
        public static int dgcs_small_input_ed_input_divider = getIdentifier("dgcs_small_input_ed_input_divider", ID, getPackageName());
        public static int dgcs_small_input_tv_limit = getIdentifier("dgcs_small_input_tv_limit", ID, getPackageName());
        public static int dgcs_small_input_tv_tips = getIdentifier("dgcs_small_input_tv_tips", ID, getPackageName());
        /**
         * An id, distinct from layout.dgcs_layout_spinner; the shared word "spinner" does not link
         * the lookups.
         */
        public static int dgcs_spinner_item = getIdentifier("dgcs_spinner_item", ID, getPackageName());
        public static int dgcs_submit_order = getIdentifier("dgcs_submit_order", ID, getPackageName());
        public static int dgcs_submit_order_delete_image = getIdentifier("dgcs_submit_order_delete_image", ID, getPackageName());
        public static int dgcs_submit_order_image = getIdentifier("dgcs_submit_order_image", ID, getPackageName());
        public static int dgcs_submit_order_layout_content = getIdentifier("dgcs_submit_order_layout_content", ID, getPackageName());
        public static int dgcs_submit_order_layout_enable_edit = getIdentifier("dgcs_submit_order_layout_enable_edit", ID, getPackageName());
        public static int dgcs_submit_order_scroll_view = getIdentifier("dgcs_submit_order_scroll_view", ID, getPackageName());
        public static int dgcs_submit_order_status = getIdentifier("dgcs_submit_order_status", ID, getPackageName());
        public static int dgcs_submit_order_tips = getIdentifier("dgcs_submit_order_tips", ID, getPackageName());
        public static int dgcs_v_anchor = getIdentifier("dgcs_v_anchor", ID, getPackageName());
        /**
         * From here on the names are generic and unprefixed, so they resolve only if the package
         * declares ids with exactly these names.
         */
        public static int dialog_button = getIdentifier("dialog_button", ID, getPackageName());
        public static int forever = getIdentifier("forever", ID, getPackageName());
        /**
         * Short names such as icon, info, text and title are matched as whole entry names; a
         * declared title_bar would not satisfy the title lookup.
         */
        public static int icon = getIdentifier("icon", ID, getPackageName());
        public static int icon_group = getIdentifier("icon_group", ID, getPackageName());
        public static int info = getIdentifier("info", ID, getPackageName());
        public static int italic = getIdentifier("italic", ID, getPackageName());
        public static int item_touch_helper_previous_elevation = getIdentifier("item_touch_helper_previous_elevation", ID, getPackageName());
        public static int line1 = getIdentifier("line1", ID, getPackageName());
        public static int line3 = getIdentifier("line3", ID, getPackageName());
        public static int normal = getIdentifier("normal", ID, getPackageName());
        /**
         * Notification ids; the notification layouts and dimensions with the same stem are in the
         * layout and dimen classes and are looked up with their own types.
         */
        public static int notification_background = getIdentifier("notification_background", ID, getPackageName());
        public static int notification_main_column = getIdentifier("notification_main_column", ID, getPackageName());
        public static int notification_main_column_container = getIdentifier("notification_main_column_container", ID, getPackageName());
        public static int right_icon = getIdentifier("right_icon", ID, getPackageName());
        public static int right_side = getIdentifier("right_side", ID, getPackageName());
        /**
         * If one of these tag_ ids is handed to View.setTag(int, Object) as a key, a value of 0
         * from a failed lookup makes that call throw IllegalArgumentException, because the key
         * must be a resource id from an application package.
         */
        public static int tag_accessibility_actions = getIdentifier("tag_accessibility_actions", ID, getPackageName());
        public static int tag_accessibility_clickable_spans = getIdentifier("tag_accessibility_clickable_spans", ID, getPackageName());
        public static int tag_accessibility_heading = getIdentifier("tag_accessibility_heading", ID, getPackageName());
        public static int tag_accessibility_pane_title = getIdentifier("tag_accessibility_pane_title", ID, getPackageName());
        public static int tag_screen_reader_focusable = getIdentifier("tag_screen_reader_focusable", ID, getPackageName());
        public static int tag_transition_group = getIdentifier("tag_transition_group", ID, getPackageName());
        public static int tag_unhandled_key_event_manager = getIdentifier("tag_unhandled_key_event_manager", ID, getPackageName());
        public static int tag_unhandled_key_listeners = getIdentifier("tag_unhandled_key_listeners", ID, getPackageName());
        /**
         * text, text2, time and title are resolved as plain ids;
         * layout.notification_template_part_time, with type layout, is a separate entry.
         */
        public static int text = getIdentifier("text", ID, getPackageName());
        public static int text2 = getIdentifier("text2", ID, getPackageName());
        public static int time = getIdentifier("time", ID, getPackageName());
        public static int title = getIdentifier("title", ID, getPackageName());
    }
    /**
     * Layout ids, all resolved with type "layout" in one pass on first use of this class. A 0 here
     * reaches LayoutInflater.inflate as a resource id and fails there with
     * Resources.NotFoundException rather than at this lookup.
     */
    public static final class layout {
        /**
         * Unprefixed, so it resolves only if the package declares a layout named exactly
         * custom_dialog.
         */
        public static int custom_dialog = getIdentifier("custom_dialog", LAYOUT, getPackageName());
        public static int dgcs_crop_layout = getIdentifier("dgcs_crop_layout", LAYOUT, getPackageName());
        public static int dgcs_dialog_close_server_tips = getIdentifier("dgcs_dialog_close_server_tips", LAYOUT, getPackageName());
        public static int dgcs_dialog_loading = getIdentifier("dgcs_dialog_loading", LAYOUT, getPackageName());
        public static int dgcs_dialog_preview_image = getIdentifier("dgcs_dialog_preview_image", LAYOUT, getPackageName());
        /**
         * Same name as id.dgcs_fragment_container; this one is the layout to inflate, the other
         * identifies a view, and they hold different numbers.
         */
        public static int dgcs_fragment_container = getIdentifier("dgcs_fragment_container", LAYOUT, getPackageName());
        public static int dgcs_item_always_ask = getIdentifier("dgcs_item_always_ask", LAYOUT, getPackageName());
        public static int dgcs_item_always_ask_page = getIdentifier("dgcs_item_always_ask_page", LAYOUT, getPackageName());
        public static int dgcs_item_always_ask_page_item = getIdentifier("dgcs_item_always_ask_page_item", LAYOUT, getPackageName());
        public static int dgcs_item_customer_info = getIdentifier("dgcs_item_customer_info", LAYOUT, getPackageName());
        public static int dgcs_item_emoji = getIdentifier("dgcs_item_emoji", LAYOUT, getPackageName());
        public static int dgcs_item_emoji_image = getIdentifier("dgcs_item_emoji_image", LAYOUT, getPackageName());
        public static int dgcs_item_emoji_image_pager = getIdentifier("dgcs_item_emoji_image_pager", LAYOUT, getPackageName());
        public static int dgcs_item_emoji_pager = getIdentifier("dgcs_item_emoji_pager", LAYOUT, getPackageName());
        public static int dgcs_item_faq = getIdentifier("dgcs_item_faq", LAYOUT, getPackageName());
        public static int dgcs_item_faq_recommend = getIdentifier("dgcs_item_faq_recommend", LAYOUT, getPackageName());
        public static int dgcs_item_grid_quick = getIdentifier("dgcs_item_grid_quick", LAYOUT, getPackageName());
        public static int dgcs_item_history_order = getIdentifier("dgcs_item_history_order", LAYOUT, getPackageName());
        public static int dgcs_item_horizontal_quick = getIdentifier("dgcs_item_horizontal_quick", LAYOUT, getPackageName());
        public static int dgcs_item_horizontal_quick_send = getIdentifier("dgcs_item_horizontal_quick_send", LAYOUT, getPackageName());
        /**
         * The message-bubble layouts come in left and right forms; each name is resolved
         * separately and the ids found inside them are listed in the id class.
         */
        public static int dgcs_item_left_pic = getIdentifier("dgcs_item_left_pic", LAYOUT, getPackageName());
        public static int dgcs_item_left_text = getIdentifier("dgcs_item_left_text", LAYOUT, getPackageName());
        public static int dgcs_item_left_video = getIdentifier("dgcs_item_left_video", LAYOUT, getPackageName());
        /**
         * Layout for the load-more row; string.dgcs_load_more() and id.dgcs_load_more_text share
         * the stem but are different types or names and are resolved separately.
         */
        public static int dgcs_item_load_more = getIdentifier("dgcs_item_load_more", LAYOUT, getPackageName());
        public static int dgcs_item_not_found_order = getIdentifier("dgcs_item_not_found_order", LAYOUT, getPackageName());
        public static int dgcs_item_notice = getIdentifier("dgcs_item_notice", LAYOUT, getPackageName());
        /**
         * No id or string in this file uses this exact name; the divider text comes from
         * string.dgcs_offline_msg_divider_text(), resolved through ResourceFileUtil.
         */
        public static int dgcs_item_offline_msg_divider = getIdentifier("dgcs_item_offline_msg_divider", LAYOUT, getPackageName());
        public static int dgcs_item_right_order = getIdentifier("dgcs_item_right_order", LAYOUT, getPackageName());
        public static int dgcs_item_right_pic = getIdentifier("dgcs_item_right_pic", LAYOUT, getPackageName());
        public static int dgcs_item_right_text = getIdentifier("dgcs_item_right_text", LAYOUT, getPackageName());
        public static int dgcs_item_right_video = getIdentifier("dgcs_item_right_video", LAYOUT, getPackageName());
        public static int dgcs_item_server_progress = getIdentifier("dgcs_item_server_progress", LAYOUT, getPackageName());
        public static int dgcs_item_submit_order_image = getIdentifier("dgcs_item_submit_order_image", LAYOUT, getPackageName());
        public static int dgcs_item_talk_commend = getIdentifier("dgcs_item_talk_commend", LAYOUT, getPackageName());
        public static int dgcs_item_text_button = getIdentifier("dgcs_item_text_button", LAYOUT, getPackageName());
        public static int dgcs_item_work_order_info = getIdentifier("dgcs_item_work_order_info", LAYOUT, getPackageName());
        public static int dgcs_layout_bottom_sheet_touch_bar = getIdentifier("dgcs_layout_bottom_sheet_touch_bar", LAYOUT, getPackageName());
        public static int dgcs_layout_customer_avatar = getIdentifier("dgcs_layout_customer_avatar", LAYOUT, getPackageName());
        public static int dgcs_layout_empty = getIdentifier("dgcs_layout_empty", LAYOUT, getPackageName());
        public static int dgcs_layout_empty_order = getIdentifier("dgcs_layout_empty_order", LAYOUT, getPackageName());
        public static int dgcs_layout_func = getIdentifier("dgcs_layout_func", LAYOUT, getPackageName());
        public static int dgcs_layout_func_emoji = getIdentifier("dgcs_layout_func_emoji", LAYOUT, getPackageName());
        public static int dgcs_layout_loading = getIdentifier("dgcs_layout_loading", LAYOUT, getPackageName());
        /**
         * dgcs_layout_main and dgcs_main_fragment are two separate layouts; the id.dgcs_main_* ids
         * may belong to either, which the lookup itself does not check.
         */
        public static int dgcs_layout_main = getIdentifier("dgcs_layout_main", LAYOUT, getPackageName());
        public static int dgcs_layout_msg_time = getIdentifier("dgcs_layout_msg_time", LAYOUT, getPackageName());
        public static int dgcs_layout_order = getIdentifier("dgcs_layout_order", LAYOUT, getPackageName());
        public static int dgcs_layout_reply_detail = getIdentifier("dgcs_layout_reply_detail", LAYOUT, getPackageName());
        public static int dgcs_layout_retry = getIdentifier("dgcs_layout_retry", LAYOUT, getPackageName());
        public static int dgcs_layout_server_progress = getIdentifier("dgcs_layout_server_progress", LAYOUT, getPackageName());
        public static int dgcs_layout_spinner = getIdentifier("dgcs_layout_spinner", LAYOUT, getPackageName());
        public static int dgcs_layout_submit_order = getIdentifier("dgcs_layout_submit_order", LAYOUT, getPackageName());
        public static int dgcs_layout_submit_order_big_input = getIdentifier("dgcs_layout_submit_order_big_input", LAYOUT, getPackageName());
        public static int dgcs_layout_submit_order_down_list = getIdentifier("dgcs_layout_submit_order_down_list", LAYOUT, getPackageName());
        public static int dgcs_layout_submit_order_images = getIdentifier("dgcs_layout_submit_order_images", LAYOUT, getPackageName());
        public static int dgcs_layout_submit_order_small_input = getIdentifier("dgcs_layout_submit_order_small_input", LAYOUT, getPackageName());
        public static int dgcs_layout_title_content = getIdentifier("dgcs_layout_title_content", LAYOUT, getPackageName());
        public static int dgcs_main_fragment = getIdentifier("dgcs_main_fragment", LAYOUT, getPackageName());
        public static int dgcs_pop_copy = getIdentifier("dgcs_pop_copy", LAYOUT, getPackageName());
        /**
         * Notification template layouts; like the other layout fields they are resolved once at
         * class initialization and stay 0 if absent.
         */
        public static int notification_action = getIdentifier("notification_action", LAYOUT, getPackageName());
        public static int notification_action_tombstone = getIdentifier("notification_action_tombstone", LAYOUT, getPackageName());
        public static int notification_template_custom_big = getIdentifier("notification_template_custom_big", LAYOUT, getPackageName());
        public static int notification_template_icon_group = getIdentifier("notification_template_icon_group", LAYOUT, getPackageName());
        public static int notification_template_part_chronometer = getIdentifier("notification_template_part_chronometer", LAYOUT, getPackageName());
        public static int notification_template_part_time = getIdentifier("notification_template_part_time", LAYOUT, getPackageName());
    }
    /**
     * Animation ids, resolved with type "anim" when this class is first read.
     */
    public static final class anim {
        /**
         * style.dgcs_dialog_anim is a style-typed name further down; it is looked up separately
         * from these anim ids and its name does not match any of them.
         */
        public static int dgcs_dialog_anim_in = getIdentifier("dgcs_dialog_anim_in", ANIM, getPackageName());
        public static int dgcs_dialog_anim_left_in = getIdentifier("dgcs_dialog_anim_left_in", ANIM, getPackageName());
        public static int dgcs_dialog_anim_out = getIdentifier("dgcs_dialog_anim_out", ANIM, getPackageName());
    }
    /**
     * Members here are methods, not fields, so nothing is resolved when the class loads. Each call
     * asks ResourceFileUtil for the named drawable at that moment, which means results follow the
     * most recent init, but calling any of them before init throws NullPointerException on the
     * null helper.
     */
    public static final class drawable {
        /**
         * The name is passed unchanged to ResourceFileUtil.getDrawable; what it returns for a name
         * it cannot find is decided there.
         */
        public static Drawable dgcs_extends_bg() {
            return resFileUtil.getDrawable("dgcs_extends_bg");
        }
        public static Drawable dgcs_icon_back() {
            return resFileUtil.getDrawable("dgcs_icon_back");
        }
        public static Drawable dgcs_icon_bofang() {
            return resFileUtil.getDrawable("dgcs_icon_bofang");
        }
        public static Drawable dgcs_icon_cai_xuanzhong() {
            return resFileUtil.getDrawable("dgcs_icon_cai_xuanzhong");
        }
        public static Drawable dgcs_icon_cai_yiban() {
            return resFileUtil.getDrawable("dgcs_icon_cai_yiban");
        }
        public static Drawable dgcs_icon_chankan() {
            return resFileUtil.getDrawable("dgcs_icon_chankan");
        }
        public static Drawable dgcs_icon_close() {
            return resFileUtil.getDrawable("dgcs_icon_close");
        }
        public static Drawable dgcs_icon_close_server() {
            return resFileUtil.getDrawable("dgcs_icon_close_server");
        }
        public static Drawable dgcs_icon_ddfs() {
            return resFileUtil.getDrawable("dgcs_icon_ddfs");
        }
        public static Drawable dgcs_icon_dingdan() {
            return resFileUtil.getDrawable("dgcs_icon_dingdan");
        }
        /**
         * The commend and useful/useless icons come as plain, _default and _disable names. Each
         * method requests only its own name, so one variant resolving has no bearing on the
         * others.
         */
        public static Drawable dgcs_icon_dissatisfied() {
            return resFileUtil.getDrawable("dgcs_icon_dissatisfied");
        }
        public static Drawable dgcs_icon_dissatisfied_default() {
            return resFileUtil.getDrawable("dgcs_icon_dissatisfied_default");
        }
        public static Drawable dgcs_icon_dissatisfied_disable() {
            return resFileUtil.getDrawable("dgcs_icon_dissatisfied_disable");
        }
        public static Drawable dgcs_icon_emoji() {
            return resFileUtil.getDrawable("dgcs_icon_emoji");
        }
        public static Drawable dgcs_icon_fasong() {
            return resFileUtil.getDrawable("dgcs_icon_fasong");
        }
        public static Drawable dgcs_icon_fssb() {
            return resFileUtil.getDrawable("dgcs_icon_fssb");
        }
        public static Drawable dgcs_icon_happy() {
            return resFileUtil.getDrawable("dgcs_icon_happy");
        }
        public static Drawable dgcs_icon_happy_default() {
            return resFileUtil.getDrawable("dgcs_icon_happy_default");
        }
        public static Drawable dgcs_icon_happy_disable() {
            return resFileUtil.getDrawable("dgcs_icon_happy_disable");
        }
        public static Drawable dgcs_icon_horizontal_close() {
            return resFileUtil.getDrawable("dgcs_icon_horizontal_close");
        }
        public static Drawable dgcs_icon_jiantou() {
            return resFileUtil.getDrawable("dgcs_icon_jiantou");
        }
        public static Drawable dgcs_icon_jiazai_white() {
            return resFileUtil.getDrawable("dgcs_icon_jiazai_white");
        }
        /**
         * Four progress-step icons, each with a _selected form; callers choosing between, for
         * example, dgcs_icon_jindu2() and dgcs_icon_jindu2_selected() trigger two separate
         * lookups.
         */
        public static Drawable dgcs_icon_jindu1() {
            return resFileUtil.getDrawable("dgcs_icon_jindu1");
        }
        public static Drawable dgcs_icon_jindu1_selected() {
            return resFileUtil.getDrawable("dgcs_icon_jindu1_selected");
        }
        public static Drawable dgcs_icon_jindu2() {
            return resFileUtil.getDrawable("dgcs_icon_jindu2");
        }
        public static Drawable dgcs_icon_jindu2_selected() {
            return resFileUtil.getDrawable("dgcs_icon_jindu2_selected");
        }
        public static Drawable dgcs_icon_jindu3() {
            return resFileUtil.getDrawable("dgcs_icon_jindu3");
        }
        public static Drawable dgcs_icon_jindu3_selected() {
            return resFileUtil.getDrawable("dgcs_icon_jindu3_selected");
        }
        public static Drawable dgcs_icon_jindu4() {
            return resFileUtil.getDrawable("dgcs_icon_jindu4");
        }
        public static Drawable dgcs_icon_jindu4_selected() {
            return resFileUtil.getDrawable("dgcs_icon_jindu4_selected");
        }
        public static Drawable dgcs_icon_keyborad() {
            return resFileUtil.getDrawable("dgcs_icon_keyborad");
        }
        /**
         * The left and right arrow icons each have an _enbale form; the names are passed to
         * ResourceFileUtil exactly as spelled.
         */
        public static Drawable dgcs_icon_left() {
            return resFileUtil.getDrawable("dgcs_icon_left");
        }
        public static Drawable dgcs_icon_left_enbale() {
            return resFileUtil.getDrawable("dgcs_icon_left_enbale");
        }
        public static Drawable dgcs_icon_loading() {
            return resFileUtil.getDrawable("dgcs_icon_loading");
        }
        public static Drawable dgcs_icon_orientation() {
            return resFileUtil.getDrawable("dgcs_icon_orientation");
        }
        public static Drawable dgcs_icon_right() {
            return resFileUtil.getDrawable("dgcs_icon_right");
        }
        public static Drawable dgcs_icon_right_enbale() {
            return resFileUtil.getDrawable("dgcs_icon_right_enbale");
        }
        public static Drawable dgcs_icon_server_progress() {
            return resFileUtil.getDrawable("dgcs_icon_server_progress");
        }
        public static Drawable dgcs_icon_shanchu() {
            return resFileUtil.getDrawable("dgcs_icon_shanchu");
        }
        public static Drawable dgcs_icon_shang() {
            return resFileUtil.getDrawable("dgcs_icon_shang");
        }
        public static Drawable dgcs_icon_shibai() {
            return resFileUtil.getDrawable("dgcs_icon_shibai");
        }
        public static Drawable dgcs_icon_shipin() {
            return resFileUtil.getDrawable("dgcs_icon_shipin");
        }
        public static Drawable dgcs_icon_soso() {
            return resFileUtil.getDrawable("dgcs_icon_soso");
        }
        public static Drawable dgcs_icon_soso_default() {
            return resFileUtil.getDrawable("dgcs_icon_soso_default");
        }
        public static Drawable dgcs_icon_soso_disable() {
            return resFileUtil.getDrawable("dgcs_icon_soso_disable");
        }
        public static Drawable dgcs_icon_tianjia() {
            return resFileUtil.getDrawable("dgcs_icon_tianjia");
        }
        public static Drawable dgcs_icon_tianjiaq() {
            return resFileUtil.getDrawable("dgcs_icon_tianjiaq");
        }
        public static Drawable dgcs_icon_translate() {
            return resFileUtil.getDrawable("dgcs_icon_translate");
        }
        public static Drawable dgcs_icon_translate_loading() {
            return resFileUtil.getDrawable("dgcs_icon_translate_loading");
        }
        public static Drawable dgcs_icon_triangle() {
            return resFileUtil.getDrawable("dgcs_icon_triangle");
        }
        public static Drawable dgcs_icon_tupian() {
            return resFileUtil.getDrawable("dgcs_icon_tupian");
        }
        public static Drawable dgcs_icon_useful() {
            return resFileUtil.getDrawable("dgcs_icon_useful");
        }
        public static Drawable dgcs_icon_useful_default() {
            return resFileUtil.getDrawable("dgcs_icon_useful_default");
        }
        public static Drawable dgcs_icon_useful_diable() {
            return resFileUtil.getDrawable("dgcs_icon_useful_diable");
        }
        public static Drawable dgcs_icon_useful_disable() {
            return resFileUtil.getDrawable("dgcs_icon_useful_disable");
        }
        public static Drawable dgcs_icon_useless() {
            return resFileUtil.getDrawable("dgcs_icon_useless");
        }
        public static Drawable dgcs_icon_useless_default() {
            return resFileUtil.getDrawable("dgcs_icon_useless_default");
        }
        public static Drawable dgcs_icon_useless_disable() {
            return resFileUtil.getDrawable("dgcs_icon_useless_disable");
        }
        public static Drawable dgcs_icon_wujiaoxing() {
            return resFileUtil.getDrawable("dgcs_icon_wujiaoxing");
        }
        public static Drawable dgcs_icon_wujiaoxing_xuanzhong() {
            return resFileUtil.getDrawable("dgcs_icon_wujiaoxing_xuanzhong");
        }
        public static Drawable dgcs_icon_xia() {
            return resFileUtil.getDrawable("dgcs_icon_xia");
        }
        public static Drawable dgcs_icon_xiala() {
            return resFileUtil.getDrawable("dgcs_icon_xiala");
        }
        public static Drawable dgcs_icon_xinghao() {
            return resFileUtil.getDrawable("dgcs_icon_xinghao");
        }
        public static Drawable dgcs_icon_zan_xuanzhong() {
            return resFileUtil.getDrawable("dgcs_icon_zan_xuanzhong");
        }
        public static Drawable dgcs_icon_zan_yiban() {
            return resFileUtil.getDrawable("dgcs_icon_zan_yiban");
        }
        /**
         * The dgcs_img_ drawables use the same path as the dgcs_icon_ ones; the prefix only
         * separates names.
         */
        public static Drawable dgcs_img_cshead() {
            return resFileUtil.getDrawable("dgcs_img_cshead");
        }
        public static Drawable dgcs_img_default() {
            return resFileUtil.getDrawable("dgcs_img_default");
        }
        public static Drawable dgcs_img_faq_shadow() {
            return resFileUtil.getDrawable("dgcs_img_faq_shadow");
        }
        public static Drawable dgcs_img_jiazai() {
            return resFileUtil.getDrawable("dgcs_img_jiazai");
        }
        public static Drawable dgcs_img_jiazai_gou() {
            return resFileUtil.getDrawable("dgcs_img_jiazai_gou");
        }
        public static Drawable dgcs_img_kong() {
            return resFileUtil.getDrawable("dgcs_img_kong");
        }
        public static Drawable dgcs_img_loading() {
            return resFileUtil.getDrawable("dgcs_img_loading");
        }
        public static Drawable dgcs_img_touxiang() {
            return resFileUtil.getDrawable("dgcs_img_touxiang");
        }
        public static Drawable dgcs_order_item_bg() {
            return resFileUtil.getDrawable("dgcs_order_item_bg");
        }
        /**
         * The same name appears three times in this file: layout.dgcs_pop_copy (an int layout id
         * from getIdentifier), this drawable and string.dgcs_pop_copy() (both through
         * ResourceFileUtil). Each is requested with a different type or helper method, so they do
         * not interfere.
         */
        public static Drawable dgcs_pop_copy() {
            return resFileUtil.getDrawable("dgcs_pop_copy");
        }
        /**
         * color.dgcs_server_progress_item_bg() uses the same name but asks
         * ResourceFileUtil.getColor instead of getDrawable, so the two return different kinds of
         * value.
         */
        public static Drawable dgcs_server_progress_item_bg() {
            return resFileUtil.getDrawable("dgcs_server_progress_item_bg");
        }
    }
    /**
     * A single integer id resolved with type "integer".
     */
    public static final class integer {
        /**
         * Holds the id, not the number; the number itself comes from
         * getResources().getInteger(Resource.integer.status_bar_notification_info_maxnum).
         */
        public static int status_bar_notification_info_maxnum = getIdentifier("status_bar_notification_info_maxnum", INTEGER, getPackageName());
    }
    /**
     * Attribute ids in the application package, resolved with type "attr". Framework attributes
     * such as android:alpha are not in this package and do not appear here.
     */
    public static final class attr {
         /**
          * attr.alpha is an attribute resource id, while styleable.ColorStateListItem_alpha is a
          * position inside the ColorStateListItem array; they are different kinds of number and
          * not interchangeable.
          */
         public static int alpha = getIdentifier("alpha", ATTR, getPackageName());
         public static int fastScrollEnabled = getIdentifier("fastScrollEnabled", ATTR, getPackageName());
         public static int fastScrollHorizontalThumbDrawable = getIdentifier("fastScrollHorizontalThumbDrawable", ATTR, getPackageName());
         public static int fastScrollHorizontalTrackDrawable = getIdentifier("fastScrollHorizontalTrackDrawable", ATTR, getPackageName());
         public static int fastScrollVerticalThumbDrawable = getIdentifier("fastScrollVerticalThumbDrawable", ATTR, getPackageName());
         public static int fastScrollVerticalTrackDrawable = getIdentifier("fastScrollVerticalTrackDrawable", ATTR, getPackageName());
         /**
          * The font attributes here are the unprefixed ones that styleable.FontFamily_* and
          * FontFamilyFont_* refer to by index; the android_ forms in styleable point at framework
          * attributes instead.
          */
         public static int font = getIdentifier("font", ATTR, getPackageName());
         public static int fontProviderAuthority = getIdentifier("fontProviderAuthority", ATTR, getPackageName());
         public static int fontProviderCerts = getIdentifier("fontProviderCerts", ATTR, getPackageName());
         public static int fontProviderFetchStrategy = getIdentifier("fontProviderFetchStrategy", ATTR, getPackageName());
         public static int fontProviderFetchTimeout = getIdentifier("fontProviderFetchTimeout", ATTR, getPackageName());
         public static int fontProviderPackage = getIdentifier("fontProviderPackage", ATTR, getPackageName());
         public static int fontProviderQuery = getIdentifier("fontProviderQuery", ATTR, getPackageName());
         public static int fontStyle = getIdentifier("fontStyle", ATTR, getPackageName());
         public static int fontVariationSettings = getIdentifier("fontVariationSettings", ATTR, getPackageName());
         public static int fontWeight = getIdentifier("fontWeight", ATTR, getPackageName());
         /**
          * RecyclerView attributes; styleable.RecyclerView_layoutManager, _reverseLayout,
          * _spanCount and _stackFromEnd index into the RecyclerView array for these same names.
          */
         public static int layoutManager = getIdentifier("layoutManager", ATTR, getPackageName());
         public static int recyclerViewStyle = getIdentifier("recyclerViewStyle", ATTR, getPackageName());
         public static int reverseLayout = getIdentifier("reverseLayout", ATTR, getPackageName());
         /**
          * The sk_ attributes have no styleable entries in this file, so only their attribute ids
          * are available here.
          */
         public static int sk_background = getIdentifier("sk_background", ATTR, getPackageName());
         public static int sk_shadowColor = getIdentifier("sk_shadowColor", ATTR, getPackageName());
         public static int sk_src = getIdentifier("sk_src", ATTR, getPackageName());
         public static int sk_style = getIdentifier("sk_style", ATTR, getPackageName());
         public static int sk_text = getIdentifier("sk_text", ATTR, getPackageName());
         public static int sk_textColor = getIdentifier("sk_textColor", ATTR, getPackageName());
         public static int spanCount = getIdentifier("spanCount", ATTR, getPackageName());
         public static int stackFromEnd = getIdentifier("stackFromEnd", ATTR, getPackageName());
         /**
          * Pairs by name with
          * styleable.SwipeRefreshLayout_swipeRefreshLayoutProgressSpinnerBackgroundColor, which is
          * an index, not this id.
          */
         public static int swipeRefreshLayoutProgressSpinnerBackgroundColor = getIdentifier("swipeRefreshLayoutProgressSpinnerBackgroundColor", ATTR, getPackageName());
         public static int ttcIndex = getIdentifier("ttcIndex", ATTR, getPackageName());
    }
    /**
     * Dimension ids resolved with type "dimen". They are ids, not sizes:
     * getResources().getDimension or getDimensionPixelSize turns one into a size for the current
     * display, and a 0 id there throws Resources.NotFoundException.
     */
    public static final class dimen {
        /**
         * The compat_ dimensions are unprefixed and resolve only if declared under these exact
         * names in the package.
         */
        public static int compat_button_inset_horizontal_material = getIdentifier("compat_button_inset_horizontal_material", DIMEN, getPackageName());
        public static int compat_button_inset_vertical_material = getIdentifier("compat_button_inset_vertical_material", DIMEN, getPackageName());
        public static int compat_button_padding_horizontal_material = getIdentifier("compat_button_padding_horizontal_material", DIMEN, getPackageName());
        public static int compat_button_padding_vertical_material = getIdentifier("compat_button_padding_vertical_material", DIMEN, getPackageName());
        public static int compat_control_corner_material = getIdentifier("compat_control_corner_material", DIMEN, getPackageName());
        public static int compat_notification_large_icon_max_height = getIdentifier("compat_notification_large_icon_max_height", DIMEN, getPackageName());
        public static int compat_notification_large_icon_max_width = getIdentifier("compat_notification_large_icon_max_width", DIMEN, getPackageName());
        public static int dgcs_always_ask_content_height = getIdentifier("dgcs_always_ask_content_height", DIMEN, getPackageName());
        /**
         * The dgcs_dp_ names are listed in string order (1, 10, 12, 16, 18, 2, 20 …), not numeric
         * order; each is looked up by its full name and the number in a name is part of that name
         * only.
         */
        public static int dgcs_dp_1 = getIdentifier("dgcs_dp_1", DIMEN, getPackageName());
        public static int dgcs_dp_10 = getIdentifier("dgcs_dp_10", DIMEN, getPackageName());
        public static int dgcs_dp_12 = getIdentifier("dgcs_dp_12", DIMEN, getPackageName());
        public static int dgcs_dp_16 = getIdentifier("dgcs_dp_16", DIMEN, getPackageName());
        public static int dgcs_dp_18 = getIdentifier("dgcs_dp_18", DIMEN, getPackageName());
        public static int dgcs_dp_2 = getIdentifier("dgcs_dp_2", DIMEN, getPackageName());
        public static int dgcs_dp_20 = getIdentifier("dgcs_dp_20", DIMEN, getPackageName());
        public static int dgcs_dp_22 = getIdentifier("dgcs_dp_22", DIMEN, getPackageName());
        public static int dgcs_dp_24 = getIdentifier("dgcs_dp_24", DIMEN, getPackageName());
        public static int dgcs_dp_26 = getIdentifier("dgcs_dp_26", DIMEN, getPackageName());
        public static int dgcs_dp_28 = getIdentifier("dgcs_dp_28", DIMEN, getPackageName());
        public static int dgcs_dp_30 = getIdentifier("dgcs_dp_30", DIMEN, getPackageName());
        public static int dgcs_dp_32 = getIdentifier("dgcs_dp_32", DIMEN, getPackageName());
        public static int dgcs_dp_34 = getIdentifier("dgcs_dp_34", DIMEN, getPackageName());
        public static int dgcs_dp_36 = getIdentifier("dgcs_dp_36", DIMEN, getPackageName());
        public static int dgcs_dp_4 = getIdentifier("dgcs_dp_4", DIMEN, getPackageName());
        public static int dgcs_dp_40 = getIdentifier("dgcs_dp_40", DIMEN, getPackageName());
        public static int dgcs_dp_42 = getIdentifier("dgcs_dp_42", DIMEN, getPackageName());
        public static int dgcs_dp_44 = getIdentifier("dgcs_dp_44", DIMEN, getPackageName());
        public static int dgcs_dp_48 = getIdentifier("dgcs_dp_48", DIMEN, getPackageName());
        public static int dgcs_dp_56 = getIdentifier("dgcs_dp_56", DIMEN, getPackageName());
        public static int dgcs_dp_6 = getIdentifier("dgcs_dp_6", DIMEN, getPackageName());
        public static int dgcs_dp_60 = getIdentifier("dgcs_dp_60", DIMEN, getPackageName());
        public static int dgcs_dp_8 = getIdentifier("dgcs_dp_8", DIMEN, getPackageName());
        public static int dgcs_dp_80 = getIdentifier("dgcs_dp_80", DIMEN, getPackageName());
        /**
         * dgcs_header_height and the other named dimensions that follow are resolved exactly like
         * the numbered ones.
         */
        public static int dgcs_header_height = getIdentifier("dgcs_header_height", DIMEN, getPackageName());
        public static int dgcs_item_msg_small_icon_size = getIdentifier("dgcs_item_msg_small_icon_size", DIMEN, getPackageName());
        public static int dgcs_item_msg_spacing_bottom = getIdentifier("dgcs_item_msg_spacing_bottom", DIMEN, getPackageName());
        public static int dgcs_item_msg_spacing_top = getIdentifier("dgcs_item_msg_spacing_top", DIMEN, getPackageName());
        public static int dgcs_reply_image_default_height = getIdentifier("dgcs_reply_image_default_height", DIMEN, getPackageName());
        public static int dgcs_star_size = getIdentifier("dgcs_star_size", DIMEN, getPackageName());
        public static int dgcs_submit_big_input_height = getIdentifier("dgcs_submit_big_input_height", DIMEN, getPackageName());
        /**
         * Text-size names also sort as strings; a caller wanting dgcs_text_size_14 must use that
         * field, since no value is derived from the number in the name.
         */
        public static int dgcs_text_size_10 = getIdentifier("dgcs_text_size_10", DIMEN, getPackageName());
        public static int dgcs_text_size_11 = getIdentifier("dgcs_text_size_11", DIMEN, getPackageName());
        public static int dgcs_text_size_12 = getIdentifier("dgcs_text_size_12", DIMEN, getPackageName());
        public static int dgcs_text_size_14 = getIdentifier("dgcs_text_size_14", DIMEN, getPackageName());
        public static int dgcs_text_size_15 = getIdentifier("dgcs_text_size_15", DIMEN, getPackageName());
        public static int dgcs_text_size_16 = getIdentifier("dgcs_text_size_16", DIMEN, getPackageName());
        public static int dgcs_work_order_default_height = getIdentifier("dgcs_work_order_default_height", DIMEN, getPackageName());
        /**
         * fastscroll_ dimensions; together with attr.fastScroll* they describe the RecyclerView
         * fast scroller, though each is resolved on its own.
         */
        public static int fastscroll_default_thickness = getIdentifier("fastscroll_default_thickness", DIMEN, getPackageName());
        public static int fastscroll_margin = getIdentifier("fastscroll_margin", DIMEN, getPackageName());
        public static int fastscroll_minimum_range = getIdentifier("fastscroll_minimum_range", DIMEN, getPackageName());
        /**
         * The item_touch_helper_ dimensions have the same stem as
         * id.item_touch_helper_previous_elevation but a different type, so they are separate
         * entries.
         */
        public static int item_touch_helper_max_drag_scroll_per_frame = getIdentifier("item_touch_helper_max_drag_scroll_per_frame", DIMEN, getPackageName());
        public static int item_touch_helper_swipe_escape_max_velocity = getIdentifier("item_touch_helper_swipe_escape_max_velocity", DIMEN, getPackageName());
        public static int item_touch_helper_swipe_escape_velocity = getIdentifier("item_touch_helper_swipe_escape_velocity", DIMEN, getPackageName());
        //通知栏
        public static int notification_action_icon_size = getIdentifier("notification_action_icon_size", DIMEN, getPackageName());
        public static int notification_action_text_size = getIdentifier("notification_action_text_size", DIMEN, getPackageName());
        public static int notification_big_circle_margin = getIdentifier("notification_big_circle_margin", DIMEN, getPackageName());
        public static int notification_content_margin_start = getIdentifier("notification_content_margin_start", DIMEN, getPackageName());
        public static int notification_large_icon_height = getIdentifier("notification_large_icon_height", DIMEN, getPackageName());
        public static int notification_large_icon_width = getIdentifier("notification_large_icon_width", DIMEN, getPackageName());
        public static int notification_main_column_padding_top = getIdentifier("notification_main_column_padding_top", DIMEN, getPackageName());
        public static int notification_media_narrow_margin = getIdentifier("notification_media_narrow_margin", DIMEN, getPackageName());
        public static int notification_right_icon_size = getIdentifier("notification_right_icon_size", DIMEN, getPackageName());
        public static int notification_right_side_padding_top = getIdentifier("notification_right_side_padding_top", DIMEN, getPackageName());
        public static int notification_small_icon_background_padding = getIdentifier("notification_small_icon_background_padding", DIMEN, getPackageName());
        public static int notification_small_icon_size_as_large = getIdentifier("notification_small_icon_size_as_large", DIMEN, getPackageName());
        public static int notification_subtext_size = getIdentifier("notification_subtext_size", DIMEN, getPackageName());
        public static int notification_top_pad = getIdentifier("notification_top_pad", DIMEN, getPackageName());
        public static int notification_top_pad_large_text = getIdentifier("notification_top_pad_large_text", DIMEN, getPackageName());
        /**
         * Last dimension resolved when this class initializes; all of the fields above get their
         * values in the same pass.
         */
        public static int text_line_spacing_extra = getIdentifier("text_line_spacing_extra", DIMEN, getPackageName());
    }
    /**
     * Methods rather than fields, like the drawable class: each call passes the name to
     * ResourceFileUtil.getColor and returns its int, so nothing is cached here and every call
     * needs init to have run.
     */
    public static final class color {
        /**
         * The int returned is whatever ResourceFileUtil.getColor yields for the name, not an id
         * from getIdentifier, so it must not be passed where a resource id is expected.
         */
        public static int dgcs_bottom_sheet_bg() {
            return resFileUtil.getColor("dgcs_bottom_sheet_bg");
        }
        public static int dgcs_bottom_sheet_title_color() {
            return resFileUtil.getColor("dgcs_bottom_sheet_title_color");
        }
        public static int dgcs_bottom_sheet_touch_bar_bg() {
            return resFileUtil.getColor("dgcs_bottom_sheet_touch_bar_bg");
        }
        public static int dgcs_bottom_sheet_touch_bar_tips_bg() {
            return resFileUtil.getColor("dgcs_bottom_sheet_touch_bar_tips_bg");
        }
        public static int dgcs_bottom_sheet_view_bg() {
            return resFileUtil.getColor("dgcs_bottom_sheet_view_bg");
        }
        public static int dgcs_chat_bg() {
            return resFileUtil.getColor("dgcs_chat_bg");
        }
        public static int dgcs_chat_header_text_color() {
            return resFileUtil.getColor("dgcs_chat_header_text_color");
        }
        public static int dgcs_chat_input_bg() {
            return resFileUtil.getColor("dgcs_chat_input_bg");
        }
        public static int dgcs_chat_input_hint_text() {
            return resFileUtil.getColor("dgcs_chat_input_hint_text");
        }
        public static int dgcs_chat_input_text() {
            return resFileUtil.getColor("dgcs_chat_input_text");
        }
        /**
         * The close-server dialog colors are read one call at a time; a dialog using several of
         * them makes one ResourceFileUtil request per color.
         */
        public static int dgcs_close_server_dialog_bg() {
            return resFileUtil.getColor("dgcs_close_server_dialog_bg");
        }
        public static int dgcs_close_server_dialog_cancel_bg() {
            return resFileUtil.getColor("dgcs_close_server_dialog_cancel_bg");
        }
        public static int dgcs_close_server_dialog_content() {
            return resFileUtil.getColor("dgcs_close_server_dialog_content");
        }
        public static int dgcs_close_server_dialog_ensure_bg() {
            return resFileUtil.getColor("dgcs_close_server_dialog_ensure_bg");
        }
        public static int dgcs_close_server_dialog_ensure_text() {
            return resFileUtil.getColor("dgcs_close_server_dialog_ensure_text");
        }
        public static int dgcs_close_server_dialog_title() {
            return resFileUtil.getColor("dgcs_close_server_dialog_title");
        }
        public static int dgcs_emoji_bg() {
            return resFileUtil.getColor("dgcs_emoji_bg");
        }
        public static int dgcs_emoji_type_bg() {
            return resFileUtil.getColor("dgcs_emoji_type_bg");
        }
        public static int dgcs_empty_tips_text_color() {
            return resFileUtil.getColor("dgcs_empty_tips_text_color");
        }
        public static int dgcs_faq_tips_matched_text() {
            return resFileUtil.getColor("dgcs_faq_tips_matched_text");
        }
        public static int dgcs_faq_tips_text() {
            return resFileUtil.getColor("dgcs_faq_tips_text");
        }
        public static int dgcs_func_bg() {
            return resFileUtil.getColor("dgcs_func_bg");
        }
        public static int dgcs_func_tips_color() {
            return resFileUtil.getColor("dgcs_func_tips_color");
        }
        public static int dgcs_item_faq_commend_bg() {
            return resFileUtil.getColor("dgcs_item_faq_commend_bg");
        }
        public static int dgcs_item_faq_pressed_bg() {
            return resFileUtil.getColor("dgcs_item_faq_pressed_bg");
        }
        public static int dgcs_item_faq_recommend_title() {
            return resFileUtil.getColor("dgcs_item_faq_recommend_title");
        }
        /**
         * Left and right bubble colors are requested separately; changing one name in resources
         * affects only its own method.
         */
        public static int dgcs_item_left_bg() {
            return resFileUtil.getColor("dgcs_item_left_bg");
        }
        public static int dgcs_item_left_text() {
            return resFileUtil.getColor("dgcs_item_left_text");
        }
        public static int dgcs_item_msg_btn_bg_color() {
            return resFileUtil.getColor("dgcs_item_msg_btn_bg_color");
        }
        public static int dgcs_item_msg_btn_color() {
            return resFileUtil.getColor("dgcs_item_msg_btn_color");
        }
        public static int dgcs_item_msg_cant_commend_color() {
            return resFileUtil.getColor("dgcs_item_msg_cant_commend_color");
        }
        public static int dgcs_item_msg_content_color() {
            return resFileUtil.getColor("dgcs_item_msg_content_color");
        }
        public static int dgcs_item_msg_divider_color() {
            return resFileUtil.getColor("dgcs_item_msg_divider_color");
        }
        public static int dgcs_item_msg_notice_title_color() {
            return resFileUtil.getColor("dgcs_item_msg_notice_title_color");
        }
        public static int dgcs_item_msg_tips_text() {
            return resFileUtil.getColor("dgcs_item_msg_tips_text");
        }
        public static int dgcs_item_right_bg() {
            return resFileUtil.getColor("dgcs_item_right_bg");
        }
        public static int dgcs_item_right_text() {
            return resFileUtil.getColor("dgcs_item_right_text");
        }
        public static int dgcs_load_more_text() {
            return resFileUtil.getColor("dgcs_load_more_text");
        }
        public static int dgcs_loading_dialog_bg() {
            return resFileUtil.getColor("dgcs_loading_dialog_bg");
        }
        public static int dgcs_new_msg_tips() {
            return resFileUtil.getColor("dgcs_new_msg_tips");
        }
        public static int dgcs_order_text_main_color() {
            return resFileUtil.getColor("dgcs_order_text_main_color");
        }
        public static int dgcs_order_tips_text_color() {
            return resFileUtil.getColor("dgcs_order_tips_text_color");
        }
        public static int dgcs_pic_shadow() {
            return resFileUtil.getColor("dgcs_pic_shadow");
        }
        /**
         * id.dgcs_pop_copy_text has the same name; this method returns a color from
         * ResourceFileUtil, that field a view id from getIdentifier.
         */
        public static int dgcs_pop_copy_text() {
            return resFileUtil.getColor("dgcs_pop_copy_text");
        }
        public static int dgcs_quick_bg() {
            return resFileUtil.getColor("dgcs_quick_bg");
        }
        public static int dgcs_quick_close_server_text() {
            return resFileUtil.getColor("dgcs_quick_close_server_text");
        }
        public static int dgcs_quick_grid_bg() {
            return resFileUtil.getColor("dgcs_quick_grid_bg");
        }
        public static int dgcs_quick_grid_border() {
            return resFileUtil.getColor("dgcs_quick_grid_border");
        }
        public static int dgcs_quick_send_item_bg() {
            return resFileUtil.getColor("dgcs_quick_send_item_bg");
        }
        public static int dgcs_quick_text() {
            return resFileUtil.getColor("dgcs_quick_text");
        }
        public static int dgcs_reply_detail_btn_bg_color() {
            return resFileUtil.getColor("dgcs_reply_detail_btn_bg_color");
        }
        public static int dgcs_reply_detail_btn_color() {
            return resFileUtil.getColor("dgcs_reply_detail_btn_color");
        }
        public static int dgcs_reply_detail_content_color() {
            return resFileUtil.getColor("dgcs_reply_detail_content_color");
        }
        public static int dgcs_reply_detail_tips_color() {
            return resFileUtil.getColor("dgcs_reply_detail_tips_color");
        }
        public static int dgcs_reply_detail_title_color() {
            return resFileUtil.getColor("dgcs_reply_detail_title_color");
        }
        public static int dgcs_server_progress_divider() {
            return resFileUtil.getColor("dgcs_server_progress_divider");
        }
        public static int dgcs_server_progress_image_bg() {
            return resFileUtil.getColor("dgcs_server_progress_image_bg");
        }
        /**
         * drawable.dgcs_server_progress_item_bg() shares the name; the same string is sent to
         * getColor here and to getDrawable there.
         */
        public static int dgcs_server_progress_item_bg() {
            return resFileUtil.getColor("dgcs_server_progress_item_bg");
        }
        public static int dgcs_server_progress_status_selected_text() {
            return resFileUtil.getColor("dgcs_server_progress_status_selected_text");
        }
        public static int dgcs_server_progress_text_main_color() {
            return resFileUtil.getColor("dgcs_server_progress_text_main_color");
        }
        public static int dgcs_server_progress_time_text() {
            return resFileUtil.getColor("dgcs_server_progress_time_text");
        }
        public static int dgcs_server_progress_tips_text() {
            return resFileUtil.getColor("dgcs_server_progress_tips_text");
        }
        public static int dgcs_server_progress_work_num_color() {
            return resFileUtil.getColor("dgcs_server_progress_work_num_color");
        }
        public static int dgcs_server_progress_work_order_normal_status_color() {
            return resFileUtil.getColor("dgcs_server_progress_work_order_normal_status_color");
        }
        public static int dgcs_server_progress_work_order_success_status_color() {
            return resFileUtil.getColor("dgcs_server_progress_work_order_success_status_color");
        }
        public static int dgcs_spinner_divider() {
            return resFileUtil.getColor("dgcs_spinner_divider");
        }
        public static int dgcs_submit_order_add_image_bg_color() {
            return resFileUtil.getColor("dgcs_submit_order_add_image_bg_color");
        }
        public static int dgcs_submit_order_bg_color() {
            return resFileUtil.getColor("dgcs_submit_order_bg_color");
        }
        public static int dgcs_submit_order_border_color() {
            return resFileUtil.getColor("dgcs_submit_order_border_color");
        }
        public static int dgcs_submit_order_btn_color() {
            return resFileUtil.getColor("dgcs_submit_order_btn_color");
        }
        public static int dgcs_submit_order_content_color() {
            return resFileUtil.getColor("dgcs_submit_order_content_color");
        }
        public static int dgcs_submit_order_hint_color() {
            return resFileUtil.getColor("dgcs_submit_order_hint_color");
        }
        public static int dgcs_submit_order_input_normal_bg_color() {
            return resFileUtil.getColor("dgcs_submit_order_input_normal_bg_color");
        }
        public static int dgcs_submit_order_input_selected_bg_color() {
            return resFileUtil.getColor("dgcs_submit_order_input_selected_bg_color");
        }
        public static int dgcs_submit_order_text_color() {
            return resFileUtil.getColor("dgcs_submit_order_text_color");
        }
        public static int dgcs_submit_order_tips_color() {
            return resFileUtil.getColor("dgcs_submit_order_tips_color");
        }
        public static int dgcs_submit_spinner_selected_bg() {
            return resFileUtil.getColor("dgcs_submit_spinner_selected_bg");
        }
        public static int dgcs_theme_bg() {
            return resFileUtil.getColor("dgcs_theme_bg");
        }
        /**
         * The notification colors go through ResourceFileUtil like the dgcs_ colors, unlike the
         * notification ids and dimensions, which go through getIdentifier.
         */
        public static int notification_action_color_filter() {
            return resFileUtil.getColor("notification_action_color_filter");
        }
        public static int notification_icon_bg_color() {
            return resFileUtil.getColor("notification_icon_bg_color");
        }
        /**
         * Unprefixed color names, passed to ResourceFileUtil exactly as written.
         */
        public static int ripple_material_light() {
            return resFileUtil.getColor("ripple_material_light");
        }
        public static int secondary_text_default_material_light() {
            return resFileUtil.getColor("secondary_text_default_material_light");
        }
    }
    /**
     * Style ids resolved with type "style" when this class is first read; the names are passed to
     * getIdentifier with underscores exactly as written.
     */
    public static final class style {
         //通知栏
        public static int TextAppearance_Compat_Notification = getIdentifier("TextAppearance_Compat_Notification", STYLE, getPackageName());
        public static int TextAppearance_Compat_Notification_Info = getIdentifier("TextAppearance_Compat_Notification_Info", STYLE, getPackageName());
        public static int TextAppearance_Compat_Notification_Line2 = getIdentifier("TextAppearance_Compat_Notification_Line2", STYLE, getPackageName());
        public static int TextAppearance_Compat_Notification_Time = getIdentifier("TextAppearance_Compat_Notification_Time", STYLE, getPackageName());
        public static int TextAppearance_Compat_Notification_Title = getIdentifier("TextAppearance_Compat_Notification_Title", STYLE, getPackageName());
        public static int Widget_Compat_NotificationActionContainer = getIdentifier("Widget_Compat_NotificationActionContainer", STYLE, getPackageName());
        public static int Widget_Compat_NotificationActionText = getIdentifier("Widget_Compat_NotificationActionText", STYLE, getPackageName());
        /**
         * If one of these ids is passed as the theme argument of Dialog(Context, int), a 0 from a
         * failed lookup makes the dialog use the default dialog theme instead of this style.
         */
        public static int dgcs_dialog_anim = getIdentifier("dgcs_dialog_anim", STYLE, getPackageName());
        public static int dgcs_dialog_close_server = getIdentifier("dgcs_dialog_close_server", STYLE, getPackageName());
        public static int dgcs_dialog_waiting = getIdentifier("dgcs_dialog_waiting", STYLE, getPackageName());
    }
    /**
     * Methods again: each returns the text ResourceFileUtil.getString gives for the name at the
     * time of the call, so a changed helper after a second init is picked up, and any call before
     * init throws NullPointerException.
     */
    public static final class string {
        /**
         * The name is spelled dgcs_always_aks_question and is sent to ResourceFileUtil exactly
         * that way.
         */
        public static String dgcs_always_aks_question() {
            return resFileUtil.getString("dgcs_always_aks_question");
        }
        public static String dgcs_bad_evaluate() {
            return resFileUtil.getString("dgcs_bad_evaluate");
        }
        public static String dgcs_camera_permission() {
            return resFileUtil.getString("dgcs_camera_permission");
        }
        public static String dgcs_chat_input_tips() {
            return resFileUtil.getString("dgcs_chat_input_tips");
        }
        public static String dgcs_close_server_cancel() {
            return resFileUtil.getString("dgcs_close_server_cancel");
        }
        public static String dgcs_close_server_tips() {
            return resFileUtil.getString("dgcs_close_server_tips");
        }
        public static String dgcs_close_talk_remain() {
            return resFileUtil.getString("dgcs_close_talk_remain");
        }
        public static String dgcs_commit_work_order_tips() {
            return resFileUtil.getString("dgcs_commit_work_order_tips");
        }
        public static String dgcs_crop_error_illegal_params() {
            return resFileUtil.getString("dgcs_crop_error_illegal_params");
        }
        public static String dgcs_crop_error_network() {
            return resFileUtil.getString("dgcs_crop_error_network");
        }
        public static String dgcs_crop_error_not_login() {
            return resFileUtil.getString("dgcs_crop_error_not_login");
        }
        /**
         * dgcs_customer() and dgcs_customer_info_welcome() are separate requests; the shorter name
         * is not a prefix lookup for the longer one.
         */
        public static String dgcs_customer() {
            return resFileUtil.getString("dgcs_customer");
        }
        public static String dgcs_customer_info_welcome() {
            return resFileUtil.getString("dgcs_customer_info_welcome");
        }
        /**
         * The connection-state strings are five separate names; a caller showing queue text plus
         * its button label and time makes three calls.
         */
        public static String dgcs_customer_server_connect_failed() {
            return resFileUtil.getString("dgcs_customer_server_connect_failed");
        }
        public static String dgcs_customer_server_connect_failed_retry() {
            return resFileUtil.getString("dgcs_customer_server_connect_failed_retry");
        }
        public static String dgcs_customer_server_connect_queue_up() {
            return resFileUtil.getString("dgcs_customer_server_connect_queue_up");
        }
        public static String dgcs_customer_server_connect_queue_up_button_text() {
            return resFileUtil.getString("dgcs_customer_server_connect_queue_up_button_text");
        }
        public static String dgcs_customer_server_connect_queue_up_time() {
            return resFileUtil.getString("dgcs_customer_server_connect_queue_up_time");
        }
        public static String dgcs_customer_server_connect_queue_up_tips() {
            return resFileUtil.getString("dgcs_customer_server_connect_queue_up_tips");
        }
        public static String dgcs_customer_server_connecting() {
            return resFileUtil.getString("dgcs_customer_server_connecting");
        }
        public static String dgcs_description_question() {
            return resFileUtil.getString("dgcs_description_question");
        }
        public static String dgcs_empty_history_order_tips() {
            return resFileUtil.getString("dgcs_empty_history_order_tips");
        }
        public static String dgcs_empty_history_work_order_tips() {
            return resFileUtil.getString("dgcs_empty_history_work_order_tips");
        }
        public static String dgcs_evaluate_server_success() {
            return resFileUtil.getString("dgcs_evaluate_server_success");
        }
        public static String dgcs_faq_recommend_tips() {
            return resFileUtil.getString("dgcs_faq_recommend_tips");
        }
        /**
         * The function labels here use names that differ from id.dgcs_multi_func_tv_*, so label
         * text and view ids come from unrelated lookups.
         */
        public static String dgcs_func_close_server() {
            return resFileUtil.getString("dgcs_func_close_server");
        }
        public static String dgcs_func_dingdan() {
            return resFileUtil.getString("dgcs_func_dingdan");
        }
        public static String dgcs_func_shipin() {
            return resFileUtil.getString("dgcs_func_shipin");
        }
        public static String dgcs_func_tupian() {
            return resFileUtil.getString("dgcs_func_tupian");
        }
        public static String dgcs_game_order() {
            return resFileUtil.getString("dgcs_game_order");
        }
        public static String dgcs_game_order_data_tips() {
            return resFileUtil.getString("dgcs_game_order_data_tips");
        }
        public static String dgcs_good_evaluate() {
            return resFileUtil.getString("dgcs_good_evaluate");
        }
        /**
         * These labels pair with id.dgcs_history_order_tv_* views by meaning only; the names
         * differ, so each side is resolved on its own.
         */
        public static String dgcs_history_order_num() {
            return resFileUtil.getString("dgcs_history_order_num");
        }
        public static String dgcs_history_order_price() {
            return resFileUtil.getString("dgcs_history_order_price");
        }
        public static String dgcs_history_order_status() {
            return resFileUtil.getString("dgcs_history_order_status");
        }
        public static String dgcs_history_order_time() {
            return resFileUtil.getString("dgcs_history_order_time");
        }
        public static String dgcs_input_msg_tips() {
            return resFileUtil.getString("dgcs_input_msg_tips");
        }
        public static String dgcs_item_faq_bad() {
            return resFileUtil.getString("dgcs_item_faq_bad");
        }
        public static String dgcs_item_faq_good() {
            return resFileUtil.getString("dgcs_item_faq_good");
        }
        public static String dgcs_item_faq_more() {
            return resFileUtil.getString("dgcs_item_faq_more");
        }
        public static String dgcs_item_notice_feedback() {
            return resFileUtil.getString("dgcs_item_notice_feedback");
        }
        /**
         * The same three names exist as ids in the id class; these methods return text and those
         * fields return view ids.
         */
        public static String dgcs_item_talk_commend_dissatisfied() {
            return resFileUtil.getString("dgcs_item_talk_commend_dissatisfied");
        }
        public static String dgcs_item_talk_commend_happy() {
            return resFileUtil.getString("dgcs_item_talk_commend_happy");
        }
        public static String dgcs_item_talk_commend_soso() {
            return resFileUtil.getString("dgcs_item_talk_commend_soso");
        }
        public static String dgcs_just_emoji_reply_tips() {
            return resFileUtil.getString("dgcs_just_emoji_reply_tips");
        }
        public static String dgcs_load_failed() {
            return resFileUtil.getString("dgcs_load_failed");
        }
        public static String dgcs_load_more() {
            return resFileUtil.getString("dgcs_load_more");
        }
        public static String dgcs_loading() {
            return resFileUtil.getString("dgcs_loading");
        }
        public static String dgcs_main_fragment_title() {
            return resFileUtil.getString("dgcs_main_fragment_title");
        }
        public static String dgcs_no_customer_server() {
            return resFileUtil.getString("dgcs_no_customer_server");
        }
        public static String dgcs_no_result() {
            return resFileUtil.getString("dgcs_no_result");
        }
        /**
         * Shares its name with id.dgcs_not_found_order; this returns text, that field a view id.
         */
        public static String dgcs_not_found_order() {
            return resFileUtil.getString("dgcs_not_found_order");
        }
        public static String dgcs_not_found_order_msg() {
            return resFileUtil.getString("dgcs_not_found_order_msg");
        }
        public static String dgcs_not_found_order_tips() {
            return resFileUtil.getString("dgcs_not_found_order_tips");
        }
        public static String dgcs_not_found_work_order() {
            return resFileUtil.getString("dgcs_not_found_work_order");
        }
        public static String dgcs_not_fount_player() {
            return resFileUtil.getString("dgcs_not_fount_player");
        }
        public static String dgcs_notice_tips() {
            return resFileUtil.getString("dgcs_notice_tips");
        }
        public static String dgcs_offline_message() {
            return resFileUtil.getString("dgcs_offline_message");
        }
        public static String dgcs_offline_msg_divider_text() {
            return resFileUtil.getString("dgcs_offline_msg_divider_text");
        }
        public static String dgcs_offline_msg_tips() {
            return resFileUtil.getString("dgcs_offline_msg_tips");
        }
        public static String dgcs_order_failed() {
            return resFileUtil.getString("dgcs_order_failed");
        }
        public static String dgcs_order_refund() {
            return resFileUtil.getString("dgcs_order_refund");
        }
        public static String dgcs_order_success() {
            return resFileUtil.getString("dgcs_order_success");
        }
        public static String dgcs_order_unusual() {
            return resFileUtil.getString("dgcs_order_unusual");
        }
        /**
         * The permission strings are looked up one by one at the moment they are needed, so they
         * reflect the helper set by the latest init.
         */
        public static String dgcs_permission_allow_install() {
            return resFileUtil.getString("dgcs_permission_allow_install");
        }
        public static String dgcs_permission_cancel() {
            return resFileUtil.getString("dgcs_permission_cancel");
        }
        public static String dgcs_permission_ensure() {
            return resFileUtil.getString("dgcs_permission_ensure");
        }
        public static String dgcs_permission_open_setting() {
            return resFileUtil.getString("dgcs_permission_open_setting");
        }
        public static String dgcs_permission_setting() {
            return resFileUtil.getString("dgcs_permission_setting");
        }
        /**
         * Third use of the name dgcs_pop_copy, after the layout id and the drawable; here the
         * result is text.
         */
        public static String dgcs_pop_copy() {
            return resFileUtil.getString("dgcs_pop_copy");
        }
        public static String dgcs_pop_copy_success() {
            return resFileUtil.getString("dgcs_pop_copy_success");
        }
        public static String dgcs_progress_server_title() {
            return resFileUtil.getString("dgcs_progress_server_title");
        }
        public static String dgcs_progress_server_work_order_status_hint() {
            return resFileUtil.getString("dgcs_progress_server_work_order_status_hint");
        }
        public static String dgcs_receive_work_order_tips() {
            return resFileUtil.getString("dgcs_receive_work_order_tips");
        }
        public static String dgcs_reply_detail_tips() {
            return resFileUtil.getString("dgcs_reply_detail_tips");
        }
        public static String dgcs_request_timeout() {
            return resFileUtil.getString("dgcs_request_timeout");
        }
        public static String dgcs_rw_file_permission() {
            return resFileUtil.getString("dgcs_rw_file_permission");
        }
        public static String dgcs_server_connected() {
            return resFileUtil.getString("dgcs_server_connected");
        }
        public static String dgcs_server_connecting() {
            return resFileUtil.getString("dgcs_server_connecting");
        }
        public static String dgcs_server_progress_customer_reply() {
            return resFileUtil.getString("dgcs_server_progress_customer_reply");
        }
        public static String dgcs_server_progress_deal_success() {
            return resFileUtil.getString("dgcs_server_progress_deal_success");
        }
        public static String dgcs_server_progress_dealing() {
            return resFileUtil.getString("dgcs_server_progress_dealing");
        }
        public static String dgcs_server_progress_question_type() {
            return resFileUtil.getString("dgcs_server_progress_question_type");
        }
        public static String dgcs_server_progress_submit_time() {
            return resFileUtil.getString("dgcs_server_progress_submit_time");
        }
        public static String dgcs_server_progress_tips() {
            return resFileUtil.getString("dgcs_server_progress_tips");
        }
        public static String dgcs_server_progress_title() {
            return resFileUtil.getString("dgcs_server_progress_title");
        }
        public static String dgcs_server_progress_title_backend_input() {
            return resFileUtil.getString("dgcs_server_progress_title_backend_input");
        }
        public static String dgcs_server_progress_wait_deal() {
            return resFileUtil.getString("dgcs_server_progress_wait_deal");
        }
        public static String dgcs_server_progress_wait_dispatch() {
            return resFileUtil.getString("dgcs_server_progress_wait_dispatch");
        }
        public static String dgcs_server_progress_work_order_num() {
            return resFileUtil.getString("dgcs_server_progress_work_order_num");
        }
        public static String dgcs_submit() {
            return resFileUtil.getString("dgcs_submit");
        }
        public static String dgcs_submit_order_params_not_complete_tips() {
            return resFileUtil.getString("dgcs_submit_order_params_not_complete_tips");
        }
        public static String dgcs_submit_order_system_error_tips() {
            return resFileUtil.getString("dgcs_submit_order_system_error_tips");
        }
        public static String dgcs_submit_order_title() {
            return resFileUtil.getString("dgcs_submit_order_title");
        }
        public static String dgcs_submit_tips() {
            return resFileUtil.getString("dgcs_submit_tips");
        }
        public static String dgcs_talk_commend_invalidate() {
            return resFileUtil.getString("dgcs_talk_commend_invalidate");
        }
        public static String dgcs_talk_over_commend_tips() {
            return resFileUtil.getString("dgcs_talk_over_commend_tips");
        }
        public static String dgcs_talk_over_tips() {
            return resFileUtil.getString("dgcs_talk_over_tips");
        }
        /**
         * Separate names for the image and video limits, each returned as whatever string
         * ResourceFileUtil holds for it.
         */
        public static String dgcs_upload_image_file_limit() {
            return resFileUtil.getString("dgcs_upload_image_file_limit");
        }
        public static String dgcs_upload_video_file_limit() {
            return resFileUtil.getString("dgcs_upload_video_file_limit");
        }
        public static String dgcs_welcome() {
            return resFileUtil.getString("dgcs_welcome");
        }
        public static String dgcs_work_order_tips() {
            return resFileUtil.getString("dgcs_work_order_tips");
        }
        /**
         * Shares a stem with integer.status_bar_notification_info_maxnum but is a string fetched
         * through ResourceFileUtil, not an id.
         */
        public static String status_bar_notification_info_overflow() {
            return resFileUtil.getString("status_bar_notification_info_overflow");
        }
    }
    /**
     * Built with ResourceUtil and the stored Context once, when this class is first read; before
     * init that Context is null. The names follow the R.styleable pattern: an int[] such as
     * RecyclerView goes to obtainStyledAttributes, and each RecyclerView_xxx is the position of
     * attribute xxx in that array, used with the TypedArray getters.
     */
    public static final class styleable {
        /**
         * Array for the ColorStateListItem attribute set; the three index fields that follow refer
         * to positions inside it.
         */
        public static int[] ColorStateListItem = ResourceUtil.getStyleableArray(getContext(), "ColorStateListItem");
        /**
         * ColorStateListItem_alpha and ColorStateListItem_android_alpha are distinct positions:
         * the android_ form stands for the framework attribute, the other for the package's own
         * alpha attribute.
         */
        public static int ColorStateListItem_alpha  = ResourceUtil.getStyleable(getContext(), "ColorStateListItem_alpha");
        public static int ColorStateListItem_android_alpha  = ResourceUtil.getStyleable(getContext(), "ColorStateListItem_android_alpha");
        public static int ColorStateListItem_android_color  = ResourceUtil.getStyleable(getContext(), "ColorStateListItem_android_color");
        /**
         * Array for FontFamily; its six index fields name the fontProvider attributes also listed
         * in the attr class.
         */
        public static int[] FontFamily = ResourceUtil.getStyleableArray(getContext(), "FontFamily");
        public static int FontFamily_fontProviderAuthority = ResourceUtil.getStyleable(getContext(), "FontFamily_fontProviderAuthority");
        public static int FontFamily_fontProviderCerts = ResourceUtil.getStyleable(getContext(), "FontFamily_fontProviderCerts");
        public static int FontFamily_fontProviderFetchStrategy = ResourceUtil.getStyleable(getContext(), "FontFamily_fontProviderFetchStrategy");
        public static int FontFamily_fontProviderFetchTimeout = ResourceUtil.getStyleable(getContext(), "FontFamily_fontProviderFetchTimeout");
        public static int FontFamily_fontProviderPackage = ResourceUtil.getStyleable(getContext(), "FontFamily_fontProviderPackage");
        public static int FontFamily_fontProviderQuery = ResourceUtil.getStyleable(getContext(), "FontFamily_fontProviderQuery");
        /**
         * FontFamilyFont carries both framework and package versions of each font attribute, so it
         * has ten index fields for five attribute names.
         */
        public static int[] FontFamilyFont = ResourceUtil.getStyleableArray(getContext(), "FontFamilyFont");
        /**
         * FontFamilyFont_android_font and FontFamilyFont_font point at different positions in the
         * same array; reading one does not return the value set through the other.
         */
        public static int FontFamilyFont_android_font = ResourceUtil.getStyleable(getContext(), "FontFamilyFont_android_font");
        public static int FontFamilyFont_android_fontStyle = ResourceUtil.getStyleable(getContext(), "FontFamilyFont_android_fontStyle");
        public static int FontFamilyFont_android_fontVariationSettings = ResourceUtil.getStyleable(getContext(), "FontFamilyFont_android_fontVariationSettings");
        public static int FontFamilyFont_android_fontWeight = ResourceUtil.getStyleable(getContext(), "FontFamilyFont_android_fontWeight");
        public static int FontFamilyFont_android_ttcIndex = ResourceUtil.getStyleable(getContext(), "FontFamilyFont_android_ttcIndex");
        public static int FontFamilyFont_font = ResourceUtil.getStyleable(getContext(), "FontFamilyFont_font");
        public static int FontFamilyFont_fontStyle = ResourceUtil.getStyleable(getContext(), "FontFamilyFont_fontStyle");
        public static int FontFamilyFont_fontVariationSettings = ResourceUtil.getStyleable(getContext(), "FontFamilyFont_fontVariationSettings");
        public static int FontFamilyFont_fontWeight = ResourceUtil.getStyleable(getContext(), "FontFamilyFont_fontWeight");
        public static int FontFamilyFont_ttcIndex = ResourceUtil.getStyleable(getContext(), "FontFamilyFont_ttcIndex");
        /**
         * GradientColor indexes are all android_ forms, so every position here refers to a
         * framework attribute.
         */
        public static int[] GradientColor = ResourceUtil.getStyleableArray(getContext(), "GradientColor");
        public static int GradientColor_android_centerColor  = ResourceUtil.getStyleable(getContext(), "GradientColor_android_centerColor");
        public static int GradientColor_android_centerX  = ResourceUtil.getStyleable(getContext(), "GradientColor_android_centerX");
        public static int GradientColor_android_centerY  = ResourceUtil.getStyleable(getContext(), "GradientColor_android_centerY");
        public static int GradientColor_android_endColor  = ResourceUtil.getStyleable(getContext(), "GradientColor_android_endColor");
        public static int GradientColor_android_endX  = ResourceUtil.getStyleable(getContext(), "GradientColor_android_endX");
        public static int GradientColor_android_endY  = ResourceUtil.getStyleable(getContext(), "GradientColor_android_endY");
        public static int GradientColor_android_gradientRadius  = ResourceUtil.getStyleable(getContext(), "GradientColor_android_gradientRadius");
        public static int GradientColor_android_startColor  = ResourceUtil.getStyleable(getContext(), "GradientColor_android_startColor");
        public static int GradientColor_android_startX  = ResourceUtil.getStyleable(getContext(), "GradientColor_android_startX");
        public static int GradientColor_android_startY  = ResourceUtil.getStyleable(getContext(), "GradientColor_android_startY");
        public static int GradientColor_android_tileMode  = ResourceUtil.getStyleable(getContext(), "GradientColor_android_tileMode");
        public static int GradientColor_android_type  = ResourceUtil.getStyleable(getContext(), "GradientColor_android_type");
        /**
         * GradientColorItem holds two indexes, for color and offset, both framework attributes.
         */
        public static int[] GradientColorItem = ResourceUtil.getStyleableArray(getContext(), "GradientColorItem");
        public static int GradientColorItem_android_color  = ResourceUtil.getStyleable(getContext(), "GradientColorItem_android_color");
        public static int GradientColorItem_android_offset  = ResourceUtil.getStyleable(getContext(), "GradientColorItem_android_offset");
        /**
         * RecyclerView mixes three android_ indexes with the package's own attributes; each index
         * is resolved independently of the array.
         */
        public static int[] RecyclerView = ResourceUtil.getStyleableArray(getContext(), "RecyclerView");
        public static int RecyclerView_android_clipToPadding  = ResourceUtil.getStyleable(getContext(), "RecyclerView_android_clipToPadding");
        public static int RecyclerView_android_descendantFocusability  = ResourceUtil.getStyleable(getContext(), "RecyclerView_android_descendantFocusability");
        public static int RecyclerView_android_orientation  = ResourceUtil.getStyleable(getContext(), "RecyclerView_android_orientation");
        /**
         * Index of fastScrollEnabled within the RecyclerView array, not the attribute id
         * attr.fastScrollEnabled.
         */
        public static int RecyclerView_fastScrollEnabled  = ResourceUtil.getStyleable(getContext(), "RecyclerView_fastScrollEnabled");
        public static int RecyclerView_fastScrollHorizontalThumbDrawable  = ResourceUtil.getStyleable(getContext(), "RecyclerView_fastScrollHorizontalThumbDrawable");
        public static int RecyclerView_fastScrollHorizontalTrackDrawable  = ResourceUtil.getStyleable(getContext(), "RecyclerView_fastScrollHorizontalTrackDrawable");
        public static int RecyclerView_fastScrollVerticalThumbDrawable  = ResourceUtil.getStyleable(getContext(), "RecyclerView_fastScrollVerticalThumbDrawable");
        public static int RecyclerView_fastScrollVerticalTrackDrawable  = ResourceUtil.getStyleable(getContext(), "RecyclerView_fastScrollVerticalTrackDrawable");
        public static int RecyclerView_layoutManager  = ResourceUtil.getStyleable(getContext(), "RecyclerView_layoutManager");
        public static int RecyclerView_reverseLayout  = ResourceUtil.getStyleable(getContext(), "RecyclerView_reverseLayout");
        public static int RecyclerView_spanCount  = ResourceUtil.getStyleable(getContext(), "RecyclerView_spanCount");
        public static int RecyclerView_stackFromEnd  = ResourceUtil.getStyleable(getContext(), "RecyclerView_stackFromEnd");
        /**
         * SwipeRefreshLayout holds a single attribute, so its only index field refers to the
         * array's one position.
         */
        public static int[] SwipeRefreshLayout = ResourceUtil.getStyleableArray(getContext(), "SwipeRefreshLayout");
        /**
         * Last styleable value; it is computed in the same class initialization as every array and
         * index above.
         */
        public static int SwipeRefreshLayout_swipeRefreshLayoutProgressSpinnerBackgroundColor = ResourceUtil.getStyleable(getContext(), "SwipeRefreshLayout_swipeRefreshLayoutProgressSpinnerBackgroundColor");
    }
}
