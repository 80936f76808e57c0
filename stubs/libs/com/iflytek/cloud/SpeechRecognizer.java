/* Stand-in for the iFlytek speech SDK (com.iflytek.cloud, vendor, not served): dictation through the device's own speech recognition service
   (android.speech.SpeechRecognizer): the language and end-of-speech silence come from the parameters, the
   recognized text comes back as the SDK's result JSON, without punctuation when asr_ptt is "0". */
package com.iflytek.cloud;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {

    /** No recognition service on the device. */
    public static final int ERROR_ENGINE_NOT_AVAILABLE = 21001;
    private static final int ERROR_BASE = 20000;

    private final Context context;
    private final Map<String, String> parameters = new HashMap<>();
    private android.speech.SpeechRecognizer recognizer;
    private boolean listening;

    private SpeechRecognizer(Context context) {
        this.context = context;
    }

    public static SpeechRecognizer createRecognizer(Context context, final InitListener listener) {
        SpeechRecognizer speechRecognizer = new SpeechRecognizer(context);
        if (listener != null) {
            // The SDK's init needs no recogniser on the device: listening reports a missing one.
            new Handler(Looper.getMainLooper()).post(() -> listener.onInit(0));
        }
        return speechRecognizer;
    }

    public boolean setParameter(String key, String value) {
        if (value == null) parameters.remove(key);
        else parameters.put(key, value);
        return true;
    }

    public String getParameter(String key) {
        return parameters.get(key);
    }

    public boolean isListening() {
        return listening;
    }

    public int startListening(final RecognizerListener listener) {
        if (!android.speech.SpeechRecognizer.isRecognitionAvailable(context)) {
            listener.onError(new SpeechError(ERROR_ENGINE_NOT_AVAILABLE, "没有可用的语音识别服务"));
            return ERROR_ENGINE_NOT_AVAILABLE;
        }
        if (recognizer == null) recognizer = android.speech.SpeechRecognizer.createSpeechRecognizer(context);
        recognizer.setRecognitionListener(new Bridge(listener));
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        String language = parameters.get(SpeechConstant.LANGUAGE);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, language == null || language.equalsIgnoreCase("zh_cn")
                ? "zh-CN" : language.replace('_', '-'));
        String vadEos = parameters.get(SpeechConstant.VAD_EOS);
        if (vadEos != null) {
            intent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS, Long.parseLong(vadEos));
        }
        String timeout = parameters.get(SpeechConstant.SPEECH_TIMEOUT);
        if (timeout != null) {
            intent.putExtra(RecognizerIntent.EXTRA_SPEECH_INPUT_MINIMUM_LENGTH_MILLIS, Math.min(Long.parseLong(timeout), 10000L));
        }
        listening = true;
        recognizer.startListening(intent);
        return 0;
    }

    public void stopListening() {
        if (recognizer != null) recognizer.stopListening();
    }

    public void cancel() {
        listening = false;
        if (recognizer != null) recognizer.cancel();
    }

    public boolean destroy() {
        listening = false;
        if (recognizer != null) recognizer.destroy();
        recognizer = null;
        return true;
    }

    private String resultJson(String text) {
        if ("0".equals(parameters.get(SpeechConstant.ASR_PTT))) text = text.replaceAll("\\p{P}", "");
        try {
            JSONObject word = new JSONObject().put("sc", 0).put("w", text);
            JSONObject segment = new JSONObject().put("bg", 0).put("cw", new JSONArray().put(word));
            return new JSONObject().put("sn", 1).put("ls", true).put("bg", 0).put("ed", 0)
                    .put("ws", new JSONArray().put(segment)).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private class Bridge implements RecognitionListener {
        private final RecognizerListener listener;

        Bridge(RecognizerListener listener) {
            this.listener = listener;
        }

        @Override
        public void onReadyForSpeech(Bundle params) {
        }

        @Override
        public void onBeginningOfSpeech() {
            listener.onBeginOfSpeech();
        }

        @Override
        public void onRmsChanged(float rmsdB) {
            // Always passes null as data, where the SDK hands over the recorded audio buffer.
            listener.onVolumeChanged(Math.max(0, Math.min(30, (int) (rmsdB * 3))), null);
        }

        @Override
        public void onBufferReceived(byte[] buffer) {
        }

        @Override
        public void onEndOfSpeech() {
            listener.onEndOfSpeech();
        }

        @Override
        public void onError(int error) {
            listening = false;
            // The error code is 20000 plus the platform recognizer's error number, not one of the
            // SDK's own recognition error codes.
            listener.onError(new SpeechError(ERROR_BASE + error, "语音识别失败"));
        }

        @Override
        public void onResults(Bundle results) {
            listening = false;
            ArrayList<String> texts = results.getStringArrayList(android.speech.SpeechRecognizer.RESULTS_RECOGNITION);
            String text = texts == null || texts.isEmpty() ? "" : texts.get(0);
            // Gives exactly one final result with isLast true, since onPartialResults is empty,
            // where the SDK's dictation may call onResult several times before the last one.
            listener.onResult(new RecognizerResult(resultJson(text)), true);
        }

        @Override
        public void onPartialResults(Bundle partialResults) {
        }

        @Override
        public void onEvent(int eventType, Bundle params) {
            listener.onEvent(eventType, 0, 0, params);
        }
    }
}
