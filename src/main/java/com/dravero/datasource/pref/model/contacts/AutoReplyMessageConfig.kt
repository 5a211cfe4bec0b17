/*
 * Stores one optional auto-reply text in shared preferences under auto_reply_message. It is read
 * and written through a single rx Preference created at construction.
 */
package com.dravero.datasource.pref.model.contacts

import com.f2prateek.rx.preferences.Preference
import com.f2prateek.rx.preferences.RxSharedPreferences

open class AutoReplyMessageConfig private constructor(rxSharedPreferences: RxSharedPreferences) {

  /**
   * The null default means autoReplyMessage stays null until a message is set, and again after
   * deleteAutoReplyMessage removes the key.
   */
  private val preference: Preference<String> = rxSharedPreferences.getString(autoReplyMessageKey, null)

  val autoReplyMessage: String?
    get() = preference.get()

  fun setAutoReplyMessage(message: String?) {
    preference.set(message)
  }

  fun deleteAutoReplyMessage() {
    preference.delete()
  }

  companion object {
    @JvmField val autoReplyMessageKey = "auto_reply_message"

    fun create(rxSharedPreferences: RxSharedPreferences): AutoReplyMessageConfig {
      return AutoReplyMessageConfig(rxSharedPreferences)
    }
  }
}
