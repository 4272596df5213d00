/*
 * Builds a ControlesDiariosServiciosEspeciales from one JSON object. The three ids are read first,
 * and then the optional nested daily-control and service objects are passed to their own parsers.
 * A JSONException is printed instead of thrown, so the caller gets the object as filled up to the
 * key that failed.
 */
package net.talvotec.senior.relatives.io.parser;

import net.talvotec.senior.relatives.io.model.ControlesDiariosServiciosEspeciales;

import org.json.JSONException;
import org.json.JSONObject;

public final class ControlesDiariosServiciosEspecialesJsonParser {

    public static ControlesDiariosServiciosEspeciales parseResult(JSONObject object){
        ControlesDiariosServiciosEspeciales controlesDiariosServiciosEspeciales = new ControlesDiariosServiciosEspeciales();
        try {
            controlesDiariosServiciosEspeciales.setIdDse(object.getLong("IdDse"));
            controlesDiariosServiciosEspeciales.setIdDiaDse(object.getLong("IdDiaDse"));
            controlesDiariosServiciosEspeciales.setIdSerDse(object.getInt("IdSerDse"));
            if(object.optJSONObject("Diario_controles") != null)
                controlesDiariosServiciosEspeciales.setControlDiario(ControlDiarioJsonParser.parseResult(object.getJSONObject("Diario_controles")));
            if(object.optJSONObject("Servicios_combo") != null)
                controlesDiariosServiciosEspeciales.setServicioEspecial(ServicioEspecialJsonParser.parseResult(object.getJSONObject("Servicios_combo")));
            // This flag is set last, so a missing or non-numeric id, which makes getLong or getInt
            // throw, leaves it unset along with every later field.
            controlesDiariosServiciosEspeciales.setIsService(true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return controlesDiariosServiciosEspeciales;
    }
}
