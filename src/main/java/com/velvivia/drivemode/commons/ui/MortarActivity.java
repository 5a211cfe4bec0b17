/*
 * Abstract subclass of BaseMortarActivity that adds no members.
 */
package com.velvivia.drivemode.commons.ui;

public abstract class MortarActivity extends BaseMortarActivity {
}
