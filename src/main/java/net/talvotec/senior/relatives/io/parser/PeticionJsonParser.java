package net.talvotec.senior.relatives.io.parser;

import net.talvotec.senior.relatives.io.model.Peticion;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Funcionalidad que mapea los atributos de la  clase {@link Peticion} con objeto JSON enviado por el WS.
 * <p/>
 */
public final class PeticionJsonParser {

    /**
     * @param object
     * @return Peticion
     */
    public static Peticion parseResult(JSONObject object) {

        // IdPet is required; if it throws, NombrePet is never read and the returned Peticion keeps
        // its defaults.
        Peticion peticion = new Peticion();

        try {
            peticion.setIdPet(object.getInt("IdPet"));

            if (!object.isNull("NombrePet"))
                peticion.setNombrePet(object.getString("NombrePet"));


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return peticion;
    }
}
