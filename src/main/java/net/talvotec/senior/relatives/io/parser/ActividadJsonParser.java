/*
 * Builds an Actividad from JSON. IdAct is required, and NombreAct is copied only when it is
 * present and non-null. On a JSONException the error is printed and the object is returned as
 * filled so far.
 */
package net.talvotec.senior.relatives.io.parser;

import net.talvotec.senior.relatives.io.model.Actividad;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("WeakerAccess")
public final class ActividadJsonParser {

    public static Actividad parseResult(JSONObject jsonObject) {
        Actividad actividad = new Actividad();

        try {
            actividad.setIdAct(jsonObject.getInt("IdAct"));

            if (!jsonObject.isNull("NombreAct")) {
                actividad.setNombreAct(jsonObject.getString("NombreAct"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return actividad;
    }
}
