/*
 * Exercises the preferences facade over Robolectric's default SharedPreferences, so whatever one
 * facade writes, a second facade built over the same store can read back. The tests also check the
 * syncable-key metadata and the last-updated stamp. They switch an experiment through the
 * Experiments singleton once it is initialised with the facade's experiment config, and walk a
 * Payments item from unpaid to enabled.
 */
package com.velvivia.drivemode.pref.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.velvivia.drivemode.activation.model.Experiments;
import com.velvivia.drivemode.activation.model.Payments;
import com.velvivia.drivemode.commons.locale.UnitUtils;
import com.f2prateek.rx.preferences.RxSharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The settings facade, the experiment switches and the purchase flags, over real preferences. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DrivemodeConfigTest {

    /**
     * The application and its preferences are shared by every facade newConfig builds within a
     * test, which is what lets a fresh facade see an earlier write.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    /**
     * Each call builds a new facade with a new reactive wrapper, but over the same prefs object,
     * so no in-memory state of one facade carries over to the next.
     */
    private DrivemodeConfig newConfig() {
        return new DrivemodeConfig(app, prefs, RxSharedPreferences.create(prefs));
    }

    @Test
    public void unitWrittenIsReadBackAlsoByAFreshFacade() {
        // Writing KM and then MILES, each read back through a separate facade, shows the value
        // lives in the store; checking both values rules out a read that just returns a default.
        newConfig().getUnitsConfig().setDistanceUnit(UnitUtils.DistanceUnit.KM);
        assertEquals(UnitUtils.DistanceUnit.KM, newConfig().getUnitsConfig().getDistanceUnit());
        newConfig().getUnitsConfig().setDistanceUnit(UnitUtils.DistanceUnit.MILES);
        assertEquals(UnitUtils.DistanceUnit.MILES, newConfig().getUnitsConfig().getDistanceUnit());
    }

    @Test
    public void syncableChangeIsStampedOnlyOnceAnAccountIsRegistered() throws Exception {
        DrivemodeConfig config = newConfig();
        assertTrue(config.isSyncableKey("unit_distance"));
        assertEquals(Float.class, config.getPreferenceType("voice_over_volume"));

        config.getUnitsConfig().setDistanceUnit(UnitUtils.DistanceUnit.KM);
        // The pause gives any delayed stamping time to happen, so the zero below means the change
        // was not stamped, not merely that the stamp was still pending.
        Thread.sleep(300);
        assertEquals(0L, config.getLastUpdatedTime());

        config.setAccountRegistered(true);
        config.getUnitsConfig().setDistanceUnit(UnitUtils.DistanceUnit.MILES);
        // The stamp may land after the setter returns, so the test polls every 20 ms for up to 5 s
        // instead of asserting at once.
        long deadline = System.currentTimeMillis() + 5000;
        while (config.getLastUpdatedTime() == 0L && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertTrue(config.getLastUpdatedTime() > 0L);
    }

    @Test
    public void labsSwitchTurnsAnExperimentOn() {
        // Experiments is static; init binds it to this facade's experiment config before
        // getInstance is used.
        Experiments.init(newConfig().getExperimentConfig());
        Experiments.getInstance().setEnabled(Experiments.Experiment.DEMOMODE, false);
        assertFalse(Experiments.isEnabled(Experiments.Experiment.DEMOMODE));
        Experiments.getInstance().setEnabled(Experiments.Experiment.DEMOMODE, true);
        assertTrue(Experiments.isEnabled(Experiments.Experiment.DEMOMODE));
    }

    @Test
    public void itemsAreUnpaidUntilEnabled() {
        Payments payments = new Payments(app);
        assertFalse(payments.isPurchased(Payments.Item.NO_SIGNATURE));
        // A null item is accepted without enabling NO_SIGNATURE, and enabling one item leaves
        // KKP_CONTROLLER unpurchased.
        payments.enable(null);
        assertFalse(payments.isEnabled(Payments.Item.NO_SIGNATURE));
        payments.enable(Payments.Item.NO_SIGNATURE);
        assertTrue(payments.isPurchased(Payments.Item.NO_SIGNATURE));
        assertFalse(payments.isPurchased(Payments.Item.KKP_CONTROLLER));
    }
}
