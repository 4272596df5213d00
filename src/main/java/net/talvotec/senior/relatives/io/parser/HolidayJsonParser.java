/*
 * Turns one JSON object into a DiasFestivos with a required id and an optional date (cut to the
 * start of its day) and title. If the id is missing or not numeric, the JSONException is printed
 * and the object comes back with no date or title.
 */
package net.talvotec.senior.relatives.io.parser;

import java.util.Calendar;

import net.talvotec.senior.relatives.io.model.DiasFestivos;

import org.apache.commons.lang3.time.DateUtils;
import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

public final class HolidayJsonParser {

    public static DiasFestivos parseResult(JSONObject data) {
        DiasFestivos item = new DiasFestivos();
        try {
            item.setIdDia(data.getInt("IdDia"));

            if (!data.isNull("FechaDia"))
                item.setFechaDia(DateUtils.truncate(new DateTime(DateTime.parse(
                        data.getString("FechaDia"))).toDate(), Calendar.DAY_OF_MONTH));

            if (!data.isNull("TituloDia"))
                item.setTituloDia(data.getString("TituloDia"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return item;
    }
}
