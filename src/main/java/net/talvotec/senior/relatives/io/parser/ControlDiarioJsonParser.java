/*
 * Turns one daily-control JSON object into a ControlDiario. Scalar fields are copied, ISO-8601
 * duration strings become HH:mm text, and nested objects and arrays go to the per-type parsers.
 * The child parsers shown here read their own "Diario_controles" object back through parseResult,
 * so the two sides recurse until the JSON stops nesting. Regimen and elimination entries are put
 * in catalogue order as they are added, and professional-activity entries with neither a comment
 * nor a rating are dropped. A JSONException stops parsing where it happens, and the partly filled
 * object is still returned.
 */
package net.talvotec.senior.relatives.io.parser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.talvotec.senior.relatives.io.model.ControlDiario;
import net.talvotec.senior.relatives.io.model.ControlesDiariosActividades;
import net.talvotec.senior.relatives.io.model.ControlesDiariosActividadesProfesionales;
import net.talvotec.senior.relatives.io.model.ControlesDiariosCambiosPosturales;
import net.talvotec.senior.relatives.io.model.ControlesDiariosGlucosas;
import net.talvotec.senior.relatives.io.model.ControlesDiariosPeticiones;
import net.talvotec.senior.relatives.io.model.ControlesDiariosServiciosEspeciales;
import net.talvotec.senior.relatives.io.model.ControlesDiariosTemperaturas;
import net.talvotec.senior.relatives.io.model.ControlesDiariosTensiones;
import net.talvotec.senior.relatives.io.model.ControlesDiariosValoracionesEliminaciones;
import net.talvotec.senior.relatives.io.model.ControlesDiariosValoracionesRegimenes;
import net.talvotec.senior.relatives.io.model.MedicamentosControl;

import org.apache.commons.lang3.time.DateUtils;
import org.joda.time.DateTime;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Defines methods to parse Json information
 * and transform them into Objects
 * <p/>
 */
public final class ControlDiarioJsonParser {

    /**
     * JSON response.
     *
     * @param json_result Json object with the information to transform.
     * @return Results wrapped into a {@link net.talvotec.senior.relatives.io.model.ControlDiario} object.
     */

    public static ControlDiario parseResult(JSONObject json_result) {
        // Created before the try, so a failure at any step still returns this object with whatever
        // fields were set up to that point.
        ControlDiario cd = new ControlDiario();
        try {

            // IdDia and IdMayDia are required. getLong throws JSONException when a key is missing
            // or not numeric, and that skips every later field; if IdDia fails, nothing at all is
            // set.
            cd.setIdDia(json_result.getLong("IdDia"));
            cd.setIdMayDia(json_result.getLong("IdMayDia"));

            // isNull is true both for an absent key and for an explicit JSON null, so each
            // optional field guarded this way keeps the value the new ControlDiario started with.
            if (!json_result.isNull("IdComDia"))
                cd.setIdComDia(json_result.getInt("IdComDia"));

            if (!json_result.isNull("IdConDia"))
                cd.setIdConDia(json_result.getInt("IdConDia"));

            if (!json_result.isNull("FechaDia")) {
                // Joda parses the ISO date text. The result becomes a java.util.Date, and
                // truncating to Calendar.DATE zeroes hour, minute, second and millisecond, leaving
                // only the calendar day.
                DateTime dt = new DateTime(DateTime.parse(json_result.getString("FechaDia")));
                // Truncation works on the instant in the JVM default time zone, so the day kept is
                // the one the instant falls on there. That is not necessarily the day written in a
                // string carrying another offset.
                cd.setFechaDia(DateUtils.truncate(dt.toDate(), Calendar.DATE));
            }

            if (!json_result.isNull("ObservAlimentacionDia"))
                cd.setObservAlimentacionDia(json_result.getString("ObservAlimentacionDia"));

            if (!json_result.isNull("ObservEliminacionDia"))
                cd.setObservEliminacionDia(json_result.getString("ObservEliminacionDia"));

            if (!json_result.isNull("ObservMedicacionDia"))
                cd.setObservMedicacionDia(json_result.getString("ObservMedicacionDia"));

            if (!json_result.isNull("ObservConductaDia"))
                cd.setObservConductaDia(json_result.getString("ObservConductaDia"));

            if (!json_result.isNull("ObservacionesDia"))
                cd.setObservacionesDia(json_result.getString("ObservacionesDia"));

            if (!json_result.isNull("ObservacionesPeticionesDia"))
                cd.setObservacionesPeticionesDia(json_result.getString("ObservacionesPeticionesDia"));

            if (!json_result.isNull("HabitualMedDia"))
                cd.setHabitualMedDia(json_result.getBoolean("HabitualMedDia"));

            if (!json_result.isNull("NohabitualMedDia"))
                cd.setNohabitualMedDia(json_result.getBoolean("NohabitualMedDia"));

            if (!json_result.isNull("HoraEntradaDia")) {
                // The entry time arrives as an ISO-8601 duration and is rewritten as HH:mm text.
                // When both H and M appear after position 0, the hours are the digits between "PT"
                // and "H" and the minutes are those between "H" and "M".
                if ((json_result.getString("HoraEntradaDia").indexOf("H") > 0) && (json_result.getString("HoraEntradaDia").indexOf("M") > 0)) {
                    // For "PT8H30M", substring(2,3) gives 8 and substring(4,6) gives 30, so the
                    // result is "08:30". Seconds after M are ignored, so "PT8H30M15S" also gives
                    // "08:30". Integer.parseInt throws NumberFormatException on text such as
                    // fractional minutes. That is not a JSONException, so it leaves this method
                    // instead of being caught below.
                    cd.setHoraEntradaDia(String.format("%02d:%02d", Integer.parseInt(json_result.getString("HoraEntradaDia").substring(json_result.getString("HoraEntradaDia").indexOf("PT")+2, json_result.getString("HoraEntradaDia").indexOf("H"))), Integer.parseInt(json_result.getString("HoraEntradaDia").substring(json_result.getString("HoraEntradaDia").indexOf("H")+1, json_result.getString("HoraEntradaDia").indexOf("M")))));
                }
                else if (json_result.getString("HoraEntradaDia").indexOf("H") > 0) {
                    // Hours only: "PT14H" gives substring(2,4) = 14 and the text "14:00".
                    cd.setHoraEntradaDia(String.format("%02d:00", Integer.parseInt(json_result.getString("HoraEntradaDia").substring(json_result.getString("HoraEntradaDia").indexOf("PT")+2, json_result.getString("HoraEntradaDia").indexOf("H")))));                }
                else if (json_result.getString("HoraEntradaDia").indexOf("M") > 0) {
                    // Minutes only: "PT45M" gives substring(2,4) = 45 and the text "00:45".
                    cd.setHoraEntradaDia(String.format("00:%02d", Integer.parseInt(json_result.getString("HoraEntradaDia").substring(json_result.getString("HoraEntradaDia").indexOf("PT")+2, json_result.getString("HoraEntradaDia").indexOf("M")))));                }
                else{
                    // A duration with neither H nor M past its first character, such as "PT0S" or
                    // "PT30S", becomes "00:00".
                    cd.setHoraEntradaDia("00:00");
                }
            }

            // The exit time is converted exactly like the entry time. "PT17H5M" becomes "17:05", a
            // duration with hours only or minutes only fills the other half with 00, and anything
            // else becomes "00:00".
            if (!json_result.isNull("HoraSalidaDia")) {
                if ((json_result.getString("HoraSalidaDia").indexOf("H") > 0) && (json_result.getString("HoraSalidaDia").indexOf("M") > 0)) {
                    cd.setHoraSalidaDia(String.format("%02d:%02d", Integer.parseInt(json_result.getString("HoraSalidaDia").substring(json_result.getString("HoraSalidaDia").indexOf("PT")+2, json_result.getString("HoraSalidaDia").indexOf("H"))), Integer.parseInt(json_result.getString("HoraSalidaDia").substring(json_result.getString("HoraSalidaDia").indexOf("H")+1, json_result.getString("HoraSalidaDia").indexOf("M")))));
                }
                else if (json_result.getString("HoraSalidaDia").indexOf("H") > 0) {
                    cd.setHoraSalidaDia(String.format("%02d:00", Integer.parseInt(json_result.getString("HoraSalidaDia").substring(json_result.getString("HoraSalidaDia").indexOf("PT")+2, json_result.getString("HoraSalidaDia").indexOf("H")))));
                }
                else if (json_result.getString("HoraSalidaDia").indexOf("M") > 0) {
                    cd.setHoraSalidaDia(String.format("00:%02d", Integer.parseInt(json_result.getString("HoraSalidaDia").substring(json_result.getString("HoraSalidaDia").indexOf("PT")+2, json_result.getString("HoraSalidaDia").indexOf("M")))));
                }
                else{
                    cd.setHoraSalidaDia("00:00");
                }
            }

            // A missing or null saturation is stored as -1 rather than left at the object's
            // initial value. A present value is narrowed from double to float.
            if (!json_result.isNull("SaturoxigenoDia"))
                cd.setSaturoxigenoDia((float)json_result.getDouble("SaturoxigenoDia"));
            else
                cd.setSaturoxigenoDia(-1);

            // Weight follows the same rule: -1 when missing or null, otherwise the double cast to
            // float.
            if (!json_result.isNull("PesoDia"))
                cd.setPesoDia((float)json_result.getDouble("PesoDia"));
            else
                cd.setPesoDia(-1);

            // The remaining observation texts are optional strings. Each is copied unchanged when
            // present and left unset when absent or null.
            if (!json_result.isNull("ObservCambioposturalDia"))
                cd.setObservCambioposturalDia(json_result.getString("ObservCambioposturalDia"));

            if (!json_result.isNull("ObservSaturoxigenoDia"))
                cd.setObservSaturOxigenoDia(json_result.getString("ObservSaturoxigenoDia"));

            if (!json_result.isNull("ObservAsistenciaDia"))
                cd.setObservAsistenciaDia(json_result.getString("ObservAsistenciaDia"));

            if (!json_result.isNull("ObservacionesTemperaturaDia"))
                cd.setObservacionesTemperaturaDia(json_result.getString("ObservacionesTemperaturaDia"));

            if (!json_result.isNull("ObservacionesPesoDia"))
                cd.setObservacionesPesoDia(json_result.getString("ObservacionesPesoDia"));

            if (!json_result.isNull("ObservacionesTensionDia"))
                cd.setObservacionesTensionDia(json_result.getString("ObservacionesTensionDia"));

            if (!json_result.isNull("ObservacionesGlucosaDia"))
                cd.setObservacionesGlucosaDia(json_result.getString("ObservacionesGlucosaDia"));

            // Mayor
            if (json_result.optJSONObject("Mayore") != null) {
                // optJSONObject returns null both for a missing key and for a value that is not an
                // object, such as JSON null. The nested parser therefore only runs on a real
                // object.
                cd.setMayor(MayorJsonParser.parseResult(json_result.getJSONObject("Mayore")));
            }

            // ConductaCombo
            if (json_result.optJSONObject("Conductas_combo") != null) {
                cd.setConducta(ConductaJsonParser.parseResult(json_result.getJSONObject("Conductas_combo")));
            }

            // Comedor
            if (json_result.optJSONObject("Comedores_combo") != null) {
                cd.setComedor(ComedorJsonParser.parseResult(json_result.getJSONObject("Comedores_combo")));
            }

            // ControlesDiariosCambiosPosturales
            if (json_result.optJSONArray("Diario_controlesCambiosPosturales") != null) {
                // Each list is built only when its key holds an array; otherwise the setter is
                // never called and the field keeps its initial value. An empty array gives an
                // empty list.
                List<ControlesDiariosCambiosPosturales> controlesDiariosCambiosPosturalesList = new ArrayList<>();

                for (int i = 0 ; i < json_result.getJSONArray("Diario_controlesCambiosPosturales").length() ; i++) {
                    // Each element is cast to JSONObject, and an element of another type throws
                    // ClassCastException, which the JSONException handler does not catch. The
                    // child parsers shown for postural changes, glucose, activities, professional
                    // activities and requests catch their own JSONException. A bad element in
                    // those arrays therefore still adds a partly filled entry instead of ending
                    // this loop.
                    controlesDiariosCambiosPosturalesList.add(ControlesDiariosCambiosPosturalesJsonParser.parseResult((JSONObject) json_result.getJSONArray("Diario_controlesCambiosPosturales").get(i)));
                }
                cd.setControlesDiariosCambiosPosturales(controlesDiariosCambiosPosturalesList);
            }

            // ControlesDiariosTensiones
            if (json_result.optJSONArray("Diario_controlesTensiones") != null) {
                List<ControlesDiariosTensiones> controlesDiariosTensionesList = new ArrayList<>();

                for (int i = 0 ; i < json_result.getJSONArray("Diario_controlesTensiones").length() ; i++) {
                    controlesDiariosTensionesList.add(ControlesDiariosTensionesJsonParser.parseResult((JSONObject) json_result.getJSONArray("Diario_controlesTensiones").get(i)));
                }
                cd.setControlesDiariosTensiones(controlesDiariosTensionesList);
            }

            // ControlesDiariosTemperaturas
            if (json_result.optJSONArray("Diario_controlesTemperaturas") != null) {
                List<ControlesDiariosTemperaturas> controlesDiariosTemperaturasList = new ArrayList<>();

                for (int i = 0 ; i < json_result.getJSONArray("Diario_controlesTemperaturas").length() ; i++) {
                    controlesDiariosTemperaturasList.add(ControlesDiariosTemperaturasJsonParser.parseResult((JSONObject) json_result.getJSONArray("Diario_controlesTemperaturas").get(i)));
                }
                cd.setControlesDiariosTemperaturas(controlesDiariosTemperaturasList);
            }

            // ControlesDiariosGlucosas
            if (json_result.optJSONArray("Diario_controlesGlucosas") != null) {
                List<ControlesDiariosGlucosas> controlesDiariosGlucosasList = new ArrayList<>();

                for (int i = 0 ; i < json_result.getJSONArray("Diario_controlesGlucosas").length() ; i++) {
                    controlesDiariosGlucosasList.add(ControlesDiariosGlucosasJsonParser.parseResult((JSONObject) json_result.getJSONArray("Diario_controlesGlucosas").get(i)));
                }
                cd.setControlesDiariosGlucosas(controlesDiariosGlucosasList);
            }

            // ControlesDiariosActividades
            if (json_result.optJSONArray("Diario_controlesActividades") != null) {
                List<ControlesDiariosActividades> controlesDiariosActividadesList = new ArrayList<>();

                for (int i = 0 ; i < json_result.getJSONArray("Diario_controlesActividades").length() ; i++) {
                    // The activities parser marks every entry it returns with isActivity set to
                    // true.
                    controlesDiariosActividadesList.add(ControlesDiariosActividadesJsonParser.parseResult((JSONObject) json_result.getJSONArray("Diario_controlesActividades").get(i)));
                }
                cd.setControlesDiariosActividades(controlesDiariosActividadesList);
            }

            // ControlesDiariosActividadesProfesionales
            if (json_result.optJSONArray("Diario_controlesActividadesProfesionales") != null) {
                List<ControlesDiariosActividadesProfesionales> controlesDiariosActividadesProfesionalesList = new ArrayList<>();

                for (int i = 0 ; i < json_result.getJSONArray("Diario_controlesActividadesProfesionales").length() ; i++) {
                    ControlesDiariosActividadesProfesionales controlesDiariosActividadesProfesionales = ControlesDiariosActividadesProfesionalesJsonParser.parseResult((JSONObject) json_result.getJSONArray("Diario_controlesActividadesProfesionales").get(i));
                    // An entry is kept only if it has a non-empty comment or a non-zero IdValDap.
                    // Because && binds tighter than ||, this reads as (comment not null and longer
                    // than zero) or IdValDap not 0. An entry with comment "" and IdValDap 0 is
                    // dropped, so the list can be shorter than the array.
                    if (controlesDiariosActividadesProfesionales.getComentarioDap() != null && controlesDiariosActividadesProfesionales.getComentarioDap().length()>0 || controlesDiariosActividadesProfesionales.getIdValDap() != 0) {
                        controlesDiariosActividadesProfesionalesList.add(controlesDiariosActividadesProfesionales);
                    }
                }
                cd.setControlesDiariosActividadesProfesionales(controlesDiariosActividadesProfesionalesList);
            }

            // ControlesDiariosServiciosEspeciales
            if (json_result.optJSONArray("Diario_controlesServicios") != null) {
                List<ControlesDiariosServiciosEspeciales> controlesDiariosServiciosEspecialesList = new ArrayList<>();

                for (int i = 0 ; i < json_result.getJSONArray("Diario_controlesServicios").length() ; i++) {
                    controlesDiariosServiciosEspecialesList.add(ControlesDiariosServiciosEspecialesJsonParser.parseResult((JSONObject) json_result.getJSONArray("Diario_controlesServicios").get(i)));
                }
                cd.setControlesDiariosServiciosEspeciales(controlesDiariosServiciosEspecialesList);
            }

            // ControlesDiariosValoracionesRegimenes
            if (json_result.optJSONArray("Diario_controlesValoracionesRegimenes") != null) {
                List<ControlesDiariosValoracionesRegimenes> controlesDiariosValoracionesRegimenesList = new ArrayList<>();
                ControlesDiariosValoracionesRegimenes temp;

                // Builds the list in ascending getRegimen().getOrderReg() order by insertion. Each
                // parsed entry goes before the first entry already in the list whose order is
                // strictly greater, so entries with equal order stay in array order. Every entry
                // must carry a non-null regimen, since its order is read without a check.
                for (int i = 0 ; i < json_result.getJSONArray("Diario_controlesValoracionesRegimenes").length() ; i++) {
                    temp =  ControlesDiariosValoracionesRegimenesJsonParser.parseResult((JSONObject) json_result.getJSONArray("Diario_controlesValoracionesRegimenes").get(i));
                    for(ControlesDiariosValoracionesRegimenes controlesRegimene : controlesDiariosValoracionesRegimenesList) {
                        if (controlesRegimene.getRegimen().getOrderReg() > temp.getRegimen().getOrderReg()) {
                            // indexOf finds the position of the element being visited. The break
                            // ends the for-each right after the insertion, because continuing to
                            // iterate an ArrayList just modified would throw
                            // ConcurrentModificationException.
                            controlesDiariosValoracionesRegimenesList.add(controlesDiariosValoracionesRegimenesList.indexOf(controlesRegimene), temp);
                            break;
                        }
                    }
                    // Each pass adds exactly one entry, so before pass i the list holds i entries.
                    // A size still at i means no greater order was found, and the entry is
                    // appended. Orders 3, 1, 2 give [3], then 1 inserted at 0 for [1, 3], then 2
                    // inserted before 3 for [1, 2, 3].
                    if (controlesDiariosValoracionesRegimenesList.size() <= i)
                        controlesDiariosValoracionesRegimenesList.add(temp);
                }
                cd.setControlesDiariosValoracionesRegimenes(controlesDiariosValoracionesRegimenesList);
            }

            // ControlesDiariosValoracionesEliminaciones
            if (json_result.optJSONArray("Diario_controlesValoracionesEliminaciones") != null) {
                List<ControlesDiariosValoracionesEliminaciones> controlesDiariosValoracionesEliminacionesList = new ArrayList<>();
                ControlesDiariosValoracionesEliminaciones temp;

                for (int i = 0 ; i < json_result.getJSONArray("Diario_controlesValoracionesEliminaciones").length() ; i++) {
                    // Uses the same ordered insertion as the regimens, keyed on
                    // getEliminacion().getOrderEli(). Each entry must carry a non-null
                    // elimination.
                    temp =  ControlesDiariosValoracionesEliminacionesJsonParser.parseResult((JSONObject) json_result.getJSONArray("Diario_controlesValoracionesEliminaciones").get(i));
                    for(ControlesDiariosValoracionesEliminaciones controlesEliminacion : controlesDiariosValoracionesEliminacionesList) {
                        if (controlesEliminacion.getEliminacion().getOrderEli() > temp.getEliminacion().getOrderEli()) {
                            controlesDiariosValoracionesEliminacionesList.add(controlesDiariosValoracionesEliminacionesList.indexOf(controlesEliminacion), temp);
                            break;
                        }
                    }
                    // Appends when no entry with a greater order was found. Orders 2, 2, 1 give
                    // [2], then [2, 2] because 2 is not greater than 2, then [1, 2, 2].
                    if (controlesDiariosValoracionesEliminacionesList.size() <= i)
                        controlesDiariosValoracionesEliminacionesList.add(temp);

                }
                cd.setControlesDiariosValoracionesEliminaciones(controlesDiariosValoracionesEliminacionesList);
            }

            // ControlesDiariosPeticiones
            if (json_result.optJSONArray("Diario_controlesPeticiones") != null) {
                List<ControlesDiariosPeticiones> controlesDiariosPeticionesList = new ArrayList<>();

                for (int i = 0 ; i < json_result.getJSONArray("Diario_controlesPeticiones").length() ; i++) {
                    // The requests parser marks every entry it returns with isPeticion set to
                    // true.
                    controlesDiariosPeticionesList.add(ControlesDiariosPeticionesJsonParser.parseResult((JSONObject) json_result.getJSONArray("Diario_controlesPeticiones").get(i)));
                }
                cd.setControlesDiariosPeticiones(controlesDiariosPeticionesList);
            }

            // MedicamentosControl
            if (json_result.optJSONArray("Medicamentos_control") != null) {
                List<MedicamentosControl> medicamentosControlList = new ArrayList<>();

                for (int i = 0 ; i < json_result.getJSONArray("Medicamentos_control").length() ; i++) {
                    medicamentosControlList.add(MedicamentosControlJsonParser.parseResult((JSONObject) json_result.getJSONArray("Medicamentos_control").get(i)));
                }
                cd.setMedicamentosControl(medicamentosControlList);
            }

        } catch (JSONException e) {
            // The failure is only printed, not rethrown. A caller cannot tell a partial result
            // from a complete one except by inspecting its fields.
            e.printStackTrace();
        }

        return cd;
    }
}
