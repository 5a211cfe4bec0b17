package com.velvivia.drivemode.pref.entity

import com.dravero.datasource.message.entity.PresetMessage

/**
 * Only this module can create one. It pairs the edited message with whether it is to be the auto
 * reply and whether it is to be deleted.
 */
class PresetTextEditResult internal constructor(val message: PresetMessage, val isAutoReply: Boolean, val isDeleted: Boolean)
