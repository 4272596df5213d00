/*
 * Converts one JSON object to a TrabajadoresPrivilegios. It reads three required ids, optional
 * read and write flags that keep the model default when absent or null, and an optional embedded
 * Trabajadore parsed by TrabajadorJsonParser. Any JSONException is printed and the partly filled
 * object is returned.
 */
package net.talvotec.senior.relatives.io.parser;

import net.talvotec.senior.relatives.io.model.TrabajadoresPrivilegios;

import org.json.JSONException;
import org.json.JSONObject;

public final class TrabajadoresPrivilegiosJsonParser {
    
    public static TrabajadoresPrivilegios parseResult(JSONObject in) {
        TrabajadoresPrivilegios out = new TrabajadoresPrivilegios();
        
        try {
          	out.setIdTpr(in.getInt("IdTpr"));
          	out.setIdPriTpr(in.getInt("IdPriTpr"));
          	out.setIdTraTpr(in.getLong("IdTraTpr"));
          	
          	if (!in.isNull("LecturaTpr")) {
          		out.setLecturaTpr(in.getBoolean("LecturaTpr"));
          	}
          	if (!in.isNull("EscrituraTpr")) {
          		out.setEscrituraTpr(in.getBoolean("EscrituraTpr"));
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
