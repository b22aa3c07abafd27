/*
 * Resolves the chat module's Android resources by name at run time, through
 * Resources.getIdentifier, rather than through compile-time R constants. init stores the Context,
 * its Resources, a ChatResFileUtil helper and the package name in static fields that the lookups
 * read. The layout, id, dimen, integer, style, anim and attr nested classes hold int fields that
 * call getIdentifier once, when each class is first initialized, so init has to run before any of
 * them is touched; otherwise their fields come out 0 and nothing here sets them again. The
 * drawable, string and color classes are methods that ask ChatResFileUtil on each call. styleable
 * fills its arrays and index fields through ResourceUtil from the stored Context.
 */
package io.fennemex.oversea.chat.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import io.fennemex.oversea.customer.util.ResourceUtil;

/**
 * Holds no instances: every member is static, so there is one shared configuration per class
 * loader, and a second init call replaces the Context, Resources, helper and package name for all
 * later lookups. Only the per-call method groups (drawable, string, color) see such a replacement.
 * The int fields already computed in the nested classes keep the values from their first
 * initialization, because Java runs a class's static initializers only once.
 */
public class ChatResource {

    /**
     * Resources of the Context passed to init. It is null until then, and getIdentifier treats
     * that null as the signal to return 0 instead of looking anything up.
     */
    private static Resources sLocalResources;
    /**
     * Helper built by ChatResFileUtil.init from the same Context. The drawable, string and color
     * groups read this field on every call, so they need init to have run before their first call,
     * not before class loading.
     */
    private static ChatResFileUtil resFileUtil;
    /**
     * Context kept from init. getContext hands it out, and the styleable static block passes it to
     * ResourceUtil, so the value it holds when styleable is first touched is the one those fields
     * are built from.
     */
    private static Context mContext;
    /**
     * Package name of the init Context, passed as defPackage to each getIdentifier call in the
     * nested classes so that names resolve against that package's resource table.
     */
    private static String sPkgName;

    /**
     * Resource type names passed as defType. Each matches the type segment of an Android resource
     * reference such as layout or id, and getIdentifier combines one of these with a name and the
     * package to find the numeric id.
     */
    private static final String INTEGER = "integer";
    private static final String DRAWABLE = "drawable";
    private static final String RAW = "raw";
    private static final String ID = "id";
    private static final String LAYOUT = "layout";
    private static final String STYLE = "style";
    private static final String DIMEN = "dimen";
    private static final String STRING = "string";
    private static final String ANIM = "anim";
    private static final String COLOR = "color";
    private static final String ATTR = "attr";
    private static final String STYLEABLE = "styleable";

    private static final String XML = "xml";
    private static final String BOOL = "bool";
    private static final String FONT = "xml";

    /**
     * Must run before any nested class is first used. The int fields in layout, id, dimen and the
     * others are computed once during class initialization, and the styleable block reads
     * getContext at that moment. If the Context's getPackageName does not name the package that
     * holds the resources, every id lookup misses and returns 0.
     */
    public static void init(Context context) {
        // Stored as given. getContext and the styleable block see this exact object until another
        // init call replaces it.
        ChatResource.mContext = context;
        // Resources are captured once here rather than fetched on each lookup, so every later
        // getIdentifier call reads them from this static field.
        sLocalResources = context.getResources();
        // ChatResFileUtil.init returns the helper that the drawable, string and color methods use.
        // Its result replaces any helper from an earlier init call, and later calls to those
        // methods go through the new one.
        resFileUtil = ChatResFileUtil.init(context);
        // Nested-class field initializers read this value through getPackageName and pass it as
        // their defPackage argument.
        sPkgName = context.getPackageName();
    }

    /**
     * Returns the Resources captured by init, or null before init. The dimen and integer fields
     * hold only identifiers, so a caller reads the actual values by passing those ids to these
     * Resources, for example through getDimensionPixelSize or getInteger.
     */
    public static Resources getResources() {
        return sLocalResources;
    }

    /**
     * Resolves a resource name to its numeric id. Once sLocalResources is set, it defers to
     * Resources.getIdentifier, which yields 0 when no resource matches; before init it also yields
     * 0. Callers therefore see the same value, 0, for both "not initialized" and "not found", and
     * 0 is never a valid Android resource id.
     */
    public static int getIdentifier(String name, String defType, String defPackage) {
        // Guard for calls made before init. Without it, the first nested-class initialization
        // would dereference a null Resources inside a static initializer. Java reports that as
        // ExceptionInInitializerError and leaves the class unusable for every later access.
        if (sLocalResources == null) {
            return 0;
        }

        // Example: the name dgchat_tv_title, defType id and the init package name resolve the same
        // entry as the reference package:id/dgchat_tv_title. A name that matches a resource of a
        // different type gives 0.
        return sLocalResources.getIdentifier(name, defType, defPackage);
    }

    /**
     * Null until init. Nested-class initializers call this even before init, but getIdentifier
     * returns at its null check without using the value, so the null package name never reaches
     * Resources.
     */
    public static String getPackageName() {
        return sPkgName;
    }

    /**
     * Returns the Context from init, or null before init. The styleable block passes this value
     * straight to ResourceUtil without checking it.
     */
    public static Context getContext(){
        return mContext;
    }

    /**
     * Layout ids for the chat screens, each computed once on the first use of this class from the
     * LAYOUT type and the init package. The fields are plain statics filled during initialization,
     * so touching ChatResource.layout before init leaves all of them at 0, and a later init does
     * not recompute them.
     */
    public static final class layout {
        /**
         * Resolved by name only. Renaming or removing the XML file turns this field into 0 at run
         * time instead of causing a build error, and passing 0 to an inflater raises
         * Resources.NotFoundException.
         */
        public static int custom_dialog = getIdentifier("custom_dialog", LAYOUT, getPackageName());

        /**
         * The same naming pattern appears in the id class. Lookups of one name under different
         * types give independent results, so a match here says nothing about whether an id of that
         * name exists.
         */
        public static int dgchat_layout_main = getIdentifier("dgchat_layout_main", LAYOUT, getPackageName());

        /**
         * Share layouts come in left and right forms plus their _h counterparts. Each is its own
         * lookup, so a missing _h file turns only that field into 0 while its sibling still
         * resolves.
         */
        public static int dgchat_layout_share_msg = getIdentifier("dgchat_layout_share_msg", LAYOUT, getPackageName());
        public static int dgchat_item_share_group = getIdentifier("dgchat_item_share_group", LAYOUT, getPackageName());
        public static int dgchat_layout_share_group = getIdentifier("dgchat_layout_share_group", LAYOUT, getPackageName());
        public static int dgchat_item_share_left = getIdentifier("dgchat_item_share_left", LAYOUT, getPackageName());
        public static int dgchat_item_share_right = getIdentifier("dgchat_item_share_right", LAYOUT, getPackageName());
        public static int dgchat_item_share_left_h = getIdentifier("dgchat_item_share_left_h", LAYOUT, getPackageName());
        public static int dgchat_item_share_right_h = getIdentifier("dgchat_item_share_right_h", LAYOUT, getPackageName());

        /**
         * The popup, fragment, header, loading, emoji and at-user layouts follow. Field order only
         * sets the order of the getIdentifier calls during class initialization and has no other
         * effect on the values.
         */
        public static int dgchat_pop_menu = getIdentifier("dgchat_pop_menu", LAYOUT, getPackageName());
        public static int dgchat_fragment_main_chat = getIdentifier("dgchat_fragment_main_chat", LAYOUT, getPackageName());
        public static int dgchat_layout_header = getIdentifier("dgchat_layout_header", LAYOUT, getPackageName());
        public static int dgchat_layout_loading = getIdentifier("dgchat_layout_loading", LAYOUT, getPackageName());
        public static int dgchat_item_loading_left = getIdentifier("dgchat_item_loading_left", LAYOUT, getPackageName());
        public static int dgchat_item_loading_right = getIdentifier("dgchat_item_loading_right", LAYOUT, getPackageName());
        public static int dgchat_layout_emoji = getIdentifier("dgchat_layout_emoji", LAYOUT, getPackageName());
        public static int dgchat_item_emoji_pager_image = getIdentifier("dgchat_item_emoji_pager_image", LAYOUT, getPackageName());
        public static int dgchat_item_emoji_pager = getIdentifier("dgchat_item_emoji_pager", LAYOUT, getPackageName());
        public static int dgchat_item_emoji = getIdentifier("dgchat_item_emoji", LAYOUT, getPackageName());
        public static int dgchat_item_emoji_image = getIdentifier("dgchat_item_emoji_image", LAYOUT, getPackageName());
        public static int dgchat_layout_at_user = getIdentifier("dgchat_layout_at_user", LAYOUT, getPackageName());
        public static int dgchat_item_at_user = getIdentifier("dgchat_item_at_user", LAYOUT, getPackageName());
        public static int dgchat_layout_msg_time = getIdentifier("dgchat_layout_msg_time", LAYOUT, getPackageName());
        public static int dgchat_layout_msg_time_h = getIdentifier("dgchat_layout_msg_time_h", LAYOUT, getPackageName());
        /**
         * System rows have a plain form and an _h form. Game system rows use the four-way left,
         * right, left_h and right_h split, and code that picks one of the four must handle each
         * name being absent on its own.
         */
        public static int dgchat_item_system = getIdentifier("dgchat_item_system", LAYOUT, getPackageName());
        public static int dgchat_item_system_h = getIdentifier("dgchat_item_system_h", LAYOUT, getPackageName());
        public static int dgchat_item_game_sys_msg_left = getIdentifier("dgchat_item_game_sys_msg_left", LAYOUT, getPackageName());
        public static int dgchat_item_game_sys_msg_right = getIdentifier("dgchat_item_game_sys_msg_right", LAYOUT, getPackageName());
        public static int dgchat_item_game_sys_msg_left_h = getIdentifier("dgchat_item_game_sys_msg_left_h", LAYOUT, getPackageName());
        public static int dgchat_item_game_sys_msg_right_h = getIdentifier("dgchat_item_game_sys_msg_right_h", LAYOUT, getPackageName());
        public static int dgchat_layout_title = getIdentifier("dgchat_layout_title", LAYOUT, getPackageName());

        /**
         * The three dgchat_pop_* layouts are resolved together with the rest of the class on its
         * first access, not when a popup is created.
         */
        public static int dgchat_pop_top_del = getIdentifier("dgchat_pop_top_del", LAYOUT, getPackageName());
        public static int dgchat_pop_record_mic = getIdentifier("dgchat_pop_record_mic", LAYOUT, getPackageName());
        public static int dgchat_pop_msg_func = getIdentifier("dgchat_pop_msg_func", LAYOUT, getPackageName());

        /**
         * Text, voice and picture rows each have four fields: left, right and their two _h forms.
         * That makes twelve separate lookups from these lines, each free to come out 0 on its own.
         */
        public static int dgchat_item_text_left = getIdentifier("dgchat_item_text_left", LAYOUT, getPackageName());
        public static int dgchat_item_text_right = getIdentifier("dgchat_item_text_right", LAYOUT, getPackageName());
        public static int dgchat_item_text_left_h = getIdentifier("dgchat_item_text_left_h", LAYOUT, getPackageName());
        public static int dgchat_item_text_right_h = getIdentifier("dgchat_item_text_right_h", LAYOUT, getPackageName());
        public static int dgchat_item_voice_left = getIdentifier("dgchat_item_voice_left", LAYOUT, getPackageName());
        public static int dgchat_item_voice_right = getIdentifier("dgchat_item_voice_right", LAYOUT, getPackageName());
        public static int dgchat_item_voice_left_h = getIdentifier("dgchat_item_voice_left_h", LAYOUT, getPackageName());
        public static int dgchat_item_voice_right_h = getIdentifier("dgchat_item_voice_right_h", LAYOUT, getPackageName());
        public static int dgchat_item_pic_left = getIdentifier("dgchat_item_pic_left", LAYOUT, getPackageName());
        public static int dgchat_item_pic_right = getIdentifier("dgchat_item_pic_right", LAYOUT, getPackageName());
        public static int dgchat_item_pic_left_h = getIdentifier("dgchat_item_pic_left_h", LAYOUT, getPackageName());
        public static int dgchat_item_pic_right_h = getIdentifier("dgchat_item_pic_right_h", LAYOUT, getPackageName());

        /**
         * dgchat_item_menu_guild_entry and dgchat_item_menu_guild_entry_h are separate names, so
         * each needs its own layout file in the package; neither falls back to the other or to
         * dgchat_item_menu.
         */
        public static int dgchat_dialog_preview_image = getIdentifier("dgchat_dialog_preview_image", LAYOUT, getPackageName());
        public static int dgchat_fragment_menu = getIdentifier("dgchat_fragment_menu", LAYOUT, getPackageName());
        public static int dgchat_item_menu = getIdentifier("dgchat_item_menu", LAYOUT, getPackageName());
        public static int dgchat_item_menu_guild_entry = getIdentifier("dgchat_item_menu_guild_entry", LAYOUT, getPackageName());
        public static int dgchat_item_menu_h = getIdentifier("dgchat_item_menu_h", LAYOUT, getPackageName());
        public static int dgchat_item_menu_guild_entry_h = getIdentifier("dgchat_item_menu_guild_entry_h", LAYOUT, getPackageName());

        /**
         * dgchat_fragment_container also appears in the id class. Here it is looked up with the
         * layout type, so the two fields hold different numbers even though their names match.
         */
        public static int dgchat_fragment_container = getIdentifier("dgchat_fragment_container", LAYOUT, getPackageName());
        public static int dgchat_layout_add_friend = getIdentifier("dgchat_layout_add_friend", LAYOUT, getPackageName());
        public static int dgchat_item_friend = getIdentifier("dgchat_item_friend", LAYOUT, getPackageName());
        /**
         * dgchat_layout_user_info and dgchat_layout_change_name are also id names. Passing
         * ChatResource.layout versions where a view id is expected, or the reverse, compiles
         * without complaint but points at a resource of the wrong type.
         */
        public static int dgchat_layout_friend_info = getIdentifier("dgchat_layout_friend_info", LAYOUT, getPackageName());
        public static int dgchat_layout_user_info = getIdentifier("dgchat_layout_user_info", LAYOUT, getPackageName());
        public static int dgchat_layout_change_name = getIdentifier("dgchat_layout_change_name", LAYOUT, getPackageName());

        /**
         * Lookups match whole names only. A missing dgchat_item_member gives 0 here even when
         * dgchat_item_member_list further down exists, and the reverse also holds.
         */
        public static int dgchat_layout_create_group = getIdentifier("dgchat_layout_create_group", LAYOUT, getPackageName());
        public static int dgchat_item_member = getIdentifier("dgchat_item_member", LAYOUT, getPackageName());

        /**
         * Base-info headers are again split into left, right and _h forms, and the divider has a
         * plain and an _h form. This is the last run of _h variants in the layout class.
         */
        public static int dgchat_layout_base_info_left = getIdentifier("dgchat_layout_base_info_left", LAYOUT, getPackageName());
        public static int dgchat_layout_base_info_right = getIdentifier("dgchat_layout_base_info_right", LAYOUT, getPackageName());
        public static int dgchat_layout_base_info_left_h = getIdentifier("dgchat_layout_base_info_left_h", LAYOUT, getPackageName());
        public static int dgchat_layout_base_info_right_h = getIdentifier("dgchat_layout_base_info_right_h", LAYOUT, getPackageName());
        public static int dgchat_layout_divider = getIdentifier("dgchat_layout_divider", LAYOUT, getPackageName());
        public static int dgchat_layout_divider_h = getIdentifier("dgchat_layout_divider_h", LAYOUT, getPackageName());
        public static int dgchat_layout_more_func = getIdentifier("dgchat_layout_more_func", LAYOUT, getPackageName());

        /**
         * dgchat_layout_group_setting_not_disturb and dgchat_layout_group_setting_guild are names
         * distinct from dgchat_layout_group_setting, each resolved on its own, so any of the three
         * can be 0 while the others resolve.
         */
        public static int dgchat_item_friend_info_header = getIdentifier("dgchat_item_friend_info_header", LAYOUT, getPackageName());
        public static int dgchat_item_friend_info_player = getIdentifier("dgchat_item_friend_info_player", LAYOUT, getPackageName());
        public static int dgchat_item_friend_info_group = getIdentifier("dgchat_item_friend_info_group", LAYOUT, getPackageName());
        public static int dgchat_layout_group_member = getIdentifier("dgchat_layout_group_member", LAYOUT, getPackageName());
        public static int dgchat_layout_group_setting = getIdentifier("dgchat_layout_group_setting", LAYOUT, getPackageName());
        public static int dgchat_layout_group_setting_not_disturb = getIdentifier("dgchat_layout_group_setting_not_disturb", LAYOUT, getPackageName());
        public static int dgchat_layout_group_setting_guild = getIdentifier("dgchat_layout_group_setting_guild", LAYOUT, getPackageName());
        public static int dgchat_layout_chat_setting = getIdentifier("dgchat_layout_chat_setting", LAYOUT, getPackageName());

        public static int dgchat_item_member_list = getIdentifier("dgchat_item_member_list", LAYOUT, getPackageName());

        /**
         * These six notification_* layouts are looked up in the init package, not in the android
         * package. They resolve only if that package's merged resources define them under exactly
         * these names.
         */
        public static int notification_action = getIdentifier("notification_action", LAYOUT, getPackageName());
        public static int notification_action_tombstone = getIdentifier("notification_action_tombstone", LAYOUT, getPackageName());
        public static int notification_template_custom_big = getIdentifier("notification_template_custom_big", LAYOUT, getPackageName());
        public static int notification_template_icon_group = getIdentifier("notification_template_icon_group", LAYOUT, getPackageName());
        public static int notification_template_part_chronometer = getIdentifier("notification_template_part_chronometer", LAYOUT, getPackageName());
        public static int notification_template_part_time = getIdentifier("notification_template_part_time", LAYOUT, getPackageName());


    }

    /**
     * Drawables are fetched through resFileUtil on every call instead of being stored as ids, so
     * they need init only before the first call, and they follow whichever helper the latest init
     * installed. ChatResFileUtil decides whether repeated calls return one shared Drawable or
     * fresh ones, so a caller that changes a Drawable's bounds or alpha should not rely on either
     * behavior.
     */
    public static final class drawable {

        /**
         * Each method passes its own name as the key. Keeping the method name and the key string
         * identical is the only link between them, so renaming one without the other silently
         * changes which image is returned.
         */
        public static Drawable dgchat_img_avatar() {
            return resFileUtil.getDrawable("dgchat_img_avatar");
        }

        public static Drawable dgchat_img_msg_func_pop_bg() {
            return resFileUtil.getDrawable("dgchat_img_msg_func_pop_bg");
        }

        public static Drawable dgchat_img_menu_popup_bg() {
            return resFileUtil.getDrawable("dgchat_img_menu_popup_bg");
        }

        public static Drawable dgchat_img_menu_bg() {
            return resFileUtil.getDrawable("dgchat_img_menu_bg");
        }

        public static Drawable dgchat_img_nodata() {
            return resFileUtil.getDrawable("dgchat_img_nodata");
        }
        public static Drawable dgchat_img_nodata2() {
            return resFileUtil.getDrawable("dgchat_img_nodata2");
        }

        /**
         * The five dgchat_img_record_mic_* frames are separate keys with separate methods. Code
         * that steps through them makes one resFileUtil call per frame it fetches.
         */
        public static Drawable dgchat_img_record_mic_1() {
            return resFileUtil.getDrawable("dgchat_img_record_mic_1");
        }
        public static Drawable dgchat_img_record_mic_2() {
            return resFileUtil.getDrawable("dgchat_img_record_mic_2");
        }
        public static Drawable dgchat_img_record_mic_3() {
            return resFileUtil.getDrawable("dgchat_img_record_mic_3");
        }
        public static Drawable dgchat_img_record_mic_4() {
            return resFileUtil.getDrawable("dgchat_img_record_mic_4");
        }
        public static Drawable dgchat_img_record_mic_5() {
            return resFileUtil.getDrawable("dgchat_img_record_mic_5");
        }

        /**
         * The id class has a field with the same name. That field is a view id, and only this
         * method yields the Drawable, so the two are not interchangeable.
         */
        public static Drawable dgchat_img_loading() {
            return resFileUtil.getDrawable("dgchat_img_loading");
        }

        public static Drawable dgchat_icon_trans() {
            return resFileUtil.getDrawable("dgchat_icon_trans");
        }
        public static Drawable dgchat_icon_microphone() {
            return resFileUtil.getDrawable("dgchat_icon_microphone");
        }
        /**
         * Voice icons run 3, 2, 1 for the right side and then for the left. The order of the
         * methods has no effect; each method is an independent lookup.
         */
        public static Drawable dgchat_icon_right_voice_3() {
            return resFileUtil.getDrawable("dgchat_icon_right_voice_3");
        }
        public static Drawable dgchat_icon_right_voice_2() {
            return resFileUtil.getDrawable("dgchat_icon_right_voice_2");
        }
        public static Drawable dgchat_icon_right_voice_1() {
            return resFileUtil.getDrawable("dgchat_icon_right_voice_1");
        }
        public static Drawable dgchat_icon_left_voice_3() {
            return resFileUtil.getDrawable("dgchat_icon_left_voice_3");
        }
        public static Drawable dgchat_icon_left_voice_2() {
            return resFileUtil.getDrawable("dgchat_icon_left_voice_2");
        }
        public static Drawable dgchat_icon_left_voice_1() {
            return resFileUtil.getDrawable("dgchat_icon_left_voice_1");
        }
        /**
         * dgchat_icon_fail and dgchat_icon_failed further down are two different keys, and neither
         * falls back to the other when missing.
         */
        public static Drawable dgchat_icon_fail() {
            return resFileUtil.getDrawable("dgchat_icon_fail");
        }
        public static Drawable dgchat_icon_pin() {
            return resFileUtil.getDrawable("dgchat_icon_pin");
        }
        public static Drawable dgchat_icon_item_pin() {
            return resFileUtil.getDrawable("dgchat_icon_item_pin");
        }
        public static Drawable dgchat_icon_switch() {
            return resFileUtil.getDrawable("dgchat_icon_switch");
        }
        public static Drawable dgchat_icon_canclepin() {
            return resFileUtil.getDrawable("dgchat_icon_canclepin");
        }
        public static Drawable dgchat_icon_delete() {
            return resFileUtil.getDrawable("dgchat_icon_delete");
        }
        public static Drawable dgchat_icon_record_arrow_up() {
            return resFileUtil.getDrawable("dgchat_icon_record_arrow_up");
        }
        public static Drawable dgchat_icon_loading() {
            return resFileUtil.getDrawable("dgchat_icon_loading");
        }
        /**
         * The connection-status images are five separate keys: disconnected, connecting3,
         * connecting2, connecting1 and connected. dgchat_icon_loading just above is a sixth key of
         * its own. Nothing here maps a state to one of them.
         */
        public static Drawable dgchat_icon_disconnected() {
            return resFileUtil.getDrawable("dgchat_icon_disconnected");
        }
        public static Drawable dgchat_icon_connecting3() {
            return resFileUtil.getDrawable("dgchat_icon_connecting3");
        }
        public static Drawable dgchat_icon_connecting2() {
            return resFileUtil.getDrawable("dgchat_icon_connecting2");
        }
        public static Drawable dgchat_icon_connecting1() {
            return resFileUtil.getDrawable("dgchat_icon_connecting1");
        }
        public static Drawable dgchat_icon_connected() {
            return resFileUtil.getDrawable("dgchat_icon_connected");
        }
        public static Drawable dgchat_icon_complete() {
            return resFileUtil.getDrawable("dgchat_icon_complete");
        }
        public static Drawable dgchat_icon_failed() {
            return resFileUtil.getDrawable("dgchat_icon_failed");
        }
        public static Drawable dgchat_icon_selected() {
            return resFileUtil.getDrawable("dgchat_icon_selected");
        }
        public static Drawable dgchat_icon_checkbox() {
            return resFileUtil.getDrawable("dgchat_icon_checkbox");
        }

        /**
         * dgchat_icon_edit and dgchat_icon_edit_h are separate keys, so the _h image does not
         * default to the plain one when it is absent.
         */
        public static Drawable dgchat_icon_expand() {
            return resFileUtil.getDrawable("dgchat_icon_expand");
        }
        public static Drawable dgchat_icon_unfold() {
            return resFileUtil.getDrawable("dgchat_icon_unfold");
        }
        public static Drawable dgchat_icon_edit() {
            return resFileUtil.getDrawable("dgchat_icon_edit");
        }
        public static Drawable dgchat_icon_delete_small() {
            return resFileUtil.getDrawable("dgchat_icon_delete_small");
        }
        public static Drawable dgchat_icon_edit_h() {
            return resFileUtil.getDrawable("dgchat_icon_edit_h");
        }

        public static Drawable dgchat_icon_draw() {
            return resFileUtil.getDrawable("dgchat_icon_draw");
        }
        public static Drawable dgchat_icon_emoji() {
            return resFileUtil.getDrawable("dgchat_icon_emoji");
        }
        public static Drawable dgchat_icon_board() {
            return resFileUtil.getDrawable("dgchat_icon_board");
        }

        public static Drawable dgchat_icon_send() {
            return resFileUtil.getDrawable("dgchat_icon_send");
        }
        public static Drawable dgchat_icon_audio() {
            return resFileUtil.getDrawable("dgchat_icon_audio");
        }
        public static Drawable dgchat_icon_tupian() {
            return resFileUtil.getDrawable("dgchat_icon_tupian");
        }


        /**
         * Title-bar images. Like the other methods in this group, they take no arguments and keep
         * no state in this class, so calling one repeatedly only repeats the helper lookup.
         */
        public static Drawable dgchat_icon_more() {
            return resFileUtil.getDrawable("dgchat_icon_more");
        }
        public static Drawable dgchat_icon_back() {
            return resFileUtil.getDrawable("dgchat_icon_back");
        }
        public static Drawable dgchat_icon_close() {
            return resFileUtil.getDrawable("dgchat_icon_close");
        }
        public static Drawable dgchat_icon_setting() {
            return resFileUtil.getDrawable("dgchat_icon_setting");
        }
        public static Drawable dgchat_icon_search() {
            return resFileUtil.getDrawable("dgchat_icon_search");
        }

        /**
         * dgchat_icon_myfri and dgchat_icon_addfri are used as the key strings exactly as they
         * stand; a resource stored under any other spelling is not found by these methods.
         */
        public static Drawable dgchat_icon_myfri() {
            return resFileUtil.getDrawable("dgchat_icon_myfri");
        }
        public static Drawable dgchat_icon_multiplechat() {
            return resFileUtil.getDrawable("dgchat_icon_multiplechat");
        }
        public static Drawable dgchat_icon_female() {
            return resFileUtil.getDrawable("dgchat_icon_female");
        }
        public static Drawable dgchat_icon_male() {
            return resFileUtil.getDrawable("dgchat_icon_male");
        }
        public static Drawable dgchat_icon_invite() {
            return resFileUtil.getDrawable("dgchat_icon_invite");
        }
        public static Drawable dgchat_icon_addfri() {
            return resFileUtil.getDrawable("dgchat_icon_addfri");
        }
        public static Drawable dgchat_icon_cancel() {
            return resFileUtil.getDrawable("dgchat_icon_cancel");
        }
        public static Drawable dgchat_icon_at_all() {
            return resFileUtil.getDrawable("dgchat_icon_at_all");
        }
        public static Drawable dgchat_icon_chatsetting() {
            return resFileUtil.getDrawable("dgchat_icon_chatsetting");
        }

        /**
         * dgchat_icon_close, dgchat_icon_close2, dgchat_icon_close3 and
         * dgchat_icon_close_horizontal are four distinct keys, each needing its own entry in the
         * helper's resources.
         */
        public static Drawable dgchat_icon_close3() {
            return resFileUtil.getDrawable("dgchat_icon_close3");
        }
        public static Drawable dgchat_icon_close2() {
            return resFileUtil.getDrawable("dgchat_icon_close2");
        }
        /**
         * Each of these is written on one line but behaves exactly like the longer methods above:
         * a single resFileUtil.getDrawable call keyed by the method name.
         */
        public static Drawable dgchat_icon_menu() { return resFileUtil.getDrawable("dgchat_icon_menu");}
        public static Drawable dgchat_icon_group_default() { return resFileUtil.getDrawable("dgchat_icon_group_default");}
        public static Drawable dgchat_icon_close_horizontal() { return resFileUtil.getDrawable("dgchat_icon_close_horizontal");}


    }

    /**
     * Styleable data comes from ResourceUtil rather than getIdentifier, and the group fields are
     * int arrays. All fields are filled in the static block below on the first use of this class,
     * from the Context that getContext returns at that moment. If init has not run, a null Context
     * is passed on unchecked.
     */
    public static final class styleable {

        /**
         * RecyclerView holds the array for the group, and the twelve RecyclerView_* fields after
         * it use the R.styleable naming, in which Group_attr fields index into the group array
         * that obtainStyledAttributes and TypedArray work with.
         */
        public static int[] RecyclerView;
        public static int RecyclerView_android_orientation;
        public static int RecyclerView_android_descendantFocusability;
        public static int RecyclerView_android_clipToPadding;
        public static int RecyclerView_fastScrollEnabled;
        public static int RecyclerView_fastScrollHorizontalThumbDrawable;
        public static int RecyclerView_fastScrollHorizontalTrackDrawable;
        public static int RecyclerView_fastScrollVerticalThumbDrawable;
        public static int RecyclerView_fastScrollVerticalTrackDrawable;
        public static int RecyclerView_layoutManager;
        public static int RecyclerView_reverseLayout;
        public static int RecyclerView_spanCount;
        public static int RecyclerView_stackFromEnd;

        /**
         * ColorStateListItem pairs an unprefixed alpha with android_alpha and android_color. alpha
         * and android_alpha are different names, and each is fetched by its own getStyleable call.
         */
        public static int[] ColorStateListItem;
        public static int ColorStateListItem_alpha;
        public static int ColorStateListItem_android_alpha;
        public static int ColorStateListItem_android_color;

        /**
         * FontFamily has six fontProvider* fields. FontFamilyFont below is a separate group with
         * its own array, so its fields belong only to that array and not to this one.
         */
        public static int[] FontFamily;
        public static int FontFamily_fontProviderAuthority;
        public static int FontFamily_fontProviderCerts;
        public static int FontFamily_fontProviderFetchStrategy;
        public static int FontFamily_fontProviderFetchTimeout;
        public static int FontFamily_fontProviderPackage;
        public static int FontFamily_fontProviderQuery;
        /**
         * FontFamilyFont lists five android_* fields and five unprefixed fields with the same
         * attribute names, font, fontStyle, fontVariationSettings, fontWeight and ttcIndex. Each
         * of the ten is a separate lookup.
         */
        public static int[] FontFamilyFont;
        public static int FontFamilyFont_android_font;
        public static int FontFamilyFont_android_fontStyle;
        public static int FontFamilyFont_android_fontVariationSettings;
        public static int FontFamilyFont_android_fontWeight;
        public static int FontFamilyFont_android_ttcIndex;
        public static int FontFamilyFont_font;
        public static int FontFamilyFont_fontStyle;
        public static int FontFamilyFont_fontVariationSettings;
        public static int FontFamilyFont_fontWeight;
        public static int FontFamilyFont_ttcIndex;

        /**
         * GradientColor has twelve fields, all with the android_ prefix. GradientColorItem below
         * carries only color and offset.
         */
        public static int[] GradientColor;
        public static int GradientColor_android_startColor;
        public static int GradientColor_android_endColor;
        public static int GradientColor_android_type;
        public static int GradientColor_android_centerX;
        public static int GradientColor_android_centerY;
        public static int GradientColor_android_gradientRadius;
        public static int GradientColor_android_tileMode;
        public static int GradientColor_android_centerColor;
        public static int GradientColor_android_startX;
        public static int GradientColor_android_startY;
        public static int GradientColor_android_endX;
        public static int GradientColor_android_endY;

        public static int[] GradientColorItem;

        public static int GradientColorItem_android_color;

        public static int GradientColorItem_android_offset;

        /**
         * SwipeRefreshLayout has a single field besides its array, the smallest group in this
         * class.
         */
        public static int[] SwipeRefreshLayout;
        public static int SwipeRefreshLayout_swipeRefreshLayoutProgressSpinnerBackgroundColor;

        static {
            // Fifty-three calls in all: seven getStyleableArray calls for the group arrays and
            // forty-six getStyleable calls for the fields, run once in this order. If any call
            // throws, Java marks styleable as failed, and later accesses raise
            // NoClassDefFoundError instead of retrying the block.
            RecyclerView = ResourceUtil.getStyleableArray(getContext(), "RecyclerView");
            RecyclerView_android_orientation = ResourceUtil.getStyleable(getContext(), "RecyclerView_android_orientation");
            RecyclerView_android_descendantFocusability = ResourceUtil.getStyleable(getContext(), "RecyclerView_android_descendantFocusability");
            RecyclerView_android_clipToPadding = ResourceUtil.getStyleable(getContext(), "RecyclerView_android_clipToPadding");
            RecyclerView_fastScrollEnabled = ResourceUtil.getStyleable(getContext(), "RecyclerView_fastScrollEnabled");
            RecyclerView_fastScrollHorizontalThumbDrawable = ResourceUtil.getStyleable(getContext(), "RecyclerView_fastScrollHorizontalThumbDrawable");
            RecyclerView_fastScrollHorizontalTrackDrawable = ResourceUtil.getStyleable(getContext(), "RecyclerView_fastScrollHorizontalTrackDrawable");
            RecyclerView_fastScrollVerticalThumbDrawable = ResourceUtil.getStyleable(getContext(), "RecyclerView_fastScrollVerticalThumbDrawable");
            RecyclerView_fastScrollVerticalTrackDrawable = ResourceUtil.getStyleable(getContext(), "RecyclerView_fastScrollVerticalTrackDrawable");
            RecyclerView_layoutManager = ResourceUtil.getStyleable(getContext(), "RecyclerView_layoutManager");
            RecyclerView_reverseLayout = ResourceUtil.getStyleable(getContext(), "RecyclerView_reverseLayout");
            RecyclerView_spanCount = ResourceUtil.getStyleable(getContext(), "RecyclerView_spanCount");
            RecyclerView_stackFromEnd = ResourceUtil.getStyleable(getContext(), "RecyclerView_stackFromEnd");
            // getContext is called on every line rather than once. Each call reads the same static
            // field, so the whole block uses the Context that init stored most recently.
            ColorStateListItem = ResourceUtil.getStyleableArray(getContext(), "ColorStateListItem");
            ColorStateListItem_alpha = ResourceUtil.getStyleable(getContext(), "ColorStateListItem_alpha");
            ColorStateListItem_android_alpha = ResourceUtil.getStyleable(getContext(), "ColorStateListItem_android_alpha");
            ColorStateListItem_android_color = ResourceUtil.getStyleable(getContext(), "ColorStateListItem_android_color");
            FontFamily = ResourceUtil.getStyleableArray(getContext(), "FontFamily");
            FontFamily_fontProviderAuthority = ResourceUtil.getStyleable(getContext(), "FontFamily_fontProviderAuthority");
            FontFamily_fontProviderCerts = ResourceUtil.getStyleable(getContext(), "FontFamily_fontProviderCerts");
            FontFamily_fontProviderFetchStrategy = ResourceUtil.getStyleable(getContext(), "FontFamily_fontProviderFetchStrategy");
            FontFamily_fontProviderFetchTimeout = ResourceUtil.getStyleable(getContext(), "FontFamily_fontProviderFetchTimeout");
            FontFamily_fontProviderPackage = ResourceUtil.getStyleable(getContext(), "FontFamily_fontProviderPackage");
            FontFamily_fontProviderQuery = ResourceUtil.getStyleable(getContext(), "FontFamily_fontProviderQuery");
            FontFamilyFont = ResourceUtil.getStyleableArray(getContext(), "FontFamilyFont");
            FontFamilyFont_android_font = ResourceUtil.getStyleable(getContext(), "FontFamilyFont_android_font");
            FontFamilyFont_android_fontStyle = ResourceUtil.getStyleable(getContext(), "FontFamilyFont_android_fontStyle");
            FontFamilyFont_android_fontVariationSettings = ResourceUtil.getStyleable(getContext(), "FontFamilyFont_android_fontVariationSettings");
            FontFamilyFont_android_fontWeight = ResourceUtil.getStyleable(getContext(), "FontFamilyFont_android_fontWeight");
            FontFamilyFont_android_ttcIndex = ResourceUtil.getStyleable(getContext(), "FontFamilyFont_android_ttcIndex");
            FontFamilyFont_font = ResourceUtil.getStyleable(getContext(), "FontFamilyFont_font");
            FontFamilyFont_fontStyle = ResourceUtil.getStyleable(getContext(), "FontFamilyFont_fontStyle");
            FontFamilyFont_fontVariationSettings = ResourceUtil.getStyleable(getContext(), "FontFamilyFont_fontVariationSettings");
            FontFamilyFont_fontWeight = ResourceUtil.getStyleable(getContext(), "FontFamilyFont_fontWeight");
            FontFamilyFont_ttcIndex = ResourceUtil.getStyleable(getContext(), "FontFamilyFont_ttcIndex");
            GradientColor = ResourceUtil.getStyleableArray(getContext(), "GradientColor");
            GradientColor_android_startColor = ResourceUtil.getStyleable(getContext(), "GradientColor_android_startColor");
            GradientColor_android_endColor = ResourceUtil.getStyleable(getContext(), "GradientColor_android_endColor");
            GradientColor_android_type = ResourceUtil.getStyleable(getContext(), "GradientColor_android_type");
            GradientColor_android_centerX = ResourceUtil.getStyleable(getContext(), "GradientColor_android_centerX");
            GradientColor_android_centerY = ResourceUtil.getStyleable(getContext(), "GradientColor_android_centerY");
            GradientColor_android_gradientRadius = ResourceUtil.getStyleable(getContext(), "GradientColor_android_gradientRadius");
            GradientColor_android_tileMode = ResourceUtil.getStyleable(getContext(), "GradientColor_android_tileMode");
            GradientColor_android_centerColor = ResourceUtil.getStyleable(getContext(), "GradientColor_android_centerColor");
            GradientColor_android_startX = ResourceUtil.getStyleable(getContext(), "GradientColor_android_startX");
            GradientColor_android_startY = ResourceUtil.getStyleable(getContext(), "GradientColor_android_startY");
            GradientColor_android_endX = ResourceUtil.getStyleable(getContext(), "GradientColor_android_endX");
            GradientColor_android_endY = ResourceUtil.getStyleable(getContext(), "GradientColor_android_endY");
            GradientColorItem = ResourceUtil.getStyleableArray(getContext(), "GradientColorItem");
            GradientColorItem_android_color = ResourceUtil.getStyleable(getContext(), "GradientColorItem_android_color");
            GradientColorItem_android_offset = ResourceUtil.getStyleable(getContext(), "GradientColorItem_android_offset");
            SwipeRefreshLayout = ResourceUtil.getStyleableArray(getContext(), "SwipeRefreshLayout");
            SwipeRefreshLayout_swipeRefreshLayoutProgressSpinnerBackgroundColor = ResourceUtil.getStyleable(getContext(), "SwipeRefreshLayout_swipeRefreshLayoutProgressSpinnerBackgroundColor");

        }

    }

    /**
     * View ids, resolved with the ID type on the first use of the class. Ids are looked up by name
     * in the init package, so a name defined in a layout with @+id yields the same number that
     * layout's views carry, and a name nobody defines yields 0.
     */
    public static final class id {
        public static int dgchat_img_vip = getIdentifier("dgchat_img_vip", ID, getPackageName());
        public static int dgchat_tv_chose_count = getIdentifier("dgchat_tv_chose_count", ID, getPackageName());
        public static int dgchat_tv_quit_group = getIdentifier("dgchat_tv_quit_group", ID, getPackageName());

        public static int dgchat_tv_send_msg = getIdentifier("dgchat_tv_send_msg", ID, getPackageName());
        public static int dgchat_cb_at_msg = getIdentifier("dgchat_cb_at_msg", ID, getPackageName());
        public static int dgchat_cb_new_msg = getIdentifier("dgchat_cb_new_msg", ID, getPackageName());

        public static int dgchat_tv_title = getIdentifier("dgchat_tv_title", ID, getPackageName());
        public static int dgchat_tv_send = getIdentifier("dgchat_tv_send", ID, getPackageName());

        public static int dgchat_tv_cancel = getIdentifier("dgchat_tv_cancel", ID, getPackageName());

        public static int dgchat_tv_trans_status = getIdentifier("dgchat_tv_trans_status", ID, getPackageName());
        public static int dgchat_tv_trans_text = getIdentifier("dgchat_tv_trans_text", ID, getPackageName());

        public static int dgchat_cb_shield_this_person = getIdentifier("dgchat_cb_shield_this_person", ID, getPackageName());
        public static int dgchat_tv_accpet = getIdentifier("dgchat_tv_accpet", ID, getPackageName());
        /**
         * dgcs_menu_layout has a different prefix from the dgchat_ ids around it, but it is looked
         * up the same way, in the same package.
         */
        public static int dgcs_menu_layout = getIdentifier("dgcs_menu_layout", ID, getPackageName());
        public static int dialog_button = getIdentifier("dialog_button", ID, getPackageName());

        public static int dgchat_friend_info_list = getIdentifier("dgchat_friend_info_list", ID, getPackageName());

        public static int dgchat_img_func_copy_divider = getIdentifier("dgchat_img_func_copy_divider", ID, getPackageName());
        public static int dgchat_img_func_copy = getIdentifier("dgchat_img_func_copy", ID, getPackageName());

        public static int dgchat_cb_allow_add_me = getIdentifier("dgchat_cb_allow_add_me", ID, getPackageName());
        public static int dgchat_img_emoji = getIdentifier("dgchat_img_emoji", ID, getPackageName());
        public static int dgchat_preview_image = getIdentifier("dgchat_preview_image", ID, getPackageName());

        /**
         * From here, many ids have generic names such as text, title, icon and line1. They resolve
         * against the init package, so whichever resource in that package's merged set defines the
         * name supplies the value.
         */
        public static int text2 = getIdentifier("text2", ID, getPackageName());
        public static int right_side = getIdentifier("right_side", ID, getPackageName());
        public static int notification_main_column = getIdentifier("notification_main_column", ID, getPackageName());
        public static int item_touch_helper_previous_elevation = getIdentifier("item_touch_helper_previous_elevation", ID, getPackageName());
        public static int line3 = getIdentifier("line3", ID, getPackageName());
        public static int tag_transition_group = getIdentifier("tag_transition_group", ID, getPackageName());
        public static int normal = getIdentifier("normal", ID, getPackageName());
        public static int forever = getIdentifier("forever", ID, getPackageName());
        public static int accessibility_action_clickable_span = getIdentifier("accessibility_action_clickable_span", ID, getPackageName());
        /**
         * accessibility_custom_action_31 down to accessibility_custom_action_0 are 32 fields in
         * descending order. Each is looked up separately, so a gap in the defined names leaves
         * only that field at 0.
         */
        public static int accessibility_custom_action_31 = getIdentifier("accessibility_custom_action_31", ID, getPackageName());
        public static int accessibility_custom_action_30 = getIdentifier("accessibility_custom_action_30", ID, getPackageName());
        public static int accessibility_custom_action_29 = getIdentifier("accessibility_custom_action_29", ID, getPackageName());
        public static int accessibility_custom_action_28 = getIdentifier("accessibility_custom_action_28", ID, getPackageName());
        public static int accessibility_custom_action_27 = getIdentifier("accessibility_custom_action_27", ID, getPackageName());
        public static int accessibility_custom_action_26 = getIdentifier("accessibility_custom_action_26", ID, getPackageName());
        public static int accessibility_custom_action_25 = getIdentifier("accessibility_custom_action_25", ID, getPackageName());
        public static int accessibility_custom_action_24 = getIdentifier("accessibility_custom_action_24", ID, getPackageName());
        public static int accessibility_custom_action_23 = getIdentifier("accessibility_custom_action_23", ID, getPackageName());
        public static int accessibility_custom_action_22 = getIdentifier("accessibility_custom_action_22", ID, getPackageName());
        public static int accessibility_custom_action_21 = getIdentifier("accessibility_custom_action_21", ID, getPackageName());
        public static int accessibility_custom_action_20 = getIdentifier("accessibility_custom_action_20", ID, getPackageName());
        public static int accessibility_custom_action_19 = getIdentifier("accessibility_custom_action_19", ID, getPackageName());
        public static int accessibility_custom_action_18 = getIdentifier("accessibility_custom_action_18", ID, getPackageName());
        public static int accessibility_custom_action_17 = getIdentifier("accessibility_custom_action_17", ID, getPackageName());
        public static int accessibility_custom_action_16 = getIdentifier("accessibility_custom_action_16", ID, getPackageName());
        public static int accessibility_custom_action_15 = getIdentifier("accessibility_custom_action_15", ID, getPackageName());
        public static int accessibility_custom_action_14 = getIdentifier("accessibility_custom_action_14", ID, getPackageName());
        public static int accessibility_custom_action_13 = getIdentifier("accessibility_custom_action_13", ID, getPackageName());
        public static int accessibility_custom_action_12 = getIdentifier("accessibility_custom_action_12", ID, getPackageName());
        public static int accessibility_custom_action_11 = getIdentifier("accessibility_custom_action_11", ID, getPackageName());
        public static int accessibility_custom_action_10 = getIdentifier("accessibility_custom_action_10", ID, getPackageName());
        public static int accessibility_custom_action_9 = getIdentifier("accessibility_custom_action_9", ID, getPackageName());
        public static int accessibility_custom_action_8 = getIdentifier("accessibility_custom_action_8", ID, getPackageName());
        public static int accessibility_custom_action_7 = getIdentifier("accessibility_custom_action_7", ID, getPackageName());
        public static int accessibility_custom_action_6 = getIdentifier("accessibility_custom_action_6", ID, getPackageName());
        public static int accessibility_custom_action_5 = getIdentifier("accessibility_custom_action_5", ID, getPackageName());
        public static int accessibility_custom_action_4 = getIdentifier("accessibility_custom_action_4", ID, getPackageName());
        public static int accessibility_custom_action_3 = getIdentifier("accessibility_custom_action_3", ID, getPackageName());
        public static int accessibility_custom_action_2 = getIdentifier("accessibility_custom_action_2", ID, getPackageName());
        public static int accessibility_custom_action_1 = getIdentifier("accessibility_custom_action_1", ID, getPackageName());
        public static int accessibility_custom_action_0 = getIdentifier("accessibility_custom_action_0", ID, getPackageName());
        public static int tag_screen_reader_focusable = getIdentifier("tag_screen_reader_focusable", ID, getPackageName());
        public static int async = getIdentifier("async", ID, getPackageName());
        public static int dgchat_view_h_bangs = getIdentifier("dgchat_view_h_bangs", ID, getPackageName());
        public static int info = getIdentifier("info", ID, getPackageName());
        public static int action_container = getIdentifier("action_container", ID, getPackageName());
        public static int dgchat_menu_img_pin = getIdentifier("dgchat_menu_img_pin", ID, getPackageName());
        public static int tag_unhandled_key_event_manager = getIdentifier("tag_unhandled_key_event_manager", ID, getPackageName());
        public static int tag_unhandled_key_listeners = getIdentifier("tag_unhandled_key_listeners", ID, getPackageName());
        public static int tag_accessibility_clickable_spans = getIdentifier("tag_accessibility_clickable_spans", ID, getPackageName());
        public static int tag_accessibility_pane_title = getIdentifier("tag_accessibility_pane_title", ID, getPackageName());
        public static int tag_accessibility_heading = getIdentifier("tag_accessibility_heading", ID, getPackageName());
        public static int tag_accessibility_actions = getIdentifier("tag_accessibility_actions", ID, getPackageName());
        public static int dgchat_tv_add_friend = getIdentifier("dgchat_tv_add_friend", ID, getPackageName());
        public static int dgchat_layout_emoji_content = getIdentifier("dgchat_layout_emoji_content", ID, getPackageName());
        public static int dgchat_layout_emoji_type_content = getIdentifier("dgchat_layout_emoji_type_content", ID, getPackageName());
        public static int icon_group = getIdentifier("icon_group", ID, getPackageName());
        public static int blocking = getIdentifier("blocking", ID, getPackageName());
        public static int action_divider = getIdentifier("action_divider", ID, getPackageName());
        public static int text = getIdentifier("text", ID, getPackageName());
        public static int time = getIdentifier("time", ID, getPackageName());
        public static int icon = getIdentifier("icon", ID, getPackageName());
        public static int actions = getIdentifier("actions", ID, getPackageName());
        public static int chronometer = getIdentifier("chronometer", ID, getPackageName());
        public static int title = getIdentifier("title", ID, getPackageName());
        public static int line1 = getIdentifier("line1", ID, getPackageName());
        public static int italic = getIdentifier("italic", ID, getPackageName());
        public static int notification_main_column_container = getIdentifier("notification_main_column_container", ID, getPackageName());
        public static int right_icon = getIdentifier("right_icon", ID, getPackageName());
        public static int dgchat_item_emoji_pager_image_list = getIdentifier("dgchat_item_emoji_pager_image_list", ID, getPackageName());
        /**
         * This is the view id. ChatResource.layout.dgchat_fragment_container is the layout of the
         * same name, and the two fields hold different numbers.
         */
        public static int dgchat_fragment_container = getIdentifier("dgchat_fragment_container", ID, getPackageName());
        public static int dgchat_ed_search = getIdentifier("dgchat_ed_search", ID, getPackageName());
        public static int dgchat_second_layout_container = getIdentifier("dgchat_second_layout_container", ID, getPackageName());
        public static int dgchat_second_shadow = getIdentifier("dgchat_second_shadow", ID, getPackageName());
        public static int dgchat_tv_search_result_hint = getIdentifier("dgchat_tv_search_result_hint", ID, getPackageName());
        public static int dgchat_tv_no_data = getIdentifier("dgchat_tv_no_data", ID, getPackageName());
        public static int dgchat_friend_result_list = getIdentifier("dgchat_friend_result_list", ID, getPackageName());
        public static int dgchat_tv_apply = getIdentifier("dgchat_tv_apply", ID, getPackageName());

        /**
         * This name also exists as a layout; here the ID type selects the view id instead.
         */
        public static int dgchat_layout_user_info = getIdentifier("dgchat_layout_user_info", ID, getPackageName());
        public static int dgchat_img_edit = getIdentifier("dgchat_img_edit", ID, getPackageName());
        public static int dgchat_ed_input = getIdentifier("dgchat_ed_input", ID, getPackageName());
        public static int dgchat_tv_my_id = getIdentifier("dgchat_tv_my_id", ID, getPackageName());
        public static int dgchat_img_loading = getIdentifier("dgchat_img_loading", ID, getPackageName());
        public static int dgchat_main_chat_content = getIdentifier("dgchat_main_chat_content", ID, getPackageName());

        /**
         * Message-row ids for the voice, text and picture containers and the failure, time and
         * system views. One field serves both left and right rows, because both layouts can define
         * views with the same id name.
         */
        public static int dgchat_tv_voice_time = getIdentifier("dgchat_tv_voice_time", ID, getPackageName());
        public static int dgchat_layout_voice = getIdentifier("dgchat_layout_voice", ID, getPackageName());
        public static int dgchat_layout_text = getIdentifier("dgchat_layout_text", ID, getPackageName());
        public static int dgchat_layout_pic = getIdentifier("dgchat_layout_pic", ID, getPackageName());
        public static int dgchat_img_pic = getIdentifier("dgchat_img_pic", ID, getPackageName());
        public static int dgchat_progress_pic = getIdentifier("dgchat_progress_pic", ID, getPackageName());
        public static int dgchat_img_failed = getIdentifier("dgchat_img_failed", ID, getPackageName());
        public static int dgchat_item_msg_time = getIdentifier("dgchat_item_msg_time", ID, getPackageName());
        public static int dgchat_tv_system_msg = getIdentifier("dgchat_tv_system_msg", ID, getPackageName());
        /**
         * The dgchat_main_chat_* ids start here and continue in a longer run further down.
         * Splitting them across the class has no effect on their values.
         */
        public static int dgchat_main_chat_list = getIdentifier("dgchat_main_chat_list", ID, getPackageName());
        public static int dgchat_main_chat_v_anchor = getIdentifier("dgchat_main_chat_v_anchor", ID, getPackageName());
        public static int dgchat_main_chat_new_msg_count = getIdentifier("dgchat_main_chat_new_msg_count", ID, getPackageName());
        public static int dgchat_main_chat_bottom = getIdentifier("dgchat_main_chat_bottom", ID, getPackageName());
        public static int dgchat_main_chat_menu = getIdentifier("dgchat_main_chat_menu", ID, getPackageName());

        public static int dgchat_main_chat_close = getIdentifier("dgchat_main_chat_close", ID, getPackageName());

        /**
         * Pop-menu ids carry the dgchat_pop_menu_ prefix. dgchat_pop_menu_v_new_friend here and
         * dgchat_v_new_friend below are two different names and two different ids.
         */
        public static int dgchat_tv_count = getIdentifier("dgchat_tv_count", ID, getPackageName());
        public static int dgchat_pop_menu_icon_my_fri = getIdentifier("dgchat_pop_menu_icon_my_fri", ID, getPackageName());
        public static int dgchat_pop_menu_v_new_friend = getIdentifier("dgchat_pop_menu_v_new_friend", ID, getPackageName());
        public static int dgchat_pop_menu_chat_setting = getIdentifier("dgchat_pop_menu_chat_setting", ID, getPackageName());
        public static int dgchat_pop_menu_add_friend = getIdentifier("dgchat_pop_menu_add_friend", ID, getPackageName());
        public static int dgchat_pop_menu_create_group = getIdentifier("dgchat_pop_menu_create_group", ID, getPackageName());
        public static int dgchat_pop_menu_my_friend = getIdentifier("dgchat_pop_menu_my_friend", ID, getPackageName());
        public static int dgchat_img_gender = getIdentifier("dgchat_img_gender", ID, getPackageName());
        public static int dgchat_img_header = getIdentifier("dgchat_img_header", ID, getPackageName());


        public static int dgchat_img_arrow = getIdentifier("dgchat_img_arrow", ID, getPackageName());
        public static int dgchat_img_search = getIdentifier("dgchat_img_search", ID, getPackageName());
        public static int dgchat_setting_tv_count = getIdentifier("dgchat_setting_tv_count", ID, getPackageName());

        /**
         * dgchat_cb_not_disturb and dgchat_cb_msg_not_disturb are separate ids. A layout must use
         * the exact name that a caller looks up, or findViewById finds nothing under it.
         */
        public static int dgchat_cb_not_disturb = getIdentifier("dgchat_cb_not_disturb", ID, getPackageName());
        public static int dgchat_cb_msg_not_disturb = getIdentifier("dgchat_cb_msg_not_disturb", ID, getPackageName());
        public static int dgchat_layout_allow_add_me = getIdentifier("dgchat_layout_allow_add_me", ID, getPackageName());
        public static int dgchat_layout_emoji_type = getIdentifier("dgchat_layout_emoji_type", ID, getPackageName());

        public static int dgchat_loading_view = getIdentifier("dgchat_loading_view", ID, getPackageName());
        public static int dgchat_loading_text = getIdentifier("dgchat_loading_text", ID, getPackageName());
        public static int dgchat_v_new_friend = getIdentifier("dgchat_v_new_friend", ID, getPackageName());
        public static int dgchat_at_user_list = getIdentifier("dgchat_at_user_list", ID, getPackageName());

        public static int dgchat_img_selected = getIdentifier("dgchat_img_selected", ID, getPackageName());
        public static int dgchat_friend_list = getIdentifier("dgchat_friend_list", ID, getPackageName());
        public static int dgchat_header_view = getIdentifier("dgchat_header_view", ID, getPackageName());
        public static int dgchat_tv_name = getIdentifier("dgchat_tv_name", ID, getPackageName());
        /**
         * dgchat_img_avatar is also a drawable key. This field is the view id, while
         * drawable.dgchat_img_avatar() supplies the image.
         */
        public static int dgchat_img_avatar = getIdentifier("dgchat_img_avatar", ID, getPackageName());
        public static int dgchat_divider_add_friend = getIdentifier("dgchat_divider_add_friend", ID, getPackageName());

        public static int dgchat_item_divider = getIdentifier("dgchat_item_divider", ID, getPackageName());

        public static int dgchat_item_emoji_pager_list = getIdentifier("dgchat_item_emoji_pager_list", ID, getPackageName());

        public static int dgchat_menu_header = getIdentifier("dgchat_menu_header", ID, getPackageName());

        /**
         * action_image and action_text are generic names resolved in the init package, like the
         * other notification-style ids in this class.
         */
        public static int action_image = getIdentifier("action_image", ID, getPackageName());
        public static int action_text = getIdentifier("action_text", ID, getPackageName());
        /**
         * From dgchat_cb_accepet_stranger_msg to the end of the class, the names run in
         * alphabetical order. The order only affects the sequence of lookups during
         * initialization.
         */
        public static int dgchat_cb_accepet_stranger_msg = getIdentifier("dgchat_cb_accepet_stranger_msg", ID, getPackageName());
        public static int dgchat_icon_ll = getIdentifier("dgchat_icon_ll", ID, getPackageName());
        public static int dgchat_img_avatar_frame = getIdentifier("dgchat_img_avatar_frame", ID, getPackageName());
        public static int dgchat_img_close = getIdentifier("dgchat_img_close", ID, getPackageName());
        public static int dgchat_img_func_tip_off = getIdentifier("dgchat_img_func_tip_off", ID, getPackageName());
        public static int dgchat_img_func_tip_off_divider = getIdentifier("dgchat_img_func_tip_off_divider", ID, getPackageName());
        public static int dgchat_img_group_name_extend = getIdentifier("dgchat_img_group_name_extend", ID, getPackageName());
        public static int dgchat_img_send_status = getIdentifier("dgchat_img_send_status", ID, getPackageName());
        public static int dgchat_img_trans = getIdentifier("dgchat_img_trans", ID, getPackageName());
        public static int dgchat_img_voice = getIdentifier("dgchat_img_voice", ID, getPackageName());
        public static int dgchat_img_voice_tag = getIdentifier("dgchat_img_voice_tag", ID, getPackageName());
        public static int dgchat_layout_change_name = getIdentifier("dgchat_layout_change_name", ID, getPackageName());
        public static int dgchat_layout_member = getIdentifier("dgchat_layout_member", ID, getPackageName());
        public static int dgchat_layout_share_content = getIdentifier("dgchat_layout_share_content", ID, getPackageName());
        public static int dgchat_layout_unread = getIdentifier("dgchat_layout_unread", ID, getPackageName());
        public static int dgchat_main_chat_auto_layout = getIdentifier("dgchat_main_chat_auto_layout", ID, getPackageName());
        public static int dgchat_main_chat_header = getIdentifier("dgchat_main_chat_header", ID, getPackageName());
        public static int dgchat_main_chat_input = getIdentifier("dgchat_main_chat_input", ID, getPackageName());
        public static int dgchat_main_chat_layout_func = getIdentifier("dgchat_main_chat_layout_func", ID, getPackageName());
        public static int dgchat_main_chat_msg_emoji = getIdentifier("dgchat_main_chat_msg_emoji", ID, getPackageName());
        public static int dgchat_main_chat_msg_layout = getIdentifier("dgchat_main_chat_msg_layout", ID, getPackageName());
        public static int dgchat_main_chat_msg_more_func = getIdentifier("dgchat_main_chat_msg_more_func", ID, getPackageName());
        public static int dgchat_main_chat_msg_send = getIdentifier("dgchat_main_chat_msg_send", ID, getPackageName());
        public static int dgchat_main_chat_msg_type = getIdentifier("dgchat_main_chat_msg_type", ID, getPackageName());
        public static int dgchat_main_chat_msg_voice = getIdentifier("dgchat_main_chat_msg_voice", ID, getPackageName());
        public static int dgchat_main_chat_operator_right = getIdentifier("dgchat_main_chat_operator_right", ID, getPackageName());
        public static int dgchat_main_chat_orientation = getIdentifier("dgchat_main_chat_orientation", ID, getPackageName());
        public static int dgchat_main_chat_record_voice = getIdentifier("dgchat_main_chat_record_voice", ID, getPackageName());
        public static int dgchat_main_chat_refresh = getIdentifier("dgchat_main_chat_refresh", ID, getPackageName());
        public static int dgchat_main_chat_root = getIdentifier("dgchat_main_chat_root", ID, getPackageName());
        public static int dgchat_main_chat_setting = getIdentifier("dgchat_main_chat_setting", ID, getPackageName());
        public static int dgchat_main_chat_spacing = getIdentifier("dgchat_main_chat_spacing", ID, getPackageName());
        public static int dgchat_main_chat_title = getIdentifier("dgchat_main_chat_title", ID, getPackageName());
        public static int dgchat_main_content = getIdentifier("dgchat_main_content", ID, getPackageName());
        public static int dgchat_main_drawer = getIdentifier("dgchat_main_drawer", ID, getPackageName());
        /**
         * dgchat_main_img_horizontal_close is a view id. drawable.dgchat_icon_close_horizontal()
         * is a different name and a different resource.
         */
        public static int dgchat_main_img_horizontal_close = getIdentifier("dgchat_main_img_horizontal_close", ID, getPackageName());
        public static int dgchat_main_layout_content = getIdentifier("dgchat_main_layout_content", ID, getPackageName());
        public static int dgchat_main_menu = getIdentifier("dgchat_main_menu", ID, getPackageName());
        public static int dgchat_main_net_connection_layout = getIdentifier("dgchat_main_net_connection_layout", ID, getPackageName());
        public static int dgchat_main_net_connection_status_icon = getIdentifier("dgchat_main_net_connection_status_icon", ID, getPackageName());
        public static int dgchat_main_net_connection_status_text = getIdentifier("dgchat_main_net_connection_status_text", ID, getPackageName());
        public static int dgchat_main_root = getIdentifier("dgchat_main_root", ID, getPackageName());
        public static int dgchat_main_unread_msg = getIdentifier("dgchat_main_unread_msg", ID, getPackageName());
        public static int dgchat_member_list = getIdentifier("dgchat_member_list", ID, getPackageName());
        public static int dgchat_member_tv_count = getIdentifier("dgchat_member_tv_count", ID, getPackageName());
        public static int dgchat_menu_icon = getIdentifier("dgchat_menu_icon", ID, getPackageName());
        public static int dgchat_menu_img_avatar = getIdentifier("dgchat_menu_img_avatar", ID, getPackageName());
        public static int dgchat_menu_list = getIdentifier("dgchat_menu_list", ID, getPackageName());
        public static int dgchat_menu_popup_content = getIdentifier("dgchat_menu_popup_content", ID, getPackageName());
        public static int dgchat_menu_tv_at_tips = getIdentifier("dgchat_menu_tv_at_tips", ID, getPackageName());
        public static int dgchat_menu_tv_group_name = getIdentifier("dgchat_menu_tv_group_name", ID, getPackageName());
        public static int dgchat_menu_tv_msg = getIdentifier("dgchat_menu_tv_msg", ID, getPackageName());
        public static int dgchat_menu_tv_time = getIdentifier("dgchat_menu_tv_time", ID, getPackageName());
        public static int dgchat_menu_tv_unread_count = getIdentifier("dgchat_menu_tv_unread_count", ID, getPackageName());
        public static int dgchat_menu_v_not_disturb_msg = getIdentifier("dgchat_menu_v_not_disturb_msg", ID, getPackageName());
        public static int dgchat_more_func_tv_pic = getIdentifier("dgchat_more_func_tv_pic", ID, getPackageName());
        public static int dgchat_open_guild = getIdentifier("dgchat_open_guild", ID, getPackageName());
        /**
         * These ids share prefixes with the dgchat_pop_* layouts in the layout class, but the
         * shared prefix creates no link between them: each id is its own lookup.
         */
        public static int dgchat_pop_layout_top_del = getIdentifier("dgchat_pop_layout_top_del", ID, getPackageName());
        public static int dgchat_pop_msg_func_reply = getIdentifier("dgchat_pop_msg_func_reply", ID, getPackageName());
        public static int dgchat_pop_msg_func_withdraw = getIdentifier("dgchat_pop_msg_func_withdraw", ID, getPackageName());
        public static int dgchat_pop_msg_func_withdraw_divider = getIdentifier("dgchat_pop_msg_func_withdraw_divider", ID, getPackageName());
        public static int dgchat_pop_record_mic_cancel_tips = getIdentifier("dgchat_pop_record_mic_cancel_tips", ID, getPackageName());
        public static int dgchat_pop_record_mic_mic = getIdentifier("dgchat_pop_record_mic_mic", ID, getPackageName());
        public static int dgchat_pop_record_mic_time = getIdentifier("dgchat_pop_record_mic_time", ID, getPackageName());
        public static int dgchat_pop_top_del_delete = getIdentifier("dgchat_pop_top_del_delete", ID, getPackageName());
        public static int dgchat_pop_top_del_title = getIdentifier("dgchat_pop_top_del_title", ID, getPackageName());
        public static int dgchat_pop_top_del_top = getIdentifier("dgchat_pop_top_del_top", ID, getPackageName());
        public static int dgchat_share_list = getIdentifier("dgchat_share_list", ID, getPackageName());
        public static int dgchat_share_type_one_icon = getIdentifier("dgchat_share_type_one_icon", ID, getPackageName());
        public static int dgchat_share_type_one_text = getIdentifier("dgchat_share_type_one_text", ID, getPackageName());
        public static int dgchat_tv_group_name = getIdentifier("dgchat_tv_group_name", ID, getPackageName());
        public static int dgchat_tv_share_title = getIdentifier("dgchat_tv_share_title", ID, getPackageName());
        public static int dgchat_tv_text = getIdentifier("dgchat_tv_text", ID, getPackageName());
        public static int dgchat_v_create_group = getIdentifier("dgchat_v_create_group", ID, getPackageName());
        public static int dgchat_v_divider = getIdentifier("dgchat_v_divider", ID, getPackageName());
        public static int dgchat_v_ensure = getIdentifier("dgchat_v_ensure", ID, getPackageName());
        /**
         * The last id field. Like the other notification names, it resolves only if the init
         * package's merged resources define it.
         */
        public static int notification_background = getIdentifier("notification_background", ID, getPackageName());

    }

    /**
     * Dimension ids resolved with the DIMEN type on the first use of the class. They are
     * identifiers, not sizes: reading a size needs a further call on getResources(), and passing a
     * field that came out 0 to that call raises Resources.NotFoundException.
     */
    public static final class dimen {
        /**
         * Message-row spacing has a bottom value with an _h form and a separate top value. Nothing
         * in this class chooses between them.
         */
        public static int dgchat_item_msg_avatar_size = getIdentifier("dgchat_item_msg_avatar_size", DIMEN, getPackageName());
        public static int dgchat_item_msg_spacing_bottom = getIdentifier("dgchat_item_msg_spacing_bottom", DIMEN, getPackageName());
        public static int dgchat_item_msg_spacing_bottom_h = getIdentifier("dgchat_item_msg_spacing_bottom_h", DIMEN, getPackageName());

        public static int dgchat_item_msg_spacing_top= getIdentifier("dgchat_item_msg_spacing_top", DIMEN, getPackageName());
        public static int dgchat_spacing_10 = getIdentifier("dgchat_spacing_10", DIMEN, getPackageName());

        public static int dgchat_level_icon= getIdentifier("dgchat_level_icon", DIMEN, getPackageName());

        public static int dgchat_bottom_height = getIdentifier("dgchat_bottom_height", DIMEN, getPackageName());
        public static int dgchat_icon_size = getIdentifier("dgchat_icon_size", DIMEN, getPackageName());
        public static int dgchat_button_height = getIdentifier("dgchat_button_height", DIMEN, getPackageName());
        public static int dgchat_chat_avatar_size = getIdentifier("dgchat_chat_avatar_size", DIMEN, getPackageName());
        public static int dgchat_title_height = getIdentifier("dgchat_title_height", DIMEN, getPackageName());
        /**
         * The dgchat_text_* names mix numbered and relative forms. Each is a separate resource
         * name, and the sizes come only from the resource files.
         */
        public static int dgchat_text_normal = getIdentifier("dgchat_text_normal", DIMEN, getPackageName());
        public static int dgchat_text_9 = getIdentifier("dgchat_text_9", DIMEN, getPackageName());
        public static int dgchat_text_10 = getIdentifier("dgchat_text_10", DIMEN, getPackageName());
        public static int dgchat_text_12 = getIdentifier("dgchat_text_12", DIMEN, getPackageName());
        public static int dgchat_text_big = getIdentifier("dgchat_text_big", DIMEN, getPackageName());
        public static int dgchat_text_bigger = getIdentifier("dgchat_text_bigger", DIMEN, getPackageName());
        public static int dgchat_text_biggest = getIdentifier("dgchat_text_biggest", DIMEN, getPackageName());
        public static int dgchat_text_small = getIdentifier("dgchat_text_small", DIMEN, getPackageName());
        public static int dgchat_text_smaller = getIdentifier("dgchat_text_smaller", DIMEN, getPackageName());
        public static int dgchat_text_smallest = getIdentifier("dgchat_text_smallest", DIMEN, getPackageName());
        public static int dgchat_padding_horizontal = getIdentifier("dgchat_padding_horizontal", DIMEN, getPackageName());
        public static int dgchat_padding_vertical = getIdentifier("dgchat_padding_vertical", DIMEN, getPackageName());
        public static int dgchat_main_chat_msg_chat_icon = getIdentifier("dgchat_main_chat_msg_chat_icon", DIMEN, getPackageName());

        /**
         * The spacing names are listed from biggest to smallest, but nothing in this class ranks
         * or checks their values; the resource files alone decide them.
         */
        public static int dgchat_spacing_biggest = getIdentifier("dgchat_spacing_biggest", DIMEN, getPackageName());
        public static int dgchat_spacing_bigger = getIdentifier("dgchat_spacing_bigger", DIMEN, getPackageName());
        public static int dgchat_spacing_big = getIdentifier("dgchat_spacing_big", DIMEN, getPackageName());
        public static int dgchat_spacing_normal = getIdentifier("dgchat_spacing_normal", DIMEN, getPackageName());
        public static int dgchat_spacing_small = getIdentifier("dgchat_spacing_small", DIMEN, getPackageName());
        public static int dgchat_spacing_smaller = getIdentifier("dgchat_spacing_smaller", DIMEN, getPackageName());
        public static int dgchat_spacing_smallest = getIdentifier("dgchat_spacing_smallest", DIMEN, getPackageName());

        public static int dgchat_spacing_1dp = getIdentifier("dgchat_spacing_1dp", DIMEN, getPackageName());
        public static int dgchat_spacing_2dp = getIdentifier("dgchat_spacing_2dp", DIMEN, getPackageName());

        public static int dgchat_vip_size = getIdentifier("dgchat_vip_size", DIMEN, getPackageName());

        public static int dgchat_icon_frame_size = getIdentifier("dgchat_icon_frame_size", DIMEN, getPackageName());




        public static int dgchat_menu_item_height= getIdentifier("dgchat_menu_item_height", DIMEN, getPackageName());
        public static int dgchat_menu_item_badge_width= getIdentifier("dgchat_menu_item_badge_width", DIMEN, getPackageName());
        public static int dgchat_menu_item_badge_height= getIdentifier("dgchat_menu_item_badge_height", DIMEN, getPackageName());

        public static int dgchat_msg_item_height = getIdentifier("dgchat_msg_item_height", DIMEN, getPackageName());
        public static int dgchat_emoji_icon_size = getIdentifier("dgchat_emoji_icon_size", DIMEN, getPackageName());
        public static int dgchat_emoji_image_size= getIdentifier("dgchat_emoji_image_size", DIMEN, getPackageName());



        public static int dgchat_img_default_h = getIdentifier("dgchat_img_default_h", DIMEN, getPackageName());



        public static int dgchat_spacing_share_msg_width = getIdentifier("dgchat_spacing_share_msg_width", DIMEN, getPackageName());


        /**
         * The compat_*, item_touch_helper_*, fastscroll_* and notification_* dimens are generic
         * names looked up in the init package. They exist there only if the app or a merged
         * library defines them.
         */
        public static int compat_button_inset_horizontal_material = getIdentifier("compat_button_inset_horizontal_material", DIMEN, getPackageName());
        public static int compat_button_inset_vertical_material = getIdentifier("compat_button_inset_vertical_material", DIMEN, getPackageName());
        public static int compat_button_padding_horizontal_material = getIdentifier("compat_button_padding_horizontal_material", DIMEN, getPackageName());
        public static int compat_button_padding_vertical_material = getIdentifier("compat_button_padding_vertical_material", DIMEN, getPackageName());
        public static int compat_control_corner_material = getIdentifier("compat_control_corner_material", DIMEN, getPackageName());
        public static int compat_notification_large_icon_max_height = getIdentifier("compat_notification_large_icon_max_height", DIMEN, getPackageName());
        public static int compat_notification_large_icon_max_width = getIdentifier("compat_notification_large_icon_max_width", DIMEN, getPackageName());

        public static int item_touch_helper_max_drag_scroll_per_frame = getIdentifier("item_touch_helper_max_drag_scroll_per_frame", DIMEN, getPackageName());
        public static int item_touch_helper_swipe_escape_max_velocity = getIdentifier("item_touch_helper_swipe_escape_max_velocity", DIMEN, getPackageName());
        public static int item_touch_helper_swipe_escape_velocity = getIdentifier("item_touch_helper_swipe_escape_velocity", DIMEN, getPackageName());
        /**
         * sp_6 through sp_36 and dp_0_5 through dp_200 are plain lookup keys. The digits in each
         * name are part of the key only; the size itself comes from the resource file.
         */
        public static int sp_6 = getIdentifier("sp_6", DIMEN, getPackageName());
        public static int sp_7 = getIdentifier("sp_7", DIMEN, getPackageName());
        public static int sp_8 = getIdentifier("sp_8", DIMEN, getPackageName());
        public static int sp_9 = getIdentifier("sp_9", DIMEN, getPackageName());
        public static int sp_10 = getIdentifier("sp_10", DIMEN, getPackageName());
        public static int sp_11 = getIdentifier("sp_11", DIMEN, getPackageName());
        public static int sp_12 = getIdentifier("sp_12", DIMEN, getPackageName());
        public static int sp_13 = getIdentifier("sp_13", DIMEN, getPackageName());
        public static int sp_14 = getIdentifier("sp_14", DIMEN, getPackageName());
        public static int sp_15 = getIdentifier("sp_15", DIMEN, getPackageName());
        public static int sp_16 = getIdentifier("sp_16", DIMEN, getPackageName());
        public static int sp_18 = getIdentifier("sp_18", DIMEN, getPackageName());
        public static int sp_20 = getIdentifier("sp_20", DIMEN, getPackageName());
        public static int sp_24 = getIdentifier("sp_24", DIMEN, getPackageName());
        public static int sp_28 = getIdentifier("sp_28", DIMEN, getPackageName());
        public static int sp_32 = getIdentifier("sp_32", DIMEN, getPackageName());
        public static int sp_36 = getIdentifier("sp_36", DIMEN, getPackageName());
        public static int dp_0_5= getIdentifier("dp_0_5", DIMEN, getPackageName());
        public static int dp_1 = getIdentifier("dp_1", DIMEN, getPackageName());
        public static int dp_2 = getIdentifier("dp_2", DIMEN, getPackageName());
        public static int dp_3 = getIdentifier("dp_3", DIMEN, getPackageName());
        public static int dp_4 = getIdentifier("dp_4", DIMEN, getPackageName());
        public static int dp_5 = getIdentifier("dp_5", DIMEN, getPackageName());
        public static int dp_6 = getIdentifier("dp_6", DIMEN, getPackageName());
        public static int dp_7 = getIdentifier("dp_7", DIMEN, getPackageName());
        public static int dp_8 = getIdentifier("dp_8", DIMEN, getPackageName());
        public static int dp_9 = getIdentifier("dp_9", DIMEN, getPackageName());
        public static int dp_10 = getIdentifier("dp_10", DIMEN, getPackageName());
        public static int dp_12 = getIdentifier("dp_12", DIMEN, getPackageName());
        public static int dp_14 = getIdentifier("dp_14", DIMEN, getPackageName());
        public static int dp_16 = getIdentifier("dp_16", DIMEN, getPackageName());
        public static int dp_18 = getIdentifier("dp_18", DIMEN, getPackageName());
        public static int dp_20 = getIdentifier("dp_20", DIMEN, getPackageName());
        public static int dp_24 = getIdentifier("dp_24", DIMEN, getPackageName());
        public static int dp_28 = getIdentifier("dp_28", DIMEN, getPackageName());
        public static int dp_30 = getIdentifier("dp_30", DIMEN, getPackageName());
        public static int dp_32 = getIdentifier("dp_32", DIMEN, getPackageName());
        public static int dp_34 = getIdentifier("dp_34", DIMEN, getPackageName());
        public static int dp_36 = getIdentifier("dp_36", DIMEN, getPackageName());
        public static int dp_38 = getIdentifier("dp_38", DIMEN, getPackageName());
        public static int dp_40 = getIdentifier("dp_40", DIMEN, getPackageName());
        public static int dp_46 = getIdentifier("dp_46", DIMEN, getPackageName());
        public static int dp_48 = getIdentifier("dp_48", DIMEN, getPackageName());
        public static int dp_56 = getIdentifier("dp_56", DIMEN, getPackageName());
        public static int dp_58 = getIdentifier("dp_58", DIMEN, getPackageName());
        public static int dp_64 = getIdentifier("dp_64", DIMEN, getPackageName());
        public static int dp_72= getIdentifier("dp_72", DIMEN, getPackageName());
        public static int dp_80 = getIdentifier("dp_80", DIMEN, getPackageName());
        public static int dp_90 = getIdentifier("dp_90", DIMEN, getPackageName());
        public static int dp_96 = getIdentifier("dp_96", DIMEN, getPackageName());
        public static int dp_120 = getIdentifier("dp_120", DIMEN, getPackageName());
        public static int dp_180 = getIdentifier("dp_180", DIMEN, getPackageName());
        public static int dp_200= getIdentifier("dp_200", DIMEN, getPackageName());
        public static int fastscroll_default_thickness = getIdentifier("fastscroll_default_thickness", DIMEN, getPackageName());
        public static int fastscroll_margin = getIdentifier("fastscroll_margin", DIMEN, getPackageName());
        public static int fastscroll_minimum_range = getIdentifier("fastscroll_minimum_range", DIMEN, getPackageName());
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


    }

    /**
     * Integer resource ids resolved with the INTEGER type. The stored value is the id, and
     * getResources().getInteger(id) reads the number itself.
     */
    public static final class integer {
        /**
         * The content and blank weight names are two separate resources. Code that uses them
         * together must read each value on its own, and either one can be 0 if its name is
         * missing.
         */
        public static int dgchat_main_chat_msg_item_width_weight_content = getIdentifier("dgchat_main_chat_msg_item_width_weight_content", INTEGER, getPackageName());
        public static int dgchat_main_chat_msg_item_width_weight_blank = getIdentifier("dgchat_main_chat_msg_item_width_weight_blank", INTEGER, getPackageName());

        /**
         * A generic name looked up in the init package, resolved the same way as the dgchat_
         * entries above it.
         */
        public static int status_bar_notification_info_maxnum = getIdentifier("status_bar_notification_info_maxnum", INTEGER, getPackageName());

    }

    /**
     * Strings are fetched on each call through the private getString below, which forwards to
     * resFileUtil. Each public method's key equals its own name, so the text follows the helper
     * set by the latest init.
     */
    public static final class string {
        public static String dgchat_chat_group_bring_to_top() { return getString("dgchat_chat_group_bring_to_top"); }
        public static String dgchat_chat_group_msg_not_disturb() { return getString("dgchat_chat_group_msg_not_disturb"); }
        public static String dgchat_share_to_friends_cancel() { return getString("dgchat_share_to_friends_cancel"); }
        public static String dgchat_share_to_friends_send() { return getString("dgchat_share_to_friends_send"); }
        public static String dgchat_share_input_hint() { return getString("dgchat_share_input_hint"); }
        public static String dgchat_share_group_title() { return getString("dgchat_share_group_title"); }

        /**
         * Three dgchat_authority_* messages. Each key is separate, and no method here picks among
         * them.
         */
        public static String dgchat_authority_not_init() { return getString("dgchat_authority_not_init"); }
        public static String dgchat_authority_forbid_talk() { return getString("dgchat_authority_forbid_talk"); }
        public static String dgchat_authority_role_info_not_set() { return getString("dgchat_authority_role_info_not_set"); }

        public static String dgchat_modify_group_name_hint() { return getString("dgchat_modify_group_name_hint"); }
        public static String dgchat_waiting() { return getString("dgchat_waiting"); }
        public static String dgchat_lets_talk() { return getString("dgchat_lets_talk"); }

        /**
         * Keys such as dgchat_group_total_member_count and dgchat_create_group_selected_count are
         * returned exactly as the helper gives them. Any placeholders in the text are left for the
         * caller to fill.
         */
        public static String dgchat_group_total_member_count() { return getString("dgchat_group_total_member_count"); }
        public static String dgchat_group_member() { return getString("dgchat_group_member"); }
        public static String dgchat_member_add() { return getString("dgchat_member_add"); }
        public static String dgchat_group_quit() { return getString("dgchat_group_quit"); }
        public static String dgchat_share_to_friends_list_title_choose_friend() { return getString("dgchat_share_to_friends_list_title_choose_friend"); }
        public static String dgchat_share_to_friends_failed() { return getString("dgchat_share_to_friends_failed"); }


        public static String dgchat_pop_msg_func_copy() { return getString("dgchat_pop_msg_func_copy"); }
        public static String dgchat_pop_msg_func_delete() { return getString("dgchat_pop_msg_func_delete"); }
        public static String dgchat_pop_msg_func_tip_off() { return getString("dgchat_pop_msg_func_tip_off"); }
        public static String dgchat_pop_msg_func_withdraw() { return getString("dgchat_pop_msg_func_withdraw"); }
        public static String dgchat_pop_msg_func_reply() { return getString("dgchat_pop_msg_func_reply"); }

        /**
         * The five permission strings are independent keys. A missing one affects only its own
         * method's result.
         */
        public static String dgchat_permission_allow_install() { return getString("dgchat_permission_allow_install"); }
        public static String dgchat_permission_cancel() { return getString("dgchat_permission_cancel"); }
        public static String dgchat_permission_ensure() { return getString("dgchat_permission_ensure"); }
        public static String dgchat_permission_open_setting() { return getString("dgchat_permission_open_setting"); }
        public static String dgchat_permission_setting() { return getString("dgchat_permission_setting"); }


        public static String dgchat_record_slide_up_cancel() { return getString("dgchat_record_slide_up_cancel"); }
        public static String dgchat_record_loosen_cancel() { return getString("dgchat_record_loosen_cancel"); }

        /**
         * Translation-status texts: ok, failed, ing and re are four keys chosen by callers.
         * Nothing here maps a status to one of them.
         */
        public static String dgchat_main_trans_ok() { return getString("dgchat_main_trans_ok"); }
        public static String dgchat_main_trans_failed() { return getString("dgchat_main_trans_failed"); }
        public static String dgchat_main_trans_ing() { return getString("dgchat_main_trans_ing"); }
        public static String dgchat_main_trans_re() { return getString("dgchat_main_trans_re"); }


        public static String dgchat_main_chat_no_more_data() { return getString("dgchat_main_chat_no_more_data"); }
        public static String dgchat_main_chat_upload_pic_size_limit() { return getString("dgchat_main_chat_upload_pic_size_limit"); }
        public static String dgchat_main_chat_upload_voice_size_limit() { return getString("dgchat_main_chat_upload_voice_size_limit"); }
        public static String dgchat_main_chat_user_group_reach_limit() { return getString("dgchat_main_chat_user_group_reach_limit"); }

        /**
         * System-message texts for join, quit and two rollback cases.
         * dgchat_main_chat_msg_system_rollback and its _self form are separate keys.
         */
        public static String dgchat_main_chat_msg_system_join_group() { return getString("dgchat_main_chat_msg_system_join_group"); }
        public static String dgchat_main_chat_msg_system_quit_group() { return getString("dgchat_main_chat_msg_system_quit_group"); }
        public static String dgchat_main_chat_msg_system_rollback() { return getString("dgchat_main_chat_msg_system_rollback"); }
        public static String dgchat_main_chat_msg_system_rollback_self() { return getString("dgchat_main_chat_msg_system_rollback_self"); }

        public static String dgchat_main_chat_loosen() { return getString("dgchat_main_chat_loosen"); }
        public static String dgchat_main_chat_press() { return getString("dgchat_main_chat_press"); }
        /**
         * Four connection-status texts. The color class has matching keys for success, connecting
         * and failed but none for close, so a caller showing close has no paired color in this
         * class.
         */
        public static String dgchat_main_chat_net_connection_status_connecting() { return getString("dgchat_main_chat_net_connection_status_connecting"); }
        public static String dgchat_main_chat_net_connection_status_failed() { return getString("dgchat_main_chat_net_connection_status_failed"); }
        public static String dgchat_main_chat_net_connection_status_success() { return getString("dgchat_main_chat_net_connection_status_success"); }
        public static String dgchat_main_chat_net_connection_status_close() { return getString("dgchat_main_chat_net_connection_status_close"); }

        public static String dgchat_main_chat_msg_violation() { return getString("dgchat_main_chat_msg_violation"); }
        public static String dgchat_main_chat_tip_off_success() { return getString("dgchat_main_chat_tip_off_success"); }
        public static String dgchat_main_chat_rw_file_permission() { return getString("dgchat_main_chat_rw_file_permission"); }
        public static String dgchat_main_chat_record_audio_permission() { return getString("dgchat_main_chat_record_audio_permission"); }


        public static String dgchat_menu_msg_share() { return getString("dgchat_menu_msg_share"); }
        public static String dgchat_menu_cancel_top() { return getString("dgchat_menu_cancel_top"); }
        public static String dgchat_menu_msg_pic() { return getString("dgchat_menu_msg_pic"); }
        public static String dgchat_menu_msg_voice() { return getString("dgchat_menu_msg_voice"); }
        public static String dgchat_menu_top() { return getString("dgchat_menu_top"); }
        public static String dgchat_menu_msg_violate() { return getString("dgchat_menu_msg_violate"); }
        public static String dgchat_menu_popup_add_friend() { return getString("dgchat_menu_popup_add_friend"); }
        public static String dgchat_menu_popup_create_group() { return getString("dgchat_menu_popup_create_group"); }
        public static String dgchat_menu_title_black_list() { return getString("dgchat_menu_title_black_list"); }
        public static String dgchat_menu_title_my_chat_group() { return getString("dgchat_menu_title_my_chat_group"); }
        public static String dgchat_menu_title_my_friend() { return getString("dgchat_menu_title_my_friend"); }
        public static String dgchat_menu_title_new_friend() { return getString("dgchat_menu_title_new_friend"); }


        public static String dgchat_more_func_tupian() { return getString("dgchat_more_func_tupian"); }

        public static String dgchat_at_all_user() { return getString("dgchat_at_all_user"); }

        public static String dgchat_group_member_count() { return getString("dgchat_group_member_count"); }
        public static String dgchat_open_guild() { return getString("dgchat_open_guild"); }
        public static String dgchat_start_chat() { return getString("dgchat_start_chat"); }

        public static String dgchat_group_name_hint() { return getString("dgchat_group_name_hint"); }
        public static String dgchat_create_group_title() { return getString("dgchat_create_group_title"); }
        public static String dgchat_create_group_add_friend() { return getString("dgchat_create_group_add_friend"); }
        public static String dgchat_create_group_selected_count() { return getString("dgchat_create_group_selected_count"); }

        public static String dgchat_new_msg_notice() { return getString("dgchat_new_msg_notice"); }
        public static String dgchat_at_msg_notice() { return getString("dgchat_at_msg_notice"); }
        public static String dgchat_chat_setting() { return getString("dgchat_chat_setting"); }
        public static String dgchat_main_chat_msg_emoji_tips() { return getString("dgchat_main_chat_msg_emoji_tips"); }
        public static String dgchat_allow_add_me() { return getString("dgchat_allow_add_me"); }
        public static String dgchat_not_have_friend_info() { return getString("dgchat_not_have_friend_info"); }

        public static String dgchat_no_friend() { return getString("dgchat_no_friend"); }
        public static String dgchat_add_friend_input_hint() { return getString("dgchat_add_friend_input_hint"); }
        public static String dgchat_add_success() { return getString("dgchat_add_success"); }
        public static String dgchat_already_apply() { return getString("dgchat_already_apply"); }
        public static String dgchat_already_friend() { return getString("dgchat_already_friend"); }

        public static String dgchat_accept() { return getString("dgchat_accept"); }
        public static String dgchat_quit_group() { return getString("dgchat_quit_group"); }
        public static String dgchat_add_friend_my_id() { return getString("dgchat_add_friend_my_id"); }
        public static String dgchat_accept_stranger_msg() { return getString("dgchat_accept_stranger_msg"); }
        public static String dgchat_shield_this_person() { return getString("dgchat_shield_this_person"); }

        public static String dgchat_cancel() { return getString("dgchat_cancel"); }
        public static String dgchat_confirm() { return getString("dgchat_confirm"); }
        public static String dgchat_chat_interval() { return getString("dgchat_chat_interval"); }
        public static String dgchat_connect_failed() { return getString("dgchat_connect_failed"); }

        public static String dgchat_search_friend_title() { return getString("dgchat_search_friend_title"); }
        public static String dgchat_search_friend_hint() { return getString("dgchat_search_friend_hint"); }
        public static String dgchat_search_result() { return getString("dgchat_search_result"); }
        public static String dgchat_send_msg() { return getString("dgchat_send_msg"); }
        public static String dgchat_search_no_result() { return getString("dgchat_search_no_result"); }
        /**
         * A generic key fetched through the same helper as the dgchat_ strings.
         */
        public static String status_bar_notification_info_overflow() { return getString("status_bar_notification_info_overflow"); }

        /**
         * The single point where the string group reaches resFileUtil, so changing how strings are
         * fetched needs only this method. It reads the static field at call time, so it uses
         * whichever helper init installed last.
         */
        private static String getString(String key) {
            return resFileUtil.getString(key);
        }
    }


    /**
     * Colors are methods, like drawables and strings. Each call asks resFileUtil by key, so
     * results follow the latest init rather than being fixed at class initialization.
     */
    public static final class color {

        /**
         * Four generic notification and material names, looked up by the same helper as the
         * dgchat_ keys.
         */
        public static int notification_action_color_filter() { return resFileUtil.getColor("notification_action_color_filter"); }
        public static int notification_icon_bg_color() { return resFileUtil.getColor("notification_icon_bg_color"); }
        public static int ripple_material_light() { return resFileUtil.getColor("ripple_material_light"); }
        public static int secondary_text_default_material_light() { return resFileUtil.getColor("secondary_text_default_material_light"); }


        public static int dgchat_cb_checked_bg() { return resFileUtil.getColor("dgchat_cb_checked_bg"); }
        public static int dgchat_cb_unchecked_bg() { return resFileUtil.getColor("dgchat_cb_unchecked_bg"); }
        public static int dgchat_cb_ball_color() { return resFileUtil.getColor("dgchat_cb_ball_color"); }

        /**
         * The dgchat_second_* keys form a set of thirteen, counting dgchat_second_content_bg below
         * the gap. dgchat_second_shadow is also the name of a view id in the id class.
         */
        public static int dgchat_second_main_text() { return resFileUtil.getColor("dgchat_second_main_text"); }
        public static int dgchat_second_normal_text() { return resFileUtil.getColor("dgchat_second_normal_text"); }
        public static int dgchat_second_tips_text() { return resFileUtil.getColor("dgchat_second_tips_text"); }
        public static int dgchat_second_btn_bg() { return resFileUtil.getColor("dgchat_second_btn_bg"); }
        public static int dgchat_second_btn_text() { return resFileUtil.getColor("dgchat_second_btn_text"); }
        public static int dgchat_second_nobg_btn() { return resFileUtil.getColor("dgchat_second_nobg_btn"); }
        public static int dgchat_second_input_bg() { return resFileUtil.getColor("dgchat_second_input_bg"); }
        public static int dgchat_second_input_hint() { return resFileUtil.getColor("dgchat_second_input_hint"); }
        public static int dgchat_second_shadow() { return resFileUtil.getColor("dgchat_second_shadow"); }
        public static int dgchat_second_divider() { return resFileUtil.getColor("dgchat_second_divider"); }
        public static int dgchat_second_divider_big() { return resFileUtil.getColor("dgchat_second_divider_big"); }
        public static int dgchat_second_title_text() { return resFileUtil.getColor("dgchat_second_title_text"); }



        public static int dgchat_second_content_bg() { return resFileUtil.getColor("dgchat_second_content_bg"); }


        /**
         * dgchat_main_item_left_* and dgchat_main_item_right_* split background and text into
         * separate keys, so each of the four can be changed without affecting the others.
         */
        public static int dgchat_main_bg() { return resFileUtil.getColor("dgchat_main_bg"); }
        public static int dgchat_main_title_color() { return resFileUtil.getColor("dgchat_main_title_color"); }
        public static int dgchat_main_list_bg() { return resFileUtil.getColor("dgchat_main_list_bg"); }
        public static int dgchat_main_input_text_color() { return resFileUtil.getColor("dgchat_main_input_text_color"); }
        public static int dgchat_main_input_at_color() { return resFileUtil.getColor("dgchat_main_input_at_color"); }
        public static int dgchat_main_input_bg() { return resFileUtil.getColor("dgchat_main_input_bg"); }
        public static int dgchat_main_input_text_disable_color() { return resFileUtil.getColor("dgchat_main_input_text_disable_color"); }
        public static int dgchat_main_record_bg() { return resFileUtil.getColor("dgchat_main_record_bg"); }
        public static int dgchat_main_record_pressed_bg() { return resFileUtil.getColor("dgchat_main_record_pressed_bg"); }
        public static int dgchat_main_item_nickname() { return resFileUtil.getColor("dgchat_main_item_nickname"); }
        public static int dgchat_main_item_right_bg() { return resFileUtil.getColor("dgchat_main_item_right_bg"); }
        public static int dgchat_main_item_right_text() { return resFileUtil.getColor("dgchat_main_item_right_text"); }
        public static int dgchat_main_item_left_bg() { return resFileUtil.getColor("dgchat_main_item_left_bg"); }
        public static int dgchat_main_item_left_text() { return resFileUtil.getColor("dgchat_main_item_left_text"); }
        public static int dgchat_main_item_system_text() { return resFileUtil.getColor("dgchat_main_item_system_text"); }
        public static int dgchat_main_item_re_translate() { return resFileUtil.getColor("dgchat_main_item_re_translate"); }
        public static int dgchat_main_item_divider() { return resFileUtil.getColor("dgchat_main_item_divider"); }
        public static int dgchat_main_item_violate_bg() { return resFileUtil.getColor("dgchat_main_item_violate_bg"); }
        public static int dgchat_main_more_func_text() { return resFileUtil.getColor("dgchat_main_more_func_text"); }
        public static int dgchat_main_item_violate() { return resFileUtil.getColor("dgchat_main_item_violate"); }

        /**
         * Menu-item colors have plain and _selected_ forms for content, time and title, plus
         * separate bg and selected_bg keys. The selected text forms start further down at
         * dgchat_menu_item_selected_content_color.
         */
        public static int dgchat_menu_item_content_color() { return resFileUtil.getColor("dgchat_menu_item_content_color"); }
        public static int dgchat_menu_item_time_color() { return resFileUtil.getColor("dgchat_menu_item_time_color"); }
        public static int dgchat_menu_item_title_color() { return resFileUtil.getColor("dgchat_menu_item_title_color"); }
        public static int dgchat_menu_item_selected_bg() { return resFileUtil.getColor("dgchat_menu_item_selected_bg"); }
        public static int dgchat_menu_item_bg() { return resFileUtil.getColor("dgchat_menu_item_bg"); }
        public static int dgchat_menu_unread_count_bg() { return resFileUtil.getColor("dgchat_menu_unread_count_bg"); }
        public static int dgchat_menu_unread_count_text() { return resFileUtil.getColor("dgchat_menu_unread_count_text"); }


        public static int dgchat_loading_dialog_bg() { return resFileUtil.getColor("dgchat_loading_dialog_bg"); }
        public static int dgchat_loading_dialog_text() { return resFileUtil.getColor("dgchat_loading_dialog_text"); }

        public static int dgchat_emoji_type_bg() { return resFileUtil.getColor("dgchat_emoji_type_bg"); }

        public static int dgchat_pop_top_del_delete() { return resFileUtil.getColor("dgchat_pop_top_del_delete"); }
        public static int dgchat_pop_top_del_bg() { return resFileUtil.getColor("dgchat_pop_top_del_bg"); }
        public static int dgchat_pop_top_del_pressed_bg() { return resFileUtil.getColor("dgchat_pop_top_del_pressed_bg"); }

        public static int dgchat_pop_top_del_text() { return resFileUtil.getColor("dgchat_pop_top_del_text"); }
        public static int dgchat_pop_record_mic_bg() { return resFileUtil.getColor("dgchat_pop_record_mic_bg"); }

        public static int dgchat_menu_at_tips() { return resFileUtil.getColor("dgchat_menu_at_tips"); }

        public static int dgchat_pop_record_mic_text() { return resFileUtil.getColor("dgchat_pop_record_mic_text"); }

        public static int dgchat_pop_menu_text() { return resFileUtil.getColor("dgchat_pop_menu_text"); }
        public static int dgchat_pop_msg_func_text() { return resFileUtil.getColor("dgchat_pop_msg_func_text"); }
        public static int dgchat_pop_msg_func_divider() { return resFileUtil.getColor("dgchat_pop_msg_func_divider"); }
        public static int dgchat_share_item_bg() { return resFileUtil.getColor("dgchat_share_item_bg"); }

        public static int dgchat_menu_item_selected_content_color() { return resFileUtil.getColor("dgchat_menu_item_selected_content_color"); }
        public static int dgchat_menu_item_selected_time_color() { return resFileUtil.getColor("dgchat_menu_item_selected_time_color"); }


        public static int dgchat_menu_item_selected_title_color() { return resFileUtil.getColor("dgchat_menu_item_selected_title_color"); }

        /**
         * Six network-status colors in success, connecting and failed pairs of _bg and _text. A
         * caller picks the pair for the current state; nothing in this class does.
         */
        public static int dgchat_net_status_success_bg() { return resFileUtil.getColor("dgchat_net_status_success_bg"); }
        public static int dgchat_net_status_success_text() { return resFileUtil.getColor("dgchat_net_status_success_text"); }

        public static int dgchat_net_status_connecting_bg() { return resFileUtil.getColor("dgchat_net_status_connecting_bg"); }
        public static int dgchat_net_status_connecting_text() { return resFileUtil.getColor("dgchat_net_status_connecting_text"); }

        public static int dgchat_net_status_failed_bg() { return resFileUtil.getColor("dgchat_net_status_failed_bg"); }
        public static int dgchat_net_status_failed_text() { return resFileUtil.getColor("dgchat_net_status_failed_text"); }

    }

    /**
     * Style ids resolved with the STYLE type on the first use of the class, under the same
     * once-only rule as layout and id.
     */
    public static final class style {
        /**
         * Seven generic Compat names resolved in the init package. Like the other library-style
         * names here, they give 0 unless that package defines them.
         */
        public static int TextAppearance_Compat_Notification = getIdentifier("TextAppearance_Compat_Notification", STYLE, getPackageName());
        public static int TextAppearance_Compat_Notification_Info = getIdentifier("TextAppearance_Compat_Notification_Info", STYLE, getPackageName());
        public static int TextAppearance_Compat_Notification_Line2 = getIdentifier("TextAppearance_Compat_Notification_Line2", STYLE, getPackageName());
        public static int TextAppearance_Compat_Notification_Time = getIdentifier("TextAppearance_Compat_Notification_Time", STYLE, getPackageName());
        public static int TextAppearance_Compat_Notification_Title = getIdentifier("TextAppearance_Compat_Notification_Title", STYLE, getPackageName());
        public static int Widget_Compat_NotificationActionContainer = getIdentifier("Widget_Compat_NotificationActionContainer", STYLE, getPackageName());
        public static int Widget_Compat_NotificationActionText = getIdentifier("Widget_Compat_NotificationActionText", STYLE, getPackageName());

        /**
         * dgchat_bottom_dialog_anim is a style name. The anim class holds dgchat_bottom_dialog_in
         * and dgchat_bottom_dialog_out, which are different resources of the ANIM type.
         */
        public static int dgchat_bottom_dialog_anim = getIdentifier("dgchat_bottom_dialog_anim", STYLE, getPackageName());
        public static int dgchat_dialog = getIdentifier("dgchat_dialog", STYLE, getPackageName());
        public static int dgchat_dialog_waiting = getIdentifier("dgchat_dialog_waiting", STYLE, getPackageName());
    }

    /**
     * Four animation ids resolved with the ANIM type. The left_in, left_out, bottom in and bottom
     * out lookups are independent, so one missing file zeroes only its own field.
     */
    public static final class anim {

        public static int dgchat_dialog_anim_left_in = getIdentifier("dgchat_dialog_anim_left_in", ANIM, getPackageName());
        public static int dgchat_dialog_anim_left_out = getIdentifier("dgchat_dialog_anim_left_out", ANIM, getPackageName());
        public static int dgchat_bottom_dialog_in = getIdentifier("dgchat_bottom_dialog_in", ANIM, getPackageName());
        public static int dgchat_bottom_dialog_out = getIdentifier("dgchat_bottom_dialog_out", ANIM, getPackageName());
    }

    /**
     * Single attribute ids found by getIdentifier. This differs from styleable, whose values come
     * from ResourceUtil, so spanCount here and styleable.RecyclerView_spanCount are different
     * fields with different sources.
     */
    public static final class attr {
        public static int alpha = getIdentifier("alpha", ATTR, getPackageName());
        public static int fastScrollEnabled = getIdentifier("fastScrollEnabled", ATTR, getPackageName());
        public static int fastScrollHorizontalThumbDrawable = getIdentifier("fastScrollHorizontalThumbDrawable", ATTR, getPackageName());
        public static int fastScrollHorizontalTrackDrawable = getIdentifier("fastScrollHorizontalTrackDrawable", ATTR, getPackageName());
        public static int fastScrollVerticalThumbDrawable = getIdentifier("fastScrollVerticalThumbDrawable", ATTR, getPackageName());
        public static int fastScrollVerticalTrackDrawable = getIdentifier("fastScrollVerticalTrackDrawable", ATTR, getPackageName());
        /**
         * font and the fontProvider*, fontStyle, fontVariationSettings, fontWeight and ttcIndex
         * names match the unprefixed names in styleable's FontFamily groups, but they are looked
         * up independently of those fields.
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
        public static int layoutManager = getIdentifier("layoutManager", ATTR, getPackageName());
        /**
         * recyclerViewStyle has no counterpart among the RecyclerView_* fields in styleable.
         */
        public static int recyclerViewStyle = getIdentifier("recyclerViewStyle", ATTR, getPackageName());
        public static int reverseLayout = getIdentifier("reverseLayout", ATTR, getPackageName());
        public static int spanCount = getIdentifier("spanCount", ATTR, getPackageName());
        public static int stackFromEnd = getIdentifier("stackFromEnd", ATTR, getPackageName());
        public static int swipeRefreshLayoutProgressSpinnerBackgroundColor = getIdentifier("swipeRefreshLayoutProgressSpinnerBackgroundColor", ATTR, getPackageName());
        public static int ttcIndex = getIdentifier("ttcIndex", ATTR, getPackageName());

        /**
         * The six chat_* attribute names resolve only if the init package declares attributes
         * under exactly these names; otherwise each field comes out 0.
         */
        public static int chat_style = getIdentifier("chat_style", ATTR, getPackageName());
        public static int chat_textColor = getIdentifier("chat_textColor", ATTR, getPackageName());
        public static int chat_src = getIdentifier("chat_src", ATTR, getPackageName());
        public static int chat_shadowColor = getIdentifier("chat_shadowColor", ATTR, getPackageName());
        public static int chat_text = getIdentifier("chat_text", ATTR, getPackageName());
        public static int chat_background = getIdentifier("chat_background", ATTR, getPackageName());


    }

}
