/*
 * Replacement for firebase-perf's FirebasePerfUrlConnection (not served by any registry here): only
 * getContent(URL), the member the FCM service calls. The real one times the request for Performance
 * Monitoring; this one is a plain URL fetch that hands back the response body as a stream.
 */
package com.google.firebase.perf.network;

import java.io.IOException;
import java.net.URL;

public class FirebasePerfUrlConnection {

    public static Object getContent(URL url) throws IOException {
        return url.openStream();
    }
}
