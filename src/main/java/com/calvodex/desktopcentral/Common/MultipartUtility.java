/*
 * Builds the whole request body in memory: getBody writes one part per entry of getParams, then
 * one part per file from getByteData, then the closing boundary. Subclasses supply the fields by
 * overriding those two methods, and the raw answer goes unparsed to the listener.
 */
package com.calvodex.desktopcentral.Common;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/** A Volley request that posts its params and files as multipart/form-data and hands on the answer (its data is the body). */
public class MultipartUtility extends Request<NetworkResponse> {
    /**
     * Fixed for each request from its creation time, for example "dc-12345". Each part then opens
     * with "--dc-12345" and the body ends with "--dc-12345--".
     */
    private final String boundary = "dc-" + System.currentTimeMillis();
    private final Response.Listener<NetworkResponse> listener;

    /**
     * Takes a raw Listener, so the caller's listener must accept a NetworkResponse.
     */
    public MultipartUtility(int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    /** The files of the form, by field name. */
    protected Map<String, DataPart> getByteData() throws AuthFailureError {
        // Null means the body has no file parts, and subclasses override this to attach files.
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
            // Volley's getParams, which subclasses override; null means the body has no text
            // fields.
            Map<String, String> params = getParams();
            if (params != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    // A field a=1 is written as --dc-12345, a Content-Disposition line naming a, a
                    // blank line, then 1, with each line ending in CRLF.
                    write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"\r\n\r\n" + e.getValue() + "\r\n");
                }
            }
            Map<String, DataPart> files = getByteData();
            if (files != null) {
                for (Map.Entry<String, DataPart> e : files.entrySet()) {
                    write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"; filename=\""
                            + e.getValue().fileName + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
                    // The file bytes go in raw rather than text-encoded, between the part headers
                    // and the closing CRLF.
                    out.write(e.getValue().content);
                    write(out, "\r\n");
                }
            }
            write(out, "--" + boundary + "--\r\n");
        } catch (IOException e) {
            // getBody may only throw AuthFailureError, so the stream's IOException is wrapped in
            // one.
            throw new AuthFailureError(e.toString());
        }
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String text) throws IOException {
        out.write(text.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        // Passes the response on whole, with cache data taken from its headers.
        return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(NetworkResponse response) {
        if (listener != null) listener.onResponse(response);
    }

    /** A file of the form. */
    public class DataPart {
        /**
         * DataPart is an inner class, so creating one needs an enclosing MultipartUtility
         * instance.
         */
        public final String fileName;
        public final byte[] content;

        public DataPart(String fileName, byte[] content) {
            this.fileName = fileName;
            this.content = content;
        }
    }
}
