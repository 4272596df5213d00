package net.talvotec.senior.relatives.io.parser;

import net.talvotec.senior.relatives.io.model.Parentesco;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Funcionalidad que mapea los atributos de la  clase {@link Parentesco} con objeto JSON enviado por el WS.
 * <p/>
 */
public final class ParentescoJsonParser {

    /**
     * @param object
     * @return parentesco
     */
    public static Parentesco parseResult(JSONObject object) {

        // IdPar is required; if it throws, NombrePar is never read and an object with default
        // fields is returned.
        Parentesco parentesco = new Parentesco();

        try {
            parentesco.setIdPar(object.getInt("IdPar"));

            if (!object.isNull("NombrePar"))
                parentesco.setNombrePar(object.getString("NombrePar"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return parentesco;
    }
}
