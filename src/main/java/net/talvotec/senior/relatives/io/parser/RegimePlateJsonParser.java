/*
 * Builds a RegimenesPlato from JSON: three required ids, an optional date reduced to midnight, and
 * an optional nested PlatosComedore, which PlateDiningRoomJsonParser may fill with further
 * RegimenesPlato. A JSONException is printed and the partial object is returned.
 */
package net.talvotec.senior.relatives.io.parser;

import java.util.Calendar;

import net.talvotec.senior.relatives.io.model.RegimenesPlato;

import org.apache.commons.lang3.time.DateUtils;
import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Funcionalidad que mapea los atributos de la  clase {@link RegimenesPlato} con objeto JSON enviado por el WS.
 * <p/>
 */
public final class RegimePlateJsonParser {

    /**
     * @param object
     * @return RegimenesPlato
     */
    public static RegimenesPlato parseResult(JSONObject object) {

        RegimenesPlato regimenesPlatoS = new RegimenesPlato();

        try {
            regimenesPlatoS.setIdRpl(object.getInt("IdRpl"));

            regimenesPlatoS.setIdPcoRpl(object.getInt("IdPcoRpl"));

            regimenesPlatoS.setIdRegRpl(object.getInt("IdRegRpl"));

            // The Joda parse plus DateUtils.truncate keeps only the calendar day in the default
            // time zone, so 2016-01-20T18:45:00 is stored as 2016-01-20 00:00.
            if (!object.isNull("FechaRpl"))
                regimenesPlatoS.setFechaRpl((DateUtils.truncate(new DateTime(DateTime.parse(object.getString("FechaRpl"))).toDate(), Calendar.DATE)));

            if (object.optJSONObject("PlatosComedore") != null) {
                regimenesPlatoS.setPlatosComedore(PlateDiningRoomJsonParser.parseResult(object.getJSONObject("PlatosComedore")));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return regimenesPlatoS;
    }
}
