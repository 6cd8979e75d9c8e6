/*
 * Decodes raw response bytes into a String and hands the result to the abstract text callbacks.
 * The charset is fetched from AsyncHttpHelper as each response arrives, so a setCharset call
 * affects responses that come in afterwards.
 */
package com.torbevio.video.http;

import java.io.UnsupportedEncodingException;

import org.apache.http.Header;

public abstract class TextResponseHandler extends TaggedResponseHandler {
    public TextResponseHandler(int requestId) {
        super(requestId);
    }

    public abstract void onTextSuccess(int statusCode, Header[] headers, String responseBody);

    public abstract void onTextFailure(int statusCode, Header[] headers, String responseBody, Throwable error);

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        super.onSuccess(statusCode, headers, responseBody);
        String responseString = null;
        // A null body is reported as a success with a null string. A decoding error is reported
        // as a failure.
        if (responseBody != null) {
            try {
                responseString = new String(responseBody, AsyncHttpHelper.getCharset());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                onTextFailure(statusCode, headers, null, e);
                return;
            }
        }
        onTextSuccess(statusCode, headers, responseString);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        super.onFailure(statusCode, headers, responseBody, error);
        String responseString = null;
        if (responseBody != null) {
            try {
                // If decoding fails here, the body becomes null, and the original request error is
                // still the one reported rather than the decoding error.
                responseString = new String(responseBody, AsyncHttpHelper.getCharset());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        // Called once per failure, whether or not a body arrived.
        onTextFailure(statusCode, headers, responseString, error);
    }
}
