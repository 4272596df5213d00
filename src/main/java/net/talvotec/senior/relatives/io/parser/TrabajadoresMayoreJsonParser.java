/*
 * Maps one JSON object to a TrabajadoresMayores: three required ids, three optional timestamps,
 * and optional embedded Mayore and Trabajadore objects that are handed to their own parsers.
 * Timestamps are cut to 19 characters and parsed as GMT. A failed date parse clears only that
 * field, while a JSONException stops at the failing read and the partial object is returned.
 */
package net.talvotec.senior.relatives.io.parser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import net.talvotec.senior.relatives.io.model.TrabajadoresMayores;

import org.json.JSONException;
import org.json.JSONObject;

public final class TrabajadoresMayoreJsonParser {
    
    public static TrabajadoresMayores parseResult(JSONObject in) {
        TrabajadoresMayores out = new TrabajadoresMayores();
        
        try {
        	// The three ids come first and have no null check, so if any one is missing, none of
        	// the later fields are set.
        	out.setIdTma(in.getLong("IdTma"));
            out.setIdMayTma(in.getLong("IdMayTma"));
            out.setIdTraTma(in.getLong("IdTraTma"));
            if (!in.isNull("Fecha_mensajesTma")) {            	
            	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
            	sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
                try {
					// For example, "2001-02-03T04:05:06.789Z" becomes "2001-02-03T04:05:06" read
					// as GMT; the milliseconds and the zone letter are ignored.
					out.setFecha_mensajesTma(sdf.parse(in.getString("Fecha_mensajesTma").substring(0, 19)));
				} catch (ParseException e) {
					e.printStackTrace();
					out.setFecha_mensajesTma(null);
				}
            }
            if (!in.isNull("Fecha_altaTma")) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
                sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
	            try {
					out.setFecha_altaTma(sdf.parse(in.getString("Fecha_altaTma").substring(0, 19)));
				} catch (ParseException e) {
					e.printStackTrace();
					out.setFecha_altaTma(null);
				}
            }
            if (!in.isNull("Fecha_bajaTma")) {
               	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
               	sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
	            try {
					out.setFecha_bajaTma(sdf.parse(in.getString("Fecha_bajaTma").substring(0, 19)));
				} catch (ParseException e) {
					e.printStackTrace();
					out.setFecha_bajaTma(null);
				}
          	}
            // optJSONObject is null for an absent key, a JSON null or a non-object value, so the
            // nested parse only runs for a real object. The recursion through TrabajadorJsonParser
            // ends where the input stops nesting.
            if (in.optJSONObject("Mayore") != null) {
                out.setMayor(MayorJsonParser.parseResult(in.getJSONObject("Mayore")));
            }
            if (in.optJSONObject("Trabajadore") != null) {
                out.setTrabajador(TrabajadorJsonParser.parseResult(in.getJSONObject("Trabajadore")));
            }
        } catch (JSONException e) {
			e.printStackTrace();
		}

        return out;
    }
}
