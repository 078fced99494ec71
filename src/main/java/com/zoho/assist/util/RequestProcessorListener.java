package com.zoho.assist.util;

/** The answer to a [RequestProcessor] request. */
public interface RequestProcessorListener {
    void onLoading();

    void onSuccess(String result);

    void onFailure(String tag, Exception error);

    /** A listener that ignores failures. */
    abstract class SimpleRequestProcessor implements RequestProcessorListener {
        /**
         * Failures are only logged with their tag, never passed on; subclasses still implement
         * onLoading and onSuccess.
         */
        @Override
        public void onFailure(String tag, Exception error) {
            Log.e("RequestProcessor", tag + " " + error);
        }
    }
}
