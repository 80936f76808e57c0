/* Stand-in for the iFlytek speech SDK (com.iflytek.cloud, vendor, not served): names of recognizer parameters. */
package com.iflytek.cloud;

public class SpeechConstant {
    public static final String DOMAIN = "domain";
    public static final String LANGUAGE = "language";
    public static final String ACCENT = "accent";
    public static final String VAD_EOS = "vad_eos";
    public static final String SPEECH_TIMEOUT = "speech_timeout";
    public static final String ASR_PTT = "asr_ptt";
}
