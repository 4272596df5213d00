/*
 * Builds a Plato from JSON: two required ids, an optional title and deleted flag, and a list of
 * dining-room entries parsed by PlateDiningRoomJsonParser, which can parse a nested Plato in turn.
 * A JSONException is printed and the partly filled Plato is returned.
 */
package net.talvotec.senior.relatives.io.parser;

import java.util.ArrayList;
import java.util.List;

import net.talvotec.senior.relatives.io.model.Plato;
import net.talvotec.senior.relatives.io.model.PlatosComedore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Funcionalidad que mapea los atributos de la  clase {@link Plato} con objeto JSON enviado por el WS.
 * <p/>
 */
public final class PlateJsonParser {

    /**
     * @param object
     * @return Plato
     */
    public static Plato parseResult(JSONObject object) {

        Plato plato = new Plato();

        try {
            // IdPla and IdPosPla are required, so a missing IdPosPla keeps IdPla set and skips the
            // title, the flag and the list.
            plato.setIdPla(object.getInt("IdPla"));

            plato.setIdPosPla(object.getInt("IdPosPla"));

            if (!object.isNull("TituloPla"))
                plato.setTituloPla(object.getString("TituloPla"));

            if (!object.isNull("EliminadoPla"))
                plato.setEliminadoPla(object.getBoolean("EliminadoPla"));

            if (object.optJSONArray("PlatosComedores") != null) {
                List<PlatosComedore> platosComedores = new ArrayList<PlatosComedore>();
                for (int i = 0; i < object.getJSONArray("PlatosComedores").length(); i++) {
                    platosComedores.add(PlateDiningRoomJsonParser.parseResult((JSONObject) object.getJSONArray("PlatosComedores").get(i)));
                }
                plato.setPlatosComedores(platosComedores);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return plato;
    }
}
