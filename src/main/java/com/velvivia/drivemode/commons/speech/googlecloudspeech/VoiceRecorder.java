/*
 * Records microphone audio on a background thread and turns it into speech events for a callback
 * using an amplitude gate. start() ends any previous session, gives the new one a fresh recording
 * flag and submits an AudioRecordRunnable to a new single-thread executor. The runnable reads
 * buffers until its flag is cleared or a read fails. processAudio reports speech start, forwards
 * voiced audio plus trailing silence, and reports speech end after 7 s of silence or 30 s of
 * speaking.
 */
package com.velvivia.drivemode.commons.speech.googlecloudspeech;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import timber.log.Timber;

/**
 * Continuously record audio and notify the {@link com.velvivia.drivemode.commons.speech.googlecloudspeech.VoiceRecorder.AudioDataCallback} when a voice
 * is detected.
 */
public final class VoiceRecorder {

    /**
     * Replaced on every start(); each runnable keeps the instance that was current when it was
     * built, so stop() clears only the running session's flag.
     */
    private AtomicBoolean recording = new AtomicBoolean(false);

    // Executes audio recording
    private ExecutorService executor;

    private VoiceRecorder() {
    }

    /**
     * The holder class delays creating the singleton until getInstance() first runs, and class
     * initialisation creates it once.
     */
    private static final class VoiceRecorderHolder {
        private static final VoiceRecorder INSTANCE = new VoiceRecorder();
    }

    public static VoiceRecorder getInstance() {
        return VoiceRecorderHolder.INSTANCE;
    }

    public synchronized boolean start(int sampleRate, int channel, int encoding, int bufferSize, AudioDataCallback callback) {
        Timber.d("start");
        // Ends the earlier session, then swaps in a fresh flag before the runnable is built,
        // because the runnable copies the field at construction; the old loop keeps its cleared
        // flag and exits.
        stop();
        recording = new AtomicBoolean(false);

        executor = Executors.newSingleThreadExecutor();

        boolean ret = false;
        if (recording.compareAndSet(false, true)) {
            executor.execute(new AudioRecordRunnable(sampleRate, channel, encoding, bufferSize, callback));
            Timber.d("started");
            ret = true;
        } else {
            Timber.d("start failed");
        }

        return ret;
    }

    public synchronized boolean startWithDefaults(AudioDataCallback callback) {
        return start(16000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, 2048, callback);
    }

    public synchronized void stop() {
        Timber.d("stop");
        recording.compareAndSet(true, false);
        if (executor != null) {
            // shutdown() does not interrupt the task; the loop ends when it next checks the
            // cleared flag after a read returns.
            executor.shutdown();
            executor = null;
        }
    }

    public synchronized boolean isRecording() {
        return recording.get();
    }

    private class AudioRecordRunnable implements Runnable {

        private final AudioRecord audioRecord;
        private final AudioDataCallback callback;

        // This session's own flag; a later start() gets a new one.
        private final AtomicBoolean active = recording;

        private final int audioFormat;

        private final byte[] byteBuffer;
        private final short[] shortBuffer;

        private final int bufferSizeShorts;
        private final int bufferSizeBytes;

        private long lastVoiceTime = Long.MAX_VALUE;
        private long speechStartTime;

        AudioRecordRunnable(int sampleRate, int channel, int encoding, int bufferSizeBytes, AudioDataCallback callback) {
            audioFormat = encoding;

            // The device buffer is the larger of the platform minimum and the requested size,
            // while each read uses exactly the requested size; with the defaults, 2048 bytes is
            // 1024 shorts per read.
            int minBufferSizeInBytes = AudioRecord.getMinBufferSize(sampleRate, channel, audioFormat);
            this.bufferSizeBytes = bufferSizeBytes;
            this.bufferSizeShorts = this.bufferSizeBytes / 2;

            byteBuffer = new byte[this.bufferSizeBytes];
            shortBuffer = new short[this.bufferSizeShorts];

            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, channel, audioFormat, Math.max(minBufferSizeInBytes, bufferSizeBytes));

            this.callback = callback;
        }

        /**
         * Only these two codes raise onError; any other nonpositive read result, including 0, ends
         * the loop quietly before onStopRecording.
         */
        private void handleRecordError(int errCode) {
            if (errCode == AudioRecord.ERROR_INVALID_OPERATION) {
                Timber.w("record fail: ERROR_INVALID_OPERATION");
                callback.onError();
            } else if (errCode == AudioRecord.ERROR_BAD_VALUE) {
                Timber.w("record fail: ERROR_BAD_VALUE");
                callback.onError();
            }
        }

        // true as soon as one 16-bit sample exceeds the voice threshold
        private boolean hasVoice(byte[] data, int size) {
            // Samples are little-endian pairs, low byte first, and an odd trailing byte is
            // skipped. The level is abs(high) * 256 + abs(low) on signed bytes: high 6 and low 0
            // give 1536, counted as voice; high 5 and low 100 give 1380, not counted.
            for (int index = 0; index < size - 1; index += 2) {
                int highByteAbs = data[index + 1] < 0 ? -1 * data[index + 1] : data[index + 1];
                if ((highByteAbs << 8) + Math.abs(data[index]) > 1500) {
                    return true;
                }
            }

            return false;
        }

        private byte[] shortsToBytes(short[] shorts, int len, byte[] bytes) {
            if (len > shorts.length || len * 2 > bytes.length) {
                Timber.w("short2byte: too long short data array");
            }

            for (int index = 0; index < len; ++index) {
                // Writes little-endian into the caller's array, so 0x1234 becomes 0x34 then 0x12;
                // byteBuffer is reused for every read, so onAudioData receives an array that the
                // next read overwrites.
                bytes[index * 2] = (byte) (shorts[index] & 0xFF);
                bytes[(index * 2) + 1] = (byte) (shorts[index] >> 8);
            }
            return bytes;
        }

        /**
         * lastVoiceTime equal to Long.MAX_VALUE means no utterance is open. If voice was last
         * heard at t=0, silent chunks are still forwarded, and a silent chunk at t=7001 gives 7001
         * > 7000 and closes the utterance.
         */
        private void processAudio(byte[] data, int size) {
            long now = System.currentTimeMillis();
            if (hasVoice(data, size)) {
                if (lastVoiceTime == Long.MAX_VALUE) {
                    speechStartTime = now;
                    callback.onBeginSpeech();
                }
                lastVoiceTime = now;
                callback.onAudioData(data, size);

                // check if speaking too long
                if ((now - speechStartTime) > 30000) {
                    lastVoiceTime = Long.MAX_VALUE;
                    callback.onEndSpeech();
                }
            } else {
                if (lastVoiceTime != Long.MAX_VALUE) {
                    callback.onAudioData(data, size);

                    if ((now - lastVoiceTime) > 7000) {
                        lastVoiceTime = Long.MAX_VALUE;
                        callback.onEndSpeech();
                    }
                }
            }
        }

        @Override
        public void run() {
            // If the recorder failed to initialise, no read happens and only onStopRecording is
            // reported, without onError.
            if (audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
                try {
                    audioRecord.startRecording();
                    callback.onStartRecording();
                } catch (IllegalStateException e) {
                    Timber.w("startRecording fail: " + e.getMessage());
                    callback.onError();
                    active.set(false);
                    callback.onStopRecording();
                    audioRecord.release();
                    return;
                }

                while (active.get()) {
                    if (audioFormat == AudioFormat.ENCODING_PCM_16BIT) {
                        int size = audioRecord.read(shortBuffer, 0, bufferSizeShorts);

                        if (size > 0) {
                            processAudio(shortsToBytes(shortBuffer, size, byteBuffer), size * 2);
                        } else {
                            handleRecordError(size);
                            break;
                        }
                    } else {
                        int size = audioRecord.read(byteBuffer, 0, bufferSizeBytes);

                        if (size > 0) {
                            processAudio(byteBuffer, size);
                        } else {
                            handleRecordError(size);
                            break;
                        }
                    }
                }
            }

            callback.onStopRecording();
            audioRecord.release();
        }
    }

    public interface AudioDataCallback {

        void onStartRecording();

        void onAudioData(byte[] data, int size);

        void onBeginSpeech();

        void onEndSpeech();

        void onStopRecording();

        void onError();
    }
}
