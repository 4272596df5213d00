/*
 * Builds a SadRegistrosSadTareas link from JSON: three required ids and optional nested
 * SadRegistro and SadTarea objects. SadRegistroJsonParser can come back here through its own
 * task-link list. A JSONException is printed and the partial link is returned.
 */
package net.talvotec.senior.relatives.io.parser;

import net.talvotec.senior.relatives.io.model.SadRegistrosSadTareas;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Funcionalidad que mapea los atributos de la  clase {@link SadRegistrosSadTareas} con objeto JSON enviado por el WS.
 * <p/>
 */

public final class SadRegistrosSadTareasJsonParser {
    /**
     * @param object
     * @return SadRegistrosSadTareas
     */

    public static SadRegistrosSadTareas parseResult(JSONObject object) {
        SadRegistrosSadTareas tareas = new SadRegistrosSadTareas();
        try {
            // IdSrs and IdSreSrs are read as long and IdStaSrs as int; a missing one skips every
            // field after it.
            tareas.setIdSrs(object.getLong("IdSrs"));
            tareas.setIdSreSrs(object.getLong("IdSreSrs"));
            tareas.setIdStaSrs(object.getInt("IdStaSrs"));

            if (object.optJSONObject("SadRegistro") != null) {
                tareas.setSadRegistro(SadRegistroJsonParser.parseResult(object.getJSONObject("SadRegistro")));
            }

            if (object.optJSONObject("SadTarea") != null) {
                tareas.setSadTarea(SadTareaJsonParser.parseResult(object.getJSONObject("SadTarea")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return tareas;
    }
}
