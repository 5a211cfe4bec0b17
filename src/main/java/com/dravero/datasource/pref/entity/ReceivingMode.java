/*
 * How incoming contacts are handled; stored by enum name in preferences.
 */
package com.dravero.datasource.pref.entity;

public enum ReceivingMode {
  IGNORE,
  AUTOREPLY,
  NOTIFY,
  AUTO_READ;
}
