/*
 * Lists the kinds of notification center cards. Each kind carries default resource ids for card
 * color, text color, main and sub text, and main and sub icon. Items whose own values are null
 * fall back to these when bound, and a null default means the kind has no such value.
 */
package com.velvivia.drivemode.dashboard.entity;

import com.velvivia.drivemode.R;

public enum  NotificationType {

    /**
     * Has no defaults at all; every field is null.
     */
    DUMMY(null, null, null, null, null, null),
    /**
     * Arguments follow the constructor order: card color, text color, main text, sub text, main
     * icon, sub icon. Main text is null here, so the item must supply it or the standard card
     * shows an empty string.
     */
    DEMO_INCOMING_CALL(R.color.standard_notification_card_grey, R.color.notification_center_item_text_color, null, R.string.notification_center_demo_incoming_call_sub_text, R.drawable.ic_notification_card_call, R.drawable.ic_call_unknown_contact),
    DEMO_INCOMING_MESSAGE(R.color.standard_notification_card_grey, R.color.notification_center_item_text_color, null, R.string.notification_center_demo_incoming_message_sub_text, R.drawable.ic_unknown_message, R.drawable.ic_call_unknown_contact),
    DESTINATION_HELPER(R.color.standard_notification_card_grey, R.color.notification_center_item_text_color, R.string.notification_center_helper_main_text, R.string.notification_center_helper_sub_text, R.drawable.ic_notification_card_location_search, R.drawable.ic_empty),
    /**
     * Has no text defaults, so both lines must come from the item.
     */
    RECOMMENDED_DESTINATION(R.color.standard_notification_card_grey, R.color.notification_center_item_text_color, null, null, R.drawable.ic_notification_card_navigation, R.drawable.ic_empty),
    MISSED_CALL(R.color.standard_notification_card_grey, R.color.notification_center_item_text_color, null, R.string.notification_center_missed_call_sub_text, R.drawable.ic_notification_card_call, R.drawable.ic_call_unknown_contact),
    RECOMMENDED_CALL(R.color.standard_notification_card_grey, R.color.notification_center_item_text_color, null, R.string.notification_center_recommended_call_sub_text, R.drawable.ic_notification_card_call, R.drawable.ic_call_unknown_contact),
    LOCATION_SHARE(R.color.standard_notification_card_grey, R.color.notification_center_item_text_color, R.string.notification_center_location_share_default_main_text, R.string.notification_center_location_share_default_sub_text, R.drawable.location_sharing_card_black, R.drawable.ic_empty),
    IMPORT_CALENDAR(R.color.standard_notification_card_grey, R.color.notification_center_item_text_color, null, null, R.drawable.permission_calendar, R.drawable.ic_empty),
    IMPORT_CONTACTS(R.color.standard_notification_card_grey, R.color.notification_center_item_text_color, null, null, R.drawable.permission_contacts, R.drawable.ic_empty),
    /**
     * The adapter gives this kind's sub icon a dismiss click. The icon shown is the item's own,
     * because announcement cards do not fall back to this sub icon.
     */
    ANNOUNCEMENT_NOTIFICATION_LISTENER_ERROR(R.color.standard_notification_card_grey, R.color.setting_setting_black, R.string.notification_center_notification_listener_error_main_text, R.string.notification_center_notification_listener_error_sub_text, R.drawable.permission_calendar, R.drawable.large_x),
    /**
     * The adapter sets this announcement's main text in the smaller description font.
     */
    ANNOUNCEMENT_CONFIGURE_CARDS(R.color.standard_announcement_card_green, R.color.pure_white, R.string.notification_center_configure_announcement_main_text, R.string.notification_center_configure_announcement_sub_text, R.drawable.configure_cards_dashboard, R.drawable.ic_empty);

    /**
     * All values are Android resource ids, resolved through a Context at bind time. Integer lets
     * null mark a missing default.
     */
    public Integer cardBackgroundColor;
    public Integer textColor;
    public Integer mainTextRes;
    public Integer subTextRes;
    public Integer mainIconRes;
    public Integer subIconRes;

    NotificationType(Integer cardBackgroundColor, Integer textColor, Integer mainTextRes, Integer subTextRes, Integer mainIconRes, Integer subIconRes) {
        this.cardBackgroundColor = cardBackgroundColor;
        this.textColor = textColor;
        this.mainTextRes = mainTextRes;
        this.subTextRes = subTextRes;
        this.mainIconRes = mainIconRes;
        this.subIconRes = subIconRes;
    }
}
