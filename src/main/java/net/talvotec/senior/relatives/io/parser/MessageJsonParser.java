/*
 * Parses one message object into a Message with two required ids, two sender ids that default to
 * zero, optional text and image, and a GMT timestamp. Optional nested elder, relative and worker
 * objects go to their own parsers. A JSONException from a required or typed read is printed and
 * the object is returned as filled so far.
 */
package net.talvotec.senior.relatives.io.parser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import net.talvotec.senior.relatives.io.model.Message;

import org.json.JSONException;
import org.json.JSONObject;

public final class MessageJsonParser {

    public static Message parseResult(JSONObject data) {
        Message item = new Message();
        try {
            item.setIdMen(data.getLong("IdMen"));
            item.setIdMayMen(data.getLong("IdMayMen"));

            // An absent or null relative id is stored as 0 instead of being left unset, so 0
            // stands for no linked relative. The worker id below follows the same rule.
            if (!data.isNull("IdFamMen"))
                item.setIdFamMen(data.getLong("IdFamMen"));
            else
                item.setIdFamMen(0L);

            if (!data.isNull("IdTraMen"))
                item.setIdTraMen(data.getLong("IdTraMen"));
            else
                item.setIdTraMen(0L);

            if (!data.isNull("TextoMen"))
                item.setTextoMen(data.getString("TextoMen"));

            if (!data.isNull("ImagenMen"))
                item.setImagenMen(data.getString("ImagenMen"));

            if (!data.isNull("FechaMen")) {
                // A string shorter than 19 characters is skipped and leaves FechaMen unset. A
                // longer one is cut to its first 19 characters and read as GMT, so a suffix such
                // as ".5+01:00" is ignored. A ParseException is printed and FechaMen is set to
                // null.
                if (data.getString("FechaMen").length() >= 19) {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
                    simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                    Date oDate = null;
                    try {
                        oDate = simpleDateFormat.parse(data.getString("FechaMen").substring(0, 19));
                    } catch (ParseException e1) {
                        e1.printStackTrace();
                    }
                    item.setFechaMen(oDate);
                }
            }

            // The nested elder is read from the key "Mayor" here, unlike the "Mayore" key the
            // other parsers read.
            if (data.optJSONObject("Mayor") != null)
                item.setMayor(MayorJsonParser.parseResult(data.getJSONObject("Mayor")));

            if (data.optJSONObject("Familiare") != null)
                item.setFamiliar(FamiliarJsonParser.parseResult(data.getJSONObject("Familiare")));

            if (data.optJSONObject("Trabajadore") != null)
                item.setTrabajador(TrabajadorJsonParser.parseResult(data.getJSONObject("Trabajadore")));


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return item;
    }
}
