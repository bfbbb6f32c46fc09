/*
 * Keeps an Android speech recognizer listening in a loop. It turns keyword-bearing results into
 * VoiceCommandEvent messages on the event bus, then speaks back whatever reply the bus subscribers
 * leave on the event. All recognizer calls go through mainThreadHandler messages, while two
 * watchdog tasks on a single-thread scheduler check timing and post back to that handler. The
 * volatile isWorking and isRecording flags are shared between those two threads. A cycle runs
 * START_RECOGNIZER, then onReadyForSpeech, onBeginningOfSpeech and onResults or onError, and each
 * path ends by queueing the next START_RECOGNIZER. start() must come first because it creates the
 * handler and scheduler, and a non-null speechRecognizer marks the service as running.
 */
package com.telsaria.china.services;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.SystemClock;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.google.common.base.Function;
import com.google.common.collect.Lists;
import com.telsaria.china.R;
import com.telsaria.china.events.EventBus;
import com.telsaria.china.log.Logger;
import com.telsaria.china.os.SafeExecutorTask;
import com.telsaria.china.ui.AlertManager;
import com.telsaria.china.ui.TtsManager;
import com.telsaria.china.utils.ArrayUtils;
import com.telsaria.china.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.brooth.jeta.eventbus.BaseMessage;
import org.brooth.jeta.inject.Inject;

public class VoiceControlService extends BaseService implements RecognitionListener {

    /**
     * Passed to bus subscribers, which report back by setting handled and at most one reply text;
     * onResults checks the ok reply first, then confirm, then error.
     */
    public static class VoiceCommandEvent extends BaseMessage {

        /**
         * Each entry is one recognition hypothesis split on single spaces.
         */
        private final List<String[]> matches;

        private boolean handled;
        private String errorMessage = null;
        private String okMessage = null;
        private String confirmMessage = null;
        /**
         * The confirmation id this event answers, or -1 for a fresh command; setConfirmMessage
         * overwrites it with the id that the next utterance will carry.
         */
        private int id;

        public VoiceCommandEvent(int id, List<String[]> matches) {
            this.id = id;
            this.matches = matches;
        }

        public int getId() {
            return id;
        }

        public List<String[]> getMatches() {
            return matches;
        }

        public boolean isHandled() {
            return handled;
        }

        public void setErrorMessage(String errorMessage) {
            this.errorMessage = errorMessage;
        }

        public void setHandled(boolean handled) {
            this.handled = handled;
        }

        public void setOkMessage(String okMessage) {
            this.okMessage = okMessage;
        }

        /**
         * The given id becomes confirmationId in onResults, so the following recognition skips the
         * keyword filter and is published with this id.
         */
        public void setConfirmMessage(int id, String confirmMessage) {
            this.id = id;
            this.confirmMessage = confirmMessage;
        }
    }

    /**
     * Message codes for mainThreadCallback; START_SERVICE and STOP_SERVICE are served even when
     * the recognizer is gone, the rest are dropped then.
     */
    protected static final int MSG_START_SERVICE = 1;
    protected static final int MSG_STOP_SERVICE = 2;
    protected static final int MSG_START_RECOGNIZER = 3;
    protected static final int MSG_CANCEL_RECOGNIZER = 4;
    protected static final int MSG_FIRE_RECOGNIZER_ERROR = 5;
    protected static final int MSG_SPEAK_AND_START = 7;

    @Inject
    protected AlertManager alertManager;
    @Inject
    protected EventBus bus;
    @Inject
    protected TtsManager tts;
    @Inject
    protected TelephonyManager telephonyManager;

    /**
     * Id of the pending confirmation question, -1 when none; while it is set, onResults accepts
     * any phrase.
     */
    protected volatile int confirmationId = -1;
    /**
     * True from onReadyForSpeech until a result or a processed error; the started watchdog
     * restarts the service if it is still false.
     */
    protected volatile boolean isWorking;
    /**
     * Set by onBeginningOfSpeech; the recording watchdog aborts the session if it is still false.
     */
    protected volatile boolean isRecording;
    /**
     * elapsedRealtime at startListening, used only to log how long the recognizer took to get
     * ready.
     */
    protected volatile long startedTs;

    protected Intent speechIntent;
    protected SpeechRecognizer speechRecognizer;
    protected PhoneStateListener phoneStateListener;
    protected Handler mainThreadHandler;

    protected Locale ttsLocale;
    protected String keyword;
    protected ScheduledExecutorService scheduler;
    /**
     * Pending check for onReadyForSpeech, scheduled 3000 ms after startListening.
     */
    protected ScheduledFuture<?> startedFuture;
    /**
     * Pending check for onBeginningOfSpeech, scheduled 4800 ms after onReadyForSpeech.
     */
    protected ScheduledFuture<?> recordingFuture;

    /**
     * Runs on the scheduler thread; restart() only posts to the main handler, so the recognizer is
     * not touched from here.
     */
    protected Runnable checkRecognizerStarted = new SafeExecutorTask() {
        @Override
        public void execute() {
            Logger.INSTANCE.v("checkRecognizerStarted(isWorking=%b, isRecording=%b)", isWorking, isRecording);
            // Thread.interrupted also clears the interrupt flag.
            if (Thread.interrupted()) {
                Logger.INSTANCE.w("thread interrupted");
                return;
            }
            if (!isWorking) {
                Logger.INSTANCE.w("recognizer started but not working. restarting service");
                restart();
            }
        }
    };

    /**
     * Posts a cancel and, 300 ms later, a synthetic ERROR_SPEECH_TIMEOUT with arg2 1, so onError
     * treats the stalled session as a normal timeout and requeues listening.
     */
    protected Runnable checkRecognizerRecording = new SafeExecutorTask() {
        @Override
        public void execute() {
            Logger.INSTANCE.v("checkRecognizerRecording(isWorking=%b, isRecording=%b)", isWorking, isRecording);
            if (Thread.interrupted()) {
                Logger.INSTANCE.w("thread interrupted");
                return;
            }
            if (!isRecording) {
                Logger.INSTANCE.v("recognizer not recording. restarting...");
                mainThreadHandler.sendEmptyMessage(MSG_CANCEL_RECOGNIZER);
                mainThreadHandler.sendMessageDelayed(
                        Message.obtain(null, MSG_FIRE_RECOGNIZER_ERROR, SpeechRecognizer.ERROR_SPEECH_TIMEOUT, 1), 300);
            }
        }
    };

    /**
     * Returns false when already running or when the device offers no recognizer; otherwise sets
     * everything up and queues the first listening session.
     */
    public boolean start() {
        Logger.INSTANCE.v("start()");

        if (speechRecognizer != null) {
            return false;
        }

        if (!SpeechRecognizer.isRecognitionAvailable(this)) {
            Logger.INSTANCE.e("speech recognizer not available on this device");
            return false;
        }
        // Disable all notification sounds during start detection
        Logger.INSTANCE.v("Mute alerts at start voice control service");
        alertManager.mute(true);

        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);
        speechRecognizer.setRecognitionListener(this); // init listener here

        speechIntent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // Up to ten hypotheses, each tested for the keyword in onResults.
        speechIntent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 10);
        speechIntent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, getString(R.string.voiceControl_voiceLocale));

        speechIntent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, getPackageName());

        // Reset so a fresh session is not mistaken for one already listening.
        isWorking = false;
        isRecording = false;

        confirmationId = -1;
        keyword = getString(R.string.voiceControl_keyword);

        if (!tts.isInited()) {
            tts.init(null);
        }
        ttsLocale = new Locale(getString(R.string.voiceControl_ttsLocale));

        // A new scheduler on each start, because stop() shuts the previous one down and nulls it.
        scheduler = Executors.newSingleThreadScheduledExecutor();

        // SpeechRecognizer must be driven from the main thread, so every recognizer step runs in
        // mainThreadCallback on the main looper.
        mainThreadHandler = new Handler(getMainLooper(), mainThreadCallback);
        mainThreadHandler.sendEmptyMessage(MSG_START_RECOGNIZER);

        return true;
    }

    /**
     * Returns false when not running. Messages still queued on the handler are dropped by
     * mainThreadCallback once speechRecognizer is null.
     */
    public boolean stop() {
        Logger.INSTANCE.v("stop()");

        if (speechRecognizer != null) {
            speechRecognizer.destroy();
            speechRecognizer = null;

            cancelFuture(startedFuture);
            cancelFuture(recordingFuture);
            scheduler.shutdown();
            scheduler = null;

            Logger.INSTANCE.v("Unmute alerts back at stop voice control service");
            alertManager.mute(false);
            return true;
        }

        return false;
    }

    /**
     * Cancels without interrupting; a null, finished or already cancelled future is left alone, so
     * callers may pass a future from an earlier session.
     */
    public void cancelFuture(ScheduledFuture<?> future) {
        if ((future != null) && !future.isDone() && !future.isCancelled()) {
            try {
                future.cancel(false);
            } catch (Exception e) {
                Logger.INSTANCE.w("failed to cancel future, " + e.toString());
            }
        }
    }

    /**
     * Both messages go to the same main-thread queue, so STOP runs before START even when this is
     * called from the scheduler thread.
     */
    public void restart() {
        Logger.INSTANCE.v("restart()");

        mainThreadHandler.sendEmptyMessage(MSG_STOP_SERVICE);
        mainThreadHandler.sendEmptyMessage(MSG_START_SERVICE);
    }

    /**
     * On devices with telephony, watches call state so listening pauses for the length of a call.
     */
    @Override
    public IBinder onBind(Intent intent) {
        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            Logger.INSTANCE.d("add call state listener");
            phoneStateListener = new PhoneStateListener() {
                // Remembers that this listener stopped a running service, so IDLE only restarts
                // what a call interrupted.
                private volatile boolean restart = false;

                @Override
                public void onCallStateChanged(int state, String incomingNumber) {
                    switch (state) {
                        case TelephonyManager.CALL_STATE_RINGING:
                        case TelephonyManager.CALL_STATE_OFFHOOK:
                            Logger.INSTANCE.i("phone calling...");
                            if (speechRecognizer != null) {
                                Logger.INSTANCE.i("stopping service...");
                                stop();
                                restart = true;
                            }
                            break;
                        case TelephonyManager.CALL_STATE_IDLE:
                            Logger.INSTANCE.i("phone idles");
                            // An IDLE without a preceding stop leaves the service as it is.
                            if (restart) {
                                Logger.INSTANCE.i("starting service...");
                                restart = false;
                                start();
                            }
                    }
                }
            };
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }

        return super.onBind(intent);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Logger.INSTANCE.v("onUnbind()");

        // stop() is a no-op if a call already stopped the service.
        stop();

        tts.release();

        if (phoneStateListener != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        phoneStateListener = null;
        return super.onUnbind(intent);
    }

    /**
     * Cancels the started watchdog and arms the recording watchdog; a second call in the same
     * session is ignored.
     */
    @Override
    public void onReadyForSpeech(Bundle bundle) {
        Logger.INSTANCE.d("onReadyForSpeech(startedIn=%dms, isRecording=%b)",
                SystemClock.elapsedRealtime() - startedTs, isRecording);
        if (isWorking) {
            Logger.INSTANCE.w("already listening speech");
            return;
        }
        isWorking = true;
        cancelFuture(startedFuture);
        recordingFuture = scheduler.schedule(checkRecognizerRecording, 4800, TimeUnit.MILLISECONDS);
    }

    /**
     * Runs on the main looper; returning false only marks a message as not handled.
     */
    protected Handler.Callback mainThreadCallback = new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            Logger.INSTANCE.v("mainThreadCallback.handleMessage(msg.what=%d, msg.arg1=%d, msg.arg2=%d, isWorking=%b, isRecording=%b)",
                    msg.what, msg.arg1, msg.arg2, isWorking, isRecording);
            switch (msg.what) {
                case MSG_START_SERVICE:
                    start();
                    return true;
                case MSG_STOP_SERVICE:
                    stop();
                    return true;
            }

            // Messages queued before a stop arrive here after speechRecognizer is nulled and are
            // dropped.
            if (speechRecognizer == null) {
                Logger.INSTANCE.w("service stopped");
                return false;
            }

            switch (msg.what) {
                case MSG_START_RECOGNIZER:
                    // Ignores a second START while a session is already listening.
                    if (isWorking) {
                        Logger.INSTANCE.w("can't start recognizer. already working");
                        return false;
                    }
                    speechRecognizer.startListening(speechIntent);
                    // The 3000 ms watchdog restarts the whole service if onReadyForSpeech has not
                    // fired by then.
                    startedFuture = scheduler.schedule(checkRecognizerStarted, 3000, TimeUnit.MILLISECONDS);
                    startedTs = SystemClock.elapsedRealtime();
                    return true;
                case MSG_CANCEL_RECOGNIZER:
                    if (!isWorking) {
                        Logger.INSTANCE.w("can't cancel recognized, not working");
                        return false;
                    }
                    // Falls through to the error case; an empty cancel message has arg1 0, so
                    // onError returns at once and the timeout is raised by the delayed FIRE
                    // message.
                    speechRecognizer.cancel();
                    isWorking = false;
                // arg1 carries the SpeechRecognizer error code; with arg2 1, isWorking is set so
                // onError takes its full path instead of the not-working early return.
                case MSG_FIRE_RECOGNIZER_ERROR:
                    if (msg.arg2 == 1) { // hack to force error processing
                        isWorking = true;
                    }
                    onError(msg.arg1);
                    return true;
                case MSG_SPEAK_AND_START:
                    // Alerts are unmuted only while the text is spoken. The callback mutes them
                    // again while the service is running and resumes listening whatever the status.
                    final String text = (String) msg.obj;
                    Logger.INSTANCE.v("Unmute alerts before TTS");
                    alertManager.mute(false);
                    tts.speak(text, ttsLocale, new TtsManager.AfterSpeechCallback() {
                        @Override
                        public void call(String utteranceId, int status) {
                            Logger.INSTANCE.v("'%s' speech complete with status %d", text, status);
                            // Re-mutes only if the service is still running, since stop() already
                            // unmuted.
                            if (speechRecognizer != null) {
                                Logger.INSTANCE.v("Mute alerts back after TTS");
                                alertManager.mute(true);
                            }
                            // Sent even after stop(); mainThreadCallback then drops it.
                            mainThreadHandler.sendEmptyMessage(MSG_START_RECOGNIZER);
                        }
                    });
                    return true;
                default:
                    // Every valid code is one of the six constants, so anything else is a
                    // programming error.
                    throw new IllegalStateException("unhandled message " + msg.what);
            }
        }
    };

    /**
     * Filters or accepts the hypotheses, publishes them, then picks the next step from the reply
     * the subscribers set.
     */
    @Override
    public void onResults(Bundle bundle) {
        Logger.INSTANCE.v("onResults(confirmationId=%d)", confirmationId);

        ArrayList<String> matchesList = bundle.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        // An empty result list restarts the whole service rather than just listening again.
        if (ArrayUtils.isEmpty(matchesList)) {
            Logger.INSTANCE.e("empty matches");
            restart();
            return;
        }

        Logger.INSTANCE.i("matches = " + matchesList.toString());

        isRecording = false;
        isWorking = false;

        List<String[]> matches = null;
        // Outside confirmation, only multi-word hypotheses containing the keyword as a separate
        // word count; with keyword K, "K lights on" is kept, while a lone "K" and "lights on" are
        // dropped.
        if (confirmationId == -1) {
            for (String s : matchesList) {
                String[] parts = s.split(" ");
                if (parts.length > 1 && ArrayUtils.isInArray(parts, keyword)) {
                    if (matches == null) {
                        matches = new ArrayList<String[]>();
                    }
                    matches.add(parts);
                }
            }

            // Nothing was addressed to the service, so it listens again at once without
            // publishing.
            if (matches == null) {
                mainThreadHandler.sendEmptyMessage(MSG_START_RECOGNIZER);
                return;
            }
        } else {
            // Lists.transform returns a lazy view, so each access re-splits the string.
            matches = Lists.transform(matchesList, new Function<String, String[]>() {
                @Override
                public String[] apply(String s) { return s.split(" "); }
            });
        }

        VoiceCommandEvent event = new VoiceCommandEvent(confirmationId, matches);
        bus.publish(event);
        // Cleared before the reply is chosen; only a confirm reply sets it again.
        confirmationId = -1;
        if (!event.handled) {
            StringBuilder sb = new StringBuilder();
            // The first hypothesis, minus the keyword, is echoed in the unknown-command prompt.
            for (String s : matches.get(0)) {
                if (!s.equals(keyword)) {
                    sb.append(s).append(' ');
                }
            }
            Logger.INSTANCE.w("voice command '%s' not handled", sb);

            alertManager.error();
            mainThreadHandler.sendMessageDelayed(Message.obtain(null, MSG_SPEAK_AND_START,
                    getString(R.string.voiceControl_unknownCommand, sb.toString())), 1000);
        } else if (event.okMessage != null) {
            Logger.INSTANCE.i("handled with ok message: %s", event.okMessage);
            mainThreadHandler.sendMessageDelayed(Message.obtain(null, MSG_SPEAK_AND_START, event.okMessage), 1000);
        } else if (event.confirmMessage != null) {
            Logger.INSTANCE.i("handled with confirm message: %s, id: %d", event.confirmMessage, event.getId());
            confirmationId = event.getId();
            mainThreadHandler.sendMessage(Message.obtain(null, MSG_SPEAK_AND_START, event.confirmMessage));
        } else if (event.errorMessage != null) {
            Logger.INSTANCE.i("handled with error message: %s", event.errorMessage);
            alertManager.error();
            // A blank error text plays only the error alert, then listening resumes after 500 ms.
            if (StringUtils.isNotBlank(event.errorMessage)) {
                mainThreadHandler.sendMessageDelayed(Message.obtain(null, MSG_SPEAK_AND_START, event.errorMessage), 1000);
            } else {
                mainThreadHandler.sendEmptyMessageDelayed(MSG_START_RECOGNIZER, 500);
            }
        } else {
            // Handled without a reply: listen again right away.
            mainThreadHandler.sendEmptyMessage(MSG_START_RECOGNIZER);
        }
    }

    @Override
    public void onError(int error) {
        Logger.INSTANCE.v("onError(error=%d, isWorking=%b, confirmationId=%d)", error, isWorking, confirmationId);

        // Error 0 is what a cancel message passes in, and it is ignored.
        if (error == 0) {
            return;
        }

        long delay;

        // Before onReadyForSpeech, only network errors are acted on. They retry in 10 s and cancel
        // the started watchdog so it does not restart the service meanwhile, while other errors
        // are left to that watchdog.
        if (!isWorking) {
            if ((error == SpeechRecognizer.ERROR_NETWORK) || (error == SpeechRecognizer.ERROR_NETWORK_TIMEOUT)) {
                Logger.INSTANCE.w("network problems, restart in 10 seconds");
                cancelFuture(startedFuture);
                mainThreadHandler.sendEmptyMessageDelayed(MSG_START_RECOGNIZER, 10000);
            }
            return;
        }

        // The session did start, so the recording watchdog is no longer needed.
        cancelFuture(recordingFuture);

        delay = 100;

        // A silent answer to a confirmation question drops the question with an error alert and
        // waits 1000 ms.
        if ((confirmationId != -1) && (error == SpeechRecognizer.ERROR_SPEECH_TIMEOUT)) {
            alertManager.error();
            confirmationId = -1;
            delay = 1000;
        }

        // A missing permission stops the service instead of retrying.
        if (error == SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS) {
            Logger.INSTANCE.e("no required permissions");
            stop();
            return;
        }

        // A busy recognizer is recreated through a full stop and start.
        if (error == SpeechRecognizer.ERROR_RECOGNIZER_BUSY) {
            restart();
            return;
        }

        // Resulting delays: ERROR_NO_MATCH waits 300 ms, network errors 1000 ms, a confirmation
        // timeout 1000 ms, and any other error 100 ms.
        if ((error == SpeechRecognizer.ERROR_NETWORK) || (error == SpeechRecognizer.ERROR_NETWORK_TIMEOUT)) {
            delay = 1000;
        } else if (error == SpeechRecognizer.ERROR_NO_MATCH) {
            delay = 300;
        }

        isRecording = false;
        isWorking = false;

        mainThreadHandler.sendEmptyMessageDelayed(MSG_START_RECOGNIZER, delay);
    }

    /**
     * Speech has begun, so the recording watchdog is cancelled and will not abort this session.
     */
    @Override
    public void onBeginningOfSpeech() {
        Logger.INSTANCE.v("onBeginningOfSpeech()");
        isRecording = true;
        cancelFuture(recordingFuture);
    }

    /**
     * Left empty; the other unused callbacks only log.
     */
    @Override
    public void onRmsChanged(float rmsdB) { }

    @Override
    public void onEndOfSpeech() {
        Logger.INSTANCE.v("onEndOfSpeech()");
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
        Logger.INSTANCE.v("onBufferReceived()");
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
        Logger.INSTANCE.v("onEvent(eventType = %d)", eventType);
    }

    @Override
    public void onPartialResults(Bundle bundle) {
        Logger.INSTANCE.v("onPartialResults()");
    }
}
