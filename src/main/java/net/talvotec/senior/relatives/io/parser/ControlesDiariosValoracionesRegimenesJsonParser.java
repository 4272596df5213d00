/*
 * Maps one JSON object onto ControlesDiariosValoracionesRegimenes. It reads four required ids,
 * then parses the optional daily-control, diet and assessment objects through their own parsers. A
 * JSONException is printed rather than thrown, and the partly filled object is returned.
 */
package net.talvotec.senior.relatives.io.parser;

import net.talvotec.senior.relatives.io.model.ControlesDiariosValoracionesRegimenes;

import org.json.JSONException;
import org.json.JSONObject;

public final class ControlesDiariosValoracionesRegimenesJsonParser {

    public static ControlesDiariosValoracionesRegimenes parseResult(JSONObject object){
        ControlesDiariosValoracionesRegimenes controlesDiariosValoracionesRegimenes = new ControlesDiariosValoracionesRegimenes();
        try {
            controlesDiariosValoracionesRegimenes.setIdDvr(object.getLong("IdDvr"));
            controlesDiariosValoracionesRegimenes.setIdDiaDvr(object.getLong("IdDiaDvr"));
            // The two int ids are read before the nested objects, so a missing one skips every
            // nested parse below.
            controlesDiariosValoracionesRegimenes.setIdRegDvr(object.getInt("IdRegDvr"));
            controlesDiariosValoracionesRegimenes.setIdValDvr(object.getInt("IdValDvr"));
            if(object.optJSONObject("Diario_controles") != null)
                controlesDiariosValoracionesRegimenes.setControlDiario(ControlDiarioJsonParser.parseResult(object.getJSONObject("Diario_controles")));
            // optJSONObject gives null for an absent key or a non-object value, and in both cases
            // the reference stays unset.
            if(object.optJSONObject("Regimenes_combo") != null)
                controlesDiariosValoracionesRegimenes.setRegimen(RegimenJsonParser.parseResult(object.getJSONObject("Regimenes_combo")));
            if(object.optJSONObject("Valoraciones_combo") != null)
                controlesDiariosValoracionesRegimenes.setValoracion(ValoracionJsonParser.parseResult(object.getJSONObject("Valoraciones_combo")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return controlesDiariosValoracionesRegimenes;
    }
}
