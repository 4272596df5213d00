/*
 * Builds a SadRegistro from JSON: three required long ids, check-in and check-out times, the
 * coordinates of each, a user note, nested Trabajadore and Mayore objects, and a list of task
 * links. Times are parsed here with a GMT SimpleDateFormat. Nested objects go to
 * TrabajadorJsonParser, MayorJsonParser and SadRegistrosSadTareasJsonParser, and the last of these
 * can parse a SadRegistro again. A JSONException is printed and the partly filled record is
 * returned.
 */
package net.talvotec.senior.relatives.io.parser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import net.talvotec.senior.relatives.io.model.SadRegistro;
import net.talvotec.senior.relatives.io.model.SadRegistrosSadTareas;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Funcionalidad que mapea los atributos de la  clase {@link SadRegistro} con objeto JSON enviado por el WS.
 * <p/>
 */
public final class SadRegistroJsonParser {

    /**
     * @param object
     * @return SadRegistro
     */
    public static SadRegistro parseResult(JSONObject object) {

        SadRegistro registro = new SadRegistro();

        try {
            registro.setIdSre(object.getLong("IdSre"));
            registro.setIdTraSre(object.getLong("IdTraSre"));
            registro.setIdMaySre(object.getLong("IdMaySre"));

            if (!object.isNull("CheckInSre")) {
                // A new formatter is created for each field on each call, so no SimpleDateFormat
                // instance is shared between calls.
                SimpleDateFormat formatBefore = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
                formatBefore.setTimeZone(TimeZone.getTimeZone("GMT"));
                Date checkInSre = null;
                try {
                    // Only the first 19 characters are parsed, and they are read as GMT:
                    // 2016-05-04T09:15:30.123+02:00 becomes 2016-05-04T09:15:30 GMT, so fractional
                    // seconds and any offset are ignored.
                    checkInSre = formatBefore.parse(object.getString("CheckInSre").substring(0, 19));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // The ParseException is caught just above, so on bad text the setter receives null
                // and parsing goes on with the next fields.
                registro.setCheckInSre(checkInSre);

            }
            if (!object.isNull("CheckOutSre")) {
                SimpleDateFormat formatBefore = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
                formatBefore.setTimeZone(TimeZone.getTimeZone("GMT"));
                Date checkOutSre = null;
                try {
                    checkOutSre = formatBefore.parse(object.getString("CheckOutSre").substring(0, 19));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                registro.setCheckOutSre(checkOutSre);
            }
            // The four coordinates are independent of each other; each is read with getDouble and
            // set only when its key is present and not null.
            if (!object.isNull("LatCheckInSre"))
                registro.setLatCheckInSre(object.getDouble("LatCheckInSre"));

            if (!object.isNull("LonCheckInSre"))
                registro.setLonCheckInSre(object.getDouble("LonCheckInSre"));

            if (!object.isNull("LatCheckOutSre"))
                registro.setLatCheckOutSre(object.getDouble("LatCheckOutSre"));

            if (!object.isNull("LonCheckOutSre"))
                registro.setLonCheckOutSre(object.getDouble("LonCheckOutSre"));

            if (!object.isNull("ObservUsuSre"))
                registro.setObservUsuSre(object.getString("ObservUsuSre"));


            if (object.optJSONObject("Trabajadore") != null) {
                registro.setTrabajador(TrabajadorJsonParser.parseResult(object.getJSONObject("Trabajadore")));
            }
            if (object.optJSONObject("Mayore") != null) {
                registro.setMayor(MayorJsonParser.parseResult(object.getJSONObject("Mayore")));
            }

            // Each link element is parsed by its own call, which catches its own JSONException, so
            // one bad entry is added partly filled without ending the list.
            if (object.optJSONArray("SadRegistrosSadTareas") != null) {
                List<SadRegistrosSadTareas> sadRegistrosSadTareases = new ArrayList<SadRegistrosSadTareas>();
                for (int i = 0; i < object.getJSONArray("SadRegistrosSadTareas").length(); i++) {
                    sadRegistrosSadTareases.add(SadRegistrosSadTareasJsonParser.parseResult((JSONObject) object.getJSONArray("SadRegistrosSadTareas").get(i)));
                }
                registro.setSadRegistrosSadTareas(sadRegistrosSadTareases);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return registro;
    }
}
