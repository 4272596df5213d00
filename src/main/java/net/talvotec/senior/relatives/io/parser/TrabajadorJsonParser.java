/*
 * Builds a Trabajador from one JSON object by copying scalar fields, turning date strings into
 * Date values and handing each element of the nested arrays to its own parser. Some of those
 * parsers call back into this one for an embedded "Trabajadore" object, so recursion goes as deep
 * as the input nests. Every read sits inside one try block. A JSONException, such as a missing
 * required number, is printed, and the partly filled object is returned rather than null, so
 * callers must tolerate unset fields.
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
import net.talvotec.senior.relatives.io.model.ModulosTrabajadores;
import net.talvotec.senior.relatives.io.model.Trabajador;
import net.talvotec.senior.relatives.io.model.TrabajadoresComentario;
import net.talvotec.senior.relatives.io.model.TrabajadoresMayores;
import net.talvotec.senior.relatives.io.model.TrabajadoresPrivilegios;

import org.apache.commons.lang3.time.DateUtils;
import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only a static entry point, and each call makes its own date formatters, so concurrent
 * calls share no formatter.
 */
public final class TrabajadorJsonParser {
    
    public static Trabajador parseResult(JSONObject in) {
        Trabajador out = new Trabajador();
        
        try {
        	// IdTra, IdPerTra and, further down, Login_incorrectoTra are read without a null
        	// check. If any of them is absent or null, the exception skips every later assignment,
        	// so a missing IdTra leaves the whole object empty.
        	out.setIdTra(in.getLong("IdTra"));
        	out.setIdPerTra(in.getInt("IdPerTra"));
        	// Optional fields all follow one pattern: isNull is true for an absent key and for an
        	// explicit JSON null, and in both cases the setter is skipped and the model keeps its
        	// default.
        	if (!in.isNull("GuidTra")) {
            out.setGuidTra(in.getString("GuidTra"));
        	}
            if (!in.isNull("DniTra")) {
            	out.setDniTra(in.getString("DniTra"));
        	}
            if (!in.isNull("NombreTra")) {
            	out.setNombreTra(in.getString("NombreTra"));
        	}
            if (!in.isNull("Apellido1Tra")) {
            	out.setApellido1tra(in.getString("Apellido1Tra"));
        	}
            if (!in.isNull("Apellido2Tra")) {
            	out.setApellido2tra(in.getString("Apellido2Tra"));
        	}
            if (!in.isNull("DireccionTra")) {
            	out.setDireccionTra(in.getString("DireccionTra"));
        	}
            if (!in.isNull("NumeroTra")) {
            	out.setNumeroTra(in.getString("NumeroTra"));
        	}
            if (!in.isNull("PisoTra")) {
            	out.setPisoTra(in.getString("PisoTra"));
        	}
            if (!in.isNull("CpTra")) {
            	out.setCpTra(in.getString("CpTra"));
        	}
            if (!in.isNull("PoblacionTra")) {
            	out.setPoblacionTra(in.getString("PoblacionTra"));
        	}
            if (!in.isNull("IdProTra")) {
            	out.setIdProTra(in.getInt("IdProTra"));
        	}
            if (!in.isNull("NacionalidadTra")) {
            	out.setNacionalidadTra(in.getString("NacionalidadTra"));
        	}
            if (!in.isNull("TelefonoTra")) {
            	out.setTelefonoTra(in.getString("TelefonoTra"));
        	}
            if (!in.isNull("MovilTra")) {
            	out.setMovilTra(in.getString("MovilTra"));
        	}
            if (!in.isNull("Telefono_trabajoTra")) {
            	out.setTelefono_trabajoTra(in.getString("Telefono_trabajoTra"));
        	}
            if (!in.isNull("Fecha_nacimientoTra")) {        		
            	// The birth date is read as ISO 8601 through Joda, so any offset in the string is
            	// honoured, unlike the timestamps further down, which are assumed to be GMT.
            	Date date = new DateTime(DateTime.parse(in.getString("Fecha_nacimientoTra"))).toDate();
            	// Truncating to DAY_OF_MONTH zeroes the time in the JVM's default time zone, so
            	// the stored Date is local midnight of the calendar day on which that instant
            	// falls there.
            	out.setFecha_nacimientoTra(DateUtils.truncate(date, Calendar.DAY_OF_MONTH));
        	}
            if (!in.isNull("SexoTra")) {
            	out.setSexoTra(in.getString("SexoTra"));
        	}
            if (!in.isNull("EmailTra")) {
            	out.setEmailTra(in.getString("EmailTra"));
        	}
            if (!in.isNull("ImagenTra")) {
            	out.setImagenTra(in.getString("ImagenTra"));
        	}
            if (!in.isNull("Device_tokenTra")) {
            	out.setDevice_tokenTra(in.getString("Device_tokenTra"));
        	}
            if (!in.isNull("Device_typeTra")) {
            	out.setDevice_typeTra(in.getString("Device_typeTra"));
        	}
            if (!in.isNull("Last_loginTra")) {
            	// Only the first 19 characters are parsed, which is the length of the pattern's
            	// output, e.g. "2001-02-03T04:05:06". Fractional seconds and any trailing offset
            	// are dropped, and the wall-clock time is read as GMT.
            	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
            	sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
                try {
					// A ParseException is caught here rather than by the outer handler, so a
					// malformed timestamp only clears this field and parsing continues with the
					// next one.
					out.setLast_loginTra(sdf.parse(in.getString("Last_loginTra").substring(0, 19)));
				} catch (ParseException e) {
					e.printStackTrace();
					out.setLast_loginTra(null);
				}
            }
            if (!in.isNull("PasswordTra")) {
            	out.setPasswordTra(in.getString("PasswordTra"));
        	}
            if (!in.isNull("SaltTra")) {
            	out.setSaltTra(in.getString("SaltTra"));
        	}
            if (!in.isNull("Fecha_altaTra")) {
            	// Uses the same GMT, 19-character parsing as Last_loginTra, with its own formatter
            	// instance.
            	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
            	sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
                try {
					out.setFecha_altaTra(sdf.parse(in.getString("Fecha_altaTra").substring(0, 19)));
				} catch (ParseException e) {
					e.printStackTrace();
					out.setFecha_altaTra(null);
				}
            }
            if (!in.isNull("Fecha_bajaTra")) {
            	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
            	sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
                try {
					out.setFecha_bajaTra(sdf.parse(in.getString("Fecha_bajaTra").substring(0, 19)));
				} catch (ParseException e) {
					e.printStackTrace();
					out.setFecha_bajaTra(null);
				}
            }
            if (!in.isNull("TerminosTra")) {
            	out.setTerminosTra(in.getBoolean("TerminosTra"));
        	}
            // This counter is required. Because it is read after the dates and before the arrays,
            // its absence leaves Fecha_PasswordTra and all the nested lists unset.
            out.setLogin_incorrectoTra(in.getInt("Login_incorrectoTra"));
            if (!in.isNull("Fecha_PasswordTra")) {
            	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
            	sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
                try {
					out.setFecha_PasswordTra(sdf.parse(in.getString("Fecha_PasswordTra").substring(0, 19)));
				} catch (ParseException e) {
					e.printStackTrace();
					out.setFecha_PasswordTra(null);
				}
            }
            
            // optJSONArray returns null for a missing key, a JSON null or a non-array value, so
            // the list is only set when a real array exists. An empty array yields an empty list.
            if (in.optJSONArray("Comentarios") != null) {
                List< Comentario > list = new ArrayList< Comentario >();
                for (int i = 0; i < in.getJSONArray("Comentarios").length(); i++) {
                    // Element parsers catch their own JSONExceptions, so a malformed element still
                    // adds a partly filled object instead of stopping this loop.
                    list.add(ComentarioJsonParser.parseResult(
                            (JSONObject) in.getJSONArray("Comentarios").get(i)));
                }

                out.setComentarios(list);
            }
            if (in.optJSONArray("ModulosTrabajadores") != null) {
                List< ModulosTrabajadores > list = new ArrayList< ModulosTrabajadores >();
                for (int i = 0; i < in.getJSONArray("ModulosTrabajadores").length(); i++) {
                    list.add(ModulosTrabajadoresJsonParser.parseResult(
                            (JSONObject) in.getJSONArray("ModulosTrabajadores").get(i)));
                }

                out.setModulosTrabajadores(list);
            }
            
            if (in.optJSONArray("TrabajadoresComentarios") != null) {
                List< TrabajadoresComentario > list = new ArrayList< TrabajadoresComentario >();
                for (int i = 0; i < in.getJSONArray("TrabajadoresComentarios").length(); i++) {
                    // TrabajadoresComentarios elements are handled by WorkerRemarksJsonParser,
                    // which may parse an embedded Trabajadore back through this class.
                    list.add(WorkerRemarksJsonParser.parseResult(
                            (JSONObject) in.getJSONArray("TrabajadoresComentarios").get(i)));
                }

                out.setTrabajadoresComentarios(list);
            }
            
            if (in.optJSONArray("TrabajadoresPrivilegios") != null) {
                List< TrabajadoresPrivilegios > list = new ArrayList< TrabajadoresPrivilegios >();
                for (int i = 0; i < in.getJSONArray("TrabajadoresPrivilegios").length(); i++) {
                    list.add(TrabajadoresPrivilegiosJsonParser.parseResult(
                            (JSONObject) in.getJSONArray("TrabajadoresPrivilegios").get(i)));
                }

                out.setTrabajadoresPrivilegioses(list);
            }
            
          if (in.optJSONArray("TrabajadoresMayores") != null) {
        	  List< TrabajadoresMayores > list = new ArrayList< TrabajadoresMayores >();
              for (int i = 0; i < in.getJSONArray("TrabajadoresMayores").length(); i++) {
                  // Each element may embed a "Trabajadore" object, which
                  // TrabajadoresMayoreJsonParser hands back to this class.
                  list.add(TrabajadoresMayoreJsonParser.parseResult(
                          (JSONObject) in.getJSONArray("TrabajadoresMayores").get(i)));
              }

              out.setTrabajadoresMayores(list);
          	}
        } catch (JSONException e) {
			e.printStackTrace();
		}

        return out;
    }
}
