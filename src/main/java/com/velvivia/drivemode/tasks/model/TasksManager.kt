/*
 * Answers which app the user last used outside this one, using one of three sources. The first is
 * accessibility window events, cached in memory by a subscription that initialize starts and
 * dispose ends. The second is a scan of running tasks on API levels below Lollipop. The third is a
 * component that recordLastUsedApp stores in default shared preferences. getLastUsedApp picks the
 * source on every call, and the static ignore sets that each constructor fills are shared by the
 * event filter and the task scan.
 */
package com.velvivia.drivemode.tasks.model

import android.app.ActivityManager.RunningTaskInfo
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.accessibility.AccessibilityEvent
import android.widget.Toast
import com.velvivia.android.commons.utils.ActivityManagerUtils
import com.velvivia.android.commons.utils.PackageManagerUtils
import com.velvivia.android.commons.utils.SharedPreferencesUtils
import com.velvivia.android.dagger.annotation.ForApplication
import com.velvivia.drivemode.activation.model.Experiments
import com.velvivia.drivemode.app.ui.ApplicationLauncherActivity
import com.velvivia.drivemode.commons.accessibility.model.AccessibilityEventsManager
import com.velvivia.drivemode.contact.ui.ContactsActivity
import com.velvivia.drivemode.contact.ui.DirectCallActivity
import com.velvivia.drivemode.contact.ui.OutgoingMessageActivity
import com.velvivia.drivemode.home.ui.AppShortcutProxyActivity
import com.velvivia.drivemode.home.ui.CustomTabsActivity
import com.velvivia.drivemode.home.ui.GooglePlayProxyActivity
import com.velvivia.drivemode.home.ui.GooglePlayWithRibbonActivity
import com.velvivia.drivemode.home.ui.HomeProxyActivity
import com.velvivia.drivemode.home.ui.InviteChooserProxyActivity
import com.velvivia.drivemode.home.ui.MailProxyActivity
import com.velvivia.drivemode.home.ui.StartUpActivity
import com.velvivia.drivemode.home.ui.WebProxyActivity
import com.velvivia.drivemode.location.ui.DirectNavigationActivity
import com.velvivia.drivemode.location.ui.NavigationActivity
import com.velvivia.drivemode.music.ui.PlayersActivity
import com.velvivia.drivemode.music.ui.PlaylistActivity
import com.velvivia.drivemode.nfc.NfcLauncherActivity
import com.velvivia.drivemode.phone.utils.PhoneUtils
import com.velvivia.drivemode.pref.ui.ShortcutIntentHandlerActivity
import io.reactivex.disposables.Disposable
import timber.log.Timber

/**
 * Keeps track of the app the user last used outside of this app.
 */
open class TasksManager(@param:ForApplication
                   private val context: Context, private val accessibilityEventsManager: AccessibilityEventsManager) {

    /**
     * Shared by every instance. The constructor adds to the two sets each time it runs, and
     * because they are HashSets, repeated construction leaves one copy of each name.
     */
    companion object {
        /**
         * Upper bound passed to the running-task query in the pre-Lollipop scan.
         */
        private var maxRunningTasks = 20
        /**
         * These two keys must match between recordLastUsedApp, which writes them, and
         * getLastAppLaunchedByUs, which reads them.
         */
        private var classNameKey = "default_running_task_class_name"
        private var packageNameKey = "default_running_task_package_name"
        private val ignoredPackageNames = HashSet<String>()
        private val ownActivityClassNames = HashSet<String>()

        /**
         * Static so that code without a TasksManager instance can record a launch, overwriting the
         * previously stored component.
         */
        @JvmStatic
        fun recordLastUsedApp(context: Context, baseActivity: ComponentName) {
            // If no preferences object is available, nothing is recorded and the previous value
            // stays.
            val preferences = SharedPreferencesUtils.getDefaultPreferences(context) ?: return
            // apply() queues the write in the background, so a read made right after this call may
            // rely on the in-memory preference state.
            preferences.edit()
                    .putString(packageNameKey, baseActivity.packageName)
                    .putString(classNameKey, baseActivity.className)
                    .apply()

            Timber.d("Normal task tracker: %s", baseActivity.flattenToString())
            // build flavor name
            if ("api19Core".contains("core") && Experiments.isEnabled(Experiments.Experiment.VERBOSE_LOGGING)) {
                Toast.makeText(context, "Normal task tracker: " + baseActivity.packageName, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * These names let both the event filter and the task scan skip system UI, the framework
     * package and this app's own proxy and launcher screens.
     */
    init {
        ignoredPackageNames.add("com.android.systemui")
        ignoredPackageNames.add("android")
        ownActivityClassNames.add(HomeProxyActivity::class.java.name)
        ownActivityClassNames.add(StartUpActivity::class.java.name)
        ownActivityClassNames.add(GooglePlayProxyActivity::class.java.name)
        ownActivityClassNames.add(GooglePlayWithRibbonActivity::class.java.name)
        ownActivityClassNames.add(InviteChooserProxyActivity::class.java.name)
        ownActivityClassNames.add(WebProxyActivity::class.java.name)
        ownActivityClassNames.add(CustomTabsActivity::class.java.name)
        ownActivityClassNames.add(MailProxyActivity::class.java.name)
        ownActivityClassNames.add(ShortcutIntentHandlerActivity::class.java.name)
        ownActivityClassNames.add(NfcLauncherActivity::class.java.name)
        ownActivityClassNames.add(ContactsActivity::class.java.name)
        ownActivityClassNames.add(OutgoingMessageActivity::class.java.name)
        ownActivityClassNames.add(DirectCallActivity::class.java.name)
        ownActivityClassNames.add(PlayersActivity::class.java.name)
        ownActivityClassNames.add(PlaylistActivity::class.java.name)
        ownActivityClassNames.add(NavigationActivity::class.java.name)
        ownActivityClassNames.add(DirectNavigationActivity::class.java.name)
        ownActivityClassNames.add(ApplicationLauncherActivity::class.java.name)
        ownActivityClassNames.add(AppShortcutProxyActivity::class.java.name)
    }

    /**
     * Non-null means initialize has already subscribed, and initialize uses that as its guard
     * against a second subscription.
     */
    private var subscription: Disposable? = null

    /**
     * Returns the first running task whose base activity passes every check, in the order the
     * utility returns the tasks. A task from this app is skipped only when its base class is in
     * ownActivityClassNames; for example, own package plus an unlisted class passes. The !! throws
     * if a task has no base activity.
     */
    @Suppress("DEPRECATION")
    private fun findLastUsedAppPreLollipop(packageName: String): RunningTaskInfo? {
        Timber.d("getLastUsedAppPreLollipop")
        return ActivityManagerUtils.getRunningTasks2(context, maxRunningTasks)
                .firstOrNull {
                    // ignore own package
                    (it.baseActivity!!.packageName != packageName
                            || !ownActivityClassNames.contains(it.baseActivity!!.className))
                            && !PhoneUtils.isDialerPackage(it.baseActivity!!.packageName)
                            && !ignoredPackageNames.contains(it.baseActivity!!.packageName)
                }
    }

    /**
     * Stays null until the accessibility stream accepts its first event, and it is written only
     * from updateLastUsedApp.
     */
    private var lastUsedPackage: String? = null

    private var lastUsedClass: String? = null

    /**
     * Called from the subscription for every distinct package and class pair that passes the
     * filter.
     */
    private fun updateLastUsedApp(pair: Pair<String, String>) {
        if (Experiments.isEnabled(Experiments.Experiment.VERBOSE_LOGGING)) {
            Toast.makeText(context, "Accessibility task tracker: " + pair.first, Toast.LENGTH_SHORT).show()
        }
        Timber.d("updateLastUsedApp: %s %s", pair.first, pair.second)
        lastUsedPackage = pair.first
        lastUsedClass = pair.second
    }

    /**
     * Returns null unless both cached fields are set. The result is a synthetic task with id -1.
     */
    private fun getLastUsedAppWithAccessibility(): RunningTaskInfo? {
        Timber.d("lastUsedAppWithAccessibility")
        val packageName = lastUsedPackage
        val className = lastUsedClass
        if (packageName != null && className != null) {
            var intent = Intent()
            intent.component = ComponentName(packageName, className)
            // If the recorded class cannot be started directly, the result uses the package's
            // launcher component instead, so baseActivity may differ from the recorded class. If
            // the package has no launch intent, the method returns null.
            if (!PackageManagerUtils.isIntentResolvable(context.packageManager, intent)) {
                Timber.d("can't be launched directly, using launcher intent")
                intent = context.packageManager.getLaunchIntentForPackage(packageName) ?: return null
            }
            return RunningTaskInfo().apply {
                id = -1
                baseActivity = intent.component
            }
        }
        return null
    }

    /**
     * Rebuilds a synthetic task, with id -1, from the component stored by recordLastUsedApp. It
     * returns null if either key is missing.
     */
    private fun getLastAppLaunchedByUs(): RunningTaskInfo? {
        Timber.d("lastAppLaunchedByUs")
        val preferences = SharedPreferencesUtils.getDefaultPreferences(context)
        val packageName = preferences.getString(packageNameKey, null)
        val className = preferences.getString(classNameKey, null)
        return if (packageName != null && className != null) {
            RunningTaskInfo().apply {
                id = -1
                baseActivity = ComponentName(packageName, className)
            }
        } else {
            null
        }
    }

    /**
     * A second call is a no-op until dispose clears the subscription.
     */
    fun initialize() {
        if (subscription != null) {
            return
        }
        subscription = accessibilityEventsManager.watchEvents(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED)
                .filter {
                    val packageNameString = it.packageName?.toString()
                    val classNameString = it.className?.toString()
                    if (packageNameString != null && classNameString != null) {
                        if (classNameString.startsWith("android.")) {
                            return@filter false
                        }
                        if (ignoredPackageNames.contains(packageNameString)) {
                            Timber.d("ignore package %s", packageNameString)
                            return@filter false
                        }
                        if (packageNameString == context.packageName && ownActivityClassNames.contains(classNameString)) {
                            Timber.d("ignore own component %s %s", packageNameString, classNameString)
                            return@filter false
                        }
                        if (PhoneUtils.isDialerPackage(packageNameString)) {
                            Timber.d("ignore phone package %s", packageNameString)
                            return@filter false
                        }
                        // record other app usages
                        return@filter true
                    }
                    return@filter false
                }
                .map { Pair(it.packageName.toString(), it.className.toString()) }
                .distinctUntilChanged()
                .subscribe { updateLastUsedApp(it) }
    }

    /**
     * Clearing the field lets a later initialize subscribe again.
     */
    fun dispose() {
        subscription?.dispose()
        subscription = null
    }

    /**
     * The order of checks matters. A connected accessibility service wins on any API level, and in
     * that case this returns the in-memory cache even if it is still empty. Below Lollipop without
     * accessibility, it scans running tasks, using this app's package name to filter out its own
     * screens. Otherwise it returns the component stored in preferences.
     */
    fun getLastUsedApp(): RunningTaskInfo? {
        val packageName = context.packageName
        return when {
            isAccessibilityEnabled() -> getLastUsedAppWithAccessibility()
            Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP -> findLastUsedAppPreLollipop(packageName)
            else -> getLastAppLaunchedByUs()
        }
    }

    /**
     * Reports whether the events manager is connected; it does not check any system setting.
     */
    fun isAccessibilityEnabled(): Boolean {
        return accessibilityEventsManager.isConnected()
    }
}
