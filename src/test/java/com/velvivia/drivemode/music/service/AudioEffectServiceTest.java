/*
 * Binds AudioEffectService the way a client would and drives it through the EqualizerService
 * proxy, so every call crosses the binder interface instead of touching the service object. The
 * before method builds, creates and binds the service, then wraps the binder returned by onBind.
 * All tests share that proxy and the controller, and the last test uses the controller to destroy
 * the service while still holding the proxy.
 */
package com.velvivia.drivemode.music.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.media.audiofx.Equalizer;
import android.os.IBinder;
import android.os.RemoteException;

import com.velvivia.drivemode.music.model.equalizer.EqualizerService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

/** The equalizer service as a client binds it; the effects run on Robolectric's ShadowEqualizer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AudioEffectServiceTest {

    private ServiceController<AudioEffectService> controller;
    private EqualizerService service;

    @Before
    public void bind() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudioEffectService.class);
        // The controller is kept so a test can end the service's lifecycle while the proxy is
        // still in use.
        controller = Robolectric.buildService(AudioEffectService.class, intent).create().bind();
        IBinder binder = controller.get().onBind(intent);
        service = EqualizerService.Stub.asInterface(binder);
    }

    @Test
    public void bandLevelSetThroughTheBinderIsReadBack() throws RemoteException {
        service.setBandLevel(0, -300);

        assertEquals(-300, service.getBandLevel(0));
    }

    @Test
    public void bandFrequencyIsTheCentreFrequencyNotTheLevel() throws RemoteException {
        // A separate Equalizer on session 0 supplies the expected centre frequency for band 1, so
        // the check needs no fixed frequency value; it is released at the end.
        Equalizer reference = new Equalizer(0, 0);
        service.setBandLevel(1, 200);

        assertEquals(reference.getCenterFreq((short) 1), service.getBandFrequency(1));
        assertEquals(200, service.getBandLevel(1));
        reference.release();
    }

    @Test
    public void afterDestroyTheBinderAnswersWithNeutralValues() throws RemoteException {
        service.setEnabled(true);
        assertTrue(service.isEnabled());

        controller.destroy();

        assertFalse(service.isEnabled());
        assertEquals(0, service.getBandLevel(0));
        assertEquals(0, service.getNumberOfBands());
        // No assertion follows: the test passes only if a write to the destroyed service returns
        // without throwing.
        service.setBandLevel(0, -300);
    }
}
