// Stand-in for jp.yokomark.fit (Fit, an app-update step runner; not served by any registry): marks
// a class whose public methods, tagged with @VersionCode, are the steps to run on an update.
package jp.yokomark.fit;

public interface VersionModule {
}
