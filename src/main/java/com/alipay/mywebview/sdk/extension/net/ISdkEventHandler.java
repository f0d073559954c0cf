/*
 * Callbacks for one network response: the status line, headers, body readiness through a
 * BodyReader that reads into a ByteBuffer, chunk size and end notices, errors and SSL errors. A
 * boolean reports whether the handler expects synchronous delivery.
 */
package com.alipay.mywebview.sdk.extension.net;

import android.net.http.SslError;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;

public interface ISdkEventHandler {

    void status(int majorVersion, int minorVersion, int code, String reasonPhrase);

    void headers(Map<String, List<String>> map, boolean conHeader);

    void bodyReady(BodyReader reader, boolean isNeedNotified);

    void chunkBodyReady(int size);

    void chunkEndData(int offset);

    void error(int errorCode, String description);

    boolean isSynchronous();

    boolean handleSslErrorRequest(SslError error);

    /**
     * Reads up to len bytes into the buffer and returns an int, and reports whether the body is
     * chunked and the chunked data has ended.
     */
    public interface BodyReader {
        int read(ByteBuffer byteBuffer, int len) throws IOException;

        boolean isSupportChunked();

        boolean isChunkedEndData();
    }
}
