/*
 * Builds a ControlesDiariosValoracionesEliminaciones from one JSON object. It reads four required
 * ids, then hands up to three optional nested objects (daily control, elimination, assessment) to
 * their own parsers. A JSONException is printed, and the object is returned as filled so far.
 */
package net.talvotec.senior.relatives.io.parser;

import net.talvotec.senior.relatives.io.model.ControlesDiariosValoracionesEliminaciones;

import org.json.JSONException;
import org.json.JSONObject;

public final class ControlesDiariosValoracionesEliminacionesJsonParser {

    public static ControlesDiariosValoracionesEliminaciones parseResult(JSONObject object){
        ControlesDiariosValoracionesEliminaciones controlesDiariosValoracionesEliminaciones = new ControlesDiariosValoracionesEliminaciones();
        try {
            controlesDiariosValoracionesEliminaciones.setIdDve(object.getLong("IdDve"));
            controlesDiariosValoracionesEliminaciones.setIdDiaDve(object.getLong("IdDiaDve"));
            // getInt throws for a missing or non-numeric value, so all four ids must be present
            // before any nested object is parsed.
            controlesDiariosValoracionesEliminaciones.setIdEliDve(object.getInt("IdEliDve"));
            controlesDiariosValoracionesEliminaciones.setIdValDve(object.getInt("IdValDve"));
            if(object.optJSONObject("Diario_controles") != null)
                controlesDiariosValoracionesEliminaciones.setControlDiario(ControlDiarioJsonParser.parseResult(object.getJSONObject("Diario_controles")));
            // Each nested object is checked on its own, so any of them may be absent without
            // affecting the others.
            if(object.optJSONObject("Eliminaciones_combo") != null)
                controlesDiariosValoracionesEliminaciones.setEliminacion(EliminacionJsonParser.parseResult(object.getJSONObject("Eliminaciones_combo")));
            if(object.optJSONObject("Valoraciones_combo") != null)
                controlesDiariosValoracionesEliminaciones.setValoracion(ValoracionJsonParser.parseResult(object.getJSONObject("Valoraciones_combo")));
        } catch (JSONException e) {
            // A failure in the ids leaves all three nested references unset.
            e.printStackTrace();
        }
        return controlesDiariosValoracionesEliminaciones;
    }
}
