// Stand-in for the local scan module's BeepManager (com.zxing, not in the repo): beeps (a ToneGenerator tone,
// only when the ringer is in normal mode) and vibrates once a code is read.
package com.zxing.android;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Vibrator;

public final class BeepManager {

    private static final int BEEP_VOLUME = 80;
    private static final int BEEP_DURATION_MS = 150;
    private static final long VIBRATE_DURATION = 200L;

    private final Activity activity;
    private ToneGenerator toneGenerator;
    private boolean playBeep;

    public BeepManager(Activity activity) {
        this.activity = activity;
        updatePrefs();
    }

    /** 静音或振动模式下不响 */
    public synchronized void updatePrefs() {
        AudioManager audioService = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        playBeep = audioService.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
        if (playBeep && toneGenerator == null) {
            activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
            toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, BEEP_VOLUME);
        }
    }

    public synchronized void playBeepSoundAndVibrate() {
        if (playBeep && toneGenerator != null) {
            toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, BEEP_DURATION_MS);
        }
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(VIBRATE_DURATION);
    }

    public synchronized void close() {
        if (toneGenerator != null) {
            toneGenerator.release();
            toneGenerator = null;
        }
    }
}
