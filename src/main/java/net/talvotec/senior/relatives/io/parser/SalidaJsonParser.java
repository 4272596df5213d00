/*
 * Builds a Salida from JSON: two required long ids, three timestamps, a free-text note, five
 * companion fields, and optional nested Mayore and Parentescos_combo objects passed to
 * MayorJsonParser and ParentescoJsonParser. Each timestamp is parsed the same way by its own GMT
 * SimpleDateFormat. A JSONException outside those inner handlers is printed, and the partly filled
 * Salida is returned.
 */
package net.talvotec.senior.relatives.io.parser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import net.talvotec.senior.relatives.io.model.Salida;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Funcionalidad que mapea los atributos de la  clase {@link Salida} con objeto JSON enviado por el WS.
 * <p/>
 */
public final class SalidaJsonParser {

    /**
     * @param object
     * @return Salida
     */
    public static Salida parseResult(JSONObject object) {
        
        Salida salida = new Salida();

        try {
            // IdSal and IdMaySal are required, so a missing IdMaySal leaves only IdSal set and
            // skips every date, text and nested field.
            salida.setIdSal(object.getLong("IdSal"));

            salida.setIdMaySal(object.getLong("IdMaySal"));

            if (!object.isNull("Fecha_salidaSal")) {
                SimpleDateFormat formatBefore = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
                formatBefore.setTimeZone(TimeZone.getTimeZone("GMT"));
                Date fecha_salidaSal = null;
                try {
                    // The string is cut to its first 19 characters and read as GMT, so
                    // 2017-07-01T10:00:00.5+02:00 yields 10:00:00 GMT on 2017-07-01, and the
                    // fraction and offset are ignored.
                    fecha_salidaSal = formatBefore.parse(object.getString("Fecha_salidaSal").substring(0, 19));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // After a ParseException the setter still runs, with null, so the Salida holds
                // null for this time while the later fields are still read.
                salida.setFecha_salidaSal(fecha_salidaSal);
            }

            if (!object.isNull("Fecha_regresoSal")) {
                SimpleDateFormat formatBefore = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
                formatBefore.setTimeZone(TimeZone.getTimeZone("GMT"));
                Date fecha_regresoSal = null;
                try {
                    fecha_regresoSal = formatBefore.parse(object.getString("Fecha_regresoSal").substring(0, 19));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                salida.setFecha_regresoSal(fecha_regresoSal);
            }

            // The planned time is handled like the departure and return times: a key that is
            // absent or JSON null skips the setter, and unparseable text sets null.
            if (!object.isNull("Fecha_previstaSal")) {
                SimpleDateFormat formatBefore = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
                formatBefore.setTimeZone(TimeZone.getTimeZone("GMT"));
                Date fecha_previstaSal = null;
                try {
                    fecha_previstaSal = formatBefore.parse(object.getString("Fecha_previstaSal").substring(0, 19));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                salida.setFecha_previstaSal(fecha_previstaSal);
            }


            if (!object.isNull("ObservacionesSal"))
                salida.setObservacionesSal(object.getString("ObservacionesSal"));


            // Each companion field is optional on its own, so any subset may be present and only
            // the non-null keys are copied.
            if (!object.isNull("Dni_acompanianteSal"))
                salida.setDni_acompanianteSal(object.getString("Dni_acompanianteSal"));


            if (!object.isNull("Nombre_acompanianteSal"))
                salida.setNombre_acompanianteSal(object.getString("Nombre_acompanianteSal"));

            if (!object.isNull("Apellido1_acompanianteSal"))
                salida.setApellido1_acompanianteSal(object.getString("Apellido1_acompanianteSal"));


            if (!object.isNull("Apellido2_acompanianteSal"))
                salida.setApellido2_acompanianteSal(object.getString("Apellido2_acompanianteSal"));


            if (!object.isNull("Telefono_acompanianteSal"))
                salida.setTelefono_acompanianteSal(object.getString("Telefono_acompanianteSal"));

            if (object.optJSONObject("Mayore") != null) {
                salida.setMayor(MayorJsonParser.parseResult(object.getJSONObject("Mayore")));
            }

            // The relationship comes from the Parentescos_combo key and is parsed into a
            // Parentesco whose IdPar is required.
            if (object.optJSONObject("Parentescos_combo") != null) {
                salida.setParentesco(ParentescoJsonParser.parseResult(object.getJSONObject("Parentescos_combo")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return salida;
    }
}
