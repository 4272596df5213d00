/*
 * Builds a SadTarea from JSON, with an optional nested category passed to SadCategoriaJsonParser,
 * whose task list calls back into this parser. IdSta is the only required key. A JSONException is
 * printed and the partial task is returned.
 */
package net.talvotec.senior.relatives.io.parser;

import net.talvotec.senior.relatives.io.model.SadTarea;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Funcionalidad que mapea los atributos de la  clase {@link SadTarea} con objeto JSON enviado por el WS.
 * <p/>
 */

public final class SadTareaJsonParser {
    /**
     * @param object
     * @return SadTarea
     */

    public static SadTarea parseResult(JSONObject object) {

        SadTarea tarea = new SadTarea();

        try {
            tarea.setIdSta(object.getInt("IdSta"));

            if (!object.isNull("IdScaSta"))
                tarea.setIdScaSta(object.getInt("IdScaSta"));

            if (!object.isNull("OrdenSta"))
                tarea.setOrdenSta(object.getInt("OrdenSta"));

            if (!object.isNull("NombreSta"))
                tarea.setNombreSta(object.getString("NombreSta"));

            // EliminadoSta is stored through setDelete; getBoolean also accepts the strings true
            // or false, and any other value ends parsing here.
            if (!object.isNull("EliminadoSta"))
                tarea.setDelete(object.getBoolean("EliminadoSta"));

            if (object.optJSONObject("SadCategoria") != null) {
                tarea.setCategoria(SadCategoriaJsonParser.parseResult(object.getJSONObject("SadCategoria")));
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return tarea;
    }
}
