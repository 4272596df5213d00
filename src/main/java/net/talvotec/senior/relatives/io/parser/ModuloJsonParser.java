/*
 * Builds a Modulo from one web-service JSON object by copying its scalar fields and handing each
 * element of its two nested arrays to ModulosTrabajadoresJsonParser or MayoresModulosJsonParser.
 * ModulosTrabajadoresJsonParser can call back into this parser for a nested module, so recursion
 * goes as deep as the input JSON nests. A JSONException is printed, and the partly filled Modulo
 * is still returned.
 */
package net.talvotec.senior.relatives.io.parser;

import java.util.ArrayList;
import java.util.List;

import net.talvotec.senior.relatives.io.model.MayoresModulos;
import net.talvotec.senior.relatives.io.model.Modulo;
import net.talvotec.senior.relatives.io.model.ModulosTrabajadores;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Funcionalidad que mapea los atributos de la  clase {@link Modulo} con objeto JSON enviado por el WS.
 * <p/>
 */
public final class ModuloJsonParser {

    /**
     * @param object
     * @return modulo
     */
    public static Modulo parseResult(JSONObject object) {

        Modulo modulo = new Modulo();

        try {
            // IdMod is the only key read without a null check, so if it is absent or not numeric
            // the JSONException skips every later field and an empty Modulo is returned.
            modulo.setIdMod(object.getInt("IdMod"));

            // isNull is true for a missing key and for JSON null alike, so in both cases the
            // setter is skipped and the model keeps its default.
            if (!object.isNull("IdTmoMod"))
                modulo.setIdTmoMod(object.getInt("IdTmoMod"));

            if (!object.isNull("NombreMod"))
                modulo.setNombreMod(object.getString("NombreMod"));

            if (!object.isNull("DescripcionMod"))
                modulo.setDescripcionMod(object.getString("DescripcionMod"));

            if (!object.isNull("ImagenMod"))
                modulo.setImagenMod(object.getString("ImagenMod"));

            // optJSONArray gives null for a missing key or a non-array value, which leaves the
            // list unset, while an empty array sets an empty list.
            if (object.optJSONArray("ModulosTrabajadores") != null) {
                List<ModulosTrabajadores> modulosTrabajadoresList = new ArrayList<ModulosTrabajadores>();
                for (int i = 0; i < object.getJSONArray("ModulosTrabajadores").length(); i++) {
                    modulosTrabajadoresList.add(ModulosTrabajadoresJsonParser.parseResult((JSONObject) object.getJSONArray("ModulosTrabajadores").get(i)));
                }
                modulo.setModulosTrabajadores(modulosTrabajadoresList);
            }

            if (object.optJSONArray("MayoresModulos") != null) {
                List<MayoresModulos> mayoresModulos = new ArrayList<MayoresModulos>();
                for (int i = 0; i < object.getJSONArray("MayoresModulos").length(); i++) {
                    mayoresModulos.add(MayoresModulosJsonParser.parseResult((JSONObject) object.getJSONArray("MayoresModulos").get(i)));
                }
                modulo.setMayoresModulos(mayoresModulos);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return modulo;
    }
}
