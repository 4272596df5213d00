/*
 * Checks that VolleyErrorHelper.getMessage falls back to the app's string resources when a failure
 * carries no API text. It covers a no-connection error, a timeout, a server error whose body is
 * HTML and a null error, and each case gets its own resource.
 */
package net.talvotec.senior.relatives.io.requestmanager;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;

import net.talvotec.senior.relatives.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

/**
 * The messages of failures that carry no text from the API.
 */
@RunWith(RobolectricTestRunner.class)
public class VolleyErrorHelperTest {

    @Test
    public void failuresWithoutAnApiMessageGetTheirOwnText() {
        Context context = RuntimeEnvironment.getApplication();
        // The body is HTML, not JSON, so there is no API message to read, and the generic server
        // text is expected.
        NetworkResponse html = new NetworkResponse(503, "<html>Service Unavailable</html>".getBytes(), false, 0,
                Collections.emptyList());

        assertEquals(context.getString(R.string.error_no_connection), VolleyErrorHelper.getMessage(new NoConnectionError(), context));
        assertEquals(context.getString(R.string.error_timeout), VolleyErrorHelper.getMessage(new TimeoutError(), context));
        assertEquals(context.getString(R.string.error_server), VolleyErrorHelper.getMessage(new ServerError(html), context));
        assertEquals(context.getString(R.string.error_generic), VolleyErrorHelper.getMessage(null, context));
    }
}
