/*
 * Builds a HabitacionesMayores record from one JSON object. It reads three required ids and two
 * optional dates, each cut to the day, and hands any nested elder or room object to its own
 * parser. A JSONException stops filling at the failing key and is printed, and the record filled
 * so far is still returned.
 */
package net.talvotec.senior.relatives.io.parser;

import java.util.Calendar;

import net.talvotec.senior.relatives.io.model.HabitacionesMayores;

import org.apache.commons.lang3.time.DateUtils;
import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

public final class HabitacionesMayoresJsonParser {

    public static HabitacionesMayores parseResult(JSONObject data) {
        HabitacionesMayores item = new HabitacionesMayores();
        try {
            item.setIdHma(data.getLong("IdHma"));
            item.setIdMayHma(data.getLong("IdMayHma"));
            item.setIdHabHma(data.getInt("IdHabHma"));

            // isNull is true both for an absent key and for JSON null. The time of day is dropped,
            // so a value ending "T14:30:00" becomes midnight of that day in the JVM default zone.
            if (!data.isNull("Fecha_altaHma"))
                item.setFecha_altaHma(DateUtils.truncate(new DateTime(DateTime.parse(
                        data.getString("Fecha_altaHma"))).toDate(), Calendar.DAY_OF_MONTH));

            if (!data.isNull("Fecha_bajaHma"))
                item.setFecha_bajaHma(DateUtils.truncate(new DateTime(DateTime.parse(
                        data.getString("Fecha_bajaHma"))).toDate(), Calendar.DAY_OF_MONTH));

            if (data.optJSONObject("Mayore") != null)
                item.setMayor(MayorJsonParser.parseResult(data.getJSONObject("Mayore")));

            if (data.optJSONObject("Habitacione") != null)
                item.setHabitacion(HabitacionJsonParser.parseResult(data.getJSONObject("Habitacione")));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return item;
    }
}
