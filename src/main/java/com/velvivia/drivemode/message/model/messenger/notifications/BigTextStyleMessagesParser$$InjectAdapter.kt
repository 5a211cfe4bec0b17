/*
 * Dagger binding for BigTextStyleMessagesParser. The parser has no dependencies, so there is no
 * attach step, and each get call builds a new instance.
 */
package com.velvivia.drivemode.message.model.messenger.notifications

import dagger.internal.Binding

class `BigTextStyleMessagesParser$$InjectAdapter` : Binding<BigTextStyleMessagesParser>("com.velvivia.drivemode.message.model.messenger.notifications.BigTextStyleMessagesParser", "members/com.velvivia.drivemode.message.model.messenger.notifications.BigTextStyleMessagesParser", false, BigTextStyleMessagesParser::class.java) {

    fun create() = BigTextStyleMessagesParser()

    override fun get() = create()
}
