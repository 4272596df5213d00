/*
 * Builds a Blog from JSON. IdBlo and IdTraBlo are required, and the three text fields are
 * optional. The two date fields are parsed in different ways, and a nested Trabajadore object goes
 * to TrabajadorJsonParser. A JSONException is printed and the partly filled Blog is returned.
 */
package net.talvotec.senior.relatives.io.parser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import net.talvotec.senior.relatives.io.model.Blog;

import org.apache.commons.lang3.time.DateUtils;
import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON => String pattern for date: yyyy-MM-dd'T'HH:mm:ss
 */
@SuppressWarnings("WeakerAccess")
public final class BlogJsonParser {

    public static Blog parseResult(JSONObject jsonObject) {
        Blog blog = new Blog();

        try {
            blog.setIdBlo(jsonObject.getLong("IdBlo"));
            blog.setIdTraBlo(jsonObject.getLong("IdTraBlo"));

            if (!jsonObject.isNull("TituloBlo")) {
                blog.setTituloBlo(jsonObject.getString("TituloBlo"));
            }

            if (!jsonObject.isNull("TextoBlo")) {
                blog.setTextoBlo(jsonObject.getString("TextoBlo"));
            }

            if (!jsonObject.isNull("ImagenBlo")) {
                blog.setImagenBlo(jsonObject.getString("ImagenBlo"));
            }

            if (!jsonObject.isNull("Fecha_modificacionBlo")) {
                // Keeps only the first 19 characters, which is the exact length of the
                // yyyy-MM-dd'T'HH:mm:ss form, so fractional seconds or a zone suffix are dropped.
                // The text is then parsed in GMT. The value must be at least 19 characters long.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
                dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                Date fecha_modificacion = null;

                try {
                    fecha_modificacion = dateFormat.parse(jsonObject.getString("Fecha_modificacionBlo").substring(0, 19));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                blog.setFecha_modificacionBlo(fecha_modificacion);
            }

            if (!jsonObject.isNull("FechaBlo")) {
                // Joda parses the full ISO date-time. DateUtils.truncate then zeroes the time of
                // day in the default time zone, not in GMT as for Fecha_modificacionBlo.
                DateTime dateTime = DateTime.parse(jsonObject.getString("FechaBlo"));
                DateTime d = new DateTime(dateTime);
                blog.setFechaBlo(DateUtils.truncate(d.toDate(), Calendar.DATE));
            }

            if (jsonObject.optJSONObject("Trabajadore") != null) {
                blog.setTrabajador(TrabajadorJsonParser.parseResult(jsonObject.getJSONObject("Trabajadore")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return blog;
    }
}
