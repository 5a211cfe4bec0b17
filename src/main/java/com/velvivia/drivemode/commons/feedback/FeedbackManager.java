/*
 * Plays the app's feedback: short sound effects and recorded voice-over clips through a SoundPool,
 * text-to-speech, toasts and short vibrations. initialize creates one shared instance, which
 * builds the pool on the main thread. A sound is loaded the first time it is requested and is
 * played from the load-complete listener. Its pool id is cached per raw resource, so later
 * requests play it at once, and every play through the pool's cache is posted to the handler.
 * After observeBluetoothState, each Bluetooth SCO state change rebuilds the pool and empties the
 * caches.
 */
package com.velvivia.drivemode.commons.feedback;

import android.app.Application;
import android.content.Context;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Toast;

import com.velvivia.android.commons.rx.RxActions;
import com.velvivia.android.commons.utils.StringUtils;
import com.velvivia.android.commons.utils.ThreadUtils;
import com.velvivia.android.commons.utils.ViewUtils;
import com.velvivia.drivemode.R;
import com.velvivia.drivemode.bluetooth.route.BluetoothAudioRouter;
import com.velvivia.drivemode.commons.locale.LocaleUtils;
import com.velvivia.drivemode.commons.provider.SoundPoolProvider;
import com.velvivia.drivemode.music.model.MediaStreamManager;
import com.velvivia.drivemode.overlay2.framework.ui.toast.OverlayToast;
import com.velvivia.drivemode.pref.model.DrivemodeConfig;
import com.velvivia.drivemode.speech.model.SpeechSynthesizer;
import com.dravero.datasource.pref.model.feedback.FeedbackConfig;
import com.squareup.phrase.Phrase;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import javax.inject.Provider;

import timber.log.Timber;

/**
 * Model class for feedback. Usually sound effects.
 */
public class FeedbackManager
{

    /**
     * Maps string resource ids to recorded clips. Keys with no clip read as 0 from
     * SparseIntArray.get, and two different keys share the call clip.
     */
    private static final SparseIntArray voiceOverSounds;

    private final Vibrator vibrator;

    private final Provider<OverlayToast> toastProvider;

    private final MediaStreamManager mediaStreamManager;

    private final SpeechSynthesizer speechSynthesizer;

    private final BluetoothAudioRouter bluetoothAudioRouter;

    private final DrivemodeConfig config;

    private final CompositeDisposable disposables = new CompositeDisposable();

    private final SoundPoolProvider soundPoolProvider;

    /**
     * Set once by initialize; getInstance returns null before that.
     */
    private static FeedbackManager instance;

    private final Application application;

    /**
     * Volatile because it is read inside handler tasks and set to null on release. Methods copy it
     * to a local before use, so a concurrent release cannot swap it mid-call.
     */
    private volatile SoundPool soundPool;

    /**
     * Maps a raw resource id to its SoundPool sound id in the current pool. The ids are valid only
     * for that pool and are cleared along with it.
     */
    private final ConcurrentMap<Integer, Integer> loadedSoundIds = new ConcurrentHashMap<>();

    /**
     * Maps a sound id to whether its still-pending load is a voice-over. The load listener removes
     * the entry and uses it to choose the volume and the interrupt mode.
     */
    private final ConcurrentMap<Integer, Boolean> voiceOverLoading = new ConcurrentHashMap<>();

    /**
     * Streams started by interrupting plays, so that a later interrupting play can stop them. They
     * are read and changed only inside handler tasks.
     */
    private final ArrayList<Integer> activeStreamIds = new ArrayList<>();

    /**
     * When false, loadSound, playLoadedSound, speakAloud and spoken toasts do nothing. The speech
     * paths of speak and playOrSpeak are not affected.
     */
    private volatile boolean soundEnabled = true;

    private Handler handler;

    static
    {
        SparseIntArray map = new SparseIntArray(30);
        map.put(R.string.navigation_global_nav_menu_item, R.raw.vo_navigation);
        map.put(R.string.app_launcher_global_nav_menu_item, R.raw.vo_application);
        map.put(R.string.music_global_nav_menu_item, R.raw.vo_music);
        map.put(R.string.message_global_nav_menu_item, R.raw.vo_message);
        map.put(R.string.voice_narration_contacts_action_call_menu_item, R.raw.vo_call);
        map.put(R.string.contacts_global_nav_menu_item, R.raw.vo_call);
        map.put(R.string.music_app_amazon_music, R.raw.vo_amazon_music);
        map.put(R.string.music_app_audible, R.raw.vo_audible);
        map.put(R.string.music_app_beats_music, R.raw.vo_beats_music);
        map.put(R.string.drawer_menu_calender, R.raw.vo_calendar_merged);
        map.put(R.string.drawer_menu_favorites, R.raw.vo_favorites);
        map.put(R.string.music_app_google_play_music, R.raw.vo_google_play_music);
        map.put(R.string.voice_narration_navigation_home_menu_item, R.raw.vo_home);
        map.put(R.string.music_app_milk_music, R.raw.vo_milk_music);
        map.put(R.string.contacts_menu_no_contact_found, R.raw.vo_no_cntcts_fnd);
        map.put(R.string.music_app_pandora, R.raw.vo_pandora);
        map.put(R.string.music_app_power_amp, R.raw.vo_power_amp);
        map.put(R.string.music_app_rdio, R.raw.vo_rdio);
        map.put(R.string.drawer_menu_recent, R.raw.vo_recent);
        map.put(R.string.drawer_menu_recommended, R.raw.vo_recmmnded);
        map.put(R.string.voice_narration_contacts_message_action_replay_menu_item, R.raw.vo_replay);
        map.put(R.string.music_app_samsung_music, R.raw.vo_samsung_music);
        map.put(R.string.voice_narration_contacts_message_sending, R.raw.vo_sending_message);
        map.put(R.string.music_app_spotify, R.raw.vo_spotify);
        map.put(R.string.voice_narration_navigation_starting, R.raw.vo_strtng_navigation);
        map.put(R.string.music_app_tunein_radio, R.raw.vo_tune_in_radio);
        map.put(R.string.contacts_menu_voice_search, R.raw.vo_voice_search);
        map.put(R.string.voice_narration_navigation_work_menu_item, R.raw.vo_work);
        voiceOverSounds = map;
    }

    /**
     * Calls initSoundPool, which asserts the main thread, so construction, and therefore
     * initialize, must happen on the main thread.
     */
    protected FeedbackManager(Application application,
                              Vibrator vibrator,
                              Provider<OverlayToast> toastProvider,
                              MediaStreamManager mediaStreamManager,
                              SpeechSynthesizer speechSynthesizer,
                              SoundPoolProvider soundPoolProvider,
                              BluetoothAudioRouter bluetoothAudioRouter,
                              DrivemodeConfig config,
                              Handler handler)
    {
        this.application = application;
        this.vibrator = vibrator;
        this.toastProvider = toastProvider;
        this.mediaStreamManager = mediaStreamManager;
        this.speechSynthesizer = speechSynthesizer;
        this.bluetoothAudioRouter = bluetoothAudioRouter;
        this.config = config;
        this.soundPoolProvider = soundPoolProvider;
        this.handler = handler;
        initSoundPool();
    }

    public static synchronized FeedbackManager getInstance()
    {
        return instance;
    }

    /**
     * Releases the current pool and builds a fresh one, dropping every cached sound id.
     */
    private void setUpSoundPool()
    {
        ThreadUtils.checkMainThread();

        Timber.d("FeedbackManager#setUpSoundPool");
        releaseSoundPool(true);
    }

    private boolean isVoiceOverAvailable()
    {
        // Voice-over clips are used only for English or when the app is not localized; in every
        // other case text falls back to speech.
        return LocaleUtils.isLanguage(application, "en") || !LocaleUtils.isLocalized(application);
    }

    /**
     * Initialize the feedback manager
     *
     * @param context context
     */
    public static synchronized void initialize(Context context,
                                               Vibrator vibrator,
                                               Provider<OverlayToast> toastProvider,
                                               MediaStreamManager mediaStreamManager,
                                               SpeechSynthesizer speechSynthesizer,
                                               SoundPoolProvider soundPoolProvider,
                                               BluetoothAudioRouter bluetoothAudioRouter,
                                               DrivemodeConfig config,
                                               Handler handler)
    {
        // Only the first call creates the instance; later calls are ignored whatever their
        // arguments.
        if (instance == null)
        {
            instance = new FeedbackManager((Application) context.getApplicationContext(),
                    vibrator,
                    toastProvider,
                    mediaStreamManager,
                    speechSynthesizer,
                    soundPoolProvider,
                    bluetoothAudioRouter,
                    config,
                    handler);
        }
    }

    /**
     * The pool and soundEnabled are checked on the caller's thread. The pool is read again inside
     * the posted task because it may have been released in between.
     */
    private void playLoadedSound(final Integer soundId, final float vol, boolean interrupt)
    {
        if (soundPool != null && soundId != null && soundEnabled)
        {
            if (interrupt)
            {
                // Interrupting plays stop speech immediately, not later in the posted task.
                speechSynthesizer.stopSpeaking();
            }
            handler.post(() -> {
                SoundPool sp = soundPool;
                if (sp != null)
                {
                    // Cubing the setting gives a steeper volume curve: a configured 0.5 plays at
                    // 0.125, and 0.8 plays at 0.512.
                    float volume = vol * vol * vol;
                    if (interrupt && !activeStreamIds.isEmpty())
                    {
                        for (Integer streamId : activeStreamIds)
                        {
                            sp.stop(streamId);
                        }
                        activeStreamIds.clear();
                    }
                    // SoundPool.play returns 0 on failure, so only streams that actually started
                    // are recorded.
                    int streamId = sp.play(soundId, volume, volume, 0, 0, 1.0f);
                    if (interrupt && streamId != 0)
                    {
                        activeStreamIds.add(streamId);
                    }
                }
            });
        }
    }

    private void vibrate(long duration)
    {
        if ("core".equals("core"))
        {
            // The vibration call runs on the handler's thread.
            handler.post(() -> vibrator.vibrate(duration));
        }
    }

    private void releaseSoundPool(boolean rebuild)
    {
        final SoundPool soundPool = this.soundPool;
        if (soundPool != null)
        {
            if (rebuild)
            {
                Timber.d("FeedbackManager release SoundPool for reload");
            }
            // The field is cleared before release, so any code reading it afterwards sees null
            // instead of a released pool. The id maps are cleared because their ids belong to that
            // pool.
            this.soundPool = null;
            loadedSoundIds.clear();
            soundPool.release();
            voiceOverLoading.clear();
        }
        if (rebuild)
        {
            initSoundPool();
        }
    }

    private void loadSound(int rawId, boolean isVoiceOver)
    {
        SoundPool sp = soundPool;
        if (sp != null && soundEnabled)
        {
            FeedbackConfig feedbackConfig = config.getFeedbackConfig();
            // Voice-over clips and sound effects have separate volume settings.
            float vol = isVoiceOver ? feedbackConfig.getVoiceOverVolume() : feedbackConfig.getSoundEffectsVolume();
            // A zero volume skips the load entirely, so a muted sound is not even cached.
            if (vol != 0.0f)
            {
                Integer existingId = loadedSoundIds.get(rawId);
                if (existingId != null)
                {
                    // Already loaded, so it plays at once, and a voice-over play also interrupts.
                    playLoadedSound(existingId, vol, isVoiceOver);
                }
                else
                {
                    // A new load does not play here. The load-complete listener plays it using the
                    // voiceOverLoading entry, which is recorded before the id goes into the cache.
                    final Integer soundId = sp.load(application, rawId, 1);
                    voiceOverLoading.put(soundId, isVoiceOver);
                    // If two callers load the same resource at once, putIfAbsent keeps the first
                    // id. The later load is unloaded and its pending entry removed, so only the
                    // first plays.
                    Integer foundId = loadedSoundIds.putIfAbsent(rawId, soundId);
                    if (foundId != null)
                    {
                        Timber.d("Someone is ahead. raw id %d -> sound id %d/%d", rawId, foundId, soundId);
                        // Another load registered this resource first; drop this one
                        if (foundId.intValue() != soundId.intValue())
                        {
                            voiceOverLoading.remove(soundId, isVoiceOver);
                            sp.unload(soundId);
                        }
                    }
                }
            }
        }
    }

    /**
     * Plays a sound preloaded by initSoundPool directly on the main thread. It bypasses the
     * handler, the load path and the soundEnabled check, and uses the sound-effect volume cubed.
     */
    private void playCachedSound(int rawId)
    {
        ThreadUtils.checkMainThread();

        FeedbackConfig feedbackConfig = config.getFeedbackConfig();
        float vol = feedbackConfig.getSoundEffectsVolume();
        if (vol != 0.0f)
        {
            float volume = vol * vol * vol;
            Integer soundId = loadedSoundIds.get(rawId);
            SoundPool sp = soundPool;
            if (sp != null)
            {
                sp.play(soundId, volume, volume, 0, 0, 1.0f);
            }
        }
    }

    private void playEffect(int rawId)
    {
        loadSound(rawId, false);
    }

    private Integer findVoiceOverSound(int stringId)
    {
        // Returns null when voice-over is unavailable or no clip is mapped; callers treat null as
        // a request to speak instead.
        Integer voiceOverRawId = null;
        if (isVoiceOverAvailable())
        {
            int rawId = voiceOverSounds.get(stringId);
            // 0 is what SparseIntArray.get returns for a missing key.
            if (rawId != 0)
            {
                voiceOverRawId = rawId;
            }
        }
        return voiceOverRawId;
    }

    public void playAlertFriendly()
    {
        playEffect(R.raw.alert_friendly);
    }

    public void playAlertError()
    {
        playEffect(R.raw.alert_error);
    }

    /**
     * A finished action: the friendly alert.
     */
    public void playSuccessFeedback()
    {
        playAlertFriendly();
    }

    /**
     * A failed action: the error alert.
     */
    public void playErrorFeedback()
    {
        playAlertError();
    }

    /**
     * A confirming button: the large select sound.
     */
    public void playPositiveFeedback()
    {
        playSelectLarge();
    }

    /**
     * A cancelling or retrying button: the small select sound.
     */
    public void playNegativeFeedback()
    {
        playSelectSmall();
    }

    public void onStart()
    {
    }

    public void onStop()
    {
    }

    /**
     * Releases the pool without rebuilding it. Loads and plays through the pool do nothing until
     * initSoundPool runs again.
     */
    public void destroySoundPool()
    {
        ThreadUtils.checkMainThread();

        Timber.d("FeedbackManager#destroySoundPool");
        releaseSoundPool(false);
    }

    public void observeBluetoothState()
    {
        // skip(1) drops the first emitted state and distinctUntilChanged drops repeats, so only a
        // real change rebuilds the pool. There is no observeOn, so states must arrive on the main
        // thread, where setUpSoundPool asserts it runs.
        disposables.add(bluetoothAudioRouter.observeScoState().skip(1).distinctUntilChanged().subscribe(state -> {
            setUpSoundPool();
        }));
    }

    /**
     * Plays the mapped clip, or speaks the resource's text when there is none; the speech path
     * ignores soundEnabled.
     */
    public void playOrSpeak(int resId)
    {
        Integer rawId = findVoiceOverSound(resId);
        if (rawId == null)
        {
            speechSynthesizer.speakResource(resId).subscribe(RxActions.doNothing(), RxActions.logError("Error in speak. onSelected"));
        }
        else
        {
            loadSound(rawId, true);
        }

        // Vibration follows both the clip path and the speech path.
        if (config.getFeedbackConfig().isVibrationEnabled())
        {
            vibrate(40L);
        }
    }

    /**
     * Show the message in a toast if requested
     *
     * @param resId   message resource id
     * @param useToast show in toast or not
     */
    public void showMessage(int resId, boolean useToast)
    {
        showToast(application.getString(resId), useToast);
    }

    public void playForView(View view, int resId)
    {
        if (ViewUtils.isVisibleInHierarchy(view))
        {
            playOrSpeak(resId);
        }
    }

    /**
     * Speech here is not gated by soundEnabled, unlike speakAloud.
     */
    public void speak(String description)
    {
        speechSynthesizer.speak(description)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(RxActions.doNothing(),
                        RxActions.logError(String.format("Error speaking onSelected with text='%s'", description)));

        if (config.getFeedbackConfig().isVibrationEnabled())
        {
            vibrate(40L);
        }
    }

    /**
     * Show the message in a toast if requested, then play the scroll end sound
     *
     * @param message message to show
     * @param useToast show in toast or not
     */
    public void showToast(String message, boolean useToast)
    {
        if (useToast && !TextUtils.isEmpty(message))
        {
            toastProvider.get().setMessage(message, Toast.LENGTH_SHORT).setIcon().showWithSound();
        }
        // The scroll-end sound plays whether or not a toast was shown, and playScrollEnd relies on
        // this.
        playEffect(R.raw.scroll_end);
    }

    public void showToastWithAction(String message, boolean useMotionSenseToast, View.OnClickListener onClickListener)
    {
        // The toast is shown for the long duration and gets the click listener only when one is
        // given.
        OverlayToast toast = toastProvider.get().setMessage(message, Toast.LENGTH_LONG);

        if (onClickListener != null)
        {
            toast = toast.setOnClickListener(onClickListener);
        }

        if (useMotionSenseToast)
        {
            toast.setIcon().showWithSound();
        }
        else
        {
            toast.showWithSound();
        }
        if (soundEnabled)
        {
            // Focus is requested on the current Bluetooth audio route before speaking. It is
            // abandoned when speech completes or fails.
            mediaStreamManager.focusOnTransient(bluetoothAudioRouter.getAudioRoute());

            speechSynthesizer.speakWithPriority(message, SpeechSynthesizer.Priority.HIGH).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ignored -> {
                    }, e -> mediaStreamManager.abandonFocus(), () -> mediaStreamManager.abandonFocus());
        }
    }

    public void setSoundEnabled(boolean soundEnabled)
    {
        this.soundEnabled = soundEnabled;
    }

    public void dispose()
    {
        // Clears only the Bluetooth subscription; the pool is released separately by
        // destroySoundPool.
        disposables.clear();
    }

    public void interruptAndSpeak(int resId)
    {
        // Stops speech first, which matters for the speech fallback, since only clip plays
        // interrupt on their own.
        speechSynthesizer.stopSpeaking();
        playOrSpeak(resId);
    }

    public void showToastResource(int resId, boolean useMotionSenseToast)
    {
        showToastWithAction(application.getString(resId), useMotionSenseToast, null);
    }

    public void interruptAndSpeakText(String text)
    {
        speechSynthesizer.stopSpeaking();
        speak(text);
    }

    public void showToastText(String message, boolean useMotionSenseToast)
    {
        showToastWithAction(message, useMotionSenseToast, null);
    }

    public Flowable<Boolean> speakIncomingCall(String callerName)
    {
        // The caller name is XML-escaped before it is put into the template's caller placeholder.
        // The resulting stream is observed on the main thread and returned for the caller to
        // subscribe to.
        String announceMessage = Phrase.from(application,
                R.string.voice_narration_announce_incoming_call).put("caller",
                StringUtils.escapeXml(callerName)).format().toString();
        return speechSynthesizer.speak(announceMessage).observeOn(AndroidSchedulers.mainThread());
    }

    public void initSoundPool()
    {
        ThreadUtils.checkMainThread();

        // Does nothing when a pool already exists, so repeated calls keep the current pool and its
        // cached ids.
        if (soundPool == null)
        {
            soundPool = soundPoolProvider.get();
            // The shutdown sounds are loaded in advance so that playCachedSound can play them
            // without waiting. They get no voiceOverLoading entry, so the listener does not play
            // them when they finish loading.
            loadedSoundIds.put(R.raw.shutdown_button,
                    soundPool.load(application, R.raw.shutdown_button, 1));
            loadedSoundIds.put(R.raw.shutdown_confirmation,
                    soundPool.load(application, R.raw.shutdown_confirmation, 1));

            final SoundPool.OnLoadCompleteListener listener = (sp, soundId, status) -> {
                ThreadUtils.checkMainThread();
                // Removed before the status check, so failed loads also leave no pending entry.
                Boolean isVoiceOver = voiceOverLoading.remove(soundId);
                // A non-zero status means the load failed. The matching cache entry is removed so
                // the next request loads the resource again.
                if (status != 0)
                {
                    for (Map.Entry<Integer, Integer> entry : loadedSoundIds.entrySet())
                    {
                        if (entry.getValue() == soundId)
                        {
                            final Integer rawId = entry.getKey();
                            Timber.w("Sound loading failed for resource Id: %d, status=%d", rawId, status);
                            loadedSoundIds.remove(rawId, soundId);
                            break;
                        }
                    }
                    return;
                }

                Timber.d("Loaded: sound id %d", soundId);
                // Null means no play was waiting on this load, as with the preloaded shutdown
                // sounds.
                if (isVoiceOver == null)
                {
                    Timber.d("isVoiceOver is null for sound id: %d", soundId);
                }
                else
                {
                    FeedbackConfig feedbackConfig = config.getFeedbackConfig();
                    float vol = isVoiceOver ? feedbackConfig.getVoiceOverVolume() : feedbackConfig.getSoundEffectsVolume();
                    if (vol != 0.0f)
                    {
                        playLoadedSound(soundId, vol, isVoiceOver);
                    }
                }
            };
            soundPool.setOnLoadCompleteListener(listener);
        }
    }

    public void showErrorResource(int resId)
    {
        showError(application.getString(resId));
    }

    public void playScrollEnd()
    {
        showToast(null, false);
    }

    public void playOrSpeakResource(int resId)
    {
        Integer rawId = findVoiceOverSound(resId);
        if (rawId == null)
        {
            // Unlike playOrSpeak, this falls back to speakAloud, which honours soundEnabled and
            // takes audio focus, and it does not vibrate.
            speakAloud(application.getString(resId));
        }
        else
        {
            loadSound(rawId, true);
        }
    }

    public void showError(String message)
    {
        // The error sound plays even when the message is empty and no toast is shown.
        playAlertError();

        if (!TextUtils.isEmpty(message))
        {
            toastProvider.get().setMessage(message, Toast.LENGTH_LONG).setIcon().showWithSound();
        }
    }

    public void playMainMenuOpen()
    {
        playEffect(R.raw.main_menu_open);
    }

    public void speakAloud(String text)
    {
        if (soundEnabled)
        {
            mediaStreamManager.focusOnTransient(bluetoothAudioRouter.getAudioRoute());

            speechSynthesizer.speakWithPriority(text, SpeechSynthesizer.Priority.HIGH).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ignored -> {
                    }, e -> mediaStreamManager.abandonFocus(), () -> mediaStreamManager.abandonFocus());
        }
    }

    public void playScrollDown()
    {
        playEffect(R.raw.scroll_down);
    }

    public void playScrollUp()
    {
        playEffect(R.raw.scroll_up);
    }

    public void playScrollLeft()
    {
        playEffect(R.raw.scroll_left);
    }

    public void playScrollRight()
    {
        playEffect(R.raw.scroll_right);
    }

    public void playMainMenuClose()
    {
        playEffect(R.raw.main_menu_close);
    }

    public void playMusicPlay()
    {
        playEffect(R.raw.music_play);
    }

    public void playMusicPause()
    {
        playEffect(R.raw.music_pause);
    }

    public void playMusicForward()
    {
        playEffect(R.raw.music_forward);
    }

    public void playMusicBack()
    {
        playEffect(R.raw.music_back);
    }

    public void playBallToTab()
    {
        playEffect(R.raw.ball_ball_to_tab);
    }

    public void playTabToBall()
    {
        playEffect(R.raw.ball_tab_to_ball);
    }

    public void playBubblingShort()
    {
        playEffect(R.raw.bubbling_short);
    }

    public void playNuanceStart()
    {
        playEffect(R.raw.nuance_recog_earcon_start);
    }

    public void playNuanceFinish()
    {
        playEffect(R.raw.nuance_recog_earcon_finish);
    }

    public void vibrateIfEnabled()
    {
        if (config.getFeedbackConfig().isVibrationEnabled())
        {
            vibrate(40L);
        }
    }

    public void playSelectLarge()
    {
        playEffect(R.raw.select_large);
        if (config.getFeedbackConfig().isVibrationEnabled())
        {
            vibrate(40L);
        }
    }

    public void playSelectSmall()
    {
        playEffect(R.raw.select_small);
        if (config.getFeedbackConfig().isVibrationEnabled())
        {
            vibrate(40L);
        }
    }

    public void playSelectSmallWithVibration()
    {
        // Loaded as a voice-over, so it uses the voice-over volume and interrupts speech and
        // earlier interrupting streams.
        loadSound(R.raw.select_small, true);
        if (config.getFeedbackConfig().isVibrationEnabled())
        {
            vibrate(40L);
        }
    }

    public void playHamburgerMenuOpen()
    {
        playEffect(R.raw.hamburger_menu_open);
        if (config.getFeedbackConfig().isVibrationEnabled())
        {
            vibrate(40L);
        }
    }

    public void playShutdown()
    {
        playEffect(R.raw.shutdown_button);
    }

    public void playShutdownConfirmation()
    {
        // Uses the preloaded id instead of loadSound, so the sound plays immediately without
        // waiting for a load.
        playCachedSound(R.raw.shutdown_confirmation);
    }

}
