/*
 * Turns one JSON temperature entry into ControlesDiariosTemperaturas. It reads two required ids,
 * an optional reading with a -1 fallback, an optional time rewritten as "HH:mm", and an optional
 * nested daily control. org.json errors are printed, and the object is returned with whatever was
 * set before the failure.
 */
package net.talvotec.senior.relatives.io.parser;

import java.util.Locale;

import net.talvotec.senior.relatives.io.model.ControlesDiariosTemperaturas;

import org.json.JSONException;
import org.json.JSONObject;

public final class ControlesDiariosTemperaturasJsonParser {

    public static ControlesDiariosTemperaturas parseResult(JSONObject object){
        ControlesDiariosTemperaturas controlesDiariosTemperaturas = new ControlesDiariosTemperaturas();
        try {
            controlesDiariosTemperaturas.setIdDte(object.getLong("IdDte"));
            controlesDiariosTemperaturas.setIdDiaDte(object.getLong("IdDiaDte"));
            // A null or absent ValorDte stores -1f, so -1 stands for "no reading" and is not a
            // measured temperature.
            if(!object.isNull("ValorDte"))
                controlesDiariosTemperaturas.setValorDte((float) object.getDouble("ValorDte"));
            else controlesDiariosTemperaturas.setValorDte(-1f);
            // HoraDte comes as a duration like "PT<h>H<m>M" and is turned into "HH:mm"
            if(!object.isNull("HoraDte")) {
                // Example: in "PT8H5M", "PT" is at 0, "H" at 3 and "M" at 5, so the hours are
                // substring(2,3) = "8" and the minutes are substring(4,5) = "5", giving "08:05".
                // "PT9H" takes the hours-only branch and gives "09:00". "PT30M" takes the
                // minutes-only branch and gives "00:30". A value with neither letter, such as
                // "PT0S", becomes "00:00". A null HoraDte leaves the time unset.
                if(object.getString("HoraDte").indexOf("H") > 0 && object.getString("HoraDte").indexOf("M") > 0)
                    controlesDiariosTemperaturas.setHoraDte(String.format(Locale.getDefault(), "%02d:%02d", Integer.parseInt(object.getString("HoraDte").substring(object.getString("HoraDte").indexOf("PT") + 2, object.getString("HoraDte").indexOf("H"))), Integer.parseInt(object.getString("HoraDte").substring(object.getString("HoraDte").indexOf("H") + 1, object.getString("HoraDte").indexOf("M"))) ));
                else if(object.getString("HoraDte").indexOf("H") > 0)
                    controlesDiariosTemperaturas.setHoraDte(String.format(Locale.getDefault(), "%02d:00", Integer.parseInt(object.getString("HoraDte").substring(object.getString("HoraDte").indexOf("PT") + 2, object.getString("HoraDte").indexOf("H")))));
                else if(object.getString("HoraDte").indexOf("M") > 0)
                    controlesDiariosTemperaturas.setHoraDte(String.format(Locale.getDefault(), "00:%02d", Integer.parseInt(object.getString("HoraDte").substring(object.getString("HoraDte").indexOf("PT") + 2, object.getString("HoraDte").indexOf("M")))));
                else controlesDiariosTemperaturas.setHoraDte("00:00");
            }
            // optJSONObject returns null both for an absent key and for a value that is not an
            // object, so either case leaves the control unset.
            if(object.optJSONObject("Diario_controles") != null)
                controlesDiariosTemperaturas.setControlDiario(ControlDiarioJsonParser.parseResult(object.getJSONObject("Diario_controles")));
        } catch (JSONException e) {
            // Fields assigned before the failing key keep their values, and the ones after it stay
            // at their defaults.
            e.printStackTrace();
        }
        return controlesDiariosTemperaturas;
    }
}
