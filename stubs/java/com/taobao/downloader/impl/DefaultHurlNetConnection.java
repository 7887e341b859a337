// Stand-in for the downloader SDK: its HttpURLConnection-based connection.
package com.taobao.downloader.impl;

import com.taobao.downloader.inner.INetConnection;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

public class DefaultHurlNetConnection implements INetConnection {
    private HttpURLConnection connection;
    private InputStream input;

    @Override
    public void openConnection(String method, String url, int connectTimeout, int readTimeout, boolean followRedirects) throws IOException {
        connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method);
        connection.setConnectTimeout(connectTimeout);
        connection.setReadTimeout(readTimeout);
        connection.setInstanceFollowRedirects(followRedirects);
    }

    @Override
    public void addRequestProperty(String key, String value) {
        connection.addRequestProperty(key, value);
    }

    @Override
    public void setBody(String contentType, byte[] body) throws IOException {
        if (body == null) {
            return;
        }
        connection.setDoOutput(true);
        if (contentType != null) {
            connection.setRequestProperty("Content-Type", contentType);
        }
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body);
        }
    }

    @Override
    public void connect() throws IOException {
        connection.connect();
    }

    @Override
    public int getResponseCode() throws IOException {
        return connection.getResponseCode();
    }

    @Override
    public String getHeaderField(String name) {
        return connection.getHeaderField(name);
    }

    @Override
    public Map<String, List<String>> getHeaderFields() {
        return connection.getHeaderFields();
    }

    @Override
    public int read(byte[] buffer) throws IOException {
        if (input == null) {
            input = connection.getInputStream();
        }
        return input.read(buffer);
    }

    @Override
    public void disconnect() {
        if (connection != null) {
            connection.disconnect();
        }
    }
}
