/*
 * Base for one-shot HTTP requests: a subclass sets the protected url, the caller sets content type
 * and method, and start then queues the exchange on the shared background executor. The body is
 * read fully, decoded as UTF-8 and handed to onReceiveData or onError on that executor thread, not
 * the caller's.
 */
package com.data.jg.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public abstract class HttpBaseRequest {
    protected String url;
    private String contentType;
    private String requestMethod;

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setRequestMethod(String requestMethod) {
        this.requestMethod = requestMethod;
    }

    /**
     * Sends the request on a background thread and hands the answer to onReceiveData or onError.
     */
    public void start() {
        ThreadRunnable.getInstance().run(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod(requestMethod);
                    connection.setRequestProperty("Content-Type", contentType);
                    int responseCode = connection.getResponseCode();
                    // Only 200 counts as success; any other code, 204 and 404 alike, goes to
                    // onError with the error body.
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        onReceiveData(read(connection.getInputStream()));
                    } else {
                        onError(responseCode, read(connection.getErrorStream()));
                    }
                } catch (IOException e) {
                    // Status -1 marks an exchange with no usable answer, including a malformed
                    // url, since MalformedURLException is an IOException; the text is the
                    // exception's.
                    onError(-1, e.toString());
                }
            }
        });
    }

    private static String read(InputStream in) throws IOException {
        // getErrorStream can return null when there is no error body, which becomes an empty
        // string.
        if (in == null) return "";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }

    protected abstract void onReceiveData(String result);

    protected abstract void onError(int statusCode, String result);
}
