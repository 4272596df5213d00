/*
 * Builds a PlatosComedore from JSON: three required ids, an optional active flag, three
 * ControlDiario lists, an optional nested Plato and a list of RegimenesPlato. PlateJsonParser and
 * RegimePlateJsonParser both call back into this parser, so a plate and its regimes can hold
 * further dining-room entries as deep as the input nests. A JSONException is printed, and whatever
 * was set before it stays on the returned object.
 */
package net.talvotec.senior.relatives.io.parser;

import java.util.ArrayList;
import java.util.List;

import net.talvotec.senior.relatives.io.model.ControlDiario;
import net.talvotec.senior.relatives.io.model.PlatosComedore;
import net.talvotec.senior.relatives.io.model.RegimenesPlato;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Funcionalidad que mapea los atributos de la  clase {@link PlatosComedore} con objeto JSON enviado por el WS.
 * <p/>
 */
public final class PlateDiningRoomJsonParser {

    /**
     * @param object
     * @return PlatosComedore
     */
    public static PlatosComedore parseResult(JSONObject object) {

        PlatosComedore platosComedore = new PlatosComedore();

        try {
            // IdPco, IdPlaPco and IdComPco have no null checks; a missing IdPlaPco, for example,
            // leaves only IdPco set and skips every later field.
            platosComedore.setIdPco(object.getInt("IdPco"));

            platosComedore.setIdPlaPco(object.getInt("IdPlaPco"));

            platosComedore.setIdComPco(object.getInt("IdComPco"));

            // getBoolean accepts a JSON boolean or the strings true or false in any case, and any
            // other value throws and ends parsing here.
            if (!object.isNull("ActivoPco"))
                platosComedore.setActivoPco(object.getBoolean("ActivoPco"));

            // Each JSON key goes to the setter of the same name: Control_diario, Control_diario1
            // and Control_diario2.
            if (object.optJSONArray("Control_diario") != null) {
                List<ControlDiario> controlDiarios = new ArrayList<ControlDiario>();
                for (int i = 0; i < object.getJSONArray("Control_diario").length(); i++) {
                    controlDiarios.add(ControlDiarioJsonParser.parseResult((JSONObject) object.getJSONArray("Control_diario").get(i)));
                }
                platosComedore.setControl_diario(controlDiarios);

            }

            // The three ControlDiario blocks differ only in their key, so a missing or non-array
            // key leaves only that list unset while the others are still read.
            if (object.optJSONArray("Control_diario1") != null) {
                List<ControlDiario> controlDiarios = new ArrayList<ControlDiario>();
                for (int i = 0; i < object.getJSONArray("Control_diario1").length(); i++) {
                    controlDiarios.add(ControlDiarioJsonParser.parseResult((JSONObject) object.getJSONArray("Control_diario1").get(i)));
                }
                platosComedore.setControl_diario1(controlDiarios);

            }

            if (object.optJSONArray("Control_diario2") != null) {
                List<ControlDiario> controlDiarios = new ArrayList<ControlDiario>();
                for (int i = 0; i < object.getJSONArray("Control_diario2").length(); i++) {
                    controlDiarios.add(ControlDiarioJsonParser.parseResult((JSONObject) object.getJSONArray("Control_diario2").get(i)));
                }
                platosComedore.setControl_diario2(controlDiarios);

            }

            if (object.optJSONObject("Plato") != null) {
                platosComedore.setPlato(PlateJsonParser.parseResult(object.getJSONObject("Plato")));
            }

            // The array is fetched again by key on each loop test and each element access, and the
            // list goes to the setter only after every element is parsed.
            if (object.optJSONArray("RegimenesPlatos") != null) {
                List<RegimenesPlato> regimenesPlatos = new ArrayList<RegimenesPlato>();
                for (int i = 0; i < object.getJSONArray("RegimenesPlatos").length(); i++) {
                    regimenesPlatos.add(RegimePlateJsonParser.parseResult((JSONObject) object.getJSONArray("RegimenesPlatos").get(i)));
                }
                platosComedore.setRegimenesPlatos(regimenesPlatos);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return platosComedore;
    }
}
