package net.talvotec.senior.relatives.io.parser;

import net.talvotec.senior.relatives.io.model.ControlesDiariosPeticiones;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Defines methods to parse Json information
 * and transform them into Objects
 * <p/>
 */
public final class ControlesDiariosPeticionesJsonParser {

    /**
     * JSON response.
     *
     * @param json_result Json object with the information to transform.
     * @return Results wrapped into a {@link net.talvotec.senior.relatives.io.model.ControlesDiariosPeticiones} object.
     */

    public static ControlesDiariosPeticiones parseResult(JSONObject json_result) {
        // A JSONException leaves the fields after the failing key unset, including isPeticion, and
        // the object is still returned.
        ControlesDiariosPeticiones s = new ControlesDiariosPeticiones();
        try {
            // IdDpe is read with getInt, while the other IDs use getLong. A value outside the int
            // range is therefore not kept as sent.
            s.setIdDpe(json_result.getInt("IdDpe"));
            s.setIdDiaDpe(json_result.getLong("IdDiaDpe"));
            s.setIdPetDpe(json_result.getInt("IdPetDpe"));

            // Diario
            if (json_result.optJSONObject("Diario_controles") != null) {
                s.setControlDiario(ControlDiarioJsonParser.parseResult(json_result.getJSONObject("Diario_controles")));
            }

            // Ask
            if (json_result.optJSONObject("Peticiones_combo") != null) {
                s.setPeticion(PeticionJsonParser.parseResult(json_result.getJSONObject("Peticiones_combo")));
            }
            // Reached only when every read above succeeded, so a true flag means the item parsed
            // without a JSONException.
            s.setIsPeticion(true);


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return s;
    }
}
