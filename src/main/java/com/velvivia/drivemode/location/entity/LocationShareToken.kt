/*
 * Holds one token string as an immutable value with generated equality and copy methods.
 */
package com.velvivia.drivemode.location.entity

import proguard.annotation.KeepClassMembers

@KeepClassMembers
data class LocationShareToken(val token: String)
