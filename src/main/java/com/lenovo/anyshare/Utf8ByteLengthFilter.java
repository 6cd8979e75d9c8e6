/*
 * InputFilter that caps a text field by UTF-8 byte length. filter computes how many bytes remain
 * once the replaced range is removed. It rejects the input when none remain, accepts it unchanged
 * when it fits, and otherwise returns a shortened prefix that fits.
 */
package com.lenovo.anyshare;

import android.text.InputFilter;
import android.text.Spanned;

import com.lenovo.log.AnalyticsLog;

import java.io.UnsupportedEncodingException;

/**
 * 以utf8的编码长度为计数，最大18个byte
 *
 */
public final class Utf8ByteLengthFilter implements InputFilter {


    @Override
    public CharSequence filter(CharSequence source, int start, int end,
            Spanned dest, int dstart, int dend) {
        // res stays null when the input fits, which tells InputFilter to accept the source
        // unchanged.
        CharSequence res = null;

        try {
            // keep is 18 minus the bytes of dest outside the replaced range; for example, 16 ASCII
            // characters with nothing replaced leave keep = 2.
            int keep = 18 - (dest.toString().getBytes("UTF-8").length - dest.subSequence(dstart, dend).toString()
                .getBytes("UTF-8").length);
            if (keep <= 0) {
                return "";
            } else if (keep < source.subSequence(start, end).toString().getBytes("UTF-8").length) {

                // Example with start = 0 and keep = 2: for source abc, keep reaches 0 at i = 1, so
                // len = 2 and ab is kept. For one 3-byte character, keep drops to -1 at i = 0, so
                // len = 0 and an empty string is returned.
                int len = source.length();

                for (int i = 0; i < source.length(); i++) {
                    keep -= source.subSequence(i, i + 1).toString().getBytes("UTF-8").length;
                    if (keep == 0) {
                        len = i + 1;
                        break;
                    }
                    if (keep < 0) {
                        len = i;
                        break;
                    }
                }
                if (len <= 0) {
                    return "";
                }
                res = source.subSequence(start, start + len);
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a standard charset on every Java platform; if the lookup still failed, the
            // input would be dropped.
            AnalyticsLog.d("AccountDialog", "filter exception: " + e);
            res = "";
        }

        return res;

    }

}
