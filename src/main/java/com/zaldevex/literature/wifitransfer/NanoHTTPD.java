package com.zaldevex.literature.wifitransfer;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.Charset;

/**
 * The NanoHTTPD API SimpleFileServer is written against (serve(uri, method, headers, parms,
 * files) and public Response constructors), on top of the nanohttpd library.
 */
public abstract class NanoHTTPD extends fi.iki.elonen.NanoHTTPD {

    public NanoHTTPD(int port) {
        super(port);
    }

    @Override
    public abstract Response serve(String uri, Method method, java.util.Map<String, String> headers, java.util.Map<String, String> parms, java.util.Map<String, String> files);

    public static class Response extends fi.iki.elonen.NanoHTTPD.Response {

        /**
         * 200 text/html with the given text.
         */
        public Response(String msg) {
            this(Status.OK, MIME_HTML, msg);
        }

        public Response(IStatus status, String mimeType, String txt) {
            this(status, mimeType, txt.getBytes(Charset.forName("UTF-8")));
        }

        private Response(IStatus status, String mimeType, byte[] bytes) {
            super(status, mimeType, new ByteArrayInputStream(bytes), bytes.length);
        }

        /**
         * Sent chunked, its length unknown.
         */
        public Response(IStatus status, String mimeType, InputStream data) {
            super(status, mimeType, data, -1);
        }
    }
}
