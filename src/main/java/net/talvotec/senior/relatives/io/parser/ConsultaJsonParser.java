/*
 * Builds a Consulta from JSON with four required ids, an optional GMT date and reason text. It
 * also reads optional nested Mayore, Trabajadore and Evoluciones_combo objects, each handed to its
 * own parser. The first JSONException is printed, later fields are skipped, and the partly filled
 * Consulta is returned.
 */
package net.talvotec.senior.relatives.io.parser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import net.talvotec.senior.relatives.io.model.Consulta;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON => String pattern for date: yyyy-MM-dd'T'HH:mm:ss
 */
@SuppressWarnings("WeakerAccess")
public final class ConsultaJsonParser {

    public static Consulta parseResult(JSONObject jsonObject) {
        Consulta consulta = new Consulta();

        try {
            consulta.setIdCon(jsonObject.getLong("IdCon"));
            consulta.setIdMayCon(jsonObject.getLong("IdMayCon"));
            consulta.setIdTraCon(jsonObject.getLong("IdTraCon"));
            // IdEvoCon is read as an int, while the other three ids are longs. All four are
            // required, and a missing one skips every field after it.
            consulta.setIdEvoCon(jsonObject.getInt("IdEvoCon"));

            if (!jsonObject.isNull("FechaCon")) {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
                dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                Date fecha = null;

                try {
                    // The value is cut to 19 characters and parsed in GMT. On a ParseException,
                    // FechaCon is set to null.
                    fecha = dateFormat.parse(jsonObject.getString("FechaCon").substring(0, 19));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                consulta.setFechaCon(fecha);
            }

            if (!jsonObject.isNull("MotivoCon")) {
                consulta.setMotivoCon(jsonObject.getString("MotivoCon"));
            }

            if (jsonObject.optJSONObject("Mayore") != null) {
                consulta.setMayor(MayorJsonParser.parseResult(jsonObject.getJSONObject("Mayore")));
            }

            if (jsonObject.optJSONObject("Trabajadore") != null) {
                consulta.setTrabajador(TrabajadorJsonParser.parseResult(jsonObject.getJSONObject("Trabajadore")));
            }

            // Nested objects are parsed only when the key holds a JSON object. optJSONObject
            // returns null for an absent, null or non-object value.
            if (jsonObject.optJSONObject("Evoluciones_combo") != null) {
                consulta.setEvolucion(EvolucionJsonParser.parseResult(jsonObject.getJSONObject("Evoluciones_combo")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return consulta;
    }
}
