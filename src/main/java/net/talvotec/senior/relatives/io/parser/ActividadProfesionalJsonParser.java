/*
 * Builds an ActividadProfesional from JSON. IdApr is required, and a JSONException is printed
 * while the partly filled object is still returned.
 */
package net.talvotec.senior.relatives.io.parser;

import net.talvotec.senior.relatives.io.model.ActividadProfesional;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("WeakerAccess")
public final class ActividadProfesionalJsonParser {

    public static ActividadProfesional parseResult(JSONObject jsonObject) {
        ActividadProfesional actividadProfesional = new ActividadProfesional();

        try {
            actividadProfesional.setIdApr(jsonObject.getInt("IdApr"));

            if (!jsonObject.isNull("NombreApr")) {
                actividadProfesional.setNombreApr(jsonObject.getString("NombreApr"));
            }

            // NombreApr and IdPriApr are optional. isNull is true for both a missing key and JSON
            // null, so either case skips the setter instead of throwing.
            if (!jsonObject.isNull("IdPriApr")) {
                actividadProfesional.setIdPriApr(jsonObject.getInt("IdPriApr"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return actividadProfesional;
    }
}
