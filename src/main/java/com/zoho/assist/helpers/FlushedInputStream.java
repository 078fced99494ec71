package com.zoho.assist.helpers;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/** An input stream whose skip reads through the bytes that the underlying stream would not skip. */
public class FlushedInputStream extends FilterInputStream {
    public FlushedInputStream(InputStream in) {
        super(in);
    }

    @Override
    public long skip(long n) throws IOException {
        long skipped = 0;
        while (skipped < n) {
            long step = in.skip(n - skipped);
            // A skip of 0 does not mean the end; reading one byte tells, and -1 ends the loop.
            if (step == 0) {
                if (read() < 0) break;
                step = 1;
            }
            skipped += step;
        }
        // This is less than [n] only when the stream ended.
        return skipped;
    }
}
