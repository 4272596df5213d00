package net.talvotec.senior.relatives.io.parser;

import net.talvotec.senior.relatives.io.model.ControlesDiariosActividades;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Defines methods to parse Json information
 * and transform them into Objects
 * <p/>
 */
public final class ControlesDiariosActividadesJsonParser {

    /**
     * JSON response.
     *
     * @param json_result Json object with the information to transform.
     * @return Results wrapped into a {@link net.talvotec.senior.relatives.io.model.ControlesDiariosActividades} object.
     */

    public static ControlesDiariosActividades parseResult(JSONObject json_result) {
        // A JSONException at any of the three required IDs leaves the remaining fields unset, but
        // the object is still returned. It then lacks the isActivity flag because the try block is
        // left early.
        ControlesDiariosActividades s = new ControlesDiariosActividades();
        try {
            s.setIdDac(json_result.getLong("IdDac"));
            s.setIdDiaDac(json_result.getLong("IdDiaDac"));
            s.setIdActDac(json_result.getInt("IdActDac"));

            // Diario
            if (json_result.optJSONObject("Diario_controles") != null) {
                // A nested Diario_controles is parsed by ControlDiarioJsonParser. That parser in
                // turn calls this one for each activity, so the result depth follows the nesting
                // in the JSON.
                s.setControlDiario(ControlDiarioJsonParser.parseResult(json_result.getJSONObject("Diario_controles")));
            }

            // Activity
            if (json_result.optJSONObject("Actividades_combo") != null) {
                s.setActividad(ActividadJsonParser.parseResult(json_result.getJSONObject("Actividades_combo")));
            }

            // Set last, so it is true only when every read above succeeded without a
            // JSONException.
            s.setIsActivity(true);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return s;
    }
}
