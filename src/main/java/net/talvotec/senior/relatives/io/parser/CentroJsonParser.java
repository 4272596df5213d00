/*
 * Builds a Centro from JSON. The integer ids IdCen and IdEmpCen are required. The string, integer
 * and boolean fields are each copied only when present and non-null. The first Settings entry
 * becomes the centre's Configuracion through ConfiguracionJsonParser. On a JSONException the error
 * is printed and the centre is returned with whatever fields were set before it.
 */
package net.talvotec.senior.relatives.io.parser;

import net.talvotec.senior.relatives.io.model.Centro;
import net.talvotec.senior.relatives.io.model.Configuracion;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("WeakerAccess")
public final class CentroJsonParser {

    public static Centro parseResult(JSONObject jsonObject) {
        Centro centro = new Centro();

        try {
            centro.setIdCen(jsonObject.getInt("IdCen"));

            if (!jsonObject.isNull("NombreCen")) {
                centro.setNombreCen(jsonObject.getString("NombreCen"));
            }

            if (!jsonObject.isNull("GuidCen")) {
                centro.setGuidCen(jsonObject.getString("GuidCen"));
            }

            if (!jsonObject.isNull("TelefonoCen")) {
                centro.setTelefonoCen(jsonObject.getString("TelefonoCen"));
            }

            if (!jsonObject.isNull("MovilCen")) {
                centro.setMovilCen(jsonObject.getString("MovilCen"));
            }

            if (!jsonObject.isNull("DireccionCen")) {
                centro.setDireccionCen(jsonObject.getString("DireccionCen"));
            }

            if (!jsonObject.isNull("PoblacionCen")) {
                centro.setPoblacionCen(jsonObject.getString("PoblacionCen"));
            }

            if (!jsonObject.isNull("IdProCen")) {
                centro.setIdProCen(jsonObject.getInt("IdProCen"));
            }

            if (!jsonObject.isNull("CpCen")) {
                centro.setCpCen(jsonObject.getString("CpCen"));
            }

            if (!jsonObject.isNull("HorarioCen")) {
                centro.setHorarioCen(jsonObject.getString("HorarioCen"));
            }

            // The key is read exactly as spelled, Emailcen, and JSON keys are case-sensitive.
            if (!jsonObject.isNull("Emailcen")) {
                centro.setEmailCen(jsonObject.getString("Emailcen"));
            }

            if (!jsonObject.isNull("WebCen")) {
                centro.setWebCen(jsonObject.getString("WebCen"));
            }

            if (!jsonObject.isNull("CodigoCen")) {
                centro.setCodigoCen(jsonObject.getString("CodigoCen"));
            }

            // IdEmpCen is required. If it is missing, the JSONException thrown here leaves the
            // fields above set, and DemoCen, LogoCen and Settings are never read.
            centro.setIdEmpCen(jsonObject.getInt("IdEmpCen"));

            if (!jsonObject.isNull("DemoCen")) {
                centro.setDemoCen(jsonObject.getBoolean("DemoCen"));
            }

            if (!jsonObject.isNull("LogoCen")) {
                centro.setLogoCen(jsonObject.getBoolean("LogoCen"));
            }

            // Only the first element of a non-empty Settings array is used. An absent, non-array
            // or empty Settings value leaves the configuration unset.
            if (jsonObject.optJSONArray("Settings") != null && jsonObject.getJSONArray("Settings").length() > 0) {
                Configuracion configuracionCen =
                        ConfiguracionJsonParser.parseResult((JSONObject) jsonObject.getJSONArray("Settings").get(0));
                centro.setConfiguracionCen(configuracionCen);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return centro;
    }
}
