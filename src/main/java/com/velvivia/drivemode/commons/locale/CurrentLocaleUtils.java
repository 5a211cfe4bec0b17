/*
 * Reads locale facts from the app's resources: a localized flag from a boolean resource, and a
 * language-region tag built from the current configuration locale.
 */
package com.velvivia.drivemode.commons.locale;

import android.content.Context;
import android.os.Build;

import com.dravero.android.R;

import java.util.Locale;

/**
 * 現在のロケール設定を取得するユーティリティ
 */
public class CurrentLocaleUtils {

    /**
     * リソースの設定から、ローカライズされているかどうかを返す
     */
    public static boolean isLocalized(Context context) {
        return context.getResources().getBoolean(R.bool.localized);
    }

    /**
     * IETFの規則に則って、ロケールとリージョンをタグに変換する。
     * APIレベルに応じて、適したラッピングをする。
     *
     * @param context コンテキスト
     * @return ロケールとリージョンを表す文字列
     */
    public static String getLanguageTag(Context context) {
        // toLanguageTag is called only from Lollipop on; older devices build the tag by hand.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return context.getResources().getConfiguration().locale.toLanguageTag();
        } else {
            // Example: Japanese in Japan gives "ja-JP", and an empty country leaves "ja-".
            return String.format(Locale.ENGLISH, "%s-%s",
                    context.getResources().getConfiguration().locale.getLanguage().toLowerCase(),
                    context.getResources().getConfiguration().locale.getCountry().toUpperCase());
        }
    }
}
