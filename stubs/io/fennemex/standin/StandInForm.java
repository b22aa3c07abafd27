/*
 * Part of the server stand-ins, not the game's servers: the request reading and answering that the
 * publishing, chat and customer-service stand-ins share. A request body is a url-encoded form or
 * multipart/form-data (text parts become fields, parts with a filename become uploads); its "data"
 * field, once decrypted, is again "k=v&..." (decode). Also the "sign" check the chat and
 * customer-service clients make, the failure a call answers with, and sending an answer.
 */
package io.fennemex.standin;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import io.fennemex.oversea.security.FennemexCodecUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class StandInForm {
    /** A file part of a multipart request: its field, its file name and its bytes. */
    public static final class Upload {
        public final String field;
        public final String name;
        public final byte[] bytes;

        Upload(String field, String name, byte[] bytes) {
            this.field = field;
            this.name = name;
            this.bytes = bytes;
        }
    }

    /** Thrown by a stand-in's call to answer with a failure code and message. */
    public static final class Failure extends RuntimeException {
        public final int code;

        public Failure(int code, String msg) {
            super(msg);
            this.code = code;
        }

        /** Puts the code, and the message as msg and localMsg, into the reply. */
        public void answer(JsonObject reply) {
            reply.addProperty("code", code);
            reply.addProperty("msg", getMessage());
            reply.addProperty("localMsg", getMessage());
        }
    }

    /** The text fields, in the order sent. */
    public final Map<String, String> fields = new LinkedHashMap<>();
    /** The file parts, in the order sent. */
    public final List<Upload> uploads = new ArrayList<>();

    private StandInForm() {
    }

    /** Reads the request body: multipart/form-data by its boundary, else a url-encoded form. */
    public static StandInForm read(HttpExchange exchange) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        StandInForm form = new StandInForm();
        if (type != null && type.startsWith("multipart/form-data")) {
            form.multipart(body, type.substring(type.indexOf("boundary=") + 9).split(";")[0].trim());
        } else {
            form.fields.putAll(decode(new String(body, StandardCharsets.UTF_8)));
        }
        return form;
    }

    /** "k=v&..." url-decoded, in order; empty for null. */
    public static Map<String, String> decode(String text) {
        Map<String, String> map = new LinkedHashMap<>();
        if (text == null) return map;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            try {
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                map.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalArgumentException(e);
            }
        }
        return map;
    }

    /**
     * Whether p's "sign" is signParam(keyIndex, the common values that p holds, in their order, then
     * the values of keys, "" for a missing one, each cut at 100 characters).
     */
    public static boolean signed(int keyIndex, String[] common, String[] keys, Map<String, String> p) {
        List<String> values = new ArrayList<>();
        for (String key : common) {
            if (p.containsKey(key)) values.add(p.get(key));
        }
        for (String key : keys) {
            String value = p.get(key) == null ? "" : p.get(key);
            values.add(value.length() > 100 ? value.substring(0, 100) : value);
        }
        return FennemexCodecUtil.signParam(keyIndex, values.toArray(new String[0])).equals(p.get("sign"));
    }

    /** Answers with the body (none when it is empty), of the given type unless null, and ends the exchange. */
    public static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        if (type != null) exchange.getResponseHeaders().set("Content-Type", type + "; charset=UTF-8");
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(body);
            }
        }
        exchange.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private void multipart(byte[] body, String boundary) {
        byte[] marker = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, marker, 0);
        while (pos >= 0) {
            int start = pos + marker.length + 2;
            int next = indexOf(body, marker, start);
            if (next < 0 || start >= body.length) break;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headerEnd + 4, next - 2);
            String name = attribute(headers, "name");
            String fileName = attribute(headers, "filename");
            if (fileName != null) {
                uploads.add(new Upload(name, fileName, content));
            } else if (name != null) {
                fields.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attribute(String headers, String attr) {
        String key = " " + attr + "=\"";
        if (headers.indexOf(key) < 0) key = ";" + attr + "=\"";
        int i = headers.indexOf(key);
        if (i < 0) return null;
        int from = i + key.length();
        return headers.substring(from, headers.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
