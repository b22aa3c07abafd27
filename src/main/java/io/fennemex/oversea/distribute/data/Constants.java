/*
 * Shared constants: storage directory paths, server result codes, and preference key names, all
 * with the dg_ prefix.
 */
package io.fennemex.oversea.distribute.data;

public class Constants {

    public static final String FENNEMEX_BASE_DIR = "/.fennemex";
    /**
     * Relative path, resolves to "/.fennemex/logs"; callers prefix it with a storage root.
     */
    public static final String FENNEMEX_LOG_DIR = FENNEMEX_BASE_DIR + "/logs";

    public static final int CODE_SUCCESS = 200;
    public static final int CODE_ACCOUNT_BANNED = 310;
    public static final int CODE_ACCOUNT_NOT_BIND = 342;

    public static final String PREF_AD_UNIT_CONFIG = "dg_ad_unit_config";
    /**
     * Unlike the other keys, it ends in an underscore; appending an id such as 7 gives
     * dg_ad_unit_limit_7.
     */
    public static final String PREF_AD_UNIT_LIMIT = "dg_ad_unit_limit_";
    public static final String PREF_GAME_LANGUAGE = "dg_game_language";
    public static final String PREF_TEST_DEVICE_ID_LIST = "dg_test_device";
    public static final String PREF_START_NEW_GAME_MODE = "dg_startNewGameMode";
    public static final String PREF_NOTICE_LIST = "dg_notice_list";
    public static final String PREF_PRIVACY_URL = "dg_privacy_url";
    public static final String PREF_USER_AGREEMENT = "dg_user_agreement_url";

}
