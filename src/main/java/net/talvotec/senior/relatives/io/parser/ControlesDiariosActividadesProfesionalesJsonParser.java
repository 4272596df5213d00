/*
 * Builds one professional-activity entry of a daily control from JSON. It reads the entry's ids
 * and its optional rating and comment, then hands the nested daily-control, activity and rating
 * objects to their own parsers.
 */
package net.talvotec.senior.relatives.io.parser;

import net.talvotec.senior.relatives.io.model.ControlesDiariosActividadesProfesionales;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Defines methods to parse Json information
 * and transform them into Objects
 * <p/>
 */
public final class ControlesDiariosActividadesProfesionalesJsonParser {

    /**
     * JSON response.
     *
     * @param json_result Json object with the information to transform.
     * @return Results wrapped into a {@link net.talvotec.senior.relatives.io.model.ControlesDiariosActividadesProfesionales} object.
     */

    public static ControlesDiariosActividadesProfesionales parseResult(JSONObject json_result) {
        ControlesDiariosActividadesProfesionales s = new ControlesDiariosActividadesProfesionales();
        try {
            // The three ids are required. A missing or non-numeric one throws, every later field
            // is skipped, and the entry is returned with only the ids read so far.
            s.setIdDap(json_result.getLong("IdDap"));
            s.setIdDiaDap(json_result.getLong("IdDiaDap"));
            s.setIdAprDap(json_result.getInt("IdAprDap"));

            // IdValDap and ComentarioDap stay unset when absent or null. ControlDiarioJsonParser
            // drops entries whose comment is empty and whose IdValDap is 0.
            if (!json_result.isNull("IdValDap"))
                s.setIdValDap(json_result.getInt("IdValDap"));

            if (!json_result.isNull("ComentarioDap"))
                s.setComentarioDap(json_result.getString("ComentarioDap"));

            // Diario
            if (json_result.optJSONObject("Diario_controles") != null) {
                // ControlDiarioJsonParser parses the nested daily control, and it can in turn call
                // back into this parser for its own professional-activity array.
                s.setControlDiario(ControlDiarioJsonParser.parseResult(json_result.getJSONObject("Diario_controles")));
            }

            // ActivityProfessional
            if (json_result.optJSONObject("ActividadesProfesionales_combo") != null) {
                s.setActividadProfesional(ActividadProfesionalJsonParser.parseResult(json_result.getJSONObject("ActividadesProfesionales_combo")));
            }

            // Valoracion
            if (json_result.optJSONObject("Valoraciones_combo") != null) {
                s.setValoracion(ValoracionJsonParser.parseResult(json_result.getJSONObject("Valoraciones_combo")));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return s;
    }
}
