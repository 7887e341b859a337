// Stand-in for the downloader SDK: the connection the engine downloads through.
package com.taobao.downloader.inner;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public interface INetConnection {
    void openConnection(String method, String url, int connectTimeout, int readTimeout, boolean followRedirects) throws IOException;

    void addRequestProperty(String key, String value);

    void setBody(String contentType, byte[] body) throws IOException;

    void connect() throws IOException;

    int getResponseCode() throws IOException;

    String getHeaderField(String name);

    Map<String, List<String>> getHeaderFields();

    int read(byte[] buffer) throws IOException;

    void disconnect();
}
