// Stand-in for the Ariver container's HTTP transport (outside SDK): plain HttpURLConnection,
// redirects not followed.
package com.alibaba.ariver.kernel.common.network;

import com.alibaba.ariver.kernel.common.network.http.RVHttpRequest;
import com.alibaba.ariver.kernel.common.network.http.RVHttpResponse;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class RVTransportService {
    public RVHttpResponse httpRequest(RVHttpRequest request) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        connection.setInstanceFollowRedirects(false);
        connection.setRequestMethod(request.getMethod());
        connection.setConnectTimeout(request.getTimeout());
        connection.setReadTimeout(request.getTimeout());
        for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        if (request.getRequestData() != null) {
            connection.setDoOutput(true);
            OutputStream out = connection.getOutputStream();
            out.write(request.getRequestData());
            out.close();
        }
        int code = connection.getResponseCode();
        InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        if (in != null) {
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) > 0) {
                body.write(buffer, 0, read);
            }
            in.close();
        }
        RVHttpResponse response = new RVHttpResponse(code, connection.getHeaderFields(), new ByteArrayInputStream(body.toByteArray()));
        connection.disconnect();
        return response;
    }
}
