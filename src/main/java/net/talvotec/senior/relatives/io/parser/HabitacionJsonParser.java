/*
 * Builds a Habitacion from one JSON object. It reads three required ints, two optional strings,
 * and an optional nested Modulo parsed by ModuloJsonParser, and it prints any JSONException.
 */
package net.talvotec.senior.relatives.io.parser;

import net.talvotec.senior.relatives.io.model.Habitacion;

import org.json.JSONException;
import org.json.JSONObject;

public final class HabitacionJsonParser {

    public static Habitacion parseResult(JSONObject object){
        Habitacion habitacione = new Habitacion();
        try {
            habitacione.setIdHab(object.getInt("IdHab"));
            habitacione.setIdModHab(object.getInt("IdModHab"));
            // All three ints use getInt, so a missing bed count leaves the name, description and
            // module unset.
            habitacione.setCamasHab(object.getInt("CamasHab"));
            if(!object.isNull("NombreHab"))
                habitacione.setNombreHab(object.getString("NombreHab"));
            if(!object.isNull("DescripcionHab"))
                habitacione.setDescripcionHab(object.getString("DescripcionHab"));
            // The module is parsed last, and only when "Modulo" holds a JSON object.
            if(object.optJSONObject("Modulo") != null)
                habitacione.setModulo(ModuloJsonParser.parseResult(object.getJSONObject("Modulo")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return habitacione;
    }
}
