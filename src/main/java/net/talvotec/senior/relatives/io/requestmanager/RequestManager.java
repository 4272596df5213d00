package net.talvotec.senior.relatives.io.requestmanager;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.LruCache;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import net.talvotec.senior.relatives.R;
import net.talvotec.senior.relatives.TalvotecSeniorContext;
import net.talvotec.senior.relatives.io.model.FamiliaresMayoresComentario;
import net.talvotec.senior.relatives.io.model.Familiar;
import net.talvotec.senior.relatives.io.model.Mayor;
import net.talvotec.senior.relatives.io.model.MedicacionMayores;
import net.talvotec.senior.relatives.io.model.NurseryHomeInfo;
import net.talvotec.senior.relatives.io.model.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * The app's client of the care-home REST API (OData style), one Volley request per call.
 * <p>
 * Base URL: the string resource api_base_url. Per care home the API lives under
 * {@code api/<database>/}, with entity sets named as the JSON the parsers read
 * ({@code Mayores}, {@code Familiares(<id>)}, {@code Diario_controles}, ...). Lists answer
 * {@code {"value": [...]}}; the senior, relative and database of a call come from
 * TalvotecSeniorContext and go as query parameters ({@code idMay}, {@code idFam}, {@code year},
 * {@code month}, {@code day}). Updates are PUTs carrying only the fields they change; the API
 * answers them with 204 and no body unless the request asks {@code Prefer: return=representation},
 * which the calls whose callers read the answer do (the relative's own updates don't: their
 * callers take the empty answer's parse error as success). Inserts are POSTs answered with the
 * new entity, deletes DELETEs.
 */
public final class RequestManager {

    /**
     * Limit for the single attempt. With no retries, it is the whole wait before a TimeoutError.
     */
    private static final int TIMEOUT_MS = 15000;

    private static RequestManager instance;

    private final String mBaseUrl;
    private final RequestQueue mRequestQueue;
    private final ImageLoader mImageLoader;
    private final RequestProxy mRequestProxy = new RequestProxy();

    private RequestManager(Context context) {
        // Must end in "/": paths are appended straight after it, e.g. base + "api/UserInfo".
        mBaseUrl = context.getString(R.string.api_base_url);
        // The application context keeps the queue from holding on to an activity.
        mRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        mImageLoader = new ImageLoader(mRequestQueue, new ImageLoader.ImageCache() {
            // With the default sizeOf every entry counts 1, so this holds at most 40 bitmaps
            // whatever their size.
            private final LruCache<String, Bitmap> mCache = new LruCache<>(40);

            @Override
            public Bitmap getBitmap(String url) {
                return mCache.get(url);
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                mCache.put(url, bitmap);
            }
        });
    }

    /**
     * Called once by the application; a new call (a new application object) stops the old queue.
     */
    public static synchronized void initializeWith(Context context) {
        if (instance != null) {
            // Requests still waiting in the old queue are not sent.
            instance.mRequestQueue.stop();
        }
        instance = new RequestManager(context);
    }

    /**
     * Null until the application has started.
     */
    public static synchronized RequestManager getInstance() {
        // Fetch it for each call rather than keeping it: a later initializeWith stops the old
        // instance's queue.
        return instance;
    }

    public RequestProxy doRequest() {
        return mRequestProxy;
    }

    /**
     * The API's base URL, ending in "/".
     */
    public String getBaseUrl() {
        return mBaseUrl;
    }

    /**
     * The calls of the API. Every listener gets the answer's JSON object.
     */
    public final class RequestProxy {

        private RequestProxy() {
        }

        public ImageLoader getImageLoader() {
            return mImageLoader;
        }

        public void addImageRequest(ImageRequest request) {
            mRequestQueue.add(request);
        }

        // region account and relative

        /**
         * The account behind an email: hash, salt, type, counters and its care homes. An unknown
         * email answers 421.
         */
        public void getUserInfo(String email, Response.Listener<JSONObject> listener,
                                Response.ErrorListener errorListener) {
            // appendQueryParameter encodes the email, so characters like "+" reach the API as
            // typed.
            String url = Uri.parse(mBaseUrl + "api/UserInfo").buildUpon()
                    .appendQueryParameter("email", email).build().toString();
            send(Request.Method.GET, url, null, false, listener, errorListener);
        }

        public void getRelative(long userId, String database, Response.Listener<JSONObject> listener,
                                Response.ErrorListener errorListener) {
            // userId is the relative's id in that database; each care home has its own id for the
            // same relative.
            send(Request.Method.GET, entity(database, "Familiares", userId), null, false, listener, errorListener);
        }

        /**
         * One more failed sign-in on the account (the first care home's record).
         */
        public void updateRelativeIncorrectPassword(UserInfo userInfo, Response.Listener<JSONObject> listener,
                                                    Response.ErrorListener errorListener) {
            // Needs at least one care home in the list; get(0) throws on an empty one.
            NurseryHomeInfo home = userInfo.getNurseryHomeInfoList().get(0);
            JSONObject body = new JSONObject();
            // Counter as read with the user info, plus one: 2 stored becomes 3. Only this field is
            // sent, so the rest of the record stays.
            put(body, "Login_incorrectoFam", userInfo.getCountIncorrectLogin() + 1);
            send(Request.Method.PUT, entity(home.getDatabase(), "Familiares", home.getUserId()), body, true,
                    listener, errorListener);
        }

        /**
         * A successful sign-in: the device's push token, the sign-in time, failures back to 0.
         */
        public void updateRelativeDevice(String deviceToken, Response.Listener<JSONObject> listener,
                                         Response.ErrorListener errorListener) {
            Familiar relative = TalvotecSeniorContext.getRelative();
            JSONObject body = new JSONObject();
            put(body, "Device_tokenFam", deviceToken);
            put(body, "Device_typeFam", "Android");
            // The current moment, written in GMT by formatStamp.
            put(body, "Last_loginFam", formatStamp(new Date()));
            put(body, "Login_incorrectoFam", 0);
            // The selected senior's database, else the first care home's (see relativeDatabase).
            send(Request.Method.PUT, entity(relativeDatabase(), "Familiares", relative.getIdFam()), body, true,
                    listener, errorListener);
        }

        /**
         * The relative's profile, terms, password and counters as the object holds them.
         */
        public void updateRelative(Familiar relative, Response.Listener<JSONObject> listener,
                                   Response.ErrorListener errorListener) {
            JSONObject body = new JSONObject();
            put(body, "DniFam", relative.getDniFam());
            put(body, "NombreFam", relative.getNombreFam());
            put(body, "Apellido1Fam", relative.getApellido1fam());
            put(body, "Apellido2Fam", relative.getApellido2fam());
            put(body, "DireccionFam", relative.getDireccionFam());
            put(body, "NumeroFam", relative.getNumeroFam());
            put(body, "PisoFam", relative.getPisoFam());
            put(body, "CpFam", relative.getCpFam());
            put(body, "PoblacionFam", relative.getPoblacionFam());
            put(body, "IdProFam", relative.getIdProFam());
            put(body, "NacionalidadFam", relative.getNacionalidadFam());
            put(body, "TelefonoFam", relative.getTelefonoFam());
            put(body, "MovilFam", relative.getMovilFam());
            put(body, "Telefono_trabajoFam", relative.getTelefono_trabajoFam());
            // Date only. A null date is sent as JSON null.
            put(body, "Fecha_nacimientoFam", formatDay(relative.getFecha_nacimientoFam()));
            put(body, "SexoFam", relative.getSexoFam());
            put(body, "EmailFam", relative.getEmailFam());
            // Every field is sent, null ones as JSON null. The object must therefore be fully
            // loaded: a field it lacks clears the server's value, and the hash and salt must be
            // the current pair.
            put(body, "PasswordFam", relative.getPasswordFam());
            put(body, "SaltFam", relative.getSaltFam());
            put(body, "TerminosFam", relative.getTerminosFam());
            put(body, "Fecha_PasswordFam", formatStamp(relative.getFecha_PasswordFam()));
            put(body, "Last_loginFam", formatStamp(relative.getLast_loginFam()));
            put(body, "Login_incorrectoFam", relative.getLogin_incorrectoFam());
            send(Request.Method.PUT, entity(relativeDatabase(), "Familiares", relative.getIdFam()), body, false,
                    listener, errorListener);
        }

        /**
         * A new password hash (made with the relative's salt); its date restarts the expiry.
         */
        public void updateRelativePassword(String passwordHash, Response.Listener<JSONObject> listener,
                                           Response.ErrorListener errorListener) {
            JSONObject body = new JSONObject();
            put(body, "PasswordFam", passwordHash);
            // Set to now, so the expiry counts from this change.
            put(body, "Fecha_PasswordFam", formatStamp(new Date()));
            send(Request.Method.PUT, entity(relativeDatabase(), "Familiares", TalvotecSeniorContext.getRelative().getIdFam()),
                    body, false, listener, errorListener);
        }

        /**
         * Asks the API to mail a new password. Unknown email 420, mail failure 421, blocked 422.
         */
        public void sendEmailForgotPassword(String email, Response.Listener<JSONObject> listener,
                                            Response.ErrorListener errorListener) {
            JSONObject body = new JSONObject();
            put(body, "Email", email);
            // Not under a care-home database: the path has no database segment.
            send(Request.Method.POST, mBaseUrl + "api/ForgotPassword", body, false, listener, errorListener);
        }

        // endregion

        // region seniors and care home

        /**
         * The relative's seniors in one care home; the answer names the database in "dbName".
         */
        public void getSeniors(String database, Response.Listener<JSONObject> listener,
                               Response.ErrorListener errorListener) {
            // Falls back to the relative's main id when no care home matches the database.
            long idFam = TalvotecSeniorContext.getRelative().getIdFam();
            for (NurseryHomeInfo info : TalvotecSeniorContext.getRelative().getNurseryHomeInfoList()) {
                // If the database appears more than once, the last match wins.
                if (info.getDatabase().equals(database)) {
                    idFam = info.getUserId();
                }
            }
            // set() encodes the database name into one path segment.
            String url = Uri.parse(set(database, "Mayores")).buildUpon()
                    .appendQueryParameter("idFam", String.valueOf(idFam)).build().toString();
            send(Request.Method.GET, url, null, false, listener, errorListener);
        }

        /**
         * The selected senior's care home, with its settings.
         */
        public void getNurseryHome(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
            // Needs a selected senior.
            send(Request.Method.GET, set(TalvotecSeniorContext.getSenior().getBbdd(), "Centros"), null, false,
                    listener, errorListener);
        }

        public void updateSenior(Mayor senior, Response.Listener<JSONObject> listener,
                                 Response.ErrorListener errorListener) {
            JSONObject body = new JSONObject();
            put(body, "DniMay", senior.getDniMay());
            put(body, "NombreMay", senior.getNombreMay());
            put(body, "Apellido1May", senior.getApellido1May());
            put(body, "Apellido2May", senior.getApellido2May());
            put(body, "DireccionMay", senior.getDireccionMay());
            put(body, "NumeroMay", senior.getNumeroMay());
            put(body, "PisoMay", senior.getPisoMay());
            put(body, "CpMay", senior.getCpMay());
            put(body, "PoblacionMay", senior.getPoblacionMay());
            put(body, "IdProMay", senior.getIdProMay());
            put(body, "NacionalidadMay", senior.getNacionalidadMay());
            put(body, "TelefonoMay", senior.getTelefonoMay());
            put(body, "MovilMay", senior.getMovilMay());
            put(body, "EmailMay", senior.getEmailMay());
            put(body, "SexoMay", senior.getSexoMay());
            put(body, "Fecha_nacimientoMay", formatDay(senior.getFecha_nacimientoMay()));
            put(body, "IdComMay", senior.getIdComMay());
            put(body, "IdGdeMay", senior.getIdGdeMay());
            put(body, "ValoracionMay", senior.getValoracionMay());
            // Goes to the senior's own database, which need not be the selected senior's.
            send(Request.Method.PUT, entity(senior.getBbdd(), "Mayores", senior.getIdMay()), body, true,
                    listener, errorListener);
        }

        /**
         * Marks the senior's data as checked by this relative (the senior-relative link idMfa).
         */
        public void updateSeniorRelativeCheck(long idMfa, int idParMfa, Response.Listener<JSONObject> listener,
                                              Response.ErrorListener errorListener) {
            JSONObject body = new JSONObject();
            put(body, "IdParMfa", idParMfa);
            // Always true: this call can only set the check, never clear it.
            put(body, "Comprobacion_DatosMfa", true);
            send(Request.Method.PUT, entity(seniorDatabase(), "MayoresFamiliares", idMfa), body, true,
                    listener, errorListener);
        }

        /**
         * Answers the new medication with its id.
         */
        public void insertMedication(MedicacionMayores medication, Response.Listener<JSONObject> listener,
                                     Response.ErrorListener errorListener) {
            JSONObject body = medicationJson(medication);
            // Only inserts carry the senior id; updates leave a medication on its senior.
            put(body, "IdMayMma", TalvotecSeniorContext.getSenior().getIdMay());
            send(Request.Method.POST, set(seniorDatabase(), "Medicacion_mayores"), body, true, listener, errorListener);
        }

        public void updateMedication(MedicacionMayores medication, Response.Listener<JSONObject> listener,
                                     Response.ErrorListener errorListener) {
            send(Request.Method.PUT, entity(seniorDatabase(), "Medicacion_mayores", medication.getIdMedic()),
                    medicationJson(medication), true, listener, errorListener);
        }

        public void deleteMedication(long idMedic, Response.Listener<JSONObject> listener,
                                     Response.ErrorListener errorListener) {
            // No body, but the Prefer header is still sent.
            send(Request.Method.DELETE, entity(seniorDatabase(), "Medicacion_mayores", idMedic), null, true,
                    listener, errorListener);
        }

        public void getComedores(String database, Response.Listener<JSONObject> listener,
                                 Response.ErrorListener errorListener) {
            send(Request.Method.GET, set(database, "Comedores"), null, false, listener, errorListener);
        }

        public void getHolidays(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
            send(Request.Method.GET, set(seniorDatabase(), "Dias_festivos"), null, false, listener, errorListener);
        }

        public void getBlogEntry(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
            send(Request.Method.GET, set(seniorDatabase(), "Blogs"), null, false, listener, errorListener);
        }

        // endregion

        // region the senior's records

        /**
         * Every comment on the senior, with its attachments and the relatives' read marks.
         */
        public void getComments(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
            send(Request.Method.GET, seniorQuery("MayoresComentarios").build().toString(), null, false,
                    listener, errorListener);
        }

        /**
         * One comment on the senior (the id a notification names), in a one-entry "value".
         */
        public void getSeniorComments(long idCom, Response.Listener<JSONObject> listener,
                                      Response.ErrorListener errorListener) {
            send(Request.Method.GET, seniorQuery("MayoresComentarios")
                    .appendQueryParameter("idCom", String.valueOf(idCom)).build().toString(), null, false,
                    listener, errorListener);
        }

        /**
         * Same as getSeniorComments, for the comment pager.
         */
        public void getComment(int idCom, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
            // The int id is widened to long; same URL and answer.
            getSeniorComments(idCom, listener, errorListener);
        }

        /**
         * The relative's read mark on a comment.
         */
        public void updateComment(FamiliaresMayoresComentario comment, Response.Listener<JSONObject> listener,
                                  Response.ErrorListener errorListener) {
            JSONObject body = new JSONObject();
            // Only the read mark is sent; the rest of the record stays.
            put(body, "LeidoFco", comment.getLeidoFco());
            send(Request.Method.PUT, entity(seniorDatabase(), "FamiliaresMayoresComentarios", comment.getIdFco()),
                    body, true, listener, errorListener);
        }

        public void getDailyControls(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
            send(Request.Method.GET, seniorQuery("Diario_controles").build().toString(), null, false,
                    listener, errorListener);
        }

        /**
         * The day's control ("value" empty when there is none). Month 1-12.
         */
        public void getDailyControl(int year, int month, int day, Response.Listener<JSONObject> listener,
                                    Response.ErrorListener errorListener) {
            // Month counts from 1, not Calendar's 0: March is 3.
            send(Request.Method.GET, day(seniorQuery("Diario_controles"), year, month, day), null, false,
                    listener, errorListener);
        }

        /**
         * The care home's menu of the day: the dishes of each diet.
         */
        public void getMenu(int year, int month, int day, Response.Listener<JSONObject> listener,
                            Response.ErrorListener errorListener) {
            // The menu is the care home's, so only the date is sent, with no idMay or idFam.
            send(Request.Method.GET, day(Uri.parse(set(seniorDatabase(), "RegimenesPlatos")).buildUpon(), year, month, day),
                    null, false, listener, errorListener);
        }

        public void getSadRegistros(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
            send(Request.Method.GET, seniorQuery("Sad_registros").build().toString(), null, false,
                    listener, errorListener);
        }

        public void getSadRegistrosForSenior(int year, int month, int day, Response.Listener<JSONObject> listener,
                                             Response.ErrorListener errorListener) {
            send(Request.Method.GET, day(seniorQuery("Sad_registros"), year, month, day), null, false,
                    listener, errorListener);
        }

        public void getConsultations(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
            send(Request.Method.GET, seniorQuery("Consultas").build().toString(), null, false, listener, errorListener);
        }

        /**
         * The month's consultations. Month 1-12.
         */
        public void getConsultationsForSenior(int month, int year, Response.Listener<JSONObject> listener,
                                              Response.ErrorListener errorListener) {
            // The arguments are (month, year) but month() takes (year, month); the order here
            // matters.
            send(Request.Method.GET, month(seniorQuery("Consultas"), year, month), null, false, listener, errorListener);
        }

        public void getVisits(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
            send(Request.Method.GET, seniorQuery("Visitas").build().toString(), null, false, listener, errorListener);
        }

        public void getVisitsForSenior(int month, int year, Response.Listener<JSONObject> listener,
                                       Response.ErrorListener errorListener) {
            send(Request.Method.GET, month(seniorQuery("Visitas"), year, month), null, false, listener, errorListener);
        }

        public void getDepartures(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
            send(Request.Method.GET, seniorQuery("Salidas").build().toString(), null, false, listener, errorListener);
        }

        public void getDeparturesForSenior(int month, int year, Response.Listener<JSONObject> listener,
                                           Response.ErrorListener errorListener) {
            send(Request.Method.GET, month(seniorQuery("Salidas"), year, month), null, false, listener, errorListener);
        }

        // endregion

        // region messages

        /**
         * A page of the conversation between the care home and the relative about the senior,
         * newest first. nextLink null asks for the first page; otherwise it is the
         * "odata.nextLink" of the previous page, which the last page doesn't have.
         */
        public void getMessages(String nextLink, Response.Listener<JSONObject> listener,
                                Response.ErrorListener errorListener) {
            // nextLink is used exactly as the API gave it. Its query is not rebuilt, so idMay and
            // idFam are whatever it already holds.
            String url = nextLink != null ? nextLink : relativeQuery("Mensajes").build().toString();
            send(Request.Method.GET, url, null, false, listener, errorListener);
        }

        /**
         * One message (the id a notification names), in a one-entry "value".
         */
        public void getMessage(long idMen, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
            // relativeQuery adds idMay and then idFam before idMen.
            send(Request.Method.GET, relativeQuery("Mensajes").appendQueryParameter("idMen", String.valueOf(idMen))
                    .build().toString(), null, false, listener, errorListener);
        }

        /**
         * Answers the stored message, with its id and date.
         */
        public void insertMessage(String text, Response.Listener<JSONObject> listener,
                                  Response.ErrorListener errorListener) {
            JSONObject body = new JSONObject();
            // Both ids come from the context, so a senior and a relative must be selected.
            put(body, "IdMayMen", TalvotecSeniorContext.getSenior().getIdMay());
            put(body, "IdFamMen", TalvotecSeniorContext.getRelative().getIdFam());
            put(body, "TextoMen", text);
            // Prefer asks for the stored row, which holds the id and date the caller reads.
            send(Request.Method.POST, set(seniorDatabase(), "Mensajes"), body, true, listener, errorListener);
        }

        // endregion
    }

    // region helpers

    private void send(int method, String url, JSONObject body, final boolean returnContent,
                      Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // Subclassed only to add the headers below to every call.
        JsonObjectRequest request = new JsonObjectRequest(method, url, body, listener, errorListener) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                if (returnContent) {
                    // Without it the API answers updates with 204 and no body.
                    headers.put("Prefer", "return=representation");
                }
                return headers;
            }
        };
        // No retries: a repeated insert would store the row twice.
        request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Listeners run on the main thread, in the order their answers arrive, not the order the
        // calls were made.
        mRequestQueue.add(request);
    }

    private String set(String database, String entitySet) {
        // Only the database is encoded: "db 1" becomes "db%201", and a "/" in it cannot add a path
        // level. The entity set goes in as written.
        return mBaseUrl + "api/" + Uri.encode(database) + "/" + entitySet;
    }

    private String entity(String database, String entitySet, long id) {
        // The key goes in parentheses: entity("db", "Familiares", 42) gives
        // ".../api/db/Familiares(42)".
        return set(database, entitySet) + "(" + id + ")";
    }

    private static String seniorDatabase() {
        // Needs a selected senior; every call built on it shares this need.
        return TalvotecSeniorContext.getSenior().getBbdd();
    }

    /**
     * The database of the relative's record: the selected senior's, else the first care home's
     * (the one sign-in loads the relative from).
     */
    private static String relativeDatabase() {
        if (TalvotecSeniorContext.getSenior() != null) {
            return TalvotecSeniorContext.getSenior().getBbdd();
        }
        // Needs at least one care home for the relative.
        return TalvotecSeniorContext.getRelative().getNurseryHomeInfoList().get(0).getDatabase();
    }

    private Uri.Builder seniorQuery(String entitySet) {
        // Every senior query starts with idMay, e.g. ".../Visitas?idMay=7".
        return Uri.parse(set(seniorDatabase(), entitySet)).buildUpon()
                .appendQueryParameter("idMay", String.valueOf(TalvotecSeniorContext.getSenior().getIdMay()));
    }

    private Uri.Builder relativeQuery(String entitySet) {
        // Adds idFam after idMay: "?idMay=7&idFam=12".
        return seniorQuery(entitySet)
                .appendQueryParameter("idFam", String.valueOf(TalvotecSeniorContext.getRelative().getIdFam()));
    }

    private static String month(Uri.Builder builder, int year, int month) {
        // Numbers without padding: year 2024, month 3 give "year=2024&month=3".
        return builder.appendQueryParameter("year", String.valueOf(year))
                .appendQueryParameter("month", String.valueOf(month)).build().toString();
    }

    private static String day(Uri.Builder builder, int year, int month, int day) {
        return builder.appendQueryParameter("year", String.valueOf(year))
                .appendQueryParameter("month", String.valueOf(month))
                .appendQueryParameter("day", String.valueOf(day)).build().toString();
    }

    private static JSONObject medicationJson(MedicacionMayores medication) {
        JSONObject body = new JSONObject();
        put(body, "NombreMma", medication.getNombreMedic());
        put(body, "DosisMma", medication.getDosisMedic());
        put(body, "HorarioMma", medication.getHorarioMedic());
        // Sent as a JSON boolean, not as text.
        put(body, "NeveraMma", medication.isNeveraMedic());
        return body;
    }

    /**
     * A null value is sent as JSON null, so a cleared field is cleared on the server too.
     */
    private static void put(JSONObject body, String name, Object value) {
        try {
            // JSONObject.put with a null value removes the key, which would leave the server's
            // field unchanged; JSONObject.NULL sends an explicit null.
            body.put(name, value == null ? JSONObject.NULL : value);
        } catch (JSONException e) {
            // only a non-finite number fails, and none is sent
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * A moment as the API writes it: "yyyy-MM-dd'T'HH:mm:ss" in GMT.
     */
    private static String formatStamp(Date date) {
        if (date == null) {
            return null;
        }
        // A new format each call, since SimpleDateFormat is not thread-safe. Locale.US keeps the
        // digits ASCII.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        // Converted to GMT: 10:30 local at UTC+2 is written "…T08:30:00".
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(date);
    }

    /**
     * A calendar day (birth dates): the local date at midnight, without zone.
     */
    private static String formatDay(Date date) {
        if (date == null) {
            return null;
        }
        // Local zone, time fixed in the pattern: 4 March 1950 gives "1950-03-04T00:00:00" in any
        // zone, so the day never shifts.
        return new SimpleDateFormat("yyyy-MM-dd'T'00:00:00", Locale.US).format(date);
    }

    // endregion
}
