/*
 * Reads a Valoracion from JSON: IdVal is required, and NombreVal is copied only when present and
 * not null. A JSONException is printed and the partly filled object is returned.
 */
package net.talvotec.senior.relatives.io.parser;

import net.talvotec.senior.relatives.io.model.Valoracion;

import org.json.JSONException;
import org.json.JSONObject;

public final class ValoracionJsonParser {
    
    public static Valoracion parseResult(JSONObject in) {
        Valoracion out = new Valoracion();
        
        try {
          	out.setIdVal(in.getInt("IdVal"));
            if (!in.isNull("NombreVal")) {
            	out.setNombreVal(in.getString("NombreVal"));
        	}
        } catch (JSONException e) {
			e.printStackTrace();
		}
        return out;
    }
}
