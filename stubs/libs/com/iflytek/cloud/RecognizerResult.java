/* Stand-in for the iFlytek speech SDK (com.iflytek.cloud, vendor, not served): one recognition result as the SDK's JSON ({"ws":[{"cw":[{"w":…}]}], …}). */
package com.iflytek.cloud;

public class RecognizerResult {

    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
