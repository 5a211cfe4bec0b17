/*
 * Enumerates message kinds the app distinguishes, with NONE meaning no kind.
 */
package com.velvivia.drivemode.message.entity;

public enum MessageType {
    PRESET,
    TEXT_BY_VOICE,
    PRESET_FROM_VOICE_SEARCH,
    TEXT_BY_VOICE_FROM_VOICE_SEARCH,
    TEXT_BY_VOICE_FROM_VOICE_COMMAND,
    LOCATION_SHARE_FRM_INCOMING_MESSAGE,

    NONE
}
