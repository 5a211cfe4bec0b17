/*
 * Renames the top-level keys of a Gson JsonObject to short numeric strings through a fixed lookup
 * table, as a PureeFilter step. The table is built once in the static initializer and only read
 * afterwards. apply copies each member into a new object, replacing its key when the table holds
 * either the exact key or its lower-cased form, and keeping it unchanged otherwise. Values move
 * across as they are, and nested objects keep their own keys, since only the outer level is
 * walked.
 */
package com.velvivia.drivemode.analytics.model;

import com.cookpad.puree.PureeFilter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Mixpanelとpureeでプロパティ名を変換する
 */
public class PropertyNameCompressor implements PureeFilter {
    /**
     * Maps each long property name to its short code; the codes run from "1" to "280" in the order
     * the entries are added. It is shared by every instance and every call, and nothing writes to
     * it after the static initializer finishes.
     */
    private static final HashMap<String, String> compressedNames;

    static {
        // Filled inside the static block, so the table is complete before apply can run for the
        // first time.
        compressedNames = new HashMap<>();

        // Keys are compared with case. An all-lower-case entry such as this one can match any
        // casing of the incoming key through the fallback in apply, while a mixed-case entry
        // matches only its exact spelling.
        compressedNames.put("event_uuid", "1");
        compressedNames.put("event_name", "2");
        compressedNames.put("event_time", "3");
        compressedNames.put("event_server_time", "4");
        compressedNames.put("install_uuid", "5");
        // Mixed-case key: "app_Version" maps to "6", but an incoming "App_Version" finds no match,
        // because its lower-cased form "app_version" is not in the table, so it passes through
        // unchanged.
        compressedNames.put("app_Version", "6");
        compressedNames.put("app_Version_Number", "7");
        compressedNames.put("app_Version_SHA1", "8");
        compressedNames.put("user_id", "9");
        compressedNames.put("user_Destinations_Favorite_Count", "10");
        compressedNames.put("user_Destinations_Has_Home", "11");
        compressedNames.put("user_Destinations_Has_Work", "12");
        compressedNames.put("user_Destinations_Preset_Count", "13");
        compressedNames.put("user_Tab_Launch_Count", "14");
        compressedNames.put("user_Overlay_Session_ID", "15");
        compressedNames.put("user_In_tutorial", "16");
        compressedNames.put("config_Music_Auto_Launch", "17");
        compressedNames.put("config_Default_App_Music", "18");
        compressedNames.put("config_Default_App_Startup", "19");
        compressedNames.put("config_Default_App_Navigation", "20");
        compressedNames.put("config_Receiving_Mode_Message", "21");
        compressedNames.put("config_Receiving_Mode_Phone", "22");
        compressedNames.put("config_Auto_Launch_Driving_Detection", "23");
        compressedNames.put("config_Auto_Launch_Bluetooth", "24");
        compressedNames.put("tutorial_Opened_Tab", "25");
        compressedNames.put("tutorial_Swiped_Up_or_Down", "26");
        compressedNames.put("tutorial_Played_Music", "27");
        compressedNames.put("tutorial_Minimized_Player", "28");
        compressedNames.put("tutorial_Swiped_Down_The_Ball", "29");
        compressedNames.put("loc_IP", "30");
        compressedNames.put("loc_Country", "31");
        compressedNames.put("loc_Region", "32");
        compressedNames.put("loc_City", "33");
        compressedNames.put("loc_City_Lat", "34");
        compressedNames.put("loc_City_Long", "35");
        compressedNames.put("device_Bluetooth", "36");
        compressedNames.put("device_Bluetooth_Version", "37");
        compressedNames.put("device_Brand", "38");
        compressedNames.put("device_Carrier", "39");
        compressedNames.put("device_Has_NFC", "40");
        compressedNames.put("device_Has_Telephone", "41");
        compressedNames.put("device_Manufacturer", "42");
        compressedNames.put("device_Model", "43");
        compressedNames.put("device_Operating_System", "44");
        compressedNames.put("device_Os_Version", "45");
        compressedNames.put("device_Os_Version_SDK", "46");
        compressedNames.put("device_Screen_DPI", "47");
        compressedNames.put("device_Screen_Height", "48");
        compressedNames.put("device_Screen_Width", "49");
        compressedNames.put("device_Wifi", "50");
        compressedNames.put("device_Google_Play_Services", "51");
        compressedNames.put("device_Google_Play_Services_Version", "52");
        compressedNames.put("device_Screen_Orientation", "53");
        compressedNames.put("device_Activity_State", "54");
        compressedNames.put("device_Notification_Access", "55");
        compressedNames.put("device_Notification_Listener_Status", "56");
        compressedNames.put("device_TTS_Default_Engine", "57");
        compressedNames.put("device_TTS_Default_Language", "58");
        compressedNames.put("device_System_Language", "59");
        compressedNames.put("device_Network_Is_Connected", "60");
        compressedNames.put("device_Network_Type", "61");
        compressedNames.put("device_Network_State", "62");
        // Lower-case "prop_" names like this one are matched by the fallback in apply whatever
        // casing the caller used, e.g. "Prop_Position_I" becomes "63".
        compressedNames.put("prop_position_i", "63");
        compressedNames.put("prop_action_calls_accepted_i", "64");
        compressedNames.put("prop_from_s", "65");
        compressedNames.put("prop_destination_from_s", "66");
        compressedNames.put("prop_action_calls_declined_i", "67");
        compressedNames.put("prop_destination_selected_b", "68");
        compressedNames.put("prop_action_calls_placed_i", "69");
        compressedNames.put("prop_started_at_t", "70");
        compressedNames.put("prop_action_calls_received_i", "71");
        compressedNames.put("prop_action_destination_changes_i", "72");
        compressedNames.put("prop_action_messages_played_i", "73");
        compressedNames.put("prop_action_messages_received_i", "74");
        compressedNames.put("prop_type_s", "75");
        compressedNames.put("prop_action_messages_replies_i", "76");
        compressedNames.put("prop_action_messages_sent_i", "77");
        compressedNames.put("prop_expanded_time_t", "78");
        compressedNames.put("prop_global_nav_views_contacts_i", "79");
        compressedNames.put("prop_global_nav_views_music_i", "80");
        compressedNames.put("prop_global_nav_views_navigation_i", "81");
        compressedNames.put("prop_global_nav_views_settings_i", "82");
        compressedNames.put("prop_menu_s", "83");
        compressedNames.put("prop_running_time_t", "84");
        compressedNames.put("prop_stopped_from_s", "85");
        compressedNames.put("prop_views_contacts_i", "86");
        compressedNames.put("prop_views_music_i", "87");
        compressedNames.put("prop_views_navigation_i", "88");
        compressedNames.put("prop_views_settings_i", "89");
        compressedNames.put("prop_was_driving_b", "90");
        compressedNames.put("prop_begin_location_lat_d", "91");
        compressedNames.put("prop_begin_location_lon_d", "92");
        compressedNames.put("prop_duration_i", "93");
        compressedNames.put("prop_end_location_lat_d", "94");
        compressedNames.put("prop_end_location_lon_d", "95");
        compressedNames.put("prop_package_name_s", "96");
        // Names that differ only in their last letter get separate codes: "prop_expanded_time_i"
        // and "prop_running_time_i" here are apart from the "_t" entries at "78" and "84".
        compressedNames.put("prop_expanded_time_i", "97");
        compressedNames.put("prop_running_time_i", "98");
        compressedNames.put("prop_receiving_mode_s", "99");
        compressedNames.put("prop_is_reply_b", "100");
        compressedNames.put("prop_result_count_i", "101");
        // "answer_b" and "prop_answer_b" are separate entries with separate codes, "102" and
        // "103", so the two names stay distinct after renaming.
        compressedNames.put("answer_b", "102");
        compressedNames.put("prop_answer_b", "103");
        compressedNames.put("prop_destination_count_i", "104");
        compressedNames.put("prop_destination_uuid_s", "105");
        compressedNames.put("prop_player_fix_tapped_b", "106");
        compressedNames.put("prop_session_id_i", "107");
        compressedNames.put("prop_reason_s", "108");
        compressedNames.put("prop_global_nav_views_applications_i", "109");
        compressedNames.put("prop_music_session_start_time_i", "110");
        compressedNames.put("is_in_tutorial_b", "111");
        compressedNames.put("tutorial_Swiped_Tab_To_Left", "112");
        compressedNames.put("prop_is_in_swipe_tab_to_left_tutorial_b", "113");
        compressedNames.put("prop_configured_b", "114");
        compressedNames.put("device_Year_Class_i", "115");
        compressedNames.put("prop_drving_detection_session_time_t", "116");
        compressedNames.put("prop_activities_s", "117");
        compressedNames.put("prop_is_launch_b", "118");
        compressedNames.put("prop_is_active_b", "119");
        compressedNames.put("prop_action_name_s", "120");
        compressedNames.put("prop_error_type_s", "121");
        compressedNames.put("prop_flow_type_s", "122");
        compressedNames.put("prop_step_s", "123");
        compressedNames.put("prop_state_name_s", "124");
        compressedNames.put("prop_speech_recognition_error_type_s", "125");
        compressedNames.put("prop_speech_recognizer_error_type_s", "126");
        compressedNames.put("device_Is_DeployGate_Managed_b", "127");
        compressedNames.put("user_Is_DM_Team_b", "128");
        // The "config_Experiment_" entries keep a capital E, so only that exact spelling matches.
        // The later entries from "164" onward use a lower-case "config_experiment_" prefix and
        // match any casing.
        compressedNames.put("config_Experiment_kkp_controller_b", "129");
        compressedNames.put("config_Experiment_notification_reply_b", "130");
        compressedNames.put("config_Experiment_speedometer_b", "131");
        compressedNames.put("prop_experiment_id_s", "132");
        compressedNames.put("selection_s", "133");
        compressedNames.put("config_Experiment_app_launcher_b", "134");
        compressedNames.put("prop_global_nav_views_apps_i", "135");
        compressedNames.put("prop_views_apps_i", "136");
        compressedNames.put("config_Experiment_notification_reply_plus_b", "137");
        compressedNames.put("config_Experiment_show_driving_detection_logs_b", "138");
        compressedNames.put("config_Experiment_fast_scroll_slider_b", "139");
        compressedNames.put("config_Experiment_production_behavior_b", "140");
        compressedNames.put("config_Experiment_always_dark_theme_b", "141");
        compressedNames.put("config_Experiment_broadcast_apis_b", "142");
        compressedNames.put("config_Experiment_volume_prefs_b", "143");
        compressedNames.put("config_Always_Black_Background_b", "144");
        compressedNames.put("config_Back_To_Home_On_Exit_b", "145");
        compressedNames.put("config_Experiment_bubble_burst_b", "146");
        compressedNames.put("config_Experiment_notification_reply_plus_gmail_b", "147");
        compressedNames.put("config_Experiment_notification_reply_plus_hangouts_b", "148");
        compressedNames.put("config_Experiment_notification_reply_plus_line_line_b", "149");
        compressedNames.put("config_Experiment_notification_reply_plus_line_skype_b", "150");
        compressedNames.put("config_Experiment_notification_reply_plus_line_viber_b", "151");
        compressedNames.put("config_Launch_From_The_Notification_Bar_b", "152");
        compressedNames.put("config_Turn_Off_Music_On_Exit_b", "153");
        compressedNames.put("prop_unlocked_speedometer_b", "154");
        compressedNames.put("config_Experiment_notification_reply_plus_line_hike_b", "155");
        compressedNames.put("config_Experiment_vinli_setting_b", "156");
        compressedNames.put("config_Experiment_native_phone_app_b", "157");
        compressedNames.put("config_Experiment_notification_reply_plus_inbox_b", "158");
        compressedNames.put("config_Experiment_dm_as_home_app_b", "159");
        compressedNames.put("config_Experiment_answer_incoming_call_by_vioce_b", "160");
        compressedNames.put("prop_notification_s", "161");
        compressedNames.put("config_Experiment_demomode_b", "162");
        compressedNames.put("prop_message_body_length_i", "163");
        compressedNames.put("config_experiment_search_favorite_contacts_b", "164");
        compressedNames.put("config_experiment_search_registered_application_b", "165");
        compressedNames.put("config_messenger_com_google_android_gm_b", "166");
        compressedNames.put("config_messenger_com_facebook_orca_b", "167");
        compressedNames.put("config_messenger_com_google_android_talk_b", "168");
        compressedNames.put("config_messenger_com_skype_raider_b", "169");
        compressedNames.put("config_messenger_com_twitter_android_b", "170");
        compressedNames.put("config_messenger_com_whatsapp_b", "171");
        compressedNames.put("config_messenger_org_telegram_messenger_b", "172");
        compressedNames.put("config_messenger_jp_naver_line_android_b", "173");
        compressedNames.put("config_messenger_com_kakao_talk_b", "174");
        compressedNames.put("config_experiment_open_close_keys_b", "175");
        compressedNames.put("config_experiment_notification_reply_plus_stock_email_b", "176");
        compressedNames.put("config_messenger_com_google_android_apps_inbox_b", "177");
        compressedNames.put("config_experiment_audio_equalizer_b", "178");
        compressedNames.put("config_experiment_remove_message_footer_b", "179");
        // All-lower-case entry: "app_version_branch_s", "App_Version_Branch_S" and
        // "APP_VERSION_BRANCH_S" all become "180" through the lower-case fallback.
        compressedNames.put("app_version_branch_s", "180");
        compressedNames.put("config_experiment_call_with_any_app_b", "181");
        compressedNames.put("config_experiment_payment_kkp_worldwide_b", "182");
        compressedNames.put("config_experiment_trip_history_b", "183");
        compressedNames.put("config_premium_com_dravero_payment_kkp_controller_b", "184");
        compressedNames.put("config_premium_com_dravero_payment_no_signature_b", "185");
        compressedNames.put("config_premium_com_dravero_payment_speedometer_b", "186");
        compressedNames.put("prop_item_s", "187");
        compressedNames.put("config_experiment_allow_screen_to_go_off_b", "188");
        compressedNames.put("config_experiment_playlist_access_b", "189");
        compressedNames.put("prop_is_in_hide_tab_tutorial_b", "190");
        compressedNames.put("config_premium_com_dravero_payment_free_dummy_item_b", "191");
        compressedNames.put("config_experiment_open_close_mouse_click_b", "192");
        compressedNames.put("config_experiment_obd2_automatic_b", "193");
        compressedNames.put("config_premium_com_dravero_payment_connect_automatic_b", "194");
        compressedNames.put("config_experiment_login_from_anywhere_b", "195");
        compressedNames.put("config_experiment_obd2_automatic_in_store_b", "196");
        compressedNames.put("config_experiment_show_message_footer_b", "197");
        compressedNames.put("prop_is_playable_item_b", "198");
        compressedNames.put("prop_player_package_s", "199");
        compressedNames.put("prop_playlist_name_s", "200");
        compressedNames.put("config_experiment_nav_with_latlong_coordinates_b", "201");
        compressedNames.put("prop_from_identifier_s", "202");
        compressedNames.put("config_experiment_analytics_toasts_b", "203");
        compressedNames.put("config_experiment_never_aquire_wakelock_b", "204");
        compressedNames.put("config_experiment_earning_miles_b", "205");
        compressedNames.put("device_can_draw_overlays_b", "206");
        compressedNames.put("config_messenger_com_bsb_hike_b", "207");
        compressedNames.put("config_messenger_com_viber_voip_b", "208");
        compressedNames.put("config_messenger_com_android_email_b", "209");
        compressedNames.put("config_experiment_verbose_logging_b", "210");
        compressedNames.put("config_experiment_car_mode_b", "211");
        compressedNames.put("prop_duration_f", "212");
        compressedNames.put("config_experiment_music_invert_horizontal_controls_b", "213");
        compressedNames.put("prop_running_distance_d", "214");
        compressedNames.put("config_earning_miles_b", "215");
        compressedNames.put("prop_enabled_b", "216");
        compressedNames.put("prop_item_name_s", "217");
        compressedNames.put("config_experiment_spotify_auth_connect_b", "218");
        compressedNames.put("prop_accuracy_f", "219");
        compressedNames.put("prop_bearing_d", "220");
        compressedNames.put("prop_distance_d", "221");
        compressedNames.put("prop_latitude_d", "222");
        compressedNames.put("prop_longitude_d", "223");
        compressedNames.put("prop_longitude_s", "224");
        compressedNames.put("prop_speed_d", "225");
        compressedNames.put("prop_time_of_day_i", "226");
        compressedNames.put("config_earning_miles_reward_item_analog_clock_b", "227");
        compressedNames.put("config_earning_miles_reward_item_speed_alarm_b", "228");
        compressedNames.put("prop_answer_s", "229");
        compressedNames.put("remote_config_speedometer_positive_button_s", "230");
        compressedNames.put("prop_recognized_text_s", "231");
        compressedNames.put("config_experiment_answer_by_key_event_b", "232");
        compressedNames.put("remote_config_incoming_message_x_button_s", "233");
        compressedNames.put("config_ab_experiment_earning_miles_s", "234");
        compressedNames.put("config_earning_miles_reward_item_weather_b", "235");
        compressedNames.put("user_total_earned_miles_i", "236");
        compressedNames.put("config_premium_com_dravero_payment_connect_vinli_b", "237");
        compressedNames.put("config_ab_experiment_start_up_carousel_s", "238");
        compressedNames.put("main_thread_time_i", "239");
        compressedNames.put("other_thread_time_i", "240");
        compressedNames.put("running_time_i", "241");
        compressedNames.put("config_ab_experiment_fake_messenger_s", "242");
        compressedNames.put("config_is_application_sync_active_b", "243");
        compressedNames.put("config_is_favorite_destination_sync_active_b", "244");
        compressedNames.put("config_is_location_sync_active_b", "245");
        compressedNames.put("config_is_preference_sync_active_b", "246");
        compressedNames.put("config_is_preset_message_sync_active_b", "247");
        compressedNames.put("config_is_recent_destination_sync_active_b", "248");
        compressedNames.put("config_is_reward_miles_sync_active_b", "249");
        compressedNames.put("config_is_master_sync_active_b", "250");
        compressedNames.put("config_ab_experiment_notification_access_s", "251");
        compressedNames.put("config_ab_experiment_main_menu_tutorial_type_s", "252");
        compressedNames.put("variant_s", "253");
        compressedNames.put("screen_name_s", "254");
        compressedNames.put("sort_order_s", "255");
        compressedNames.put("app_sigs_s", "256");
        compressedNames.put("config_ab_experiment_dd_on_s", "257");
        compressedNames.put("prop_driving_count_i", "258");
        compressedNames.put("config_experiment_samsung_email_app_b", "259");
        compressedNames.put("remote_config_show_shutdown_guide_with_home_button_s", "260");
        compressedNames.put("config_ab_experiment_bt_d_on_s", "261");
        compressedNames.put("prop_answer_type_s", "262");
        compressedNames.put("prop_taken_time_to_answer_i", "263");
        compressedNames.put("config_experiment_audio_visualizer_b", "264");
        compressedNames.put("prop_screen_s", "265");
        compressedNames.put("config_ab_experiment_notification_flow_s", "266");
        // This entry and the four after it are lower case, so incoming keys with any casing of
        // these names become "267" to "271".
        compressedNames.put("ref_medium_s", "267");
        compressedNames.put("ref_source_s", "268");
        compressedNames.put("ref_term_s", "269");
        compressedNames.put("ref_content_s", "270");
        compressedNames.put("ref_campaign_s", "271");
        compressedNames.put("config_ab_experiment_video_at_startup_screen_s", "272");
        compressedNames.put("config_ab_experiment_dd_notification_s", "273");
        compressedNames.put("config_ab_experiment_trip_history_default_s", "274");
        // "device_Is_Keyguard_Locked" and "device_Is_Keyguard_Secure" are mixed case, so only
        // these exact spellings are renamed to "275" and "276".
        compressedNames.put("device_Is_Keyguard_Locked", "275");
        compressedNames.put("device_Is_Keyguard_Secure", "276");
        compressedNames.put("config_ab_experiment_nd_on_s", "277");
        compressedNames.put("prop_stopped_from_identifier_s", "278");
        compressedNames.put("config_earning_miles_reward_item_speedometer_b", "279");
        // Last entry, with the highest code "280". A new name needs a code not already used by any
        // value above; otherwise two different input keys would produce the same output key and
        // overwrite each other in apply.
        compressedNames.put("config_ab_experiment_earning_mile_values_s", "280");
    }

    /**
     * Builds a fresh object instead of editing the input, so the caller's object keeps its
     * original keys. The work is linear in the number of top-level members, with at most two
     * containsKey checks and one get per member. An empty input gives an empty result.
     */
    @Override
    public JsonObject apply(JsonObject object) {
        JsonObject newObject = new JsonObject();
        // Gson keeps members in insertion order, so the result lists the renamed members in the
        // same order as the input.
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            String key = entry.getKey();
            // The exact match is tried first, e.g. "event_name" becomes "2".
            if (compressedNames.containsKey(key)) {
                key = compressedNames.get(key);
            } else if (compressedNames.containsKey(key.toLowerCase())) {
                key = compressedNames.get(key.toLowerCase());
            }
            // Unmatched keys are added as they are. JsonObject.add replaces any member already
            // stored under the same name, so when two input keys end up as the same output key,
            // e.g. "EVENT_UUID" and "event_uuid", or "event_uuid" and an incoming key that is
            // literally "1", the member iterated later wins. The value element is passed over
            // without a deepCopy call, so the result shares nested values with the input.
            newObject.add(key, entry.getValue());
        }
        // Has as many members as the input unless renaming made two keys collide, in which case it
        // has fewer.
        return newObject;
    }
}
