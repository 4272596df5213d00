/*
 * Builds a SadCategoria from JSON and parses its tasks with SadTareaJsonParser, whose own nested
 * SadCategoria brings the call back here. Only IdSca is required. A JSONException is printed and
 * the partly filled category is still returned.
 */
package net.talvotec.senior.relatives.io.parser;

import java.util.ArrayList;
import java.util.List;

import net.talvotec.senior.relatives.io.model.SadCategoria;
import net.talvotec.senior.relatives.io.model.SadTarea;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Funcionalidad que mapea los atributos de la  clase {@link SadCategoria} con objeto JSON enviado por el WS.
 * <p/>
 */

public final class SadCategoriaJsonParser {
    /**
     * @param object
     * @return categoria
     */
    public static SadCategoria parseResult(JSONObject object) {

        SadCategoria categoria = new SadCategoria();

        try {
            categoria.setIdSca(object.getInt("IdSca"));

            if (!object.isNull("OrdenSca"))
                categoria.setOrdenSca(object.getInt("OrdenSca"));

            if (!object.isNull("NombreSca"))
                categoria.setNombreSca(object.getString("NombreSca"));

            // The EliminadoSca flag is stored through setDelete, and a key that is absent or null
            // leaves it unset.
            if (!object.isNull("EliminadoSca"))
                categoria.setDelete(object.getBoolean("EliminadoSca"));

            // A missing or non-array SadTareas key leaves the task list unset, while an empty
            // array sets an empty list.
            if (object.optJSONArray("SadTareas") != null) {
                List<SadTarea> tareas = new ArrayList<SadTarea>();
                for (int i = 0; i < object.getJSONArray("SadTareas").length(); i++) {
                    tareas.add(SadTareaJsonParser.parseResult((JSONObject) object.getJSONArray("SadTareas").get(i)));
                }
                categoria.setTareas(tareas);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return categoria;
    }
}
