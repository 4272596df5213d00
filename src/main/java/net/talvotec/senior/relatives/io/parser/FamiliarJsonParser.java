/*
 * Turns one JSON user record into a Familiar. It copies optional string fields, converts several
 * timestamp strings to Dates, requires a failed-login counter, and then builds two lists by
 * delegating each array element to MayoresFamiliaresJsonParser or
 * FamiliaresMayoresComentarioJsonParser. FamiliaresMayoresComentarioJsonParser in turn calls back
 * into this parser for its nested "Familiare", so the recursion depth follows the nesting of the
 * input. A JSONException stops parsing at that key, and the object is returned with the fields set
 * so far.
 */
package net.talvotec.senior.relatives.io.parser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import net.talvotec.senior.relatives.io.model.Familiar;
import net.talvotec.senior.relatives.io.model.FamiliaresMayoresComentario;
import net.talvotec.senior.relatives.io.model.MayoresFamiliares;

import org.apache.commons.lang3.time.DateUtils;
import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

public final class FamiliarJsonParser {

    public static Familiar parseResult(JSONObject object) {
        Familiar familiar = new Familiar();
        try {
            // The id is required and read first, so a missing or non-numeric IdFam leaves every
            // other field unset.
            familiar.setIdFam(object.getLong("IdFam"));
            // Each optional field is set only when the key is present and not JSON null, so absent
            // values keep the model's defaults.
            if(!object.isNull("GuidFam"))
                familiar.setGuidFam(object.getString("GuidFam"));
            if(!object.isNull("DniFam"))
                familiar.setDniFam(object.getString("DniFam"));
            if(!object.isNull("NombreFam"))
                familiar.setNombreFam(object.getString("NombreFam"));
            if(!object.isNull("Apellido1Fam"))
                familiar.setApellido1fam(object.getString("Apellido1Fam"));
            if(!object.isNull("Apellido2Fam"))
                familiar.setApellido2fam(object.getString("Apellido2Fam"));
            if(!object.isNull("DireccionFam"))
                familiar.setDireccionFam(object.getString("DireccionFam"));
            if(!object.isNull("NumeroFam"))
                familiar.setNumeroFam(object.getString("NumeroFam"));
            if(!object.isNull("PisoFam"))
                familiar.setPisoFam(object.getString("PisoFam"));
            if(!object.isNull("CpFam"))
                familiar.setCpFam(object.getString("CpFam"));
            if(!object.isNull("PoblacionFam"))
                familiar.setPoblacionFam(object.getString("PoblacionFam"));
            if(!object.isNull("IdProFam"))
                familiar.setIdProFam(object.getInt("IdProFam"));
            if(!object.isNull("NacionalidadFam"))
                familiar.setNacionalidadFam(object.getString("NacionalidadFam"));
            if(!object.isNull("TelefonoFam"))
                familiar.setTelefonoFam(object.getString("TelefonoFam"));
            if(!object.isNull("MovilFam"))
                familiar.setMovilFam(object.getString("MovilFam"));
            if(!object.isNull("Telefono_trabajoFam"))
                familiar.setTelefono_trabajoFam(object.getString("Telefono_trabajoFam"));
            // "1901-01-01T00:00:00" is treated as "no birth date" and skipped. Any other value is
            // parsed by Joda, converted to a Date, and truncated to midnight with
            // DateUtils.truncate, which works in the JVM's default time zone.
            if(!object.isNull("Fecha_nacimientoFam") && !object.getString("Fecha_nacimientoFam").equals("1901-01-01T00:00:00"))
                familiar.setFecha_nacimientoFam(org.apache.commons.lang3.time.DateUtils.truncate(new DateTime(DateTime.parse(object.getString("Fecha_nacimientoFam"))).toDate(), Calendar.DATE));
            if(!object.isNull("SexoFam"))
                familiar.setSexoFam(object.getString("SexoFam"));
            if(!object.isNull("EmailFam"))
                familiar.setEmailFam(object.getString("EmailFam"));
            if(!object.isNull("ImagenFam"))
                familiar.setImagenFam(object.getString("ImagenFam"));
            if(!object.isNull("Device_tokenFam"))
                familiar.setDevice_tokenFam(object.getString("Device_tokenFam"));
            if(!object.isNull("Device_typeFam"))
                familiar.setDevice_typeFam(object.getString("Device_typeFam"));
            if(!object.isNull("Last_loginFam")) {
                Date last_loginFam;
                // A new SimpleDateFormat is created for each timestamp. Each one is set to GMT, so
                // the stored instant treats the server text as UTC.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                try {
                    // Only the first 19 characters, "yyyy-MM-ddTHH:mm:ss", are parsed, so
                    // fractional seconds or an offset after them are dropped. A shorter string
                    // makes substring throw StringIndexOutOfBoundsException, which neither handler
                    // here catches.
                    last_loginFam = simpleDateFormat.parse(object.getString("Last_loginFam").substring(0, 19));
                } catch (ParseException e) {
                    e.printStackTrace();
                    // A ParseException stores null for this date but does not stop parsing of the
                    // remaining fields.
                    last_loginFam = null;
                }
                familiar.setLast_loginFam(last_loginFam);
            }
            if(!object.isNull("PasswordFam"))
                familiar.setPasswordFam(object.getString("PasswordFam"));
            if(!object.isNull("SaltFam"))
                familiar.setSaltFam(object.getString("SaltFam"));
            if(!object.isNull("Fecha_altaFam")) {
                Date fecha_altaFam;
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                try {
                    fecha_altaFam = simpleDateFormat.parse(object.getString("Fecha_altaFam").substring(0, 19));
                } catch (ParseException e) {
                    e.printStackTrace();
                    fecha_altaFam = null;
                }
                familiar.setFecha_altaFam(fecha_altaFam);
            }
            if(!object.isNull("Fecha_bajaFam")) {
                Date fecha_bajaFam;
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                try {
                    fecha_bajaFam = simpleDateFormat.parse(object.getString("Fecha_bajaFam").substring(0, 19));
                } catch (ParseException e) {
                    e.printStackTrace();
                    fecha_bajaFam = null;
                }
                familiar.setFecha_bajaFam(fecha_bajaFam);
            }
            if(!object.isNull("TerminosFam"))
                familiar.setTerminosFam(object.getBoolean("TerminosFam"));
            // This counter uses getInt with no null check. A missing or null value throws, so the
            // password date and both lists below are not parsed.
            familiar.setLogin_incorrectoFam(object.getInt("Login_incorrectoFam"));
            if(!object.isNull("Fecha_PasswordFam")) {
                // The variable starts as null and the catch does not reassign it, so a
                // ParseException stores null, as with the other dates.
                Date fecha_passwordFam = null;
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                try {
                    fecha_passwordFam = simpleDateFormat.parse(object.getString("Fecha_PasswordFam").substring(0, 19));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                familiar.setFecha_PasswordFam(fecha_passwordFam);
            }
            // Each element is cast to JSONObject. A non-object element throws ClassCastException,
            // which the JSONException handler does not catch.
            if(object.optJSONArray("MayoresFamiliares") != null) {
                List<MayoresFamiliares> mayoresFamiliares = new ArrayList<>();
                for (int x = 0; x < object.getJSONArray("MayoresFamiliares").length(); x++) {
                    mayoresFamiliares.add(MayoresFamiliaresJsonParser.parseResult((JSONObject) object.getJSONArray("MayoresFamiliares").get(x)));
                }
                familiar.setMayoresFamiliares(mayoresFamiliares);
            }
            // Each comment parse can create another Familiar through this same method, so a record
            // nested inside its own comments produces a fresh copy rather than a shared reference.
            if(object.optJSONArray("FamiliaresMayoresComentarios") != null) {
                List<FamiliaresMayoresComentario> familiaresMayoresComentarios = new ArrayList<>();
                for (int x = 0; x < object.getJSONArray("FamiliaresMayoresComentarios").length(); x++) {
                    familiaresMayoresComentarios.add(FamiliaresMayoresComentarioJsonParser.parseResult((JSONObject) object.getJSONArray("FamiliaresMayoresComentarios").get(x)));
                }
                familiar.setFamiliaresMayoresComentarios(familiaresMayoresComentarios);
            }
        } catch (JSONException e) {
            // Lists already built are kept. Lists not yet reached stay unset rather than empty.
            e.printStackTrace();
        }
        return familiar;
    }
}
