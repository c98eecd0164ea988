/*
 * Download callbacks: start receives the response body, progress reports two lengths and a done
 * flag, then finish or failure.
 */
package com.midevia.major.inter;

import okhttp3.ResponseBody;

public interface DownLoadFileListener {

    void onStart(ResponseBody responseBody);

    void onFinish(String file);

    void onProgress(long progress, long currentLength, boolean done);

    void onFailure();

}
