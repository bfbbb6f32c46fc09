/*
 * Queues text-to-speech requests onto one background "speech" thread and reports their outcome
 * through optional callbacks. speak() wraps each request in a SpeechContext and posts it to a
 * Handler, whose thread is started on the first call; handleMessage then runs doSpeak, which
 * handles one request at a time. doSpeak starts the engine through init if no init status has been
 * reported, re-posting the request on success. It then sets the language, waits while the audio
 * mode is not normal, speaks and polls until speech ends, repeating as requested. Init state is
 * static and shared by all instances, and both callback collections are synchronized.
 */
package com.telsaria.china.ui;

import android.app.Application;
import android.media.AudioManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.speech.tts.TextToSpeech;

import com.telsaria.china.log.Logger;
import com.telsaria.china.meta.MetaHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.inject.Producer;

@Producer
public class TtsManager implements Handler.Callback {

    /**
     * Message code for a speech request; handleMessage returns false for any other code.
     */
    private static final int TTS_MSG_SPEAK = 10;

    @Inject
    protected Application application;
    @Inject
    protected AudioManager audioManager;

    /**
     * -1 means no status has arrived yet; together with initReported it is static, so every
     * instance sees the same init result.
     */
    private static int initStatus = -1;
    private static boolean initReported;
    private Handler handler;
    private TextToSpeech tts;
    /**
     * Init callbacks waiting for the engine's first status; afterInit calls each one once and then
     * empties the list.
     */
    private final List<AfterInitCallback> afterInitCallbacks = Collections.synchronizedList(new ArrayList());
    /**
     * Keyed by utterance id. An entry is removed when its callback fires, or all entries at once
     * by stopSpeech.
     */
    private final Map<String, AfterSpeechCallback> afterSpeakCallbacks = Collections.synchronizedMap(new HashMap());

    public TtsManager() {
        MetaHelper.inject(this);
    }

    /**
     * Creates the engine only while tts is null. A callback is queued until onInit reports, or
     * called at once with the stored status if the report already came, so a caller arriving after
     * a SUCCESS gets call(SUCCESS) immediately.
     */
    public void init(AfterInitCallback afterInitCallback) {
        Logger.INSTANCE.v("init()");
        if (tts == null) {
            if (afterInitCallback != null)
                afterInitCallbacks.add(afterInitCallback);
            tts = new TextToSpeech(application, new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    Logger.INSTANCE.v("onInit(status: " + status + ")");
                    afterInit(status);
                }
            });
        } else if (afterInitCallback != null) {
            if (!initReported) {
                afterInitCallbacks.add(afterInitCallback);
            } else {
                afterInitCallback.call(initStatus);
            }
        }
    }

    /**
     * After shutdown tts is null, so the next init builds a new engine.
     */
    public void release() {
        Logger.INSTANCE.v("release()");
        if (tts != null) {
            tts.shutdown();
            tts = null;
        }
    }

    private void afterInit(int status) {
        Logger.INSTANCE.v("afterInit(status: " + status + ")");
        // Status and flag are stored before the callbacks run, so an init call made from inside a
        // callback is answered directly rather than queued into a list being iterated.
        initStatus = status;
        initReported = true;
        if (!afterInitCallbacks.isEmpty()) {
            // A synchronized list still needs its own lock held while iterating.
            synchronized (afterInitCallbacks) {
                for (AfterInitCallback callback : afterInitCallbacks)
                    callback.call(status);
            }
            afterInitCallbacks.clear();
        }
    }

    public void speak(String text) {
        speak(text, Locale.getDefault(), 0, null);
    }

    public void speak(String text, Locale locale) {
        speak(text, locale, 0, null);
    }

    public void speak(String text, AfterSpeechCallback afterSpeechListener) {
        speak(text, Locale.getDefault(), 0, afterSpeechListener);
    }

    public void speak(String text, Locale locale, AfterSpeechCallback afterSpeechListener) {
        speak(text, locale, 0, afterSpeechListener);
    }

    /**
     * utteranceId is created only when a callback is given; without one it stays null and doSpeak
     * finds no callback. repeaCount counts extra plays: 0 speaks once, 2 speaks three times.
     */
    public void speak(String text, Locale locale, int repeaCount, AfterSpeechCallback afterSpeechCallback) {
        String utteranceId = null;
        if (afterSpeechCallback != null) {
            utteranceId = UUID.randomUUID().toString();
            afterSpeakCallbacks.put(utteranceId, afterSpeechCallback);
        }

        Message msg = new Message();
        msg.what = TTS_MSG_SPEAK;
        msg.obj = new SpeechContext(text, locale, repeaCount, utteranceId);

        // The speech thread is started on the first request and reused for all later ones.
        if (handler == null) {
            HandlerThread t = new HandlerThread("speech");
            t.start();
            handler = new Handler(t.getLooper(), this);
        }

        // Messages are handled in order on that single thread, and doSpeak blocks it until speech
        // ends, so requests never overlap.
        handler.sendMessage(msg);
        Logger.INSTANCE.v("add msg to speech queue " + msg.toString());
    }

    @Override
    public boolean handleMessage(Message msg) {
        Logger.INSTANCE.v(" handleMessage(what: " + msg.what + ", thread: " + Thread.currentThread().getName() + ")");
        if (msg.what == TTS_MSG_SPEAK) {
            final SpeechContext context = (SpeechContext) msg.obj;
            doSpeak(context);
            return true;
        }
        return false;
    }

    private void doSpeak(final SpeechContext context) {
        Logger.INSTANCE.v("doSpeak(context: " + context + ")");

        // Until init reports, the request is parked: init is triggered and the same context is
        // re-posted only if the status is SUCCESS; on any other status the request is dropped.
        if (!initReported) {
            init(new AfterInitCallback() {
                @Override
                public void call(int status) {
                    if (status == TextToSpeech.SUCCESS)
                        handler.sendMessage(handler.obtainMessage(TTS_MSG_SPEAK, context));
                }
            });
            return;
        }

        if(tts == null) {
            Logger.INSTANCE.d("tts is null");
            return;
        }
        // Looked up once here so the language-failure path and the final report both use it; it is
        // null when no callback was given.
        AfterSpeechCallback callback = afterSpeakCallbacks.get(context.utteranceId);

        int status = tts.setLanguage(context.locale);
        // Only LANG_NOT_SUPPORTED stops the request; other setLanguage results go on to speak.
        if (status == TextToSpeech.LANG_NOT_SUPPORTED) {
            Logger.INSTANCE.w("lang not supported");
            if (callback != null) {
                callback.call(context.utteranceId, TextToSpeech.LANG_NOT_SUPPORTED);
                afterSpeakCallbacks.remove(context.utteranceId);
            }
            return;
        }

        // Polls once a second until the mode is MODE_NORMAL; an interrupt is only logged and the
        // wait continues.
        while (audioManager.getMode() != AudioManager.MODE_NORMAL) {
            try {
                Logger.INSTANCE.i("waiting ring/call/media finished");
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                Logger.INSTANCE.w("can't wait in call finished. interrupted");
            }
        }

        // No utterance id is passed to the engine, so the end of speech is found by polling
        // isSpeaking rather than by engine callbacks.
        status = tts.speak(context.text, TextToSpeech.QUEUE_ADD, null, null);
        if (status == TextToSpeech.SUCCESS) {
            try {
                Logger.INSTANCE.v("waiting end of speech...");
                // The first isSpeaking check comes 100 ms after the speak call.
                do {
                    Thread.sleep(100);
                } while (tts.isSpeaking());
                Logger.INSTANCE.v("speech finished");

                // Each repeat recurses with the counter lowered after a 2 s pause; the innermost
                // call reports through the shared utterance id, so this level nulls its callback.
                // With repeat 1: speak, pause, repeat becomes 0, inner call speaks and reports,
                // outer stays silent.
                if (context.repeat > 0) {
                    Logger.INSTANCE.v("delay between repeats...");
                    Thread.sleep(2000);

                    context.repeat--;
                    doSpeak(context);
                    callback = null;
                }
            } catch (InterruptedException e) {
                Logger.INSTANCE.w("can't sleep speech. interrupted");
                // An interrupt during the wait, such as from stopSpeech, is reported as ERROR.
                status = TextToSpeech.ERROR;
            }
        }

        // remove() must return the entry for the callback to run, so a callback already reported
        // and cleared by stopSpeech is not called twice.
        if (callback != null && afterSpeakCallbacks.remove(context.utteranceId) != null) {
            callback.call(context.utteranceId, status);
        }
    }

    public boolean isSpeaking() {
        return tts != null && tts.isSpeaking();
    }

    /**
     * Drops queued requests, interrupts the current speech and reports TextToSpeech.ERROR to every pending
     * callback.
     */
    public void stopSpeech() {
        Logger.INSTANCE.v("stopSpeech()");
        if (handler != null)
            handler.removeCallbacksAndMessages(null);

        if (tts != null && tts.isSpeaking()) {
            // Interrupting the speech thread wakes doSpeak from its sleep so it stops waiting for
            // the current utterance.
            handler.getLooper().getThread().interrupt();
            tts.stop();
        }

        if (!afterSpeakCallbacks.isEmpty()) {
            // Callbacks are called while holding the map's lock, and the map is then emptied in
            // one step.
            synchronized (afterSpeakCallbacks) {
                for (String utteranceId : afterSpeakCallbacks.keySet())
                    afterSpeakCallbacks.get(utteranceId).call(utteranceId, TextToSpeech.ERROR);
                afterSpeakCallbacks.clear();
            }
        }
    }

    public boolean isInited() {
        // True as soon as the engine object exists, even before onInit has reported a status.
        return tts != null;
    }

    public interface AfterInitCallback {
        void call(int status);
    }

    public interface AfterSpeechCallback {
        void call(String utteranceId, int status);
    }

    /**
     * One per request; doSpeak lowers repeat in place as repeats are played.
     */
    public static class SpeechContext {
        private String text;
        private Locale locale;
        private int repeat;
        private String utteranceId;

        public SpeechContext(String text, Locale locale, int repeat, String utteranceId) {
            this.text = text;
            this.locale = locale;
            this.repeat = repeat;
            this.utteranceId = utteranceId;
        }

        @Override
        public String toString() {
            return "SpeechContext{" +
                    "text='" + text + '\'' +
                    ", locale=" + locale +
                    ", repeat=" + repeat +
                    ", utteranceId='" + utteranceId + '\'' +
                    '}';
        }
    }
}
