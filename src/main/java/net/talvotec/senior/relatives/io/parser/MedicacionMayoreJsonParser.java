/*
 * Turns one elder medication object into MedicacionMayores by mapping the JSON keys ending in
 * "Mma" onto setters ending in "Medic", such as "IdMma" to setIdMedic and "DosisMma" to
 * setDosisMedic. Both ids are required, while the three text fields and the NeveraMma flag are set
 * only when present. A nested elder goes to MayorJsonParser, and errors are printed with the
 * partial object returned.
 */
package net.talvotec.senior.relatives.io.parser;

import net.talvotec.senior.relatives.io.model.MedicacionMayores;

import org.json.JSONException;
import org.json.JSONObject;

public final class MedicacionMayoreJsonParser {

    public static MedicacionMayores parseResult(JSONObject data) {
        MedicacionMayores item = new MedicacionMayores();
        try {
            item.setIdMedic(data.getLong("IdMma"));
            item.setIdMayMma(data.getLong("IdMayMma"));

            if (!data.isNull("NombreMma"))
                item.setNombreMedic(data.getString("NombreMma"));

            if (!data.isNull("HorarioMma"))
                item.setHorarioMedic(data.getString("HorarioMma"));

            if (!data.isNull("DosisMma"))
                item.setDosisMedic(data.getString("DosisMma"));

            if (!data.isNull("NeveraMma"))
                item.setNeveraMedic(data.getBoolean("NeveraMma"));

            if (data.optJSONObject("Mayore") != null)
                item.setMayor(MayorJsonParser.parseResult(data.getJSONObject("Mayore")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return item;
    }
}
