/*
 * Resolves resource ids by name at run time through Resources.getIdentifier, against the package
 * of the context given to init, grouped in nested classes by resource type. Each nested class
 * computes its fields in its static initializer, which runs once, on the first read of any of its
 * fields. The ids read at that moment stay fixed, so when init runs relative to that first read
 * decides the values.
 */
package io.fennemex.oversea.distribute.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * Runtime lookup of the publishing SDK's resource ids by name in the app's package, in place of a
 * generated R class (the same scheme as customer.util.Resource). init must run before a nested
 * class is first touched; until then every id is 0.
 */
public class Resource {
    /**
     * Null until init; getIdentifier checks it to return 0 instead of throwing.
     */
    private static Resources sLocalResources;
    private static String sPkgName;
    /**
     * Kept for callers that need the package context; each init call replaces it.
     */
    private static Context mContext;

    /**
     * Calling it again later changes lookups only for nested classes not yet loaded; fields
     * already computed keep their old ids.
     */
    public static void init(Context packageContext) {
        mContext = packageContext;
        sLocalResources = packageContext.getResources();
        sPkgName = packageContext.getPackageName();
    }

    /**
     * Null before init, so callers reading it early must handle null.
     */
    public static Resources getResources() {
        return sLocalResources;
    }

    public static Context getContext() {
        return mContext;
    }

    /**
     * Returns 0 both before init and when the package has no resource of that name and type, so
     * the result alone does not tell the two apart. For example, reading layout.dg_web_layout
     * before init sets it to 0, and it stays 0 for the rest of the process even after init.
     */
    private static int getIdentifier(String name, String defType) {
        if (null == sLocalResources) {
            return 0;
        }
        // The search is by type and name in sPkgName, so the resources must be present in the
        // app's package under these exact names.
        return sLocalResources.getIdentifier(name, defType, sPkgName);
    }

    /**
     * Layout ids for inflating the SDK's screens, each fixed when this class is first touched.
     */
    public static final class layout {
        /**
         * The static initializer evaluates these fields in order, calling getIdentifier once per
         * field; if init has not run, all fourteen come out 0.
         */
        public static int dg_crop_layout = getIdentifier("dg_crop_layout", "layout");
        public static int dg_delete_account_layout = getIdentifier("dg_delete_account_layout", "layout");
        public static int dg_method_item = getIdentifier("dg_method_item", "layout");
        public static int dg_method_layout = getIdentifier("dg_method_layout", "layout");
        public static int dg_picture_popup = getIdentifier("dg_picture_popup", "layout");
        public static int dg_tips_layout = getIdentifier("dg_tips_layout", "layout");
        public static int dg_usercenter_bind_item = getIdentifier("dg_usercenter_bind_item", "layout");
        public static int dg_usercenter_grid_item = getIdentifier("dg_usercenter_grid_item", "layout");
        public static int dg_usercenter_layout = getIdentifier("dg_usercenter_layout", "layout");
        public static int dg_usercenter_link_content = getIdentifier("dg_usercenter_link_content", "layout");
        public static int dg_usercenter_main_content = getIdentifier("dg_usercenter_main_content", "layout");
        public static int dg_usercenter_recent_item = getIdentifier("dg_usercenter_recent_item", "layout");
        public static int dg_usercenter_switch_content = getIdentifier("dg_usercenter_switch_content", "layout");
        public static int dg_web_layout = getIdentifier("dg_web_layout", "layout");
    }

    /**
     * View ids used inside those layouts, resolved by name with type "id".
     */
    public static final class id {
        /**
         * All fifty-eight ids below are resolved together the first time any one of them is read.
         */
        public static int dg_crop_bottom = getIdentifier("dg_crop_bottom", "id");
        public static int dg_crop_ok = getIdentifier("dg_crop_ok", "id");
        public static int dg_crop_reset = getIdentifier("dg_crop_reset", "id");
        public static int dg_crop_view = getIdentifier("dg_crop_view", "id");
        public static int dg_delete_account_bound = getIdentifier("dg_delete_account_bound", "id");
        public static int dg_delete_account_guest = getIdentifier("dg_delete_account_guest", "id");
        public static int dg_delete_account_input_confirm = getIdentifier("dg_delete_account_input_confirm", "id");
        public static int dg_grid_content = getIdentifier("dg_grid_content", "id");
        public static int dg_method_close = getIdentifier("dg_method_close", "id");
        public static int dg_method_icon = getIdentifier("dg_method_icon", "id");
        public static int dg_method_list = getIdentifier("dg_method_list", "id");
        public static int dg_method_name = getIdentifier("dg_method_name", "id");
        public static int dg_method_title = getIdentifier("dg_method_title", "id");
        public static int dg_pic_cancel = getIdentifier("dg_pic_cancel", "id");
        public static int dg_pick_camera = getIdentifier("dg_pick_camera", "id");
        public static int dg_pick_gallery = getIdentifier("dg_pick_gallery", "id");
        public static int dg_tips_content = getIdentifier("dg_tips_content", "id");
        public static int dg_tips_negative = getIdentifier("dg_tips_negative", "id");
        public static int dg_tips_positive = getIdentifier("dg_tips_positive", "id");
        public static int dg_tips_remark = getIdentifier("dg_tips_remark", "id");
        public static int dg_tips_remark2 = getIdentifier("dg_tips_remark2", "id");
        public static int dg_tips_title = getIdentifier("dg_tips_title", "id");
        public static int dg_usercenter_agree = getIdentifier("dg_usercenter_agree", "id");
        public static int dg_usercenter_arrow = getIdentifier("dg_usercenter_arrow", "id");
        public static int dg_usercenter_back = getIdentifier("dg_usercenter_back", "id");
        public static int dg_usercenter_bottom_ll = getIdentifier("dg_usercenter_bottom_ll", "id");
        public static int dg_usercenter_bound = getIdentifier("dg_usercenter_bound", "id");
        public static int dg_usercenter_btn_icon = getIdentifier("dg_usercenter_btn_icon", "id");
        public static int dg_usercenter_btn_text = getIdentifier("dg_usercenter_btn_text", "id");
        public static int dg_usercenter_bundle_ver = getIdentifier("dg_usercenter_bundle_ver", "id");
        public static int dg_usercenter_content = getIdentifier("dg_usercenter_content", "id");
        public static int dg_usercenter_guest_tips = getIdentifier("dg_usercenter_guest_tips", "id");
        public static int dg_usercenter_link_grid = getIdentifier("dg_usercenter_link_grid", "id");
        public static int dg_usercenter_main_grid = getIdentifier("dg_usercenter_main_grid", "id");
        public static int dg_usercenter_nickname = getIdentifier("dg_usercenter_nickname", "id");
        public static int dg_usercenter_platform = getIdentifier("dg_usercenter_platform", "id");
        public static int dg_usercenter_platform_icon = getIdentifier("dg_usercenter_platform_icon", "id");
        public static int dg_usercenter_platform_name = getIdentifier("dg_usercenter_platform_name", "id");
        public static int dg_usercenter_privacy = getIdentifier("dg_usercenter_privacy", "id");
        public static int dg_usercenter_rolename = getIdentifier("dg_usercenter_rolename", "id");
        public static int dg_usercenter_sdk_ver = getIdentifier("dg_usercenter_sdk_ver", "id");
        public static int dg_usercenter_service_icon = getIdentifier("dg_usercenter_service_icon", "id");
        public static int dg_usercenter_switch_account_manage = getIdentifier("dg_usercenter_switch_account_manage", "id");
        public static int dg_usercenter_switch_grid = getIdentifier("dg_usercenter_switch_grid", "id");
        public static int dg_usercenter_switch_list = getIdentifier("dg_usercenter_switch_list", "id");
        public static int dg_usercenter_switch_other = getIdentifier("dg_usercenter_switch_other", "id");
        public static int dg_usercenter_switch_recent = getIdentifier("dg_usercenter_switch_recent", "id");
        public static int dg_usercenter_title = getIdentifier("dg_usercenter_title", "id");
        public static int dg_usercenter_title_layout = getIdentifier("dg_usercenter_title_layout", "id");
        public static int dg_usercenter_uid = getIdentifier("dg_usercenter_uid", "id");
        public static int dg_web_back = getIdentifier("dg_web_back", "id");
        public static int dg_web_bottom = getIdentifier("dg_web_bottom", "id");
        public static int dg_web_close = getIdentifier("dg_web_close", "id");
        public static int dg_web_forward = getIdentifier("dg_web_forward", "id");
        public static int dg_web_progressbar = getIdentifier("dg_web_progressbar", "id");
        public static int dg_web_refresh = getIdentifier("dg_web_refresh", "id");
        public static int dg_web_title = getIdentifier("dg_web_title", "id");
        public static int dg_webview = getIdentifier("dg_webview", "id");
    }

    /**
     * Each nested class is initialized separately, so touching this one resolves only this field.
     */
    public static final class drawable {
        public static int dg_pic_default = getIdentifier("dg_pic_default", "drawable");
    }

    /**
     * dg_tips_content also appears in id; the two are distinct resources because the type differs.
     */
    public static final class color {
        public static int dg_blue = getIdentifier("dg_blue", "color");
        public static int dg_tips_content = getIdentifier("dg_tips_content", "color");
    }

    /**
     * Attribute ids with the sk_ prefix, looked up with type "attr".
     */
    public static final class attr {
        public static int sk_background = getIdentifier("sk_background", "attr");
        public static int sk_shadowColor = getIdentifier("sk_shadowColor", "attr");
        public static int sk_text = getIdentifier("sk_text", "attr");
        public static int sk_textColor = getIdentifier("sk_textColor", "attr");
    }
}
