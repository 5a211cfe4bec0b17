/*
 * Contract for objects that accept a role value through with and return a Role<T>, which allows
 * chained calls.
 */
package com.velvivia.drivemode.commons.lang;

public interface Role<T> {
    Role<T> with(T role);
}
