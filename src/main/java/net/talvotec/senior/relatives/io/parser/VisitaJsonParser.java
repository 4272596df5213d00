/*
 * Maps a JSON visit record to a Visita: required ids, optional exit and entry timestamps, optional
 * comment and name strings, and optional nested Mayore and Parentescos_combo objects handed to
 * their parsers. Timestamps are cut to 19 characters and read as GMT. A date parse failure only
 * nulls that field, while a JSONException ends parsing and returns what was set so far.
 */
package net.talvotec.senior.relatives.io.parser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import net.talvotec.senior.relatives.io.model.Visita;

import org.json.JSONException;
import org.json.JSONObject;

public final class VisitaJsonParser {
    
    public static Visita parseResult(JSONObject in) {
        Visita out = new Visita();
        
        try {
            // IdVis, IdMayVis and IdParVis have no null check, so a missing one skips every later
            // field.
            out.setIdVis(in.getLong("IdVis"));
            out.setIdMayVis(in.getLong("IdMayVis"));
            out.setIdParVis(in.getInt("IdParVis"));
            if (!in.isNull("SalidaVis")) {
            	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
            	sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
                try {
					// For example, "2001-02-03T04:05:06+02:00" is cut to "2001-02-03T04:05:06" and
					// taken as GMT, so the offset in the string is not applied.
					out.setSalidaVis(sdf.parse(in.getString("SalidaVis").substring(0, 19)));
				} catch (ParseException e) {
					e.printStackTrace();
					out.setSalidaVis(null);
				}
            }
            if (!in.isNull("EntradaVis")) {
               	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
               	sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
                try {
					out.setEntradaVis(sdf.parse(in.getString("EntradaVis").substring(0, 19)));
				} catch (ParseException e) {
					e.printStackTrace();
					out.setEntradaVis(null);
				}
              
            }
            if (!in.isNull("ComentarioVis")) {
            	out.setComentarioVis(in.getString("ComentarioVis"));
        	}
            if (!in.isNull("NombreVis")) {
            	out.setNombreVis(in.getString("NombreVis"));
        	}
            if (!in.isNull("Apellido1Vis")) {
            	out.setApellido1Vis(in.getString("Apellido1Vis"));
        	}
            if (!in.isNull("Apellido2Vis")) {
            	out.setApellido2Vis(in.getString("Apellido2Vis"));
        	}
            if (in.optJSONObject("Mayore") != null) {
                out.setMayor(MayorJsonParser.parseResult(in.getJSONObject("Mayore")));
            }
            // The kinship object is parsed only when it is a real JSON object; an absent, null or
            // non-object value leaves the parentesco unset.
            if (in.optJSONObject("Parentescos_combo") != null) {
            	out.setParentesco(ParentescoJsonParser.parseResult(in.getJSONObject("Parentescos_combo")));
            }
        } catch (JSONException e) {
			e.printStackTrace();
		}
        return out;
    }
}
