// Stand-in for jp.yokomark.fit (Fit, an app-update step runner; not served by any registry): the
// app registers its VersionModules once (initialize), and execute runs, in version-code order, each
// step whose @VersionCode lies above the version code recorded at the last run and up to the
// current one (@UpgradeOnly steps are skipped on a fresh install), then records the current code.
// The Result of that run is kept for getResult.
package jp.yokomark.fit;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class Fit {

    private static final String PREFS = "jp.yokomark.fit";
    private static final String KEY_VERSION = "version_code";

    private static Fit instance;

    private final Context context;
    private final List<VersionModule> modules;
    private Result result;

    private Fit(Context context, List<VersionModule> modules) {
        this.context = context;
        this.modules = modules;
    }

    public static synchronized void initialize(Context context, VersionModule... modules) {
        instance = new Fit(context.getApplicationContext() != null ? context.getApplicationContext() : context,
                new ArrayList<>(Arrays.asList(modules)));
    }

    public static synchronized Fit getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Fit.initialize has not been called");
        }
        return instance;
    }

    private static final class Step {
        final int versionCode;
        final VersionModule module;
        final Method method;

        Step(int versionCode, VersionModule module, Method method) {
            this.versionCode = versionCode;
            this.module = module;
            this.method = method;
        }
    }

    /** Runs the steps due since the last run; a second call for the same version runs none. */
    public synchronized Result execute() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        int previous = prefs.getInt(KEY_VERSION, 0);
        int current = currentVersionCode();
        boolean freshInstall = previous == 0;
        List<Step> steps = new ArrayList<>();
        if (previous < current) {
            for (VersionModule module : modules) {
                for (Method method : module.getClass().getMethods()) {
                    VersionCode codes = method.getAnnotation(VersionCode.class);
                    if (codes == null || (freshInstall && method.isAnnotationPresent(UpgradeOnly.class))) {
                        continue;
                    }
                    for (int code : codes.value()) {
                        if (code > previous && code <= current) {
                            // A method listed under several due codes runs once, at the first.
                            steps.add(new Step(code, module, method));
                            break;
                        }
                    }
                }
            }
        }
        Collections.sort(steps, new Comparator<Step>() {
            @Override
            public int compare(Step a, Step b) {
                return a.versionCode < b.versionCode ? -1 : (a.versionCode == b.versionCode ? 0 : 1);
            }
        });
        for (Step step : steps) {
            try {
                step.method.invoke(step.module);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                throw new IllegalStateException(cause);
            }
        }
        if (previous != current) {
            prefs.edit().putInt(KEY_VERSION, current).apply();
        }
        result = new Result(previous, current);
        return result;
    }

    /** The Result of the last execute. */
    public synchronized Result getResult() {
        if (result == null) {
            throw new IllegalStateException("Fit.execute has not run");
        }
        return result;
    }

    private int currentVersionCode() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
