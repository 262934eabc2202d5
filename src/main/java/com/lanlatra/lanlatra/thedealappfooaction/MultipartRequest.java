/*
 * Builds the whole multipart body in memory in getBody: one part per text parameter from Volley's
 * getParams, then one per file from getFileData, then the closing boundary. Subclasses supply
 * files by overriding getFileData, which yields none here. The response is passed through
 * unparsed, with cache headers read by HttpHeaderParser, and handed to the listener.
 */
package com.lanlatra.lanlatra.thedealappfooaction;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Volley request that posts multipart/form-data: the text fields of getParams() and the files of
 * getFileData(), and hands back the raw response.
 */
public class MultipartRequest extends Request<NetworkResponse> {
    /**
     * Built from the creation time, so it differs between requests; getBodyContentType and getBody
     * must use this same value, which is why it is fixed per instance.
     */
    private final String boundary = "volley-" + System.currentTimeMillis();
    private final Response.Listener<NetworkResponse> listener;

    public MultipartRequest(int method, String url, Response.Listener<NetworkResponse> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    /** File parts by field name. */
    protected Map<String, DataPart> getFileData() throws AuthFailureError {
        // Null means no file parts, and getBody skips the file loop.
        return null;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data;boundary=" + boundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            Map<String, String> params = getParams();
            if (params != null) {
                for (Map.Entry<String, String> param : params.entrySet()) {
                    // Each text part is two dashes and the boundary, a Content-Disposition line
                    // naming the field, a blank line, the value and CRLF; keys and values go out
                    // as UTF-8 without escaping.
                    write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + param.getKey() + "\"\r\n\r\n" + param.getValue() + "\r\n");
                }
            }
            Map<String, DataPart> files = getFileData();
            if (files != null) {
                for (Map.Entry<String, DataPart> file : files.entrySet()) {
                    DataPart part = file.getValue();
                    // A file part also names the file and gives the part's content type before the
                    // blank line; its raw bytes follow and a CRLF ends the part.
                    write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + file.getKey() + "\"; filename=\"" + part.getFileName()
                            + "\"\r\nContent-Type: " + part.getType() + "\r\n\r\n");
                    out.write(part.getContent());
                    write(out, "\r\n");
                }
            }
            // The closing delimiter is the boundary followed by two dashes; it tells the server
            // that no more parts follow.
            write(out, "--" + boundary + "--\r\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String text) throws IOException {
        out.write(text.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        // Returns the raw NetworkResponse unchanged, so the listener decodes status, headers and
        // bytes itself.
        return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(NetworkResponse response) {
        listener.onResponse(response);
    }

    /** One file part: its file name, bytes and content type (image/jpeg unless given). */
    public static class DataPart {
        private final String fileName;
        private final byte[] content;
        private final String type;

        /**
         * The two-argument form sets the type to image/jpeg.
         */
        public DataPart(String fileName, byte[] content) {
            this(fileName, content, "image/jpeg");
        }

        public DataPart(String fileName, byte[] content, String type) {
            this.fileName = fileName;
            this.content = content;
            this.type = type;
        }

        public String getFileName() {
            return fileName;
        }

        public byte[] getContent() {
            return content;
        }

        public String getType() {
            return type;
        }
    }
}
