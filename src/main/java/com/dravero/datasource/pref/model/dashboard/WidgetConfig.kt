/*
 * Stores home-screen dashboard settings in shared preferences through RxSharedPreferences: three
 * boolean flags, the chosen widget name, and a wallpaper kept as one JSON string. Outside the
 * class, instances come only from create, and the init block binds each Preference to its key and
 * default once, so every getter and stream reads through those bindings. saveWallpaper writes the
 * wallpaper as JSON, and readWallpaper parses it back for both savedWallpaper and
 * observeWallpaper, which fall back to the caller's default when nothing readable is stored. The
 * observe and watch methods convert the RxJava 1 preference streams into RxJava 2 Observables.
 */
package com.dravero.datasource.pref.model.dashboard

import com.dravero.datasource.dashboard.entity.Wallpaper
import com.f2prateek.rx.preferences.Preference
import com.f2prateek.rx.preferences.RxSharedPreferences
import hu.akarnokd.rxjava.interop.RxJavaInterop
import io.reactivex.Observable
import org.json.JSONException
import org.json.JSONObject

open class WidgetConfig private constructor(preferences: RxSharedPreferences) {

    private val firstTimeLaunch: Preference<Boolean>
    private val noMoreAlert: Preference<Boolean>
    private val visualizerEnabled: Preference<Boolean>
    private val widget: Preference<String>
    private val wallpaper: Preference<String>

    fun setFirstTimeLaunch(value: Boolean) {
        firstTimeLaunch.set(value)
    }

    fun getFirstTimeLaunch(): Boolean {
        // Falls back to false if the preference yields null, matching the default bound in init.
        return firstTimeLaunch.get() ?: false
    }

    fun setNoMoreAlert(noMoreAlert: Boolean) {
        this.noMoreAlert.set(noMoreAlert)
    }

    fun getNoMoreAlert(): Boolean {
        return noMoreAlert.get() ?: false
    }

    fun setVisualizerEnabled(value: Boolean) {
        visualizerEnabled.set(value)
    }

    fun getVisualizerEnabled(): Boolean {
        return visualizerEnabled.get() ?: false
    }

    /**
     * The home widget's stored name, "clock" until another widget is chosen.
     */
    fun getWidget(): String {
        // Falls back to defaultWidget when get yields null, so callers never receive a null name.
        return widget.get() ?: defaultWidget
    }

    fun setWidget(value: String?) {
        widget.set(value)
    }

    fun observeWidget(): Observable<String> {
        // Emits the widget name again after each change to the stored value.
        return RxJavaInterop.toV2Observable(widget.asObservable())
    }

    /**
     * The home wallpaper chosen in the shop, stored as JSON.
     */
    fun saveWallpaper(value: Wallpaper) {
        // The keys written here are the keys readWallpaper parses. The scheme is stored by its
        // enum name so that valueOf can restore it. A null imageUrl leaves the key out, and
        // readWallpaper's isNull check turns the missing key back into null.
        wallpaper.set(JSONObject()
                .put("id", value.id)
                .put("scheme", value.scheme.name)
                .put("imageUrl", value.imageUrl)
                .put("animated", value.animated)
                .toString())
    }

    /**
     * The saved wallpaper, or the given default while none is saved.
     */
    fun savedWallpaper(defaultValue: Wallpaper): Wallpaper {
        return readWallpaper(wallpaper.get()) ?: defaultValue
    }

    fun observeWallpaper(defaultValue: Wallpaper): Observable<Wallpaper> {
        // Every emitted string passes through readWallpaper, so the empty default and any
        // unreadable JSON both emit defaultValue instead of failing the stream.
        return RxJavaInterop.toV2Observable(wallpaper.asObservable())
                .map { readWallpaper(it) ?: defaultValue }
    }

    private fun readWallpaper(json: String?): Wallpaper? {
        // The empty-string default bound in init lands here, so an unsaved wallpaper reads as
        // null.
        if (json.isNullOrEmpty()) {
            return null
        }
        return try {
            val jsonObject = JSONObject(json)
            val id = jsonObject.getString("id")
            // Both of the first two constructor arguments take the stored id. optBoolean yields
            // false when "animated" is missing.
            Wallpaper(id, id, Wallpaper.ColorScheme.valueOf(jsonObject.getString("scheme")),
                    if (jsonObject.isNull("imageUrl")) null else jsonObject.getString("imageUrl"),
                    jsonObject.optBoolean("animated"))
        } catch (e: JSONException) {
            // Malformed JSON, or a missing id or scheme, throws JSONException and reads as no
            // wallpaper.
            null
        } catch (e: IllegalArgumentException) {
            // valueOf throws this when the stored scheme names no ColorScheme constant.
            null
        }
    }

    fun watchVisualizerEnabled(): Observable<Boolean> {
        return RxJavaInterop.toV2Observable(visualizerEnabled.asObservable())
    }

    companion object {
        private var firstTimeLaunchKey = "speedometer_first_time_launch_key"

        private var noMoreAlertKey = "equalizer_no_more_alert"
        private var visualizerEnabledKey = "visualizer_enabled"
        private var widgetKey = "home_widget"
        private val defaultWidget = "clock"
        private var wallpaperKey = "home_wallpaper"

        private fun readFirstTimeLaunchKey(): String {
            return firstTimeLaunchKey
        }

        private fun readNoMoreAlertKey(): String {
            return noMoreAlertKey
        }

        private fun readVisualizerEnabledKey(): String {
            return visualizerEnabledKey
        }

        fun create(rxSharedPreferences: RxSharedPreferences): WidgetConfig {
            return WidgetConfig(rxSharedPreferences)
        }
    }

    init {
        // The defaults given here are what get returns while a key has never been written.
        firstTimeLaunch = preferences.getBoolean(readFirstTimeLaunchKey(), false)
        noMoreAlert = preferences.getBoolean(readNoMoreAlertKey(), false)
        visualizerEnabled = preferences.getBoolean(readVisualizerEnabledKey(), false)
        widget = preferences.getString(widgetKey, defaultWidget)
        wallpaper = preferences.getString(wallpaperKey, "")
    }
}
