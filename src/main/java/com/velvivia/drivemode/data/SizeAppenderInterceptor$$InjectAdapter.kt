/*
 * Dagger binding that creates SizeAppenderInterceptor through its no-argument constructor. With
 * nothing to link, it needs no attach step.
 */
package com.velvivia.drivemode.data

import dagger.internal.Binding

class `SizeAppenderInterceptor$$InjectAdapter` : Binding<SizeAppenderInterceptor>("com.velvivia.drivemode.data.SizeAppenderInterceptor", "members/com.velvivia.drivemode.data.SizeAppenderInterceptor", false, SizeAppenderInterceptor::class.java) {


    open fun newInstance(): SizeAppenderInterceptor {
        return SizeAppenderInterceptor()
    }

    /**
     * The binding is not a singleton, so each call builds a new interceptor.
     */
    override fun get(): SizeAppenderInterceptor? {
        return newInstance()
    }

}
