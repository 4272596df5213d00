/*
 * Builds a GradoDependencia from JSON with a required int id and an optional name, and prints any
 * JSONException.
 */
package net.talvotec.senior.relatives.io.parser;

import net.talvotec.senior.relatives.io.model.GradoDependencia;

import org.json.JSONException;
import org.json.JSONObject;

public final class GradoDependenciaJsonParser {

    public static GradoDependencia parseResult(JSONObject object){
        GradoDependencia gradoDependencia = new GradoDependencia();
        try {
            // A missing or non-numeric id throws here and skips the name, but the object is still
            // returned.
            gradoDependencia.setIdGde(object.getInt("IdGde"));
            if(!object.isNull("NombreGde"))
                gradoDependencia.setNombreGde(object.getString("NombreGde"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return gradoDependencia;
    }
}
