// Stand-in of the care-home REST API (the real one cannot be had here), not the real API. A small
// HTTP server (JDK HttpServer + org.json) answering what the app's RequestManager asks, OData
// style, every answer computed from ApiStore: lists filtered by care-home database, senior,
// relative, month and day, message paging with "odata.nextLink", inserts, updates and deletes that
// change the store, HTTP errors for bad requests. Serves the images and files under <data>/files.
//
// Alone: java -cp <test classpath> net.talvotec.senior.relatives.api.CareHomeApi [port] [data dir]
// (defaults 8089 and stubs/api/data; see README "Start the API stand-in").
package net.talvotec.senior.relatives.api;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CareHomeApi {

    /** Messages per page. */
    static final int PAGE_SIZE = 10;

    /** Sign-in failures that block an account. */
    private static final int MAX_FAILED_LOGINS = 5;

    /** Fields of a relative that belong to the account, shared by its records in every care home. */
    private static final String[] ACCOUNT_FIELDS = {"EmailFam", "PasswordFam", "SaltFam", "TerminosFam",
            "Fecha_PasswordFam", "Login_incorrectoFam", "Last_loginFam", "Device_tokenFam", "Device_typeFam"};

    /** Lists filtered by senior: the senior's field, and the date field month/day filters use. */
    private static final Map<String, String[]> SENIOR_LISTS = new LinkedHashMap<>();

    static {
        SENIOR_LISTS.put("Diario_controles", new String[]{"IdMayDia", "FechaDia"});
        SENIOR_LISTS.put("Consultas", new String[]{"IdMayCon", "FechaCon"});
        SENIOR_LISTS.put("Visitas", new String[]{"IdMayVis", "EntradaVis"});
        SENIOR_LISTS.put("Salidas", new String[]{"IdMaySal", "Fecha_salidaSal"});
        SENIOR_LISTS.put("Sad_registros", new String[]{"IdMaySre", "CheckInSre"});
        SENIOR_LISTS.put("MayoresComentarios", new String[]{"IdMayMco", null});
    }

    private static final Pattern ENTITY = Pattern.compile("^([A-Za-z_]+)(?:\\((\\d+)\\))?$");

    private final Path mData;
    private final Path mFiles;
    private final HttpServer mServer;
    private ApiStore mStore;

    /** Requests being answered, and when the last answer went (for ApiStandIn.waitForIdle). */
    private final AtomicInteger mInFlight = new AtomicInteger();
    private volatile long mLastAnswer = System.currentTimeMillis();

    private CareHomeApi(Path data, HttpServer server) throws IOException {
        mData = data;
        mFiles = data.resolve("files");
        mServer = server;
        reset();
    }

    /**
     * Loads the seed of dataDir (seed.json, dates relative to today) and listens on the loopback
     * interface.
     */
    public static CareHomeApi start(int port, Path dataDir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        CareHomeApi api = new CareHomeApi(dataDir, server);
        server.createContext("/", api::handle);
        server.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread thread = new Thread(r, "care-home-api");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
        return api;
    }

    public void stop() {
        mServer.stop(0);
    }

    /** Back to the seed: every change made through the API is forgotten. */
    public synchronized void reset() throws IOException {
        try {
            mStore = new ApiStore(mData.resolve("seed.json"), LocalDate.now());
        } catch (JSONException e) {
            throw new IOException("Bad seed file: " + e.getMessage(), e);
        }
    }

    /** True when no request is being answered and none was for quietMillis. */
    public boolean isQuiet(long quietMillis) {
        return mInFlight.get() == 0 && System.currentTimeMillis() - mLastAnswer >= quietMillis;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/api/data");
        start(port, data);
        System.out.println("Care-home API stand-in on http://127.0.0.1:" + port + "/ (data " + data + "); Ctrl-C stops it");
    }

    // region HTTP

    /** An answer with an HTTP error status and the OData error body. */
    private static final class ApiError extends Exception {
        final int status;

        ApiError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        mInFlight.incrementAndGet();
        try {
            String path = exchange.getRequestURI().getRawPath();
            if (path.startsWith("/files/")) {
                serveFile(exchange, decode(path.substring("/files/".length())));
                return;
            }
            if (!path.startsWith("/api/")) {
                throw new ApiError(404, "Recurso no encontrado");
            }
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            JSONObject answer;
            synchronized (this) {
                answer = route(exchange, path.substring("/api/".length()), query);
            }
            if (answer == null) {
                send(exchange, 204, null, null);
            } else {
                int status = exchange.getRequestMethod().equals("POST") ? 201 : 200;
                send(exchange, status, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (ApiError e) {
            sendError(exchange, e.status, e.getMessage());
        } catch (JSONException | RuntimeException e) {
            sendError(exchange, 500, "Error interno: " + e);
        } finally {
            exchange.close();
            mLastAnswer = System.currentTimeMillis();
            mInFlight.decrementAndGet();
        }
    }

    private JSONObject route(HttpExchange exchange, String path, Map<String, String> query)
            throws ApiError, JSONException, IOException {
        String method = exchange.getRequestMethod();
        if (path.equals("UserInfo")) {
            requireMethod(method, "GET");
            return userInfo(required(query, "email"));
        }
        if (path.equals("ForgotPassword")) {
            requireMethod(method, "POST");
            return forgotPassword(body(exchange));
        }
        int slash = path.indexOf('/');
        if (slash < 0) {
            throw new ApiError(404, "Recurso no encontrado");
        }
        String db = decode(path.substring(0, slash));
        if (!mStore.hasDatabase(db)) {
            throw new ApiError(404, "La residencia " + db + " no existe");
        }
        String resource = decode(path.substring(slash + 1));
        if (resource.equals("Imagen")) {
            requireMethod(method, "GET");
            servePushImage(exchange, db, query);
            return null;
        }
        Matcher matcher = ENTITY.matcher(resource);
        if (!matcher.matches() || !ApiStore.KEYS.containsKey(matcher.group(1))) {
            throw new ApiError(404, "Recurso no encontrado: " + resource);
        }
        String table = matcher.group(1);
        boolean returnContent = "return=representation".equals(exchange.getRequestHeaders().getFirst("Prefer"));
        if (matcher.group(2) != null) {
            long id = Long.parseLong(matcher.group(2));
            switch (method) {
                case "GET":
                    return getEntity(db, table, id);
                case "PUT":
                    JSONObject updated = update(db, table, id, body(exchange));
                    return returnContent ? mStore.expand(db, table, updated) : null;
                case "DELETE":
                    JSONObject deleted = delete(db, table, id);
                    return returnContent ? deleted : null;
                default:
                    throw new ApiError(405, "Método no permitido");
            }
        }
        switch (method) {
            case "GET":
                return list(db, table, query);
            case "POST":
                return insert(db, table, body(exchange));
            default:
                throw new ApiError(405, "Método no permitido");
        }
    }

    private static void requireMethod(String method, String expected) throws ApiError {
        if (!method.equals(expected)) {
            throw new ApiError(405, "Método no permitido");
        }
    }

    private static JSONObject body(HttpExchange exchange) throws IOException, ApiError {
        byte[] bytes;
        try (InputStream in = exchange.getRequestBody()) {
            bytes = in.readAllBytes();
        }
        try {
            return new JSONObject(new String(bytes, StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new ApiError(400, "El cuerpo de la petición no es un objeto JSON");
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    out.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
                }
            }
        }
        return out;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    private static String required(Map<String, String> query, String name) throws ApiError {
        String value = query.get(name);
        if (value == null || value.trim().isEmpty()) {
            throw new ApiError(400, "Falta el parámetro " + name);
        }
        return value.trim();
    }

    private static Long number(Map<String, String> query, String name, boolean required) throws ApiError {
        String value = query.get(name);
        if (value == null) {
            if (required) {
                throw new ApiError(400, "Falta el parámetro " + name);
            }
            return null;
        }
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            throw new ApiError(400, "El parámetro " + name + " no es un número: " + value);
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        if (type != null) {
            exchange.getResponseHeaders().add("Content-Type", type);
        }
        exchange.sendResponseHeaders(status, body == null ? -1 : body.length);
        if (body != null) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static void sendError(HttpExchange exchange, int status, String message) throws IOException {
        try {
            JSONObject error = new JSONObject().put("odata.error", new JSONObject()
                    .put("code", String.valueOf(status))
                    .put("message", new JSONObject().put("lang", "es-ES").put("value", message)));
            send(exchange, status, "application/json; charset=utf-8", error.toString().getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            send(exchange, status, null, null);
        }
    }

    private void serveFile(HttpExchange exchange, String relative) throws IOException, ApiError {
        Path file = mFiles.resolve(relative).normalize();
        if (!file.startsWith(mFiles.normalize()) || !Files.isRegularFile(file)) {
            throw new ApiError(404, "Fichero no encontrado");
        }
        String name = file.getFileName().toString().toLowerCase(Locale.ROOT);
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".pdf") ? "application/pdf" : "application/octet-stream";
        send(exchange, 200, type, Files.readAllBytes(file));
    }

    /** A pushed notification's image: only for a relative (guidFam) of that care home. */
    private void servePushImage(HttpExchange exchange, String db, Map<String, String> query) throws IOException, ApiError {
        String guid = required(query, "guidFam");
        boolean known = false;
        for (JSONObject relative : mStore.rows(db, "Familiares")) {
            known |= guid.equals(relative.optString("GuidFam"));
        }
        if (!known) {
            throw new ApiError(403, "Acceso denegado");
        }
        String path = required(query, "path");
        if (!path.startsWith("files/" + db + "/")) {
            throw new ApiError(404, "Fichero no encontrado");
        }
        serveFile(exchange, path.substring("files/".length()));
    }

    // endregion

    // region account

    /** The account behind an email, with the care homes where it has a record. */
    private JSONObject userInfo(String email) throws ApiError, JSONException {
        JSONArray homes = new JSONArray();
        JSONObject account = null;
        int userType = 2;
        for (String db : mStore.databases()) {
            for (JSONObject relative : mStore.rows(db, "Familiares")) {
                if (email.equalsIgnoreCase(relative.optString("EmailFam"))) {
                    if (account == null) {
                        account = relative;
                    }
                    if (relative.isNull("Fecha_bajaFam")) {
                        homes.put(home(db, relative.getLong("IdFam")));
                    }
                }
            }
        }
        if (account == null) {
            userType = 1;
            for (String db : mStore.databases()) {
                for (JSONObject worker : mStore.rows(db, "Trabajadores")) {
                    if (email.equalsIgnoreCase(worker.optString("EmailTra"))) {
                        if (account == null) {
                            account = new JSONObject().put("PasswordFam", worker.opt("PasswordTra"))
                                    .put("SaltFam", worker.opt("SaltTra")).put("TerminosFam", true)
                                    .put("Fecha_PasswordFam", worker.opt("Fecha_PasswordTra"))
                                    .put("Login_incorrectoFam", worker.optInt("Login_incorrectoTra"));
                        }
                        homes.put(home(db, worker.getLong("IdTra")));
                    }
                }
            }
        }
        if (account == null) {
            throw new ApiError(421, "No hay ninguna cuenta con el email " + email);
        }
        return new JSONObject()
                .put("Password", account.opt("PasswordFam"))
                .put("Salt", account.opt("SaltFam"))
                .put("AcceptTermsOfUse", account.optBoolean("TerminosFam"))
                .put("UserType", userType)
                .put("LastChangePassword", userDate(text(account, "Fecha_PasswordFam")))
                .put("CountIncorrectLogin", account.optInt("Login_incorrectoFam"))
                .put("NurseriesHome", homes);
    }

    private JSONObject home(String db, long userId) throws JSONException {
        JSONObject centre = mStore.rows(db, "Centros").get(0);
        return new JSONObject()
                .put("Name", centre.getString("NombreCen"))
                .put("DatabaseName", db)
                .put("UserId", userId)
                .put("IdEmpCen", centre.getInt("IdEmpCen"))
                .put("isDemo", centre.optBoolean("DemoCen"))
                .put("FechaAlta", userDate(text(centre, "Fecha_altaCen")))
                .put("FechaBaja", userDate(text(centre, "Fecha_bajaCen")));
    }

    /** UserInfo's own date form: "dd/MM/yyyy HH:mm:ss", local time; the store keeps GMT stamps. */
    private static Object userDate(String stamp) {
        if (stamp == null || stamp.isEmpty()) {
            return JSONObject.NULL;
        }
        LocalDateTime gmt = LocalDateTime.parse(stamp.substring(0, 19));
        Date date = Date.from(gmt.toInstant(ZoneOffset.UTC));
        return new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.ROOT).format(date);
    }

    /** Checks the account and "mails" a link to choose a new password (printed, not sent). */
    private JSONObject forgotPassword(JSONObject body) throws ApiError {
        String email = body.optString("Email").trim();
        if (email.isEmpty()) {
            throw new ApiError(400, "Falta el email");
        }
        for (String db : mStore.databases()) {
            for (JSONObject relative : mStore.rows(db, "Familiares")) {
                if (email.equalsIgnoreCase(relative.optString("EmailFam"))) {
                    if (relative.optInt("Login_incorrectoFam") >= MAX_FAILED_LOGINS) {
                        throw new ApiError(422, "La cuenta está bloqueada");
                    }
                    System.out.println("care-home API stand-in: password mail to " + email);
                    return null;
                }
            }
        }
        throw new ApiError(420, "No hay ninguna cuenta con el email " + email);
    }

    // endregion

    // region reads

    private JSONObject getEntity(String db, String table, long id) throws ApiError {
        JSONObject row = mStore.find(db, table, id);
        if (row == null) {
            throw new ApiError(404, table + "(" + id + ") no existe");
        }
        return mStore.expand(db, table, row);
    }

    private JSONObject list(String db, String table, Map<String, String> query) throws ApiError, JSONException {
        List<JSONObject> rows;
        JSONObject answer = new JSONObject();
        if (table.equals("Mayores")) {
            long idFam = number(query, "idFam", true);
            requireRow(db, "Familiares", idFam);
            rows = new ArrayList<>();
            for (JSONObject link : mStore.where(db, "MayoresFamiliares", "IdFamMfa", idFam)) {
                JSONObject senior = mStore.find(db, "Mayores", link.getLong("IdMayMfa"));
                if (senior != null) {
                    rows.add(senior);
                }
            }
            answer.put("dbName", db);
        } else if (table.equals("Mensajes")) {
            return messages(db, query);
        } else if (SENIOR_LISTS.containsKey(table)) {
            String[] fields = SENIOR_LISTS.get(table);
            long idMay = number(query, "idMay", true);
            requireRow(db, "Mayores", idMay);
            rows = mStore.where(db, table, fields[0], idMay);
            if (table.equals("MayoresComentarios")) {
                Long idCom = number(query, "idCom", false);
                if (idCom != null) {
                    rows = filter(rows, "IdComMco", idCom);
                }
                rows = byDate(rows, query, row -> commentDate(db, row));
            } else {
                rows = byDate(rows, query, row -> text(row, fields[1]));
            }
        } else if (table.equals("RegimenesPlatos")) {
            rows = byDate(mStore.rows(db, table), query, row -> text(row, "FechaRpl"));
        } else if (table.equals("Blogs")) {
            rows = new ArrayList<>(mStore.rows(db, table));
            rows.sort(Comparator.comparing((JSONObject row) -> row.optString("FechaBlo")).reversed());
        } else if (table.equals("Centros") || table.equals("Comedores") || table.equals("Dias_festivos")) {
            rows = mStore.rows(db, table);
        } else {
            throw new ApiError(404, "La lista " + table + " no se puede consultar");
        }
        JSONArray value = new JSONArray();
        for (JSONObject row : rows) {
            value.put(mStore.expand(db, table, row));
        }
        return answer.put("value", value);
    }

    private interface DateOf {
        String of(JSONObject row);
    }

    private String commentDate(String db, JSONObject link) {
        JSONObject comment = mStore.find(db, "Comentarios", link.optLong("IdComMco"));
        return comment == null ? null : text(comment, "FechaCom");
    }

    /** year + month, or year + month + day, on the rows' date ("yyyy-MM-dd..."). */
    private static List<JSONObject> byDate(List<JSONObject> rows, Map<String, String> query, DateOf date) throws ApiError {
        Long year = number(query, "year", false);
        Long month = number(query, "month", false);
        Long day = number(query, "day", false);
        if (year == null && month == null && day == null) {
            return rows;
        }
        if (year == null || month == null) {
            throw new ApiError(400, "Un filtro de fecha necesita year y month");
        }
        if (month < 1 || month > 12 || (day != null && (day < 1 || day > 31))) {
            throw new ApiError(400, "Fecha incorrecta");
        }
        String prefix = String.format(Locale.ROOT, "%04d-%02d", year, month)
                + (day != null ? String.format(Locale.ROOT, "-%02d", day) : "");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : rows) {
            String value = date.of(row);
            if (value != null && value.startsWith(prefix)) {
                out.add(row);
            }
        }
        return out;
    }

    private static List<JSONObject> filter(List<JSONObject> rows, String field, long value) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : rows) {
            if (row.optLong(field, Long.MIN_VALUE) == value) {
                out.add(row);
            }
        }
        return out;
    }

    /**
     * The conversation of the care home with one relative about one senior (the relative's
     * messages and the home's, which have no relative), newest first, PAGE_SIZE a page;
     * "odata.nextLink" names the next older page ($skiptoken: the last message shown) while there
     * is one. idMen picks one message.
     */
    private JSONObject messages(String db, Map<String, String> query) throws ApiError, JSONException {
        long idMay = number(query, "idMay", true);
        long idFam = number(query, "idFam", true);
        requireRow(db, "Mayores", idMay);
        requireRow(db, "Familiares", idFam);
        Long idMen = number(query, "idMen", false);
        Long after = number(query, "$skiptoken", false);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject message : mStore.where(db, "Mensajes", "IdMayMen", idMay)) {
            long author = message.isNull("IdFamMen") ? 0 : message.getLong("IdFamMen");
            if ((author == 0 || author == idFam) && (idMen == null || message.getLong("IdMen") == idMen)) {
                rows.add(message);
            }
        }
        rows.sort(Comparator.comparing((JSONObject row) -> row.optString("FechaMen"))
                .thenComparing(row -> row.optLong("IdMen")).reversed());
        // The page starts after the message the token names, so messages sent meanwhile don't
        // shift the older pages.
        int start = 0;
        if (after != null) {
            start = -1;
            for (int i = 0; i < rows.size() && start < 0; i++) {
                if (rows.get(i).getLong("IdMen") == after) {
                    start = i + 1;
                }
            }
            if (start < 0) {
                throw new ApiError(400, "$skiptoken no corresponde a ningún mensaje");
            }
        }
        JSONArray value = new JSONArray();
        for (int i = start; i < rows.size() && i < start + PAGE_SIZE; i++) {
            value.put(mStore.expand(db, "Mensajes", rows.get(i)));
        }
        JSONObject answer = new JSONObject().put("value", value);
        if (start + PAGE_SIZE < rows.size()) {
            String base = "http://" + mServer.getAddress().getAddress().getHostAddress() + ":"
                    + mServer.getAddress().getPort() + "/api/" + enc(db) + "/Mensajes";
            answer.put("odata.nextLink", base + "?idMay=" + idMay + "&idFam=" + idFam + "&%24skiptoken="
                    + rows.get(start + PAGE_SIZE - 1).getLong("IdMen"));
        }
        return answer;
    }

    /** A field's text, null when absent or JSON null. */
    private static String text(JSONObject row, String field) {
        return row.isNull(field) ? null : row.optString(field);
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    private JSONObject requireRow(String db, String table, long id) throws ApiError {
        JSONObject row = mStore.find(db, table, id);
        if (row == null) {
            throw new ApiError(404, table + "(" + id + ") no existe");
        }
        return row;
    }

    // endregion

    // region writes

    /** PUT sets the fields it sends (known fields of the table, not the key). */
    private JSONObject update(String db, String table, long id, JSONObject body) throws ApiError, JSONException {
        if (!table.equals("Familiares") && !table.equals("Mayores") && !table.equals("MayoresFamiliares")
                && !table.equals("Medicacion_mayores") && !table.equals("FamiliaresMayoresComentarios")) {
            throw new ApiError(405, table + " no se puede modificar");
        }
        JSONObject row = requireRow(db, table, id);
        for (Iterator<String> it = body.keys(); it.hasNext(); ) {
            String field = it.next();
            if (field.equals(ApiStore.KEYS.get(table)) || !mStore.knowsField(table, field)) {
                throw new ApiError(400, "Campo no modificable: " + field);
            }
            if (!row.isNull(field) && !body.isNull(field) && kind(row.get(field)) != kind(body.get(field))) {
                throw new ApiError(400, "Valor de tipo incorrecto para " + field);
            }
        }
        if (table.equals("Medicacion_mayores") && body.has("NombreMma") && body.optString("NombreMma").trim().isEmpty()) {
            throw new ApiError(400, "El medicamento necesita un nombre");
        }
        String email = row.optString("EmailFam");
        for (Iterator<String> it = body.keys(); it.hasNext(); ) {
            String field = it.next();
            row.put(field, body.get(field));
        }
        if (table.equals("Familiares")) {
            shareAccount(row, email);
        }
        return row;
    }

    private static char kind(Object value) {
        return value instanceof Number ? 'n' : value instanceof Boolean ? 'b' : value instanceof String ? 's' : 'o';
    }

    /**
     * The account fields of a relative's record go to its records in the other care homes (found
     * by the email the record had before the change).
     */
    private void shareAccount(JSONObject changed, String email) throws JSONException {
        for (String db : mStore.databases()) {
            for (JSONObject relative : mStore.rows(db, "Familiares")) {
                if (relative != changed && !email.isEmpty() && email.equalsIgnoreCase(relative.optString("EmailFam"))) {
                    for (String field : ACCOUNT_FIELDS) {
                        relative.put(field, changed.opt(field) == null ? JSONObject.NULL : changed.opt(field));
                    }
                }
            }
        }
    }

    private JSONObject insert(String db, String table, JSONObject body) throws ApiError, JSONException {
        JSONObject row = new JSONObject();
        if (table.equals("Medicacion_mayores")) {
            requireRow(db, "Mayores", body.optLong("IdMayMma"));
            if (body.optString("NombreMma").trim().isEmpty()) {
                throw new ApiError(400, "El medicamento necesita un nombre");
            }
            row.put("IdMayMma", body.getLong("IdMayMma")).put("NombreMma", body.getString("NombreMma"))
                    .put("DosisMma", body.opt("DosisMma")).put("HorarioMma", body.opt("HorarioMma"))
                    .put("NeveraMma", body.optBoolean("NeveraMma"));
        } else if (table.equals("Mensajes")) {
            // From a relative (IdFamMen, who must be one of the senior's), or from the care home
            // (IdTraMen: a worker's message, seen by every relative of the senior)
            long idMay = body.optLong("IdMayMen");
            requireRow(db, "Mayores", idMay);
            if (body.isNull("IdTraMen")) {
                long idFam = body.optLong("IdFamMen");
                requireRow(db, "Familiares", idFam);
                boolean linked = false;
                for (JSONObject link : mStore.where(db, "MayoresFamiliares", "IdMayMfa", idMay)) {
                    linked |= link.getLong("IdFamMfa") == idFam;
                }
                if (!linked) {
                    throw new ApiError(403, "El familiar no lo es de este residente");
                }
                row.put("IdFamMen", idFam).put("IdTraMen", JSONObject.NULL);
            } else {
                requireRow(db, "Trabajadores", body.getLong("IdTraMen"));
                row.put("IdFamMen", JSONObject.NULL).put("IdTraMen", body.getLong("IdTraMen"));
            }
            if (body.optString("TextoMen").trim().isEmpty()) {
                throw new ApiError(400, "El mensaje está vacío");
            }
            row.put("IdMayMen", idMay).put("TextoMen", body.getString("TextoMen")).put("ImagenMen", JSONObject.NULL)
                    .put("FechaMen", LocalDateTime.now(ZoneOffset.UTC).withNano(0).format(DateTimeFormatter.ISO_LOCAL_DATE_TIME));
        } else {
            throw new ApiError(405, "No se pueden añadir " + table);
        }
        row.put(ApiStore.KEYS.get(table), mStore.nextId(db, table));
        mStore.rows(db, table).add(row);
        return mStore.expand(db, table, row);
    }

    private JSONObject delete(String db, String table, long id) throws ApiError {
        if (!table.equals("Medicacion_mayores")) {
            throw new ApiError(405, table + " no se puede borrar");
        }
        JSONObject row = requireRow(db, table, id);
        mStore.rows(db, table).remove(row);
        return row;
    }

    // endregion
}
