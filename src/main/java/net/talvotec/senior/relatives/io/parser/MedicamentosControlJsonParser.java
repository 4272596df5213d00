/*
 * Builds a MedicamentosControl from one JSON object by mapping the "Med"-suffixed keys onto the
 * same Medic-named setters that MedicacionMayoreJsonParser uses for its "Mma" keys. IdMed and
 * IdDiaMed are required, and the other fields are set only when present and not null. A nested
 * "Control_diario" object is parsed by ControlDiarioJsonParser, and any JSONException is printed
 * with the partial object returned.
 */
package net.talvotec.senior.relatives.io.parser;

import net.talvotec.senior.relatives.io.model.MedicamentosControl;

import org.json.JSONException;
import org.json.JSONObject;

public final class MedicamentosControlJsonParser {

    public static MedicamentosControl parseResult(JSONObject data) {
        MedicamentosControl item = new MedicamentosControl();
        try {
            item.setIdMedic(data.getLong("IdMed"));
            item.setIdDiaMed(data.getLong("IdDiaMed"));

            if (!data.isNull("NombreMed"))
                item.setNombreMedic(data.getString("NombreMed"));

            if (!data.isNull("HorarioMed"))
                item.setHorarioMedic(data.getString("HorarioMed"));

            if (!data.isNull("DosisMed"))
                item.setDosisMedic(data.getString("DosisMed"));

            if (!data.isNull("NeveraMed"))
                item.setNeveraMedic(data.getBoolean("NeveraMed"));

            if (data.optJSONObject("Control_diario") != null)
                item.setControl_diario(ControlDiarioJsonParser.parseResult(data.getJSONObject("Control_diario")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return item;
    }
}
