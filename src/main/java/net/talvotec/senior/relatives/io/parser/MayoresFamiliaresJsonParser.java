/*
 * Maps one elder–relative link object to MayoresFamiliares. It reads three required ids, an
 * optional IdParMfa and an optional check flag, and delegates the nested elder and relative
 * objects to their parsers. A JSONException is printed and the partly filled object returned.
 */
package net.talvotec.senior.relatives.io.parser;

import net.talvotec.senior.relatives.io.model.MayoresFamiliares;

import org.json.JSONException;
import org.json.JSONObject;

public final class MayoresFamiliaresJsonParser {

    public static MayoresFamiliares parseResult(JSONObject data) {
        MayoresFamiliares item = new MayoresFamiliares();
        try {
            item.setIdMfa(data.getLong("IdMfa"));
            item.setIdFamMfa(data.getLong("IdFamMfa"));
            item.setIdMayMfa(data.getLong("IdMayMfa"));

            if (!data.isNull("IdParMfa"))
                item.setIdParMfa(data.getInt("IdParMfa"));

            // getBoolean accepts a JSON boolean or the strings "true" and "false" in any case.
            // Anything else throws JSONException, which skips the nested objects below.
            if (!data.isNull("Comprobacion_DatosMfa"))
                item.setComprobacion_datosMfa(data.getBoolean("Comprobacion_DatosMfa"));

            if (data.optJSONObject("Mayore") != null)
                item.setMayor(MayorJsonParser.parseResult(data.getJSONObject("Mayore")));

            if (data.optJSONObject("Familiare") != null)
                item.setFamiliar(FamiliarJsonParser.parseResult(data.getJSONObject("Familiare")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return item;
    }
}
