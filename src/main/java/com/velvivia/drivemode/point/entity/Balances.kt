/*
 * Four whole-number point counts, as PointManager.getBalances emits them after rounding up.
 */
package com.velvivia.drivemode.point.entity

import proguard.annotation.KeepClassMembers

@KeepClassMembers
data class Balances(
        val total: Long,
        val total_accumulated: Long,
        val safety: Long,
        val distance: Long
)
