/*
 * Dagger binding that creates UserAgentAppenderInterceptor through its no-argument constructor.
 * Having no dependencies, it links nothing before use.
 */
package com.velvivia.drivemode.data

import dagger.internal.Binding

class `UserAgentAppenderInterceptor$$InjectAdapter` : Binding<UserAgentAppenderInterceptor>("com.velvivia.drivemode.data.UserAgentAppenderInterceptor", "members/com.velvivia.drivemode.data.UserAgentAppenderInterceptor", false, UserAgentAppenderInterceptor::class.java) {


    open fun newInstance(): UserAgentAppenderInterceptor {
        return UserAgentAppenderInterceptor()
    }

    /**
     * Not a singleton binding, so each call returns a fresh interceptor.
     */
    override fun get(): UserAgentAppenderInterceptor? {
        return newInstance()
    }

}
