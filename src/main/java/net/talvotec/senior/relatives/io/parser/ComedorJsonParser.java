/*
 * Builds a Comedor from JSON. IdCom is required and NombreCom is optional, and on a JSONException
 * the partly filled object is still returned.
 */
package net.talvotec.senior.relatives.io.parser;

import net.talvotec.senior.relatives.io.model.Comedor;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("WeakerAccess")
public final class ComedorJsonParser {

    public static Comedor parseResult(JSONObject jsonObject) {
        Comedor comedor = new Comedor();

        try {
            comedor.setIdCom(jsonObject.getInt("IdCom"));

            if (!jsonObject.isNull("NombreCom")) {
                comedor.setNombreCom(jsonObject.getString("NombreCom"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return comedor;
    }
}
