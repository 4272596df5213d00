/*
 * Builds a ModulosTrabajadores link record from JSON: three required ids, two optional dates cut
 * to midnight, and optional nested worker and module objects passed to TrabajadorJsonParser and
 * ModuloJsonParser. A JSONException is printed and the partly filled record is returned.
 */
package net.talvotec.senior.relatives.io.parser;

import java.util.Calendar;

import net.talvotec.senior.relatives.io.model.ModulosTrabajadores;

import org.apache.commons.lang3.time.DateUtils;
import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Funcionalidad que mapea los atributos de la  clase {@link ModulosTrabajadores} con objeto JSON enviado por el WS.
 * <p/>
 */
public final class ModulosTrabajadoresJsonParser {

    /**
     * @param object
     * @return ModulosTrabajadores
     */
    public static ModulosTrabajadores parseResult(JSONObject object) {

        ModulosTrabajadores modulosTrabajadores = new ModulosTrabajadores();

        try {
            // IdMtr, IdTraMtr and IdModMtr are read in this order with no null check, so the first
            // missing one ends parsing and only the ids set before it are kept.
            modulosTrabajadores.setIdMtr(object.getInt("IdMtr"));
            modulosTrabajadores.setIdTraMtr(object.getLong("IdTraMtr"));
            modulosTrabajadores.setIdModMtr(object.getInt("IdModMtr"));

            // The Joda ISO parse followed by DateUtils.truncate to Calendar.DATE drops the time of
            // day in the JVM's default time zone, for example 2015-03-10T14:30:00 becomes
            // 2015-03-10 00:00.
            if (!object.isNull("Fecha_altaMtr")) {
                /* Convertir fecha a objeto Date */
                modulosTrabajadores.setFecha_altaMtr((DateUtils.truncate(new DateTime(DateTime.parse(object.getString("Fecha_altaMtr"))).toDate(), Calendar.DATE)));
            }

            if (!object.isNull("Fecha_bajaMtr")) {
                /* Convertir fecha a objeto Date */
                modulosTrabajadores.setFecha_bajaMtr((DateUtils.truncate(new DateTime(DateTime.parse(object.getString("Fecha_bajaMtr"))).toDate(), Calendar.DATE)));
            }

            if (object.optJSONObject("Trabajadore") != null) {
                modulosTrabajadores.setTrabajador(TrabajadorJsonParser.parseResult(object.getJSONObject("Trabajadore")));
            }

            if (object.optJSONObject("Modulo") != null) {
                modulosTrabajadores.setModulo(ModuloJsonParser.parseResult(object.getJSONObject("Modulo")));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return modulosTrabajadores;
    }
}
