/*
 * Wraps a single long URL string, its members kept by ProGuard.
 */
package com.dravero.datasource.google.entity

import proguard.annotation.KeepClassMembers

@KeepClassMembers
class LongUrl(private val mLongUrl: String)
