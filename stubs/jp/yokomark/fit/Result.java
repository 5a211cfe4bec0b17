// Stand-in for jp.yokomark.fit (Fit, an app-update step runner; not served by any registry): what
// the last run found: the version code the app had before (0 on a fresh install) and the current one.
package jp.yokomark.fit;

public final class Result {
    private final int previousVersion;
    private final int currentVersion;

    Result(int previousVersion, int currentVersion) {
        this.previousVersion = previousVersion;
        this.currentVersion = currentVersion;
    }

    /** 0 when the app was newly installed. */
    public int getPreviousVersion() {
        return previousVersion;
    }

    /** True for an upgrade from an earlier installed version. */
    public boolean isUpdated() {
        return previousVersion != 0 && previousVersion < currentVersion;
    }
}
