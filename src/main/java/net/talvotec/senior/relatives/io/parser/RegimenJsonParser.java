package net.talvotec.senior.relatives.io.parser;

import net.talvotec.senior.relatives.io.model.Regimen;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Funcionalidad que mapea los atributos de la  clase {@link Regimen} con objeto JSON enviado por el WS.
 * <p/>
 */
public final class RegimenJsonParser {

    /**
     * @param object
     * @return Regimen
     */
    public static Regimen parseResult(JSONObject object) {

        // The setter is setOrderReg while the JSON key is OrdenReg, and both are required ints.
        Regimen regimen = new Regimen();

        try {
            // A missing IdReg or OrdenReg stops parsing, and NombreReg is left unset.
            regimen.setIdReg(object.getInt("IdReg"));

            regimen.setOrderReg(object.getInt("OrdenReg"));

            if (!object.isNull("NombreReg"))
                regimen.setNombreReg(object.getString("NombreReg"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return regimen;
    }
}
