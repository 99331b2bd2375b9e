// Stand-in for the gateway host's API: posts a request over HTTP to the bank's front-end server.
package kd.ebg.egf.common.framework.communication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

import kd.ebg.egf.common.exception.EBExceiptionUtil;

public class ConnectionFactory {
    private final Map<String, String> headers = new LinkedHashMap<>();
    private String host;
    private int port;
    private String uri = "/";
    private String charset;
    private int timeOutSeconds;

    public void setAddress(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

    public void setTimeOut(int seconds) {
        this.timeOutSeconds = seconds;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setHttpHeader(String name, String value) {
        headers.put(name, value);
    }

    /** Posts the request, encoded in the charset, and gives back the answer's text. */
    public String post(String request) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL("http", host, port, uri).openConnection();
            connection.setConnectTimeout(timeOutSeconds * 1000);
            connection.setReadTimeout(timeOutSeconds * 1000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            headers.forEach(connection::setRequestProperty);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(request.getBytes(charset));
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream answer = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    answer.write(buffer, 0, n);
                }
                return new String(answer.toByteArray(), charset);
            }
        } catch (IOException e) {
            throw EBExceiptionUtil.serviceException("bank server " + host + ":" + port + uri + ": " + e);
        }
    }
}
