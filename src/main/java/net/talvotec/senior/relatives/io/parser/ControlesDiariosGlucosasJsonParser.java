/*
 * Reads one glucose reading of a daily control from JSON. The reading has required ids, an
 * optional value stored as -1 when absent, a time converted from an ISO-8601 duration into HH:mm
 * text, and an optional nested daily control.
 */
package net.talvotec.senior.relatives.io.parser;

import java.util.Locale;

import net.talvotec.senior.relatives.io.model.ControlesDiariosGlucosas;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Defines methods to parse Json information
 * and transform them into Objects
 * <p/>
 */
public final class ControlesDiariosGlucosasJsonParser {

    /**
     * JSON response.
     *
     * @param json_result Json object with the information to transform.
     * @return Results wrapped into a {@link net.talvotec.senior.relatives.io.model.ControlesDiariosGlucosas} object.
     */

    public static ControlesDiariosGlucosas parseResult(JSONObject json_result) {
        ControlesDiariosGlucosas s = new ControlesDiariosGlucosas();
        try {

            s.setIdDgl(json_result.getLong("IdDgl"));
            s.setIdDiaDgl(json_result.getLong("IdDiaDgl"));

            // A missing or JSON-null ValorDgl becomes -1f rather than staying at its initial
            // value. A present value is narrowed from double to float.
            if (!json_result.isNull("ValorDgl"))
                s.setValorDgl((float)json_result.getDouble("ValorDgl"));
            else
                s.setValorDgl(-1f);

            // Hours sit between "PT" and "H", and minutes between "H" and "M". "PT7H5M" gives 7
            // and 5, formatted with the default locale as "07:05". A duration with hours only or
            // minutes only fills the other part with 00.
            if (!json_result.isNull("HoraDgl")) {
                if ((json_result.getString("HoraDgl").indexOf("H") > 0) && (json_result.getString("HoraDgl").indexOf("M") > 0)) {
                    s.setHoraDgl(String.format(Locale.getDefault(), "%02d:%02d", Integer.parseInt(json_result.getString("HoraDgl").substring(json_result.getString("HoraDgl").indexOf("PT")+2, json_result.getString("HoraDgl").indexOf("H"))), Integer.parseInt(json_result.getString("HoraDgl").substring(json_result.getString("HoraDgl").indexOf("H")+1, json_result.getString("HoraDgl").indexOf("M")))));
                }
                else if (json_result.getString("HoraDgl").indexOf("H") > 0) {
                    s.setHoraDgl(String.format(Locale.getDefault(), "%02d:00", Integer.parseInt(json_result.getString("HoraDgl").substring(json_result.getString("HoraDgl").indexOf("PT")+2, json_result.getString("HoraDgl").indexOf("H")))));
                }
                else if (json_result.getString("HoraDgl").indexOf("M") > 0) {
                    s.setHoraDgl(String.format(Locale.getDefault(), "00:%02d", Integer.parseInt(json_result.getString("HoraDgl").substring(json_result.getString("HoraDgl").indexOf("PT")+2, json_result.getString("HoraDgl").indexOf("M")))));                }
                else{
                    // A duration with neither H nor M past its first character, such as "PT45S",
                    // becomes "00:00".
                    s.setHoraDgl("00:00");
                }
            }

            // Diario
            if (json_result.optJSONObject("Diario_controles") != null) {
                s.setControlDiario(ControlDiarioJsonParser.parseResult(json_result.getJSONObject("Diario_controles")));
            }

        } catch (JSONException e) {
            // Only JSONException is handled here. A NumberFormatException from the time conversion
            // leaves the method instead.
            e.printStackTrace();
        }

        return s;
    }
}
