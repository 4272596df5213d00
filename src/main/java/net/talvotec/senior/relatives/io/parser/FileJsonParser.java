/*
 * Builds a Fichero from one JSON object. It reads an optional deleted flag, two required ids and
 * an optional URL, and parses any nested comment through ComentarioJsonParser. A JSONException is
 * printed, and the object is returned as filled so far.
 */
package net.talvotec.senior.relatives.io.parser;

import net.talvotec.senior.relatives.io.model.Fichero;

import org.json.JSONException;
import org.json.JSONObject;

public class FileJsonParser {

    public static Fichero parseResult(JSONObject object){
        Fichero fichero = new Fichero();
        try {
            if(!object.isNull("EliminadoFic"))
                fichero.setEliminadoFic(object.getBoolean("EliminadoFic"));
            // IdComFic is read before IdFic, so if it is missing, the file id, URL and comment
            // stay unset too.
            fichero.setIdComFic(object.getLong("IdComFic"));
            fichero.setIdFic(object.getLong("IdFic"));
            if(!object.isNull("UrlFic"))
                fichero.setUrlFic(object.getString("UrlFic"));
            if(object.optJSONObject("Comentario") != null)
                fichero.setComentario(ComentarioJsonParser.parseResult(object.getJSONObject("Comentario")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return fichero;
    }
}
