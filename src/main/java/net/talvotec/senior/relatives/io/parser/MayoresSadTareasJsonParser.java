/*
 * Parses one elder–task link into MayoresSadTareas, with three required ids, an optional IdPerMst,
 * and nested elder and "SadTarea" objects passed to their parsers. If a required id is missing,
 * the JSONException is printed and every field after it stays unset.
 */
package net.talvotec.senior.relatives.io.parser;

import net.talvotec.senior.relatives.io.model.MayoresSadTareas;

import org.json.JSONException;
import org.json.JSONObject;

public final class MayoresSadTareasJsonParser {

    public static MayoresSadTareas parseResult(JSONObject data) {
        MayoresSadTareas item = new MayoresSadTareas();
        try {
            item.setIdMst(data.getInt("IdMst"));
            item.setIdMayMst(data.getLong("IdMayMst"));
            item.setIdStaMst(data.getInt("IdStaMst"));

            if (!data.isNull("IdPerMst"))
                item.setIdPerMst(data.getInt("IdPerMst"));

            if (data.optJSONObject("Mayore") != null)
                item.setMayor(MayorJsonParser.parseResult(data.getJSONObject("Mayore")));

            if (data.optJSONObject("SadTarea") != null)
                item.setTarea(SadTareaJsonParser.parseResult(data.getJSONObject("SadTarea")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return item;
    }
}
