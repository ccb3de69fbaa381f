// Stand-in for the iFlytek MSC speech SDK (com.iflytek.speech.SpeechError), a speech service not rebuilt here.
package com.iflytek.speech;

/**
 * An error of the speech engine: its code and a text for it.
 */
public class SpeechError extends Exception {

    private final int mErrorCode;

    public SpeechError(int errorCode) {
        super("speech error " + errorCode);
        mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    /** The text for the error; the long form carries the code. */
    public String getErrorDescription(boolean isShort) {
        return isShort ? "语音服务不可用" : "语音服务不可用（错误码：" + mErrorCode + "）";
    }
}
