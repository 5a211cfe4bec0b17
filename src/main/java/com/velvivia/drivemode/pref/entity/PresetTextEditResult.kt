package com.velvivia.drivemode.pref.entity

import com.dravero.datasource.message.entity.PresetMessage

/**
 * Only this module can create one. It pairs the edited message with whether it was changed and
 * whether it was saved.
 */
class PresetTextEditResult internal constructor(val message: PresetMessage, val isChanged: Boolean, val isSaved: Boolean)
