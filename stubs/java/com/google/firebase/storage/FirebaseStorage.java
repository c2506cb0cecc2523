// Stand-in for the outside library, written for this app: it does the work in memory.
// Uploaded bytes are kept in this process, by storage path. A file's download URL is
// <base>/files/<path>, where <base> is the system property zentelix.storage.url
// (default http://127.0.0.1:8080); the backend stand-in serves it from getStoredBytes.
package com.google.firebase.storage;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

public class FirebaseStorage {
    public static final String BASE_URL_PROPERTY = "zentelix.storage.url";
    private static final String DEFAULT_BASE_URL = "http://127.0.0.1:8080";

    private static final FirebaseStorage INSTANCE = new FirebaseStorage();
    private static final Map<String, byte[]> FILES = new ConcurrentHashMap<>();

    private FirebaseStorage() {}

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    /** The root reference. */
    public StorageReference getReference() {
        return new StorageReference(this, "");
    }

    public StorageReference getReference(String location) {
        return getReference().child(location);
    }

    /** Takes a URL this stand-in handed out (<any base>/files/<path>) or gs://bucket/<path>. */
    public StorageReference getReferenceFromUrl(String url) {
        if (url == null || url.isEmpty()) throw new IllegalArgumentException("location must not be null or empty");
        if (url.startsWith("gs://")) {
            int slash = url.indexOf('/', 5);
            return getReference(slash < 0 ? "" : url.substring(slash + 1));
        }
        try {
            URI uri = new URI(url);
            String rawPath = uri.getRawPath();
            if (uri.getScheme() != null && uri.getScheme().startsWith("http")
                    && rawPath != null && rawPath.startsWith("/files/")) {
                return getReference(decodePath(rawPath.substring("/files/".length())));
            }
        } catch (URISyntaxException e) {
            // falls through to the error below
        }
        throw new IllegalArgumentException("The storage Uri could not be parsed: " + url);
    }

    // For the backend stand-in and tests.

    /** The base of download URLs, without a trailing slash. */
    public static String baseUrl() {
        String base = System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
        while (base.endsWith("/")) base = base.substring(0, base.length() - 1);
        return base;
    }

    /** A copy of the bytes stored at the (decoded) path, or null when nothing is there. */
    public static byte[] getStoredBytes(String path) {
        byte[] data = FILES.get(StorageReference.normalize(path));
        return data == null ? null : data.clone();
    }

    /** The stored paths, sorted. */
    public static List<String> getStoredPaths() {
        return new ArrayList<>(new TreeSet<>(FILES.keySet()));
    }

    /** Forgets every stored file. */
    public static void resetForTests() {
        FILES.clear();
    }

    static void store(String path, byte[] data) {
        FILES.put(path, data.clone());
    }

    static boolean exists(String path) {
        return FILES.containsKey(path);
    }

    static String encodePath(String path) {
        StringBuilder sb = new StringBuilder();
        for (String segment : path.split("/", -1)) {
            if (sb.length() > 0) sb.append('/');
            try {
                sb.append(URLEncoder.encode(segment, "UTF-8").replace("+", "%20"));
            } catch (UnsupportedEncodingException e) {
                throw new AssertionError(e);
            }
        }
        return sb.toString();
    }

    static String decodePath(String rawPath) {
        try {
            return URLDecoder.decode(rawPath.replace("+", "%2B"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }
}
