package net.talvotec.senior.relatives.io.parser;

import net.talvotec.senior.relatives.io.model.Evolucion;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds an Evolucion from a JSON object, reading a required int id and an optional name and
 * printing any JSONException.
 */
public final class EvolucionJsonParser {

    public static Evolucion parseResult(JSONObject object){
        Evolucion evolucion = new Evolucion();
        try {
            evolucion.setIdEvo(object.getInt("IdEvo"));
            // isNull is true for both an absent key and an explicit JSON null, and either leaves
            // the name unset.
            if(!object.isNull("NombreEvo"))
                evolucion.setNombreEvo(object.getString("NombreEvo"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return evolucion;
    }
}
