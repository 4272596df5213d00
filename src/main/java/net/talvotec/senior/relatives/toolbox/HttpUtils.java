package net.talvotec.senior.relatives.toolbox;

import android.net.Uri;

import net.talvotec.senior.relatives.io.requestmanager.RequestManager;

/**
 * URLs of the files the care-home API serves (logos, photos, attachments). Paths in the API's
 * data are relative to the API's base URL, e.g. "files/residencia_sol/mayores/1.png"; an absolute
 * http(s) URL is kept as it is.
 */
public final class HttpUtils {

    private HttpUtils() {
    }

    /**
     * The logo of the care home whose database is bbdd.
     */
    public static String logoPathUrl(String bbdd) {
        return RequestManager.getInstance().getBaseUrl() + "files/" + Uri.encode(bbdd) + "/logo.png";
    }

    /**
     * The full URL of a file path from the API's data, each path segment percent-encoded (spaces,
     * accents). No path (null) gives null, which a NetworkImageView shows as its default image.
     */
    public static String encodePathUrl(String url) {
        if (url == null) {
            return null;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        String path = url.startsWith("/") ? url.substring(1) : url;
        return RequestManager.getInstance().getBaseUrl() + Uri.encode(path, "/");
    }

    /**
     * The image a push notification names, fetched without the app's session (the FCM service may
     * run with no activity): the API serves it only to a relative (guidFam) of that database.
     */
    public static String encodePathUrl(String image, String bbdd, String guidFam) {
        return RequestManager.getInstance().getBaseUrl() + "api/" + Uri.encode(bbdd) + "/Imagen?path="
                + Uri.encode(image) + "&guidFam=" + Uri.encode(guidFam);
    }
}
