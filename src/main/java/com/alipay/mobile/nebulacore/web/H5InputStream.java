package com.alipay.mobile.nebulacore.web;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * A page resource's stream. Reads come from realStream; when a subclass has not opened one, the
 * fallback stream is taken on the first read. Closing also drops the connection it came from.
 */
public abstract class H5InputStream extends InputStream {
    protected String url;
    protected H5InputListener listener;
    protected InputStream realStream;
    protected HttpURLConnection connection;
    protected int statusCode;
    protected boolean useNetSdk;

    public H5InputStream(String url, H5InputListener listener) {
        this.url = url;
        this.listener = listener;
    }

    protected abstract InputStream getFallbackStream();

    private InputStream stream() {
        if (realStream == null) {
            realStream = getFallbackStream();
        }
        return realStream;
    }

    @Override
    public int read() throws IOException {
        InputStream in = stream();
        return in == null ? -1 : in.read();
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        InputStream in = stream();
        return in == null ? -1 : in.read(buffer, offset, length);
    }

    @Override
    public void close() throws IOException {
        if (realStream != null) {
            realStream.close();
        }
        if (connection != null) {
            connection.disconnect();
        }
    }
}
