/*
 * Keeps three string choices, for the contacts, navigation and message menus, each in its own
 * preference with a null default and a getter and setter.
 */
package com.velvivia.drivemode.pref.model;

import com.f2prateek.rx.preferences.Preference;
import com.f2prateek.rx.preferences.RxSharedPreferences;

public class MenuConfig {
    private Preference<String> contactsMenu;
    private Preference<String> navigationMenu;
    private Preference<String> messageMenu;

    private MenuConfig(RxSharedPreferences preferences) {
        // The key names are fixed strings; a null from a getter means nothing has been stored for
        // that menu.
        contactsMenu = preferences.getString("contacts_menu_key", null);
        navigationMenu = preferences.getString("navigation_menu_key", null);
        messageMenu = preferences.getString("message_menu_key", null);
    }

    public static MenuConfig create(RxSharedPreferences preferences) {
        return new MenuConfig(preferences);
    }

    public String getContactsMenu() {
        return contactsMenu.get();
    }

    public void setContactsMenu(String contactsMenu) {
        // this. separates the field from the same-named parameter; each setter stores the string
        // as given, null included.
        this.contactsMenu.set(contactsMenu);
    }

    public String getNavigationMenu() {
        return navigationMenu.get();
    }

    public void setNavigationMenu(String navigationMenu) {
        this.navigationMenu.set(navigationMenu);
    }

    public String getMessageMenu() {
        return messageMenu.get();
    }

    public void setMessageMenu(String messageMenu) {
        this.messageMenu.set(messageMenu);
    }
}
