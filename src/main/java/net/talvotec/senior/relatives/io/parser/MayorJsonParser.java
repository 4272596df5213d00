/*
 * Converts one elder JSON object into a Mayor. It copies scalar fields, parses three dates and
 * delegates each nested object or array to the matching parser in this package. Several of those
 * parsers call back into this class for their own nested elder object, so the depth of recursion
 * follows the nesting of the JSON. Modules and worker links are kept only while active (start date
 * set, no end date), and each kept module gets the elder's active room attached.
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

import net.talvotec.senior.relatives.io.model.ControlDiario;
import net.talvotec.senior.relatives.io.model.HabitacionesMayores;
import net.talvotec.senior.relatives.io.model.Mayor;
import net.talvotec.senior.relatives.io.model.MayoresComentario;
import net.talvotec.senior.relatives.io.model.MayoresFamiliares;
import net.talvotec.senior.relatives.io.model.MayoresModulos;
import net.talvotec.senior.relatives.io.model.MayoresSadTareas;
import net.talvotec.senior.relatives.io.model.MedicacionMayores;
import net.talvotec.senior.relatives.io.model.Message;
import net.talvotec.senior.relatives.io.model.TrabajadoresMayores;

import org.apache.commons.lang3.time.DateUtils;
import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

public final class MayorJsonParser {

    public static Mayor parseResult(JSONObject data) {
        Mayor item = new Mayor();
        try {
            // IdMay is the only required key. If it is missing or not numeric, nothing else is
            // read and the Mayor keeps only its model defaults.
            item.setIdMay(data.getLong("IdMay"));
            // Each optional scalar below follows the same rule: an absent or JSON-null key leaves
            // its setter uncalled, so the model default stays.
            if (!data.isNull("IdComMay"))
                item.setIdComMay(data.getInt("IdComMay"));
            if (!data.isNull("GuidMay"))
                item.setGuidMay(data.getString("GuidMay"));
            if (!data.isNull("DniMay"))
                item.setDniMay(data.getString("DniMay"));
            if (!data.isNull("NombreMay"))
                item.setNombreMay(data.getString("NombreMay"));
            if (!data.isNull("Apellido1May"))
                item.setApellido1May(data.getString("Apellido1May"));
            if (!data.isNull("Apellido2May"))
                item.setApellido2May(data.getString("Apellido2May"));
            if (!data.isNull("DireccionMay"))
                item.setDireccionMay(data.getString("DireccionMay"));
            if (!data.isNull("NumeroMay"))
                item.setNumeroMay(data.getString("NumeroMay"));
            if (!data.isNull("PisoMay"))
                item.setPisoMay(data.getString("PisoMay"));
            if (!data.isNull("CpMay"))
                item.setCpMay(data.getString("CpMay"));
            if (!data.isNull("PoblacionMay"))
                item.setPoblacionMay(data.getString("PoblacionMay"));
            if (!data.isNull("IdProMay"))
                item.setIdProMay(data.getInt("IdProMay"));
            if (!data.isNull("NacionalidadMay"))
                item.setNacionalidadMay(data.getString("NacionalidadMay"));
            if (!data.isNull("EmailMay"))
                item.setEmailMay(data.getString("EmailMay"));
            if (!data.isNull("TelefonoMay"))
                item.setTelefonoMay(data.getString("TelefonoMay"));
            if (!data.isNull("MovilMay"))
                item.setMovilMay(data.getString("MovilMay"));
            if (!data.isNull("ValoracionMay"))
                item.setValoracionMay(data.getString("ValoracionMay"));
            if (!data.isNull("IdGdeMay"))
                item.setIdGdeMay(data.getInt("IdGdeMay"));

            if (!data.isNull("Fecha_bajaMay")) {
                // Unlike the day-truncated dates, this one keeps the time. Only the first 19
                // characters are read, as a GMT timestamp, so a value ending "T08:15:30.123+02:00"
                // is parsed as 08:15:30 GMT and the fraction and offset are ignored.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                Date oDate = null;
                try {
                    // A string shorter than 19 characters makes substring throw
                    // StringIndexOutOfBoundsException. Neither catch block handles it, so it
                    // leaves this method.
                    oDate = simpleDateFormat.parse(data.getString("Fecha_bajaMay").substring(0, 19));
                } catch (ParseException e1) {
                    e1.printStackTrace();
                }
                // After a ParseException, oDate is still null and the setter receives null.
                item.setFecha_bajaMay(oDate);
            }

            // DateTime.parse honours any offset in the string, and DateUtils.truncate then zeroes
            // the hours, minutes, seconds and milliseconds in the JVM default zone. An unparsable
            // string throws IllegalArgumentException, which is not caught here.
            if (!data.isNull("Fecha_nacimientoMay"))
                item.setFecha_nacimientoMay(DateUtils.truncate(new DateTime(DateTime.parse(
                        data.getString("Fecha_nacimientoMay"))).toDate(), Calendar.DAY_OF_MONTH));

            // Parsed the same way as Fecha_bajaMay, with the same 19-character requirement and a
            // null date on ParseException.
            if (!data.isNull("Fecha_altaMay")) {

                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                Date oDate = null;
                try {
                    oDate = simpleDateFormat.parse(data.getString("Fecha_altaMay").substring(0, 19));
                } catch (ParseException e1) {
                    e1.printStackTrace();
                }
                item.setFecha_altaMay(oDate);
            }
            if (!data.isNull("SexoMay"))
                item.setSexoMay(data.getString("SexoMay"));
            if (!data.isNull("ImagenMay"))
                item.setImagenMay(data.getString("ImagenMay"));

            // optJSONObject returns null for a missing key and for a value that is not an object,
            // so either case leaves the combo unset.
            if (data.optJSONObject("Comedores_combo") != null)
                item.setComedor(ComedorJsonParser.parseResult(data.getJSONObject("Comedores_combo")));

            if (data.optJSONObject("GradosDependencia_combo") != null)
                item.setGradoDependencia(GradoDependenciaJsonParser.parseResult(data.getJSONObject("GradosDependencia_combo")));

            // Every array below is handled alike. An absent or non-array value leaves the list
            // unset, an empty array sets an empty list, and array order is kept. An element that
            // is not a JSONObject makes the cast throw ClassCastException.
            if (data.optJSONArray("MayoresComentarios") != null) {
                List<MayoresComentario> list = new ArrayList<>();
                for (int c = 0; c < data.getJSONArray("MayoresComentarios").length(); c++) {
                    MayoresComentario mayoresComentario = MayoresComentarioJsonParser.parseResult((JSONObject) data.getJSONArray("MayoresComentarios").get(c));
                    list.add(mayoresComentario);
                }
                item.setMayoresComentario(list);
            }

            // Modules without a start date, or with an end date, are dropped instead of stored.
            if (data.optJSONArray("MayoresModulos") != null) {
                List<MayoresModulos> list = new ArrayList<>();
                for (int c = 0; c < data.getJSONArray("MayoresModulos").length(); c++) {
                    MayoresModulos mayoresModulos = MayoresModulosJsonParser.parseResult((JSONObject) data.getJSONArray("MayoresModulos").get(c));
                    // Only active modules are kept, each linked to the currently assigned room
                    if (mayoresModulos.getFecha_altaMmo() != null && mayoresModulos.getFecha_bajaMmo() == null) {
                        // The rooms array is parsed again for every kept module. Here it only
                        // supplies the room to attach and is never stored on the Mayor.
                        if (data.optJSONArray("HabitacionesMayores") != null) {
                            List<HabitacionesMayores> listHm = new ArrayList<>();
                            for (int f = 0; f < data.getJSONArray("HabitacionesMayores").length(); f++) {
                                HabitacionesMayores habitacionesMayores = HabitacionesMayoresJsonParser.parseResult((JSONObject) data.getJSONArray("HabitacionesMayores").get(f));
                                // If several rooms are active, each overwrites the one before, so
                                // the last one in array order wins. With none active, the room
                                // stays as ModuloJsonParser left it.
                                if (habitacionesMayores.getFecha_altaHma() != null && habitacionesMayores.getFecha_bajaHma() == null) {
                                    mayoresModulos.getModulo().setHabitacion(habitacionesMayores.getHabitacion());
                                }
                            }
                        }
                        list.add(mayoresModulos);
                    }
                }
                item.setMayoresModulos(list);
            }

            if (data.optJSONArray("Diario_controles") != null) {
                List<ControlDiario> list = new ArrayList<>();
                for (int c = 0; c < data.getJSONArray("Diario_controles").length(); c++) {
                    ControlDiario controlDiario = ControlDiarioJsonParser.parseResult((JSONObject) data.getJSONArray("Diario_controles").get(c));
                    list.add(controlDiario);
                }
                item.setControlDiario(list);
            }

            if (data.optJSONArray("MayoresFamiliares") != null) {
                List<MayoresFamiliares> list = new ArrayList<>();
                for (int c = 0; c < data.getJSONArray("MayoresFamiliares").length(); c++) {
                    MayoresFamiliares mayoresFamiliares = MayoresFamiliaresJsonParser.parseResult((JSONObject) data.getJSONArray("MayoresFamiliares").get(c));
                    list.add(mayoresFamiliares);
                }
                item.setMayoresFamiliare(list);
            }

            if (data.optJSONArray("Medicacion_mayores") != null) {
                List<MedicacionMayores> list = new ArrayList<>();
                for (int c = 0; c < data.getJSONArray("Medicacion_mayores").length(); c++) {
                    MedicacionMayores medicacionMayores = MedicacionMayoreJsonParser.parseResult((JSONObject) data.getJSONArray("Medicacion_mayores").get(c));
                    list.add(medicacionMayores);
                }
                item.setMedicacion_Mayores(list);
            }

            if (data.optJSONArray("TrabajadoresMayores") != null) {
                List<TrabajadoresMayores> list = new ArrayList<>();
                for (int c = 0; c < data.getJSONArray("TrabajadoresMayores").length(); c++) {
                    TrabajadoresMayores trabajadoresMayores = TrabajadoresMayoreJsonParser.parseResult((JSONObject) data.getJSONArray("TrabajadoresMayores").get(c));
                    // Uses the same activity test as the modules: only links with a start date and
                    // no end date are kept.
                    if (trabajadoresMayores.getFecha_altaTma() != null && trabajadoresMayores.getFecha_bajaTma() == null) {
                        list.add(trabajadoresMayores);
                    }
                }
                item.setTrabajadoresMayores(list);
            }

            // MessageJsonParser may parse a nested "Mayor" object, which re-enters this method.
            if (data.optJSONArray("Mensajes") != null) {
                List<Message> list = new ArrayList<>();
                for (int c = 0; c < data.getJSONArray("Mensajes").length(); c++) {
                    Message message = MessageJsonParser.parseResult((JSONObject) data.getJSONArray("Mensajes").get(c));
                    list.add(message);
                }
                item.setMessages(list);
            }

            if (data.optJSONArray("MayoresSadTareas") != null) {
                List<MayoresSadTareas> list = new ArrayList<>();
                for (int c = 0; c < data.getJSONArray("MayoresSadTareas").length(); c++) {
                    MayoresSadTareas mayoresSadTareas = MayoresSadTareasJsonParser.parseResult((JSONObject) data.getJSONArray("MayoresSadTareas").get(c));
                    list.add(mayoresSadTareas);
                }
                item.setMayoresSadTareas(list);
            }

        } catch (JSONException e) {
            // Nested parsers catch their own JSONExceptions. Only failures from this method's own
            // reads reach here, and they leave every later field and list unset.
            e.printStackTrace();
        }
        return item;
    }
}
