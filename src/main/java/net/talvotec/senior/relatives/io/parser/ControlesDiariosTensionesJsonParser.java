/*
 * Maps one JSON blood-pressure entry onto ControlesDiariosTensiones. It reads two required ids,
 * optional minimum and maximum values that each fall back to -1, an optional time converted from a
 * "PT…H…M" duration to "HH:mm", and an optional nested daily control. A JSONException is printed,
 * and the partly filled object is still returned.
 */
package net.talvotec.senior.relatives.io.parser;

import java.util.Locale;

import net.talvotec.senior.relatives.io.model.ControlesDiariosTensiones;

import org.json.JSONException;
import org.json.JSONObject;

public final class ControlesDiariosTensionesJsonParser {

    public static ControlesDiariosTensiones parseResult(JSONObject object){
        ControlesDiariosTensiones controlesDiariosTensiones = new ControlesDiariosTensiones();
        try {
            controlesDiariosTensiones.setIdDta(object.getLong("IdDta"));
            controlesDiariosTensiones.setIdDiaDta(object.getLong("IdDiaDta"));
            // Each bound falls back to -1f on its own, so one end of the range can be missing
            // while the other holds a value.
            if(!object.isNull("MinValorDta"))
                controlesDiariosTensiones.setMinValorDta((float) object.getDouble("MinValorDta"));
            else controlesDiariosTensiones.setMinValorDta(-1f);
            if(!object.isNull("MaxValorDta"))
                controlesDiariosTensiones.setMaxValorDta((float) object.getDouble("MaxValorDta"));
            else controlesDiariosTensiones.setMaxValorDta(-1f);
            // HoraDta comes as a duration like "PT<h>H<m>M" and is turned into "HH:mm"
            if(!object.isNull("HoraDta")) {
                // Example: in "PT7H45M", "H" is at 3 and "M" at 6, so the hours are substring(2,3)
                // = "7" and the minutes are substring(4,6) = "45", giving "07:45". "PT14H" gives
                // "14:00". The text between the markers must be a plain integer, because
                // Integer.parseInt throws NumberFormatException, which the JSONException handler
                // below does not catch.
                if(object.getString("HoraDta").indexOf("H") > 0 && object.getString("HoraDta").indexOf("M") > 0)
                    controlesDiariosTensiones.setHoraDta(String.format(Locale.getDefault(), "%02d:%02d", Integer.parseInt(object.getString("HoraDta").substring(object.getString("HoraDta").indexOf("PT") + 2, object.getString("HoraDta").indexOf("H"))), Integer.parseInt(object.getString("HoraDta").substring(object.getString("HoraDta").indexOf("H") + 1, object.getString("HoraDta").indexOf("M"))) ));
                else if(object.getString("HoraDta").indexOf("H") > 0)
                    controlesDiariosTensiones.setHoraDta(String.format(Locale.getDefault(), "%02d:00", Integer.parseInt(object.getString("HoraDta").substring(object.getString("HoraDta").indexOf("PT") + 2, object.getString("HoraDta").indexOf("H")))));
                else if(object.getString("HoraDta").indexOf("M") > 0)
                    controlesDiariosTensiones.setHoraDta(String.format(Locale.getDefault(), "00:%02d", Integer.parseInt(object.getString("HoraDta").substring(object.getString("HoraDta").indexOf("PT") + 2, object.getString("HoraDta").indexOf("M")))));
                else controlesDiariosTensiones.setHoraDta("00:00");
            }
            // The nested control is read last, so any failure in the ids or bounds above skips it.
            if(object.optJSONObject("Diario_controles") != null)
                controlesDiariosTensiones.setControlDiario(ControlDiarioJsonParser.parseResult(object.getJSONObject("Diario_controles")));
        } catch (JSONException e) {
            // Only the stack trace is emitted, and the caller gets no signal that parsing stopped
            // early.
            e.printStackTrace();
        }
        return controlesDiariosTensiones;
    }
}
