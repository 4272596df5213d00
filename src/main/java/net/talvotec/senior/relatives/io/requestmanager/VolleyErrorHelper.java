package net.talvotec.senior.relatives.io.requestmanager;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import net.talvotec.senior.relatives.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Turns a Volley failure into a message for the user.
 */
public final class VolleyErrorHelper {

    private VolleyErrorHelper() {
    }

    /**
     * No connection and time-out get their own text; an HTTP error shows the API's own message
     * ("odata.error" body) when it sends one, else a text for server (5xx) or request (4xx) errors.
     * A null error gets the generic text.
     */
    public static String getMessage(VolleyError error, Context context) {
        // Time-out and no connection come first; they carry no response to read.
        if (error instanceof TimeoutError) {
            return context.getString(R.string.error_timeout);
        }
        if (error instanceof NoConnectionError) {
            return context.getString(R.string.error_no_connection);
        }
        if (error != null && error.networkResponse != null) {
            // The API's own text wins over any status-based text.
            String message = apiMessage(error.networkResponse.data);
            if (message != null) {
                return message;
            }
            // In Volley a 4xx ClientError is also a ServerError, so the status check keeps request
            // errors out of the server text.
            if (error instanceof ServerError && error.networkResponse.statusCode >= 500) {
                return context.getString(R.string.error_server);
            }
            // Volley reports 401 and 403 as AuthFailureError.
            if (error instanceof AuthFailureError) {
                return context.getString(R.string.error_unauthorized);
            }
            return context.getString(R.string.error_request);
        }
        return context.getString(R.string.error_generic);
    }

    private static String apiMessage(byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            JSONObject body = new JSONObject(new String(data, StandardCharsets.UTF_8));
            // Expected shape: {"odata.error":{"message":{"value":"…"}}}.
            String message = body.getJSONObject("odata.error").getJSONObject("message").getString("value");
            // An empty message counts as none.
            return message.isEmpty() ? null : message;
        } catch (JSONException e) {
            // A body that is not JSON or has another shape falls back to the status text.
            return null;
        }
    }
}
