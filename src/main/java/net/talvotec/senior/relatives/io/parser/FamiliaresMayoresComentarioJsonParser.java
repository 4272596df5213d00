/*
 * Builds a FamiliaresMayoresComentario from JSON. It reads three required ids and a read flag that
 * defaults to false, then parses an optional nested comment and an optional nested Familiar
 * through their own parsers. A JSONException is printed, and the partly filled object is returned.
 */
package net.talvotec.senior.relatives.io.parser;

import net.talvotec.senior.relatives.io.model.FamiliaresMayoresComentario;

import org.json.JSONException;
import org.json.JSONObject;

public final class FamiliaresMayoresComentarioJsonParser {

    public static FamiliaresMayoresComentario parseResult(JSONObject object){
        FamiliaresMayoresComentario familiaresMayoresComentario = new FamiliaresMayoresComentario();
        try {
            familiaresMayoresComentario.setIdFco(object.getLong("IdFco"));
            // The JSON key is spelled "IdMCoFco" and feeds setIdMcoFco.
            familiaresMayoresComentario.setIdMcoFco(object.getLong("IdMCoFco"));
            familiaresMayoresComentario.setIdFamFco(object.getLong("IdFamFco"));
            // A null or absent flag is set explicitly to false, so the comment counts as unread.
            if(!object.isNull("LeidoFco"))
                familiaresMayoresComentario.setLeidoFco(object.getBoolean("LeidoFco"));
            else familiaresMayoresComentario.setLeidoFco(false);
            if(object.optJSONObject("MayoresComentario") != null)
                familiaresMayoresComentario.setMayoresComentario(MayoresComentarioJsonParser.parseResult(object.getJSONObject("MayoresComentario")));
            // This calls back into FamiliarJsonParser, whose own comment list calls this parser
            // again.
            if(object.optJSONObject("Familiare") != null)
                familiaresMayoresComentario.setFamiliar(FamiliarJsonParser.parseResult(object.getJSONObject("Familiare")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return familiaresMayoresComentario;
    }
}
