// Stand-in of the care-home REST API (the real one cannot be had here), not the real API: the data
// store behind CareHomeApi. Tables of JSON rows per care-home database, loaded from the seed file,
// changed by the API's writes, kept in memory only.
package net.talvotec.senior.relatives.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

final class ApiStore {

    /** Primary key of each table. */
    static final Map<String, String> KEYS = new LinkedHashMap<>();

    /** Navigation properties: table -> (property name -> link). */
    private static final Map<String, Map<String, Nav>> NAVS = new LinkedHashMap<>();

    /** Fields that never leave the server inside another entity. */
    private static final String[] WORKER_SECRETS = {"PasswordTra", "SaltTra", "EmailTra"};
    private static final String[] RELATIVE_SECRETS = {"PasswordFam", "SaltFam", "Device_tokenFam"};

    static {
        key("Centros", "IdCen"); key("Configuraciones", "IdSet"); key("Familiares", "IdFam");
        key("Trabajadores", "IdTra"); key("Mayores", "IdMay"); key("MayoresFamiliares", "IdMfa");
        key("Modulos", "IdMod"); key("MayoresModulos", "IdMmo"); key("Habitaciones", "IdHab");
        key("HabitacionesMayores", "IdHma"); key("Medicacion_mayores", "IdMma"); key("Comedores", "IdCom");
        key("GradosDependencia", "IdGde"); key("Parentescos", "IdPar"); key("Evoluciones", "IdEvo");
        key("Dias_festivos", "IdDia"); key("Comentarios", "IdCom"); key("Ficheros", "IdFic");
        key("MayoresComentarios", "IdMco"); key("FamiliaresMayoresComentarios", "IdFco");
        key("Diario_controles", "IdDia"); key("Diario_controlesTensiones", "IdDta");
        key("Diario_controlesTemperaturas", "IdDte"); key("Diario_controlesGlucosas", "IdDgl");
        key("Diario_controlesActividades", "IdDac"); key("Diario_controlesValoracionesRegimenes", "IdDvr");
        key("Diario_controlesValoracionesEliminaciones", "IdDve"); key("Medicamentos_control", "IdMed");
        key("Actividades", "IdAct"); key("Regimenes", "IdReg"); key("Valoraciones", "IdVal");
        key("Eliminaciones", "IdEli"); key("Conductas", "IdCon"); key("Sad_registros", "IdSre");
        key("SadRegistrosSadTareas", "IdSrs"); key("SadTareas", "IdSta"); key("SadCategorias", "IdSca");
        key("Consultas", "IdCon"); key("Visitas", "IdVis"); key("Salidas", "IdSal"); key("Mensajes", "IdMen");
        key("Blogs", "IdBlo"); key("Platos", "IdPla"); key("PlatosComedores", "IdPco");
        key("RegimenesPlatos", "IdRpl"); key("TrabajadoresMayores", "IdTma");
        key("MayoresSadTareas", "IdMst");

        nav("Centros", "Settings", "Configuraciones", "IdCen", "IdCenSet", true);
        nav("Mayores", "MayoresModulos", "MayoresModulos", "IdMay", "IdMayMmo", true);
        nav("Mayores", "HabitacionesMayores", "HabitacionesMayores", "IdMay", "IdMayHma", true);
        nav("Mayores", "MayoresFamiliares", "MayoresFamiliares", "IdMay", "IdMayMfa", true);
        nav("Mayores", "Medicacion_mayores", "Medicacion_mayores", "IdMay", "IdMayMma", true);
        nav("Mayores", "Comedores_combo", "Comedores", "IdComMay", "IdCom", false);
        nav("Mayores", "GradosDependencia_combo", "GradosDependencia", "IdGdeMay", "IdGde", false);
        nav("Mayores", "TrabajadoresMayores", "TrabajadoresMayores", "IdMay", "IdMayTma", true);
        nav("Mayores", "MayoresSadTareas", "MayoresSadTareas", "IdMay", "IdMayMst", true);
        nav("MayoresSadTareas", "SadTarea", "SadTareas", "IdStaMst", "IdSta", false);
        nav("TrabajadoresMayores", "Trabajadore", "Trabajadores", "IdTraTma", "IdTra", false);
        nav("MayoresFamiliares", "Familiare", "Familiares", "IdFamMfa", "IdFam", false);
        nav("MayoresModulos", "Modulo", "Modulos", "IdModMmo", "IdMod", false);
        nav("HabitacionesMayores", "Habitacione", "Habitaciones", "IdHabHma", "IdHab", false);
        nav("MayoresComentarios", "Comentario", "Comentarios", "IdComMco", "IdCom", false);
        nav("MayoresComentarios", "FamiliaresMayoresComentarios", "FamiliaresMayoresComentarios", "IdMco", "IdMCoFco", true);
        nav("Comentarios", "Trabajadore", "Trabajadores", "IdTraCom", "IdTra", false);
        nav("Comentarios", "Ficheros", "Ficheros", "IdCom", "IdComFic", true);
        nav("Diario_controles", "Diario_controlesTensiones", "Diario_controlesTensiones", "IdDia", "IdDiaDta", true);
        nav("Diario_controles", "Diario_controlesTemperaturas", "Diario_controlesTemperaturas", "IdDia", "IdDiaDte", true);
        nav("Diario_controles", "Diario_controlesGlucosas", "Diario_controlesGlucosas", "IdDia", "IdDiaDgl", true);
        nav("Diario_controles", "Diario_controlesActividades", "Diario_controlesActividades", "IdDia", "IdDiaDac", true);
        nav("Diario_controles", "Diario_controlesValoracionesRegimenes", "Diario_controlesValoracionesRegimenes", "IdDia", "IdDiaDvr", true);
        nav("Diario_controles", "Diario_controlesValoracionesEliminaciones", "Diario_controlesValoracionesEliminaciones", "IdDia", "IdDiaDve", true);
        nav("Diario_controles", "Medicamentos_control", "Medicamentos_control", "IdDia", "IdDiaMed", true);
        nav("Diario_controles", "Comedores_combo", "Comedores", "IdComDia", "IdCom", false);
        nav("Diario_controles", "Conductas_combo", "Conductas", "IdConDia", "IdCon", false);
        nav("Diario_controlesActividades", "Actividades_combo", "Actividades", "IdActDac", "IdAct", false);
        nav("Diario_controlesValoracionesRegimenes", "Regimenes_combo", "Regimenes", "IdRegDvr", "IdReg", false);
        nav("Diario_controlesValoracionesRegimenes", "Valoraciones_combo", "Valoraciones", "IdValDvr", "IdVal", false);
        nav("Diario_controlesValoracionesEliminaciones", "Eliminaciones_combo", "Eliminaciones", "IdEliDve", "IdEli", false);
        nav("Diario_controlesValoracionesEliminaciones", "Valoraciones_combo", "Valoraciones", "IdValDve", "IdVal", false);
        nav("Sad_registros", "Trabajadore", "Trabajadores", "IdTraSre", "IdTra", false);
        nav("Sad_registros", "SadRegistrosSadTareas", "SadRegistrosSadTareas", "IdSre", "IdSreSrs", true);
        nav("SadRegistrosSadTareas", "SadTarea", "SadTareas", "IdStaSrs", "IdSta", false);
        nav("SadTareas", "SadCategoria", "SadCategorias", "IdScaSta", "IdSca", false);
        nav("Consultas", "Trabajadore", "Trabajadores", "IdTraCon", "IdTra", false);
        nav("Consultas", "Evoluciones_combo", "Evoluciones", "IdEvoCon", "IdEvo", false);
        nav("Visitas", "Parentescos_combo", "Parentescos", "IdParVis", "IdPar", false);
        nav("Salidas", "Parentescos_combo", "Parentescos", "IdParSal", "IdPar", false);
        nav("Mensajes", "Familiare", "Familiares", "IdFamMen", "IdFam", false);
        nav("Mensajes", "Trabajadore", "Trabajadores", "IdTraMen", "IdTra", false);
        nav("Blogs", "Trabajadore", "Trabajadores", "IdTraBlo", "IdTra", false);
        nav("RegimenesPlatos", "PlatosComedore", "PlatosComedores", "IdPcoRpl", "IdPco", false);
        nav("PlatosComedores", "Plato", "Platos", "IdPlaPco", "IdPla", false);
    }

    private static final class Nav {
        final String table;
        final String localField;
        final String targetField;
        final boolean many;

        Nav(String table, String localField, String targetField, boolean many) {
            this.table = table;
            this.localField = localField;
            this.targetField = targetField;
            this.many = many;
        }
    }

    private static void key(String table, String field) {
        KEYS.put(table, field);
    }

    private static void nav(String table, String name, String target, String localField, String targetField,
                            boolean many) {
        NAVS.computeIfAbsent(table, t -> new LinkedHashMap<>()).put(name, new Nav(target, localField, targetField, many));
    }

    /** database -> table -> rows */
    private final Map<String, Map<String, List<JSONObject>>> mDatabases = new TreeMap<>();

    /** table -> every field its rows have: what an update may set */
    private final Map<String, Set<String>> mFields = new LinkedHashMap<>();

    /**
     * Loads the seed. A string "@D-3T10:30:00" is the day 3 days before today at that time, and
     * "@M5T10:30:00" day 5 of the current month (the last day in a shorter month).
     */
    ApiStore(Path seedFile, LocalDate today) throws IOException, JSONException {
        JSONObject seed = new JSONObject(new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8));
        JSONObject databases = seed.getJSONObject("databases");
        for (Iterator<String> dbs = databases.keys(); dbs.hasNext(); ) {
            String db = dbs.next();
            JSONObject tables = databases.getJSONObject(db);
            Map<String, List<JSONObject>> store = new LinkedHashMap<>();
            for (Iterator<String> names = tables.keys(); names.hasNext(); ) {
                String table = names.next();
                if (!KEYS.containsKey(table)) {
                    throw new JSONException("Unknown table " + table + " in " + db);
                }
                List<JSONObject> rows = new ArrayList<>();
                JSONArray array = tables.getJSONArray(table);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject row = array.getJSONObject(i);
                    for (Iterator<String> fields = row.keys(); fields.hasNext(); ) {
                        String field = fields.next();
                        mFields.computeIfAbsent(table, t -> new LinkedHashSet<>()).add(field);
                        if (row.get(field) instanceof String) {
                            row.put(field, resolveDate(row.getString(field), today));
                        }
                    }
                    rows.add(row);
                }
                store.put(table, rows);
            }
            mDatabases.put(db, store);
        }
    }

    static String resolveDate(String value, LocalDate today) {
        if (value.length() < 4 || value.charAt(0) != '@' || (value.charAt(1) != 'D' && value.charAt(1) != 'M')) {
            return value;
        }
        int t = value.indexOf('T');
        int n = Integer.parseInt(value.substring(2, t));
        LocalDate day;
        if (value.charAt(1) == 'D') {
            day = today.plusDays(n);
        } else {
            YearMonth month = YearMonth.from(today);
            day = month.atDay(Math.min(n, month.lengthOfMonth()));
        }
        return day + value.substring(t);
    }

    Set<String> databases() {
        return mDatabases.keySet();
    }

    boolean hasDatabase(String db) {
        return mDatabases.containsKey(db);
    }

    /** The rows of a table (the live list); empty when the database has none. */
    List<JSONObject> rows(String db, String table) {
        Map<String, List<JSONObject>> tables = mDatabases.get(db);
        return tables.computeIfAbsent(table, t -> new ArrayList<>());
    }

    JSONObject find(String db, String table, long id) {
        String key = KEYS.get(table);
        for (JSONObject row : rows(db, table)) {
            if (row.optLong(key, Long.MIN_VALUE) == id) {
                return row;
            }
        }
        return null;
    }

    List<JSONObject> where(String db, String table, String field, long value) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : rows(db, table)) {
            if (!row.isNull(field) && row.optLong(field, Long.MIN_VALUE) == value) {
                out.add(row);
            }
        }
        return out;
    }

    boolean knowsField(String table, String field) {
        Set<String> fields = mFields.get(table);
        return fields != null && fields.contains(field);
    }

    /** The next free key of a table in a database. */
    long nextId(String db, String table) {
        long max = 0;
        for (JSONObject row : rows(db, table)) {
            max = Math.max(max, row.optLong(KEYS.get(table), 0));
        }
        return max + 1;
    }

    /**
     * A copy of the row with its navigation properties filled in, recursively (the links never
     * point back, so this ends). Workers, and relatives inside another entity, lose their
     * credentials.
     */
    JSONObject expand(String db, String table, JSONObject row) {
        return expand(db, table, row, false);
    }

    private JSONObject expand(String db, String table, JSONObject row, boolean nested) {
        try {
            JSONObject out = new JSONObject(row.toString());
            String[] secrets = table.equals("Trabajadores") ? WORKER_SECRETS
                    : nested && table.equals("Familiares") ? RELATIVE_SECRETS : new String[0];
            for (String secret : secrets) {
                out.remove(secret);
            }
            Map<String, Nav> navs = NAVS.get(table);
            if (navs != null) {
                for (Map.Entry<String, Nav> entry : navs.entrySet()) {
                    Nav nav = entry.getValue();
                    if (row.isNull(nav.localField)) {
                        out.put(entry.getKey(), nav.many ? new JSONArray() : JSONObject.NULL);
                        continue;
                    }
                    List<JSONObject> targets = where(db, nav.table, nav.targetField, row.getLong(nav.localField));
                    if (nav.many) {
                        JSONArray array = new JSONArray();
                        for (JSONObject target : targets) {
                            array.put(expand(db, nav.table, target, true));
                        }
                        out.put(entry.getKey(), array);
                    } else {
                        out.put(entry.getKey(), targets.isEmpty() ? JSONObject.NULL : expand(db, nav.table, targets.get(0), true));
                    }
                }
            }
            return out;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
