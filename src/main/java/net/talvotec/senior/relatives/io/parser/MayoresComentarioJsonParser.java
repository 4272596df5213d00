/*
 * Builds a MayoresComentario from a JSON object with three required ids. It delegates an optional
 * nested elder object, an optional comment object and a list of family-comment links to their own
 * parsers. The nested elder goes back through MayorJsonParser, which can itself parse
 * "MayoresComentarios", so recursion follows the JSON nesting. A JSONException is printed and the
 * partial object returned.
 */
package net.talvotec.senior.relatives.io.parser;

import java.util.ArrayList;
import java.util.List;

import net.talvotec.senior.relatives.io.model.FamiliaresMayoresComentario;
import net.talvotec.senior.relatives.io.model.MayoresComentario;

import org.json.JSONException;
import org.json.JSONObject;

public final class MayoresComentarioJsonParser {

    public static MayoresComentario parseResult(JSONObject data) {
        MayoresComentario item = new MayoresComentario();
        try {
            item.setIdMco(data.getLong("IdMco"));
            item.setIdComMco(data.getLong("IdComMco"));
            item.setIdMayMco(data.getLong("IdMayMco"));

            if (data.optJSONObject("Mayore") != null)
                item.setMayor(MayorJsonParser.parseResult(data.getJSONObject("Mayore")));

            if (data.optJSONObject("Comentario") != null)
                item.setComentario(ComentarioJsonParser.parseResult(data.getJSONObject("Comentario")));


            // A missing array leaves the field unset and an empty one sets an empty list. A
            // non-object element makes the cast throw ClassCastException.
            if (data.optJSONArray("FamiliaresMayoresComentarios") != null) {
                List<FamiliaresMayoresComentario> list = new ArrayList<>();
                for (int c = 0; c < data.getJSONArray("FamiliaresMayoresComentarios").length(); c++) {
                    FamiliaresMayoresComentario familiaresMayoresComentario = FamiliaresMayoresComentarioJsonParser.parseResult((JSONObject) data.getJSONArray("FamiliaresMayoresComentarios").get(c));
                    list.add(familiaresMayoresComentario);
                }
                item.setFamiliaresMayoresComentarios(list);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return item;
    }
}
