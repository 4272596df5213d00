/*
 * Reads one postural-change record of a daily control. The record has two required ids, a time
 * converted from an ISO-8601 duration into HH:mm text, and an optional nested daily control that
 * ControlDiarioJsonParser parses.
 */
package net.talvotec.senior.relatives.io.parser;

import net.talvotec.senior.relatives.io.model.ControlesDiariosCambiosPosturales;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Defines methods to parse Json information
 * and transform them into Objects
 * <p/>
 */
public final class ControlesDiariosCambiosPosturalesJsonParser {

    /**
     * JSON response.
     *
     * @param json_result Json object with the information to transform.
     * @return Results wrapped into a {@link net.talvotec.senior.relatives.io.model.ControlesDiariosCambiosPosturales} object.
     */

    public static ControlesDiariosCambiosPosturales parseResult(JSONObject json_result) {
        ControlesDiariosCambiosPosturales s = new ControlesDiariosCambiosPosturales();
        try {

            // Both ids are required. If either is missing, getLong throws, and the record comes
            // back without its time or nested control.
            s.setIdDcp(json_result.getLong("IdDcp"));
            s.setIdDiaDcp(json_result.getLong("IdDiaDcp"));

            // The time follows the same duration-to-text rule as the daily control: "PT9H15M"
            // becomes "09:15", "PT9H" becomes "09:00" and "PT15M" becomes "00:15". Anything
            // without H or M past the first character, such as "PT0S", becomes "00:00".
            // Non-numeric parts throw NumberFormatException, which the handler below does not
            // catch.
            if (!json_result.isNull("HoraDcp")) {
                if ((json_result.getString("HoraDcp").indexOf("H") > 0) && (json_result.getString("HoraDcp").indexOf("M") > 0)) {
                    s.setHoraDcp(String.format("%02d:%02d", Integer.parseInt(json_result.getString("HoraDcp").substring(json_result.getString("HoraDcp").indexOf("PT")+2, json_result.getString("HoraDcp").indexOf("H"))), Integer.parseInt(json_result.getString("HoraDcp").substring(json_result.getString("HoraDcp").indexOf("H")+1, json_result.getString("HoraDcp").indexOf("M")))));
                }
                else if (json_result.getString("HoraDcp").indexOf("H") > 0) {
                    s.setHoraDcp(String.format("%02d:00", Integer.parseInt(json_result.getString("HoraDcp").substring(json_result.getString("HoraDcp").indexOf("PT")+2, json_result.getString("HoraDcp").indexOf("H")))));
                }
                else if (json_result.getString("HoraDcp").indexOf("M") > 0) {
                    s.setHoraDcp(String.format("00:%02d", Integer.parseInt(json_result.getString("HoraDcp").substring(json_result.getString("HoraDcp").indexOf("PT")+2, json_result.getString("HoraDcp").indexOf("M")))));                }
                else{
                    s.setHoraDcp("00:00");
                }
            }

            // Diario
            if (json_result.optJSONObject("Diario_controles") != null) {
                s.setControlDiario(ControlDiarioJsonParser.parseResult(json_result.getJSONObject("Diario_controles")));
            }

        } catch (JSONException e) {
            // Only JSONException is caught and printed, and the partly filled record is still
            // returned.
            e.printStackTrace();
        }

        return s;
    }
}
