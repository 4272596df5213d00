/*
 * Builds a Configuracion from one settings JSON object, as CentroJsonParser does with the first
 * Settings entry. IdSet is required. IdCenSet and the eight boolean flags are each copied only
 * when present and non-null, so an absent key leaves that setter uncalled. A JSONException is
 * printed and the partly filled object is still returned.
 */
package net.talvotec.senior.relatives.io.parser;

import net.talvotec.senior.relatives.io.model.Configuracion;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConfiguracionJsonParser {

    public static Configuracion parseResult(JSONObject jsonObject) {
        Configuracion configuracion = new Configuracion();

        try {
            configuracion.setIdSet(jsonObject.getInt("IdSet"));

            if (!jsonObject.isNull("IdCenSet")) {
                configuracion.setIdCenSet(jsonObject.getInt("IdCenSet"));
            }

            if (!jsonObject.isNull("TrabajadorRootSet")) {
                // getBoolean accepts a JSON boolean or the strings true and false in any letter
                // case. Any other value throws and ends the parse.
                configuracion.setTrabajadorRootSet(jsonObject.getBoolean("TrabajadorRootSet"));
            }

            // The key is MensajesSet, plural, but it feeds setMensajeSet.
            if (!jsonObject.isNull("MensajesSet")) {
                configuracion.setMensajeSet(jsonObject.getBoolean("MensajesSet"));
            }

            if (!jsonObject.isNull("BlogSet")) {
                configuracion.setBlogSet(jsonObject.getBoolean("BlogSet"));
            }

            if (!jsonObject.isNull("ControlDiarioSet")) {
                configuracion.setControlDiarioSet(jsonObject.getBoolean("ControlDiarioSet"));
            }

            if (!jsonObject.isNull("ComedorSet")) {
                configuracion.setComedorSet(jsonObject.getBoolean("ComedorSet"));
            }

            if (!jsonObject.isNull("ConsultasSet")) {
                configuracion.setConsultasSet(jsonObject.getBoolean("ConsultasSet"));
            }

            if (!jsonObject.isNull("VisitasSet")) {
                configuracion.setVisitasSet(jsonObject.getBoolean("VisitasSet"));
            }

            if (!jsonObject.isNull("SalidasSet")) {
                configuracion.setSalidasSet(jsonObject.getBoolean("SalidasSet"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return configuracion;
    }
}
