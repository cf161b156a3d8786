/*
 * Builds a name=value form with the token first, when there is one, then each params pair in
 * order, and sends it with HttpURLConnection on a new thread for each call. A GET puts the form in
 * the query and a POST in the body. When a picture path is given, the fields go as multipart parts
 * ahead of the picture.
 */
package com.sina.weibo.sdk.openapi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stands in for the microblog SDK's API base class (the SDK is not served). Each call is a real
 * HTTP request, sent off the main thread, to the base URL of the system property "weibo.api.url"
 * (default http://localhost:8090/2/, which the stub server stubs/stubserver serves); the token goes
 * as the "access_token" parameter. The answer's JSON text reaches RequestListener.onComplete on
 * the main thread; an error answer (HTTP status >= 400) or a failed connection reaches
 * onWeiboException.
 */
public abstract class AbsOpenAPI {

    protected final Oauth2AccessToken accessToken;

    /**
     * The context and appKey are dropped in this stub, whereas the SDK's base class keeps both.
     */
    protected AbsOpenAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    /** params: name, value, name, value, ... */
    protected void get(String path, RequestListener listener, Object... params) {
        send("GET", path, accessToken.getToken(), null, listener, params);
    }

    protected void post(String path, RequestListener listener, Object... params) {
        send("POST", path, accessToken.getToken(), null, listener, params);
    }

    /** A POST sent as multipart/form-data with the file picturePath as the part "pic". */
    protected void upload(String path, String picturePath, RequestListener listener, Object... params) {
        send("POST", path, accessToken.getToken(), picturePath, listener, params);
    }

    /** Runs execute on a new thread and hands its result to the listener on the main thread. */
    public static void send(final String method, final String path, final String token, final String picturePath,
                            final RequestListener listener, final Object... params) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String response = null;
                WeiboException error = null;
                try {
                    response = execute(method, path, token, picturePath, params);
                } catch (WeiboException e) {
                    error = e;
                }
                final String answer = response;
                final WeiboException failure = error;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure != null) {
                            listener.onWeiboException(failure);
                        } else {
                            listener.onComplete(answer);
                        }
                    }
                });
            }
        }).start();
    }

    /** Sends one request and returns the answer's text; throws WeiboException for an error. */
    public static String execute(String method, String path, String token, String picturePath, Object... params) {
        Map<String, String> fields = new LinkedHashMap<>();
        if (token != null) {
            fields.put("access_token", token);
        }
        for (int i = 0; i < params.length; i += 2) {
            fields.put((String) params[i], String.valueOf(params[i + 1]));
        }
        try {
            String form = encode(fields);
            String url = System.getProperty("weibo.api.url", "http://localhost:8090/2/") + path;
            boolean get = method.equals("GET");
            HttpURLConnection connection = (HttpURLConnection) new URL(get ? url + "?" + form : url).openConnection();
            connection.setRequestMethod(method);
            if (!get) {
                byte[] body;
                if (picturePath == null) {
                    body = form.getBytes("UTF-8");
                } else {
                    String boundary = "----WeiboStubBoundary" + System.nanoTime();
                    connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                    body = multipart(boundary, fields, new File(picturePath));
                }
                connection.setDoOutput(true);
                OutputStream out = connection.getOutputStream();
                out.write(body);
                out.close();
            }
            int status = connection.getResponseCode();
            String text = new String(readBytes(status >= 400 ? connection.getErrorStream() : connection.getInputStream()), "UTF-8");
            if (status >= 400) {
                throw new WeiboException(text);
            }
            return text;
        } catch (IOException e) {
            throw new WeiboException(e.toString());
        }
    }

    private static String encode(Map<String, String> fields) throws UnsupportedEncodingException {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(field.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(field.getValue(), "UTF-8"));
        }
        return form.toString();
    }

    private static byte[] multipart(String boundary, Map<String, String> fields, File picture) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + field.getKey() + "\"\r\n\r\n"
                    + field.getValue() + "\r\n").getBytes("UTF-8"));
        }
        out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"pic\"; filename=\"" + picture.getName()
                + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
        out.write(readBytes(new FileInputStream(picture)));
        out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
        return out.toByteArray();
    }

    private static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
