package net.talvotec.senior.relatives.io.parser;

import net.talvotec.senior.relatives.io.model.Eliminacion;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds an Eliminacion from a JSON object, with a required id and order and an optional name, and
 * prints any JSONException.
 */
public final class EliminacionJsonParser {

    public static Eliminacion parseResult(JSONObject object){
        Eliminacion eliminacion = new Eliminacion();
        try {
            eliminacion.setIdEli(object.getInt("IdEli"));
            // The JSON key is "OrdenEli" but it feeds setOrderEli. Because it is required, a
            // missing order also leaves NombreEli unset.
            eliminacion.setOrderEli(object.getInt("OrdenEli"));
            if(!object.isNull("NombreEli"))
                eliminacion.setNombreEli(object.getString("NombreEli"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return eliminacion;
    }
}
