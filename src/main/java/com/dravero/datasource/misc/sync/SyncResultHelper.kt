/*
 * Counts a failed HTTP status in SyncResult stats: 401 as an auth error, 400 or 404 as a parse
 * error, and 500 and above as an I/O error. Any other code, such as 403, changes nothing.
 */
package com.dravero.datasource.misc.sync

import android.content.SyncResult

class SyncResultHelper private constructor() {
  init {
    throw AssertionError("no instance")
  }

  companion object {
    fun recordHttpError(result: SyncResult, statusCode: Int) {
      if (statusCode == 401) {
        result.stats.numAuthExceptions++
      } else if (statusCode == 400 || statusCode == 404) {
        result.stats.numParseExceptions++
      } else if (statusCode >= 500) {
        result.stats.numIoExceptions++
      }
    }
  }
}
