package com.draradex.android.sdk;

public final class BuildConfig
{
}
