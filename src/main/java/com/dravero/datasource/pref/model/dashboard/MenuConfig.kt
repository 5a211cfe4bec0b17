/*
 * Keeps three menu strings and an add-favorite flag in shared preferences. The Preference fields
 * are assigned in init. The property getters read them only when called, so each read returns the
 * currently stored value.
 */
package com.dravero.datasource.pref.model.dashboard

import com.f2prateek.rx.preferences.Preference
import com.f2prateek.rx.preferences.RxSharedPreferences

open class MenuConfig private constructor(rxSharedPreferences: RxSharedPreferences) {

  private val contactsMenuPreference: Preference<String>
  private val navigationMenuPreference: Preference<String>
  private val messageMenuPreference: Preference<String>
  private val addFavoritePreference: Preference<Boolean>

  /**
   * Null until a contacts menu string is stored, because the preference default is null.
   */
  val contactsMenu: String?
    get() = contactsMenuPreference.get()

  val navigationMenu: String?
    get() = navigationMenuPreference.get()

  val messageMenu: String?
    get() = messageMenuPreference.get()

  /**
   * Typed nullable even though the preference default is false.
   */
  val addFavorite: Boolean?
    get() = addFavoritePreference.get()

  init {
    // The string preferences default to null and the Boolean to false.
    contactsMenuPreference = rxSharedPreferences.getString(contactsMenuKey, null)
    navigationMenuPreference = rxSharedPreferences.getString(navigationMenuKey, null)
    messageMenuPreference = rxSharedPreferences.getString(messageMenuKey, null)
    addFavoritePreference = rxSharedPreferences.getBoolean(addFavoriteKey, false)
  }

  fun setAddFavorite(addFavorite: Boolean?) {
    addFavoritePreference.set(addFavorite)
  }

  fun setContactsMenu(menu: String?) {
    contactsMenuPreference.set(menu)
  }

  fun setNavigationMenu(menu: String?) {
    navigationMenuPreference.set(menu)
  }

  fun setMessageMenu(menu: String?) {
    messageMenuPreference.set(menu)
  }

  companion object {
    @JvmField val contactsMenuKey = "contacts_menu_key"
    @JvmField val navigationMenuKey = "navigation_menu_key"
    @JvmField val messageMenuKey = "message_menu_key"
    /**
     * This key names a navigation screen but sits with the menu keys. Renaming any key here leaves
     * values already saved under the old name unread.
     */
    @JvmField val addFavoriteKey = "navigation_screen_add_favorite_key"

    fun create(rxSharedPreferences: RxSharedPreferences): MenuConfig {
      return MenuConfig(rxSharedPreferences)
    }
  }
}
