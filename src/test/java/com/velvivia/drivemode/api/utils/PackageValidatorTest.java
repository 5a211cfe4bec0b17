/*
 * Checks PackageValidator.validateCaller against a package manager that holds one extra package
 * with a single test signature, owned by one uid. The app's own package with the process uid
 * passes, and so does the "android" package with the system uid 1000. The extra package is refused
 * even with its owning uid. A uid paired with a package it does not own is refused, whichever side
 * is wrong.
 */
package com.velvivia.drivemode.api.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Process;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * Who may drive the bound API: the app itself and the system pass; another app passes only with a
 * certificate listed in allowed_api_callers.xml, and only for a package its uid owns.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PackageValidatorTest {

    /**
     * The only uid owning FOREIGN_PACKAGE. FOREIGN_UID + 1 is given no packages.
     */
    private static final int FOREIGN_UID = 10123;
    private static final String FOREIGN_PACKAGE = "com.example.caller";

    private Application app;
    private PackageValidator validator;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = FOREIGN_PACKAGE;
        // The one signature of the extra package; the refusal test expects it to be absent from
        // the allowed callers.
        info.signatures = new Signature[]{new Signature(new byte[]{1, 2, 3, 4})};
        packages.installPackage(info);
        packages.setPackagesForUid(FOREIGN_UID, FOREIGN_PACKAGE);
        validator = new PackageValidator(app);
    }

    @Test
    public void theAppItselfAndTheSystemPass() {
        assertTrue(validator.validateCaller(app, app.getPackageName(), Process.myUid()));
        assertTrue(validator.validateCaller(app, "android", 1000));
    }

    @Test
    public void aSignedAppThatIsNotListedIsRefused() {
        assertFalse(validator.validateCaller(app, FOREIGN_PACKAGE, FOREIGN_UID));
    }

    @Test
    public void aUidClaimingAPackageItDoesNotOwnIsRefused() {
        // The first call pairs the app's package with a foreign uid; the second pairs the foreign
        // package with a uid that owns nothing.
        assertFalse(validator.validateCaller(app, app.getPackageName(), FOREIGN_UID));
        assertFalse(validator.validateCaller(app, FOREIGN_PACKAGE, FOREIGN_UID + 1));
    }
}
