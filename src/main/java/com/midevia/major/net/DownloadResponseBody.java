/*
 * Passes the content type and length straight through from the wrapped body, but serves its bytes
 * through a counting source so that each read reports progress to an optional listener. The
 * buffered source is built on the first call to source() and reused after that, so one counter
 * covers the whole stream.
 */
package com.midevia.major.net;

import com.midevia.major.inter.DownLoadFileListener;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * Wraps a response body and reports to the listener as it is read:
 * onProgress(percent 0-100, bytes read so far, end of stream reached).
 */
public class DownloadResponseBody extends ResponseBody {

    private final ResponseBody responseBody;
    private final DownLoadFileListener downLoadFileListener;
    /**
     * Created lazily in source(); every later call returns the same instance, so the byte counter
     * inside it is never restarted.
     */
    private BufferedSource bufferedSource;

    public DownloadResponseBody(ResponseBody responseBody, DownLoadFileListener downLoadFileListener) {
        this.responseBody = responseBody;
        this.downLoadFileListener = downLoadFileListener;
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(source(responseBody.source()));
        }
        return bufferedSource;
    }

    private Source source(Source source) {
        return new ForwardingSource(source) {
            long totalBytesRead = 0L;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                // -1 means the end of the stream
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                // With a null listener the wrapper just reads through without reporting.
                if (downLoadFileListener != null) {
                    // With an unknown length (-1) the percentage stays 0 until done.
                    long length = responseBody.contentLength();
                    // For example, 250 of 1000 bytes read gives 250 * 100 / 1000 = 25; multiplying
                    // before dividing keeps the integer percentage from truncating to 0.
                    long progress = length > 0 ? totalBytesRead * 100 / length : 0;
                    // Called on every read, including the final one that returns -1, where the
                    // last flag is true and the count no longer grows.
                    downLoadFileListener.onProgress(progress, totalBytesRead, bytesRead == -1);
                }
                return bytesRead;
            }
        };
    }
}
