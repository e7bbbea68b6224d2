/*
 * Gathers string keys as const values in the companion of an interface that declares no members,
 * so callers read them as MyTrack.name without implementing it. Each value spells out exactly its
 * constant's name, so the text passed on matches the identifier used. The keys form parallel
 * families: three numbered request groups with identical suffixes, timing buckets, per-screen
 * counters, click keys and preload triples. Because const values are inlined at compile time, an
 * edited value reaches only code that is recompiled.
 */
package com.ralrano.stickers.live.heart.gif.aide

interface MyTrack {
    companion object {
        //插屏请求
        const val insert_ads_1006_fail_request :String = "insert_ads_1006_fail_request"
        /**
         * Each numbered group has the same eight suffixes in the same order: fail, all and success
         * for requests, success and fail for show, then the preload versions of fail, all and
         * success.
         */
        const val insert_ads_1006_all_request :String = "insert_ads_1006_all_request"
        const val insert_ads_1006_success_request :String = "insert_ads_1006_success_request"
        const val insert_ads_1006_success_show :String = "insert_ads_1006_success_show"
        const val insert_ads_1006_fail_show :String = "insert_ads_1006_fail_show"
        const val insert_ads_1006_preload_fail_request :String = "insert_ads_1006_preload_fail_request"
        const val insert_ads_1006_preload_all_request :String = "insert_ads_1006_preload_all_request"
        const val insert_ads_1006_preload_success_request :String = "insert_ads_1006_preload_success_request"
        /**
         * Mirrors the 1006 group suffix for suffix, so a suffix added to one group has no
         * counterpart in the others unless it is added there too.
         */
        const val insert_ads_1008_fail_request :String = "insert_ads_1008_fail_request"
        const val insert_ads_1008_all_request :String = "insert_ads_1008_all_request"
        const val insert_ads_1008_success_request :String = "insert_ads_1008_success_request"
        const val insert_ads_1008_success_show :String = "insert_ads_1008_success_show"
        const val insert_ads_1008_fail_show :String = "insert_ads_1008_fail_show"
        const val insert_ads_1008_preload_fail_request :String = "insert_ads_1008_preload_fail_request"
        const val insert_ads_1008_preload_all_request :String = "insert_ads_1008_preload_all_request"
        const val insert_ads_1008_preload_success_request :String = "insert_ads_1008_preload_success_request"
        //插屏请求
        const val insert_ads_1009_fail_request :String = "insert_ads_1009_fail_request"
        const val insert_ads_1009_all_request :String = "insert_ads_1009_all_request"
        const val insert_ads_1009_success_request :String = "insert_ads_1009_success_request"
        const val insert_ads_1009_success_show :String = "insert_ads_1009_success_show"
        const val insert_ads_1009_fail_show :String = "insert_ads_1009_fail_show"
        const val insert_ads_1009_preload_fail_request :String = "insert_ads_1009_preload_fail_request"
        const val insert_ads_1009_preload_all_request :String = "insert_ads_1009_preload_all_request"
        const val insert_ads_1009_preload_success_request :String = "insert_ads_1009_preload_success_request"

        //插屏展示
        const val insert_ads_show :String = "insert_ads_show"

        //开屏
        const val open_ads_show :String = "open_ads_show"
        /**
         * Together with open_ads_show just above, these keys cover start failure, first showing
         * and skip click, followed by the timing buckets.
         */
        const val open_ads_start_fail :String = "open_ads_start_fail"
        const val open_ads_first_show :String = "open_ads_first_show"
        const val open_ads_skip_click :String = "open_ads_skip_click"
        /**
         * Ten bucket keys whose names step by one, from 0_1 to 9_10; the constants hold only
         * names, so which bucket a measured value maps to, and whether 1 belongs to 0_1 or 1_2, is
         * decided wherever they are used.
         */
        const val open_ads_start_time_0_1 :String = "open_ads_start_time_0_1"
        const val open_ads_start_time_1_2 :String = "open_ads_start_time_1_2"
        const val open_ads_start_time_2_3 :String = "open_ads_start_time_2_3"
        const val open_ads_start_time_3_4 :String = "open_ads_start_time_3_4"
        const val open_ads_start_time_4_5 :String = "open_ads_start_time_4_5"
        const val open_ads_start_time_5_6 :String = "open_ads_start_time_5_6"
        const val open_ads_start_time_6_7 :String = "open_ads_start_time_6_7"
        const val open_ads_start_time_7_8 :String = "open_ads_start_time_7_8"
        const val open_ads_start_time_8_9 :String = "open_ads_start_time_8_9"
        const val open_ads_start_time_9_10 :String = "open_ads_start_time_9_10"
        /**
         * Last bucket, with no upper number in its name, which brings the family to eleven keys.
         */
        const val open_ads_start_time_10_ :String = "open_ads_start_time_10_"

        /**
         * Home, look_more and emoji each get a not_shown and a shown key, listed as all three
         * not_shown keys first, then all three shown keys.
         */
        const val insert_ads_home_not_shown_number :String = "insert_ads_home_not_shown_number"
        const val insert_ads_look_more_not_shown_number :String = "insert_ads_look_more_not_shown_number"
        const val insert_ads_emoji_not_shown_number :String = "insert_ads_emoji_not_shown_number"
        const val insert_ads_home_shown_number :String = "insert_ads_home_shown_number"
        const val insert_ads_look_more_shown_number :String = "insert_ads_look_more_shown_number"
        const val insert_ads_emoji_shown_number :String = "insert_ads_emoji_shown_number"

        /**
         * Loading counterparts for the same three screens, in the same order.
         */
        const val insert_ads_home_loading_number :String = "insert_ads_home_loading_number"
        const val insert_ads_look_more_loading_number :String = "insert_ads_look_more_loading_number"
        const val insert_ads_emoji_loading_number :String = "insert_ads_emoji_loading_number"


        /**
         * Click keys named after screen items; look_more_click here is a separate string from the
         * numbered look_more_1 to look_more_4 clicks further down.
         */
        const val look_more_click:String = "look_more_click"
        const val messenger_click:String = "messenger_click"
        const val whatsapp_click:String = "whatsapp_click"
        const val facebook_click:String = "facebook_click"
        const val more_click:String = "more_click"
        const val share_click:String = "share_click"
        const val gif_library_click:String = "gif_library_click"
        const val heart_gif_click:String = "heart_gif_click"
        const val emoji_gif_click:String = "emoji_gif_click"
        const val funny_video_click:String = "funny_video_click"
        const val emoji_all_click:String = "emoji_all_click"
        /**
         * emoji_all_show is the only show key among these click names.
         */
        const val emoji_all_show:String = "emoji_all_show"
        /**
         * For each of 1006, 1008 and 1009 there are two triples: a not_null request with its
         * success and fail keys, then a null re_request with its success and fail keys, giving six
         * keys per number.
         */
        const val preload_1006_not_null_request:String = "preload_1006_not_null_request"
        const val preload_1006_not_null_request_success:String = "preload_1006_not_null_request_success"
        const val preload_1006_not_null_request_fail:String = "preload_1006_not_null_request_fail"
        const val preload_1006_null_re_request:String = "preload_1006_null_re_request"
        const val preload_1006_null_re_request_success:String = "preload_1006_null_re_request_success"
        const val preload_1006_null_re_request_fail:String = "preload_1006_null_re_request_fail"
        const val preload_1008_not_null_request:String = "preload_1008_not_null_request"
        const val preload_1008_not_null_request_success:String = "preload_1008_not_null_request_success"
        const val preload_1008_not_null_request_fail:String = "preload_1008_not_null_request_fail"
        const val preload_1008_null_re_request:String = "preload_1008_null_re_request"
        const val preload_1008_null_re_request_success:String = "preload_1008_null_re_request_success"
        const val preload_1008_null_re_request_fail:String = "preload_1008_null_re_request_fail"
        const val preload_1009_not_null_request:String = "preload_1009_not_null_request"
        const val preload_1009_not_null_request_success:String = "preload_1009_not_null_request_success"
        const val preload_1009_not_null_request_fail:String = "preload_1009_not_null_request_fail"
        const val preload_1009_null_re_request:String = "preload_1009_null_re_request"
        const val preload_1009_null_re_request_success:String = "preload_1009_null_re_request_success"
        const val preload_1009_null_re_request_fail:String = "preload_1009_null_re_request_fail"
        /**
         * Four numbered look_more clicks whose values differ only in the digit, from 1 to 4.
         */
        const val look_more_1_click:String = "look_more_1_click"
        const val look_more_2_click:String = "look_more_2_click"
        const val look_more_3_click:String = "look_more_3_click"
        const val look_more_4_click:String = "look_more_4_click"
        /**
         * Reward keys: one show and one get_it click; reward_key_unlock in Constants is a
         * different string and not part of this set.
         */
        const val reward_ads_show:String = "reward_ads_show"
        const val reward_ads_get_it_click:String = "reward_ads_get_it_click"
        /**
         * flower_gif_click sits after the reward keys instead of beside the other gif clicks, but
         * its value keeps the same click suffix.
         */
        const val flower_gif_click:String = "flower_gif_click"
    }
}
