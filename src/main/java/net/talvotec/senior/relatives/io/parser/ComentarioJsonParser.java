/*
 * Builds a Comentario from JSON. It sets the two required ids, the optional text and boolean
 * fields, and two date fields parsed in different ways. It also builds three nested lists, each
 * element handed to its own parser, and an optional Trabajadore object. Every step shares one try
 * block. The first JSONException skips all remaining fields, and the partly filled Comentario is
 * returned.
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

import net.talvotec.senior.relatives.io.model.Comentario;
import net.talvotec.senior.relatives.io.model.Fichero;
import net.talvotec.senior.relatives.io.model.MayoresComentario;
import net.talvotec.senior.relatives.io.model.TrabajadoresComentario;

import org.apache.commons.lang3.time.DateUtils;
import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON => String pattern for date: yyyy-MM-dd'T'HH:mm:ss
 */
@SuppressWarnings("WeakerAccess")
public final class ComentarioJsonParser {

    public static Comentario parseResult(JSONObject jsonObject) {
        Comentario comentario = new Comentario();

        try {
            // IdCom and IdTraCom are required longs; if either is missing, every later field is
            // skipped.
            comentario.setIdCom(jsonObject.getLong("IdCom"));
            comentario.setIdTraCom(jsonObject.getLong("IdTraCom"));

            if (!jsonObject.isNull("TituloCom")) {
                comentario.setTituloCom(jsonObject.getString("TituloCom"));
            }

            if (!jsonObject.isNull("DescripcionCom")) {
                comentario.setDescripcionCom(jsonObject.getString("DescripcionCom"));
            }

            if (!jsonObject.isNull("Fecha_creacionCom")) {
                // Cuts the string to its first 19 characters to fit the pattern and parses in GMT.
                // A ParseException leaves Fecha_creacionCom set to null.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
                dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                Date fecha_creacion = null;

                try {
                    fecha_creacion = dateFormat.parse(jsonObject.getString("Fecha_creacionCom").substring(0, 19));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                comentario.setFecha_creacionCom(fecha_creacion);
            }

            if (!jsonObject.isNull("FechaCom")) {
                // After DateUtils.truncate drops the time, the value stored is the start of that
                // day in the default time zone.
                DateTime dateTime = DateTime.parse(jsonObject.getString("FechaCom"));
                DateTime d = new DateTime(dateTime);
                comentario.setFechaCom(DateUtils.truncate(d.toDate(), Calendar.DATE));
            }

            if (!jsonObject.isNull("NotificacionCom")) {
                comentario.setNotificacionCom(jsonObject.getBoolean("NotificacionCom"));
            }

            if (!jsonObject.isNull("MailCom")) {
                comentario.setMailCom(jsonObject.getBoolean("MailCom"));
            }

            // An empty array sets an empty list. A missing or non-array value leaves the setter
            // uncalled.
            if (jsonObject.optJSONArray("MayoresComentarios") != null) {
                List<MayoresComentario> mayoresComentarios = new ArrayList<>();

                for (int i = 0; i < jsonObject.getJSONArray("MayoresComentarios").length(); i++) {
                    // Each element is cast to JSONObject and passed to the matching parser. A
                    // JSONException on any element ends the whole parse, so the partial list is
                    // never set.
                    mayoresComentarios.add(MayoresComentarioJsonParser.parseResult((JSONObject) jsonObject.getJSONArray("MayoresComentarios").get(i)));
                }

                comentario.setMayoresComentarios(mayoresComentarios);
            }

            if (jsonObject.optJSONObject("Trabajadore") != null) {
                comentario.setTrabajador(TrabajadorJsonParser.parseResult(jsonObject.getJSONObject("Trabajadore")));
            }

            // Same pattern as MayoresComentarios, with WorkerRemarksJsonParser building each
            // entry.
            if (jsonObject.optJSONArray("TrabajadoresComentarios") != null) {
                List<TrabajadoresComentario> trabajadoresComentarios = new ArrayList<>();

                for (int i = 0; i < jsonObject.getJSONArray("TrabajadoresComentarios").length(); i++) {
                    trabajadoresComentarios.add(WorkerRemarksJsonParser.parseResult((JSONObject) jsonObject.getJSONArray("TrabajadoresComentarios").get(i)));
                }

                comentario.setTrabajadoresComentarios(trabajadoresComentarios);
            }

            // Ficheros follow the same pattern, with each element passed to FileJsonParser.
            if (jsonObject.optJSONArray("Ficheros") != null) {
                List<Fichero> ficheros = new ArrayList<>();

                for (int i = 0; i < jsonObject.getJSONArray("Ficheros").length(); i++) {
                    ficheros.add(FileJsonParser.parseResult((JSONObject) jsonObject.getJSONArray("Ficheros").get(i)));
                }

                comentario.setFicheros(ficheros);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return comentario;
    }
}
