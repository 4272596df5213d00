/*
 * Parses one elder–module link into MayoresModulos, with three required ids, start and end dates
 * cut to the start of their day, and optional nested elder and module objects. MayorJsonParser
 * tests these two dates to decide whether a module is active, so an absent or null end date means
 * the module counts as active there. A JSONException is printed and the partial object returned.
 */
package net.talvotec.senior.relatives.io.parser;

import java.util.Calendar;

import net.talvotec.senior.relatives.io.model.MayoresModulos;

import org.apache.commons.lang3.time.DateUtils;
import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

public final class MayoresModulosJsonParser {

    public static MayoresModulos parseResult(JSONObject data) {
        MayoresModulos item = new MayoresModulos();
        try {
            item.setIdMmo(data.getInt("IdMmo"));
            item.setIdMayMmo(data.getLong("IdMayMmo"));
            item.setIdModMmo(data.getInt("IdModMmo"));

            // A malformed date string throws IllegalArgumentException from DateTime.parse. Only
            // JSONException is caught here, so that exception leaves the method.
            if (!data.isNull("Fecha_altaMmo"))
                item.setFecha_altaMmo(DateUtils.truncate(new DateTime(DateTime.parse(
                        data.getString("Fecha_altaMmo"))).toDate(), Calendar.DAY_OF_MONTH));

            if (!data.isNull("Fecha_bajaMmo"))
                item.setFecha_bajaMmo(DateUtils.truncate(new DateTime(DateTime.parse(
                        data.getString("Fecha_bajaMmo"))).toDate(), Calendar.DAY_OF_MONTH));

            if (data.optJSONObject("Mayore") != null)
                item.setMayor(MayorJsonParser.parseResult(data.getJSONObject("Mayore")));

            if (data.optJSONObject("Modulo") != null)
                item.setModulo(ModuloJsonParser.parseResult(data.getJSONObject("Modulo")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return item;
    }
}
