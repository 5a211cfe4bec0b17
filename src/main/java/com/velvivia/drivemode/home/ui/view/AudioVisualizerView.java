/*
 * Shows a 16-bar spectrum of audio session 0, the output mix, using Android's Visualizer FFT
 * capture. Bars are laid out on a log-frequency axis, where x = 0 is 35 Hz and the full width is
 * 30 kHz. The capture callback stores the latest FFT bytes and sampling rate and asks for a
 * redraw. onDraw puts each FFT bin into a band, keeps the largest magnitude per band and turns it
 * into a bar height in decibels. The visualizer is created on attach and released on detach.
 */
package com.velvivia.drivemode.home.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.media.audiofx.Visualizer;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.velvivia.drivemode.R;

import timber.log.Timber;

public class AudioVisualizerView extends View implements Visualizer.OnDataCaptureListener {

    private static final int bandCount = 16;
    /**
     * The magnitude treated as 0 dB in onDraw.
     */
    private static final float referenceAmplitude = (float) (128.0 * Math.sqrt(2.0));

    private final RectF[] bars = new RectF[bandCount];
    private final Paint barPaint;

    private float logScale;
    private float logOffset;

    private int barWidth;
    private int barStartX;

    private int lastWidth;
    private int lastHeight;

    private int samplingRateHz;
    private byte[] fftBytes;

    private float barLevels[];
    
    private Visualizer visualizer;

    public AudioVisualizerView(Context context) {
        this(context, null);
    }

    public AudioVisualizerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioVisualizerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        for (int i = 0; i < bandCount; i++) {
            bars[i] = new RectF();
        }
        barLevels = new float[bandCount];
        barPaint = new Paint();
        barPaint.setStrokeWidth(1);
        barPaint.setAntiAlias(true);
    }

    private void updateLayout() {
        int top = 0;
        int bottom = getHeight();
        // log scale
        logScale = (float) (getWidth() / (Math.log10(30000) - Math.log10(35)));
        logOffset = (float) (Math.log10(35) * logScale);
        // The bars cover 40 Hz to 28 kHz in 16 equal widths, each with a 4 px gap.
        barStartX = (int) (Math.log10(40) * logScale - logOffset);
        barWidth = (int) (Math.log10(28000) * logScale - logOffset) - barStartX;
        barWidth /= bandCount;
        for (int i = 0; i < bandCount; i++) {
            bars[i].bottom = bottom;
            bars[i].top = bottom;
            bars[i].left = barStartX + barWidth * i + 4;
            bars[i].right = bars[i].left + barWidth - 4;
        }
        int startColor = ContextCompat.getColor(getContext(), R.color.visualizer_start_black);
        int endColor = ContextCompat.getColor(getContext(), R.color.visualizer_end_black);
        LinearGradient gradient = new LinearGradient(0, bottom, 0, top, startColor, endColor, Shader.TileMode.CLAMP);
        barPaint.setShader(gradient);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        try {
            // Uses the largest capture size and the highest capture rate, and asks for FFT data
            // only (waveform false, FFT true).
            visualizer = new Visualizer(0);
            visualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
            visualizer.setDataCaptureListener(
                    this,
                    Visualizer.getMaxCaptureRate(),
                    false,
                    true
            );
            visualizer.setEnabled(true);
        } catch (RuntimeException e) {
            // If the constructor throws, visualizer stays null and onDraw draws nothing.
            Timber.d(e, "Visualizer is not available on this device.");
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (visualizer != null) {
            visualizer.setEnabled(false);
            visualizer.release();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (visualizer != null && fftBytes != null) {
            // lastWidth and lastHeight change only in onWindowFocusChanged.
            if (lastWidth != getWidth() || lastHeight != getHeight()) {
                updateLayout();
            }

            int top = 0;
            int height = getHeight();
            // The bytes come in (real, imaginary) pairs, so there are n bins; the loop starts at f
            // = 1, which skips bytes 0 and 1.
            int n = fftBytes.length / 2;
            // reset bar amplitude
            for (int i = 0; i < bandCount; i++) {
                barLevels[i] = 0;
            }
            for (int f = 1; f < n; f++) {
                // At 44100 Hz with 1024 bytes, n is 512, and bin 10 is 44100*10/2/512 ≈ 430.7 Hz.
                float frequencyHz = (float) (samplingRateHz * f / 2) / n;
                float x = (float) (Math.log10(frequencyHz) * logScale) - logOffset - barStartX;
                int index = (int) x / barWidth;
                if (index < 0 || index >= bandCount) {
                    continue;
                }
                double real = fftBytes[2 * f];
                double imaginary = fftBytes[2 * f + 1];
                float magnitude = (float) Math.sqrt(Math.pow(real, 2) + Math.pow(imaginary, 2));
                // Each band keeps the largest magnitude among its bins.
                if (magnitude > 0 && barLevels[index] < magnitude) {
                    barLevels[index] = magnitude;
                }
            }

            for (int index = 0; index < bandCount; index++) {
                float db = (float) (20.0 * Math.log10(barLevels[index] / referenceAmplitude));
                // A band at -15 dB gives vheight -0.5, which puts the top at half the height; -30
                // dB gives a bar of zero height.
                float vheight = db / 30.0f;
                bars[index].top = top - vheight * height;
                canvas.drawRect(bars[index], barPaint);
            }
        }
    }

    @Override
    public void onFftDataCapture(Visualizer visualizer, byte[] fft, int samplingRateMilliHz) {
        // Converts the millihertz sampling rate to hertz using integer division.
        this.samplingRateHz = samplingRateMilliHz / 1000;
        this.fftBytes = fft;
        invalidate();
    }

    @Override
    public void onWaveFormDataCapture(Visualizer visualizer, byte[] waveform, int samplingRateMilliHz) {
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (visualizer != null) {
            lastHeight = getHeight();
            lastWidth = getWidth();
            updateLayout();
        }
    }
}
