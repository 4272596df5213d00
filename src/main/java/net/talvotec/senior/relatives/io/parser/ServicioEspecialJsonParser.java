package net.talvotec.senior.relatives.io.parser;

import net.talvotec.senior.relatives.io.model.ServicioEspecial;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Funcionalidad que mapea los atributos de la  clase {@link ServicioEspecial} con objeto JSON enviado por el WS.
 * <p/>
 */
public final class ServicioEspecialJsonParser {

    /**
     * @param object
     * @return ServicioEspecial
     */
    public static ServicioEspecial parseResult(JSONObject object) {

        // IdSer is required; if it fails, NombreSer is skipped and the defaults are returned.
        ServicioEspecial servicioEspecial = new ServicioEspecial();

        try {
            servicioEspecial.setIdSer(object.getInt("IdSer"));

            if (!object.isNull("NombreSer"))
                servicioEspecial.setNombreSer(object.getString("NombreSer"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return servicioEspecial;
    }
}
