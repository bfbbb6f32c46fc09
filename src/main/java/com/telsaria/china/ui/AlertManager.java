package com.telsaria.china.ui;

import android.annotation.SuppressLint;
import android.app.Application;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import androidx.annotation.Nullable;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;

import java.util.Timer;
import java.util.TimerTask;

import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.inject.Producer;

/**
 * Provides things for alert device user
 */
@Producer
public class AlertManager {

    @Inject
    protected Application application;

    @Inject
    protected AudioManager audioManager;

    @Inject
    protected Vibrator vibrator;

    /**
     * True while streams 0-5 are muted through mute(true), and while a ring or media plays over
     * them. It is volatile because timer threads and media completion callbacks read and write it
     * too.
     */
    protected volatile boolean isStreamSolo;
    /**
     * Cached after the first successful lookup. If RingtoneManager returns null, it stays null and
     * the lookup runs again on the next playRing().
     */
    protected Ringtone ringtone;

    public AlertManager() {
        MetaHelper.inject(this);
    }

    /**
     * Alerts user with vibration for short time (set on vibrate() method)
     * and plays ring
     */
    public void error() {
        alert();
    }

    /**
     * Alert user and play ring
     */
    public void alert() {
        alert(true);
    }

    /**
     * Alert user with vibration
     * @param playRing play default notification sound
     */
    public void alert(boolean playRing) {
        alert(playRing, 100L);
    }

    /**
     * The ring starts first. A vibrateDuration of zero or less skips vibration, so alert(true, 0)
     * only plays the ring.
     */
    public void alert(boolean playRing, long vibrateDuration) {
        if (playRing) playRing();
        if (vibrateDuration > 0) {
            vibrate(vibrateDuration);
        }
    }

    public void playRing() {
        if (ringtone == null) {
            Uri soundUri = getDefaultRingUri();
            ringtone = RingtoneManager.getRingtone(application, soundUri);
        }
        if (ringtone != null) {
            //streams are muted: unmute them for the ringtone and mute them again afterwards
            boolean pauseStreams = isStreamSolo;
            // The flag is captured before mute(false) clears isStreamSolo. Without this copy, the
            // re-mute check below would see false and never mute again.
            if (pauseStreams) {
                Logger.INSTANCE.v("Unmute to play ringtone (isStreamSolo = %s)", isStreamSolo);
                mute(false);
            }
            ringtone.play();
            if (pauseStreams) {
                // play() returns at once, so the streams are muted again only once the ring has
                // ended. As in playMedia, the flag is set back so that only the re-mute clears it.
                isStreamSolo = true;
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if (ringtone.isPlaying()) return;
                        timer.cancel();
                        if (isStreamSolo) {
                            isStreamSolo = false;
                            Logger.INSTANCE.v("mute after play ringtone (isStreamSolo = %s)", isStreamSolo);
                            mute(true);
                        }
                    }
                }, 500, 100);
            }
        }
    }

    /**
     * Falls back to the default ringtone when no notification sound is set. It can still return
     * null.
     */
    public Uri getDefaultRingUri() {
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        if (soundUri == null) {
            soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        }
        return soundUri;
    }

    //Schedule methods
    //Returns Timer so the caller can cancel it

    public Timer alert(int millisecondsInterval) {
        return alert(millisecondsInterval, null);
    }
    public Timer alert(int millisecondsInterval, @Nullable String timerName) {
        return alert(true, 100L, millisecondsInterval, timerName);
    }

    public Timer alert(boolean playRing, long vibrateDuration, int millisecondsInterval) {
        return alert(playRing, vibrateDuration, millisecondsInterval, null);
    }
    /**
     * The first alert fires at once (delay 0), then every millisecondsInterval ms on the Timer's
     * own thread. Timer.schedule throws IllegalArgumentException for an interval of zero or less.
     * Alerts continue until the caller cancels the returned Timer.
     */
    public Timer alert(boolean playRing, final long vibrateDuration, int millisecondsInterval, @Nullable String timerName) {
        Timer timer = (timerName == null) ? new Timer() : new Timer(timerName);
        final boolean isPlayRing = playRing;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Logger.INSTANCE.d("scheduled alert");
                alert(isPlayRing, vibrateDuration);
            }
        }, 0, millisecondsInterval);
        return timer;
    }


    /**
     * Just vibrate
     */
    public void vibrate() {
        vibrate(100L);
    }

    /**
     * Vibrate on given milliseconds interval
     *
     * @param vibrateTime in millisecond
     */
    @SuppressLint("MissingPermission")
    public void vibrate(long vibrateTime) {
        // API 26+ uses a one-shot effect. Older devices get a pattern of a 1 ms wait then
        // vibrateTime ms on, and -1 means no repeat.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(vibrateTime, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(new long[]{1L, vibrateTime}, -1);
        }
    }

    /**
     * Call MediaPlayer.start() with setting OnCompletionListener
     * @param mediaPlayer The MediaPlayer object.
     */
    public void playMedia(final MediaPlayer mediaPlayer) {
        // The unmute and re-mute only happen when streams are muted. Otherwise the player starts
        // with no listener attached.
        if (isStreamSolo) {
            //streams are muted: unmute them while the media plays

            Logger.INSTANCE.v("Unmute to play media (isStreamSolo = %s)", isStreamSolo);
            mute(false);

            // mute(false) just cleared the flag. Setting it back lets the completion listener
            // re-mute. During playback the flag reads true while streams are audible, so
            // mute(true) does nothing until completion.
            isStreamSolo = true;
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    // The flag is cleared before mute(true) so that mute sees a change of state
                    // and actually mutes.
                    if (isStreamSolo) {
                        //mute streams again after playback
                        isStreamSolo = false;
                        Logger.INSTANCE.v("mute after play media (isStreamSolo = %s)", isStreamSolo);
                        mute(true);
                    }
                    // The listener removes itself, so a later start of the same player does not
                    // re-mute.
                    mediaPlayer.setOnCompletionListener(null);
                }
            });
        }
        mediaPlayer.start();
    }

    /**
     * Mutes or unmutes audio streams 0-5
     */
    public void mute(boolean state) {
        // Does nothing when state already equals isStreamSolo, so repeated calls with the same
        // value are cheap.
        Logger logger = Logger.INSTANCE;
        logger.v("mute(%b)", state);
        if (isStreamSolo != state) {
            logger.v("stream solo is not equal to state (isStreamSolo = %s; state = %s)", isStreamSolo, state);
            // On API 23+ the stream types are 0-5 (voice call, system, ring, music, alarm,
            // notification). A flags value of 0 shows no volume UI. Older versions mute the same
            // six streams by name.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int direction = state ? AudioManager.ADJUST_MUTE : AudioManager.ADJUST_UNMUTE;

                audioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, direction, 0);
                audioManager.adjustStreamVolume(AudioManager.STREAM_SYSTEM, direction, 0);
                audioManager.adjustStreamVolume(AudioManager.STREAM_RING, direction, 0);
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, direction, 0);
                audioManager.adjustStreamVolume(AudioManager.STREAM_ALARM, direction, 0);
                audioManager.adjustStreamVolume(AudioManager.STREAM_NOTIFICATION, direction, 0);
            } else

            {
                audioManager.setStreamMute(AudioManager.STREAM_VOICE_CALL, state);
                audioManager.setStreamMute(AudioManager.STREAM_SYSTEM, state); //системные звуки
                audioManager.setStreamMute(AudioManager.STREAM_RING, state);
                audioManager.setStreamMute(AudioManager.STREAM_MUSIC, state);
                audioManager.setStreamMute(AudioManager.STREAM_ALARM, state);
                audioManager.setStreamMute(AudioManager.STREAM_NOTIFICATION, state);
            }
            // The flag changes only after all six streams have been adjusted.
            isStreamSolo = state;
            logger.v("isStreamSolo = %s; state = %s", isStreamSolo, state);
            logger.v("Voice call volume = %s", audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL));
            logger.v("System volume = %s", audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM));
            logger.v("Ring volume = %s", audioManager.getStreamVolume(AudioManager.STREAM_RING));
            logger.v("Music volume = %s", audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
            logger.v("Alarm volume = %s", audioManager.getStreamVolume(AudioManager.STREAM_ALARM));
            logger.v("Notification volume = %s", audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION));
        }
    }
}
