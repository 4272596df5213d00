/*
 * Turns one JSON object into a TrabajadoresComentario: three required ids, an optional read flag,
 * and optional embedded Comentario and Trabajadore objects parsed by their own parsers. A
 * JSONException, such as a missing id, is printed and the partly filled object is returned.
 */
package net.talvotec.senior.relatives.io.parser;

import net.talvotec.senior.relatives.io.model.TrabajadoresComentario;

import org.json.JSONException;
import org.json.JSONObject;

public final class WorkerRemarksJsonParser {

	public static TrabajadoresComentario parseResult(JSONObject in) {
		TrabajadoresComentario out = new TrabajadoresComentario();

		try {
			out.setIdTco(in.getInt("IdTco"));
			out.setIdComTco(in.getLong("IdComTco"));
			out.setIdTraTco(in.getLong("IdTraTco"));
			
			if (!in.isNull("LeidoTco")) {
				out.setLeidoTco(in.getBoolean("LeidoTco"));
			}
			if (in.optJSONObject("Comentario") != null) {
				out.setComentario(ComentarioJsonParser.parseResult(
						in.getJSONObject("Comentario")));
			}
			// TrabajadorJsonParser may come back here through its TrabajadoresComentarios array,
			// so the nesting depth is set by the input.
			if (in.optJSONObject("Trabajadore") != null) {
				out.setTrabajador(TrabajadorJsonParser.parseResult(
						in.getJSONObject("Trabajadore")));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return out;
	}

}
