/*
 * Builds a Conducta from JSON. IdCon is required and NombreCon is optional, and on a JSONException
 * the partly filled object is still returned.
 */
package net.talvotec.senior.relatives.io.parser;

import net.talvotec.senior.relatives.io.model.Conducta;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("WeakerAccess")
public final class ConductaJsonParser {

    public static Conducta parseResult(JSONObject jsonObject) {
        Conducta conducta = new Conducta();

        try {
            conducta.setIdCon(jsonObject.getInt("IdCon"));

            if (!jsonObject.isNull("NombreCon")) {
                conducta.setNombreCon(jsonObject.getString("NombreCon"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return conducta;
    }
}
