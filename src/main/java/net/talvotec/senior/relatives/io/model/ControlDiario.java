/*
 * Holds one daily control record as a set of ids, a date, free-text observation strings, two
 * medication flags, entry and exit times, two float readings, three linked objects and seventeen
 * lists of related items, with plain getters and setters for each. The record can pass between
 * Android components as a Parcelable. writeToParcel writes every field in one fixed order, and the
 * private Parcel constructor, reached through CREATOR, reads them back in that same order. clone
 * gives a shallow copy that shares the linked objects and lists with the original. Getters return
 * the record's own lists and setters store the caller's lists, so the record and its callers work
 * on the same list instances.
 */
package net.talvotec.senior.relatives.io.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ControlDiario implements Parcelable, Cloneable {

    /**
     * The two long ids travel with writeLong/readLong and the two int ids with writeInt/readInt;
     * changing one of these types means changing both the write and the read at the same parcel
     * position.
     */
    private long idDia;
    private long idMayDia;
    private int idComDia;
    private int idConDia;
    /**
     * May be null; it crosses the parcel as a serialized Date object rather than as a millisecond
     * count.
     */
    private Date fechaDia;
    private String observAlimentacionDia;
    private String observEliminacionDia;
    private String observMedicacionDia;
    private String observConductaDia;
    private String observacionesDia;
    private String observacionesPeticionesDia;
    /**
     * Boxed, so it can be null on a record built in memory, but after a parcel round trip it is
     * true or false, never null.
     */
    private Boolean habitualMedDia;
    private Boolean nohabitualMedDia;
    /**
     * Kept as plain text; nothing in this class parses or checks the time format.
     */
    private String horaEntradaDia;
    private String horaSalidaDia;
    /**
     * Primitive, so it reads 0 until set, and a 0 crosses the parcel like any other value.
     */
    private float saturoxigenoDia;
    private float pesoDia;
    private String observCambioposturalDia;
    private String observSaturOxigenoDia;
    private String observAsistenciaDia;
    /**
     * Optional linked objects; each may be null, and null survives a parcel round trip.
     */
    private Conducta conducta;
    private Comedor comedor;
    private Mayor mayor;
    /**
     * Every list starts empty, so a new record's list getters return an empty list rather than
     * null unless a setter stores null; the Parcel constructor fills these same instances.
     */
    private List<ControlesDiariosCambiosPosturales> controlesDiariosCambiosPosturales = new ArrayList<ControlesDiariosCambiosPosturales>();
    private List<ControlesDiariosTemperaturas> controlesDiariosTemperaturas = new ArrayList<ControlesDiariosTemperaturas>();
    private List<ControlesDiariosTensiones> controlesDiariosTensiones = new ArrayList<ControlesDiariosTensiones>();
    private List<ControlesDiariosGlucosas> controlesDiariosGlucosas = new ArrayList<ControlesDiariosGlucosas>();
    private List<ControlesDiariosActividades> controlesDiariosActividades = new ArrayList<ControlesDiariosActividades>();
    private List<ControlesDiariosActividadesProfesionales> controlesDiariosActividadesProfesionales = new ArrayList<ControlesDiariosActividadesProfesionales>();
    private List<ControlesDiariosServiciosEspeciales> controlesDiariosServiciosEspeciales = new ArrayList<ControlesDiariosServiciosEspeciales>();
    private List<ControlesDiariosValoracionesRegimenes> controlesDiariosValoracionesRegimenes = new ArrayList<ControlesDiariosValoracionesRegimenes>();
    private List<ControlesDiariosValoracionesEliminaciones> controlesDiariosValoracionesEliminaciones = new ArrayList<ControlesDiariosValoracionesEliminaciones>();
    private List<ControlesDiariosPeticiones> controlesDiariosPeticiones = new ArrayList<ControlesDiariosPeticiones>();
    private List<MedicamentosControl> medicamentosControl = new ArrayList<MedicamentosControl>();
    private List<Eliminacion> eliminaciones = new ArrayList<Eliminacion>();
    private List<Regimen> regimenes = new ArrayList<Regimen>();
    private List<Actividad> actividades = new ArrayList<Actividad>();
    private List<ActividadProfesional> actividadesProfesionales = new ArrayList<ActividadProfesional>();
    private List<ServicioEspecial> serviciosEspeciales = new ArrayList<ServicioEspecial>();
    private List<Peticion> peticiones = new ArrayList<Peticion>();
    /**
     * Declared after the lists but written and read between observAsistenciaDia and conducta; only
     * the parcel order, not the declaration order, has to match between writer and reader.
     */
    private String observacionesTensionDia;
    private String observacionesPesoDia;
    private String observacionesGlucosaDia;
    private String observacionesTemperaturaDia;


    /**
     * Leaves the ids and floats at 0, the strings, date, flags and linked objects null, and every
     * list empty.
     */
    public ControlDiario() {

    }

    /**
     * Builds a record with only its id set; every other field keeps the defaults of the
     * no-argument constructor.
     */
    public ControlDiario(long idDia) {
        this();
        this.idDia = idDia;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order matters: each write here has a matching read at the same position in the Parcel
        // constructor, and a field added, removed or moved on one side only makes every later read
        // pick up the wrong data.
        dest.writeLong(this.idDia);
        dest.writeLong(this.idMayDia);
        dest.writeInt(this.idComDia);
        dest.writeInt(this.idConDia);
        // writeSerializable accepts null, so a record without a date comes back with a null date.
        dest.writeSerializable(this.fechaDia);
        dest.writeString(this.observAlimentacionDia);
        dest.writeString(this.observEliminacionDia);
        dest.writeString(this.observMedicacionDia);
        dest.writeString(this.observConductaDia);
        dest.writeString(this.observacionesDia);
        dest.writeString(this.observacionesPeticionesDia);
        // Each Boolean goes as a one-element array; a null flag is written as false. The reader
        // expects arrays of length 1 for these two.
        dest.writeBooleanArray(new boolean[]{Boolean.TRUE.equals(this.habitualMedDia)});
        dest.writeBooleanArray(new boolean[]{Boolean.TRUE.equals(this.nohabitualMedDia)});
        dest.writeString(this.horaEntradaDia);
        dest.writeString(this.horaSalidaDia);
        dest.writeFloat(this.saturoxigenoDia);
        dest.writeFloat(this.pesoDia);
        dest.writeString(this.observCambioposturalDia);
        dest.writeString(this.observSaturOxigenoDia);
        dest.writeString(this.observAsistenciaDia);
        dest.writeString(this.observacionesTensionDia);
        dest.writeString(this.observacionesPesoDia);
        dest.writeString(this.observacionesGlucosaDia);
        dest.writeString(this.observacionesTemperaturaDia);
        // The nested objects are written with their class type included. This lets null values
        // round-trip, and it requires Conducta, Comedor and Mayor to be Parcelable.
        dest.writeParcelable(this.conducta, flags);
        dest.writeParcelable(this.comedor, flags);
        dest.writeParcelable(this.mayor, flags);
        // writeTypedList writes the element count, then each element through its own
        // writeToParcel; the reader rebuilds the elements in this same list order with the
        // matching CREATOR.
        dest.writeTypedList(this.controlesDiariosCambiosPosturales);
        dest.writeTypedList(this.controlesDiariosTemperaturas);
        dest.writeTypedList(this.controlesDiariosTensiones);
        dest.writeTypedList(this.controlesDiariosGlucosas);
        // Each element is written in full, including its own controlDiario reference through
        // writeParcelable; if that reference leads back to this record, writing would start on it
        // again, so the objects being parcelled must not form a cycle.
        dest.writeTypedList(this.controlesDiariosActividades);
        dest.writeTypedList(this.controlesDiariosActividadesProfesionales);
        dest.writeTypedList(this.controlesDiariosServiciosEspeciales);
        dest.writeTypedList(this.controlesDiariosValoracionesRegimenes);
        dest.writeTypedList(this.controlesDiariosValoracionesEliminaciones);
        dest.writeTypedList(this.controlesDiariosPeticiones);
        dest.writeTypedList(this.medicamentosControl);
        dest.writeTypedList(this.eliminaciones);
        dest.writeTypedList(this.regimenes);
        dest.writeTypedList(this.actividades);
        dest.writeTypedList(this.actividadesProfesionales);
        dest.writeTypedList(this.serviciosEspeciales);
        dest.writeTypedList(this.peticiones);
    }

    // metodo necesario para poder copiar objetos de esta clase
    public Object clone() {
        // Object.clone copies field by field: primitives are duplicated, but the copy points at
        // the same Date, linked objects and list instances, so adding to a list through the clone
        // also changes the original.
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException ex) {
            // The class implements Cloneable, so Object.clone does not throw here; if it did, the
            // method would print the message and return null.
            System.out.println(" no se puede duplicar");
        }
        // Typed as Object, so callers cast the result to ControlDiario.
        return obj;
    }

    // getter para obtener los diferentes datos correspondientes
    public long getIdDia() {
        return this.idDia;
    }

    public long getIdMayDia() {
        return this.idMayDia;
    }

    public int getIdComDia() {
        return this.idComDia;
    }

    public int getIdConDia() {
        return this.idConDia;
    }

    public Date getFechaDia() {
        return fechaDia;
    }

    public String getObservAlimentacionDia() {
        return this.observAlimentacionDia;
    }

    public String getObservEliminacionDia() {
        return this.observEliminacionDia;
    }

    public String getObservMedicacionDia() {
        return this.observMedicacionDia;
    }

    public String getObservConductaDia() {
        return this.observConductaDia;
    }

    public String getObservacionesPeticionesDia() {
        return this.observacionesPeticionesDia;
    }


    public String getObservacionesDia() {
        return this.observacionesDia;
    }

    /**
     * Returns the stored Boolean as is, so it may be null for a record built in memory whose flag
     * was never set.
     */
    public Boolean getHabitualMedDia() {
        return this.habitualMedDia;
    }

    public Boolean getNohabitualMedDia() {
        return this.nohabitualMedDia;
    }

    public String getHoraEntradaDia() {
        return this.horaEntradaDia;
    }

    public String getHoraSalidaDia() {
        return this.horaSalidaDia;
    }

    public float getSaturoxigenoDia() {
        return this.saturoxigenoDia;
    }

    public float getPesoDia() {
        return this.pesoDia;
    }

    public String getObservCambioposturalDia() {
        return this.observCambioposturalDia;
    }

    public String getObservAsistenciaDia() {
        return this.observAsistenciaDia;
    }

    public String getObservSaturOxigenoDia() {
        return this.observSaturOxigenoDia;
    }

    public Conducta getConducta() {
        return conducta;
    }

    public Comedor getComedor() {
        return comedor;
    }

    public Mayor getMayor() {
        return this.mayor;
    }

    /**
     * Returns the live list, not a copy: adding or removing items changes this record and what the
     * next writeToParcel sends.
     */
    public List<ControlesDiariosCambiosPosturales> getControlesDiariosCambiosPosturales() {
        return controlesDiariosCambiosPosturales;
    }

    public List<ControlesDiariosActividades> getControlesDiariosActividades() {
        return controlesDiariosActividades;
    }

    public List<ControlesDiariosActividadesProfesionales> getControlesDiariosActividadesProfesionales() {
        return controlesDiariosActividadesProfesionales;
    }

    public List<ControlesDiariosServiciosEspeciales> getControlesDiariosServiciosEspeciales() {
        return controlesDiariosServiciosEspeciales;
    }

    public List<ControlesDiariosValoracionesRegimenes> getControlesDiariosValoracionesRegimenes() {
        return controlesDiariosValoracionesRegimenes;
    }

    public List<ControlesDiariosValoracionesEliminaciones> getControlesDiariosValoracionesEliminaciones() {
        return controlesDiariosValoracionesEliminaciones;
    }

    public List<ControlesDiariosPeticiones> getControlesDiariosPeticiones() {
        return controlesDiariosPeticiones;
    }

    public List<MedicamentosControl> getMedicamentosControl() {
        return medicamentosControl;
    }

    public List<Eliminacion> getEliminaciones() {
        return eliminaciones;
    }

    public List<Regimen> getRegimenes() {
        return regimenes;
    }

    public List<Actividad> getActividades() {
        return actividades;
    }

    public List<ActividadProfesional> getActividadesProfesionales() {
        return actividadesProfesionales;
    }

    public List<ServicioEspecial> getServiciosEspeciales() {
        return serviciosEspeciales;
    }

    public List<Peticion> getPeticiones() {
        return peticiones;
    }

    public void setIdDia(long idDia) {
        this.idDia = idDia;
    }

    public void setIdMayDia(long idMayDia) {
        this.idMayDia = idMayDia;
    }

    public void setIdComDia(int idComDia) {
        this.idComDia = idComDia;
    }

    public void setIdConDia(int idConDia) {
        this.idConDia = idConDia;
    }

    public void setObservAlimentacionDia(String observAlimentacionDia) {
        this.observAlimentacionDia = observAlimentacionDia;
    }

    public void setObservEliminacionDia(String observEliminacionDia) {
        this.observEliminacionDia = observEliminacionDia;
    }

    public void setObservMedicacionDia(String observMedicacionDia) {
        this.observMedicacionDia = observMedicacionDia;
    }

    public void setObservConductaDia(String observConductaDia) {
        this.observConductaDia = observConductaDia;
    }

    public void setObservacionesDia(String observacionesDia) {
        this.observacionesDia = observacionesDia;
    }

    public void setObservacionesPeticionesDia(String observacionesPeticionesDia) {
        this.observacionesPeticionesDia = observacionesPeticionesDia;
    }

    /**
     * Stores the caller's Date reference; later changes to that Date object show up in this
     * record.
     */
    public void setFechaDia(Date fechaDia) {
        this.fechaDia = fechaDia;
    }

    /**
     * Accepts null; a null flag stays null in memory and only becomes false once the record is
     * parcelled and read back.
     */
    public void setHabitualMedDia(Boolean habitualMedDia) {
        this.habitualMedDia = habitualMedDia;
    }

    public void setNohabitualMedDia(Boolean nohabitualMedDia) {
        this.nohabitualMedDia = nohabitualMedDia;
    }

    public void setHoraEntradaDia(String horaEntradaDia) {
        this.horaEntradaDia = horaEntradaDia;
    }

    public void setHoraSalidaDia(String horaSalidaDia) {
        this.horaSalidaDia = horaSalidaDia;
    }

    public void setSaturoxigenoDia(float saturoxigenoDia) {
        this.saturoxigenoDia = saturoxigenoDia;
    }

    public void setPesoDia(float pesoDia) {
        this.pesoDia = pesoDia;
    }

    public void setObservCambioposturalDia(String observCambioposturalDia) {
        this.observCambioposturalDia = observCambioposturalDia;
    }

    public void setObservSaturOxigenoDia(String observSaturOxigenoDia) {
        this.observSaturOxigenoDia = observSaturOxigenoDia;
    }

    public void setObservAsistenciaDia(String observAsistenciaDia) {
        this.observAsistenciaDia = observAsistenciaDia;
    }

    public void setConducta(Conducta conducta) {
        this.conducta = conducta;
    }

    public void setComedor(Comedor comedor) {
        this.comedor = comedor;
    }

    public void setMayor(Mayor mayor) {
        this.mayor = mayor;
    }

    /**
     * Stores the given list itself, so the caller and this record then share it; passing null
     * makes the getter return null.
     */
    public void setControlesDiariosCambiosPosturales(List<ControlesDiariosCambiosPosturales> controlesDiariosCambiosPosturales) {
        this.controlesDiariosCambiosPosturales = controlesDiariosCambiosPosturales;
    }

    public void setControlesDiariosActividades(List<ControlesDiariosActividades> controlesDiariosActividades) {
        this.controlesDiariosActividades = controlesDiariosActividades;
    }

    public void setControlesDiariosActividadesProfesionales(List<ControlesDiariosActividadesProfesionales> controlesDiariosActividadesProfesionales) {
        this.controlesDiariosActividadesProfesionales = controlesDiariosActividadesProfesionales;
    }

    public void setControlesDiariosServiciosEspeciales(List<ControlesDiariosServiciosEspeciales> controlesDiariosServiciosEspeciales) {
        this.controlesDiariosServiciosEspeciales = controlesDiariosServiciosEspeciales;
    }

    public void setControlesDiariosValoracionesRegimenes(List<ControlesDiariosValoracionesRegimenes> controlesDiariosValoracionesRegimenes) {
        this.controlesDiariosValoracionesRegimenes = controlesDiariosValoracionesRegimenes;
    }

    public void setControlesDiariosValoracionesEliminaciones(List<ControlesDiariosValoracionesEliminaciones> controlesDiariosValoracionesEliminaciones) {
        this.controlesDiariosValoracionesEliminaciones = controlesDiariosValoracionesEliminaciones;
    }

    public void setControlesDiariosPeticiones(List<ControlesDiariosPeticiones> controlesDiariosPeticiones) {
        this.controlesDiariosPeticiones = controlesDiariosPeticiones;
    }

    public void setMedicamentosControl(List<MedicamentosControl> medicamentosControl) {
        this.medicamentosControl = medicamentosControl;
    }

    public void setEliminaciones(List<Eliminacion> eliminaciones) {
        this.eliminaciones = eliminaciones;
    }

    public void setRegimenes(List<Regimen> regimenes) {
        this.regimenes = regimenes;
    }

    public void setActividades(List<Actividad> actividades) {
        this.actividades = actividades;
    }

    public void setActividadesProfesionales(List<ActividadProfesional> actividadesProfesionales) {
        this.actividadesProfesionales = actividadesProfesionales;
    }

    public void setServiciosEspeciales(List<ServicioEspecial> serviciosEspeciales) {
        this.serviciosEspeciales = serviciosEspeciales;
    }

    public void setPeticiones(List<Peticion> peticiones) {
        this.peticiones = peticiones;
    }

    // CONSTRUCTOR a partir del parcel
    private ControlDiario(Parcel parcel) {
        // One scratch array serves both flag reads; each read overwrites its single slot before
        // the value is copied out.
        boolean bools[] = new boolean[1];
        // Reads follow writeToParcel step by step; for example, the fifth value read is the
        // serialized date, which matches the fifth write.
        this.idDia = parcel.readLong();
        this.idMayDia = parcel.readLong();
        this.idComDia = parcel.readInt();
        this.idConDia = parcel.readInt();
        // The cast assumes the writer stored a Date or null; any other serialized type would fail
        // here with ClassCastException.
        this.fechaDia = (Date) parcel.readSerializable();
        this.observAlimentacionDia = parcel.readString();
        this.observEliminacionDia = parcel.readString();
        this.observMedicacionDia = parcel.readString();
        this.observConductaDia = parcel.readString();
        this.observacionesDia = parcel.readString();
        this.observacionesPeticionesDia = parcel.readString();
        parcel.readBooleanArray(bools);
        // bools[0] is autoboxed into a Boolean, so this field is never null after reading.
        this.habitualMedDia = bools[0];
        parcel.readBooleanArray(bools);
        this.nohabitualMedDia = bools[0];
        this.horaEntradaDia = parcel.readString();
        this.horaSalidaDia = parcel.readString();
        this.saturoxigenoDia = parcel.readFloat();
        this.pesoDia = parcel.readFloat();
        this.observCambioposturalDia = parcel.readString();
        this.observSaturOxigenoDia = parcel.readString();
        this.observAsistenciaDia = parcel.readString();
        this.observacionesTensionDia = parcel.readString();
        this.observacionesPesoDia = parcel.readString();
        this.observacionesGlucosaDia = parcel.readString();
        this.observacionesTemperaturaDia = parcel.readString();
        // Each linked object is loaded with its own class's loader so readParcelable can find that
        // class's CREATOR; a null written on the other side comes back as null.
        this.conducta = parcel.readParcelable(Conducta.class.getClassLoader());
        this.comedor = parcel.readParcelable(Comedor.class.getClassLoader());
        this.mayor = parcel.readParcelable(Mayor.class.getClassLoader());
        // Field initializers run before this constructor body, so the lists already exist as empty
        // ArrayLists and readTypedList fills them in place.
        parcel.readTypedList(this.controlesDiariosCambiosPosturales, ControlesDiariosCambiosPosturales.CREATOR);
        parcel.readTypedList(this.controlesDiariosTemperaturas, ControlesDiariosTemperaturas.CREATOR);
        parcel.readTypedList(this.controlesDiariosTensiones, ControlesDiariosTensiones.CREATOR);
        parcel.readTypedList(this.controlesDiariosGlucosas, ControlesDiariosGlucosas.CREATOR);
        parcel.readTypedList(this.controlesDiariosActividades, ControlesDiariosActividades.CREATOR);
        parcel.readTypedList(this.controlesDiariosActividadesProfesionales, ControlesDiariosActividadesProfesionales.CREATOR);
        parcel.readTypedList(this.controlesDiariosServiciosEspeciales, ControlesDiariosServiciosEspeciales.CREATOR);
        parcel.readTypedList(this.controlesDiariosValoracionesRegimenes, ControlesDiariosValoracionesRegimenes.CREATOR);
        parcel.readTypedList(this.controlesDiariosValoracionesEliminaciones, ControlesDiariosValoracionesEliminaciones.CREATOR);
        parcel.readTypedList(this.controlesDiariosPeticiones, ControlesDiariosPeticiones.CREATOR);
        parcel.readTypedList(this.medicamentosControl, MedicamentosControl.CREATOR);
        parcel.readTypedList(this.eliminaciones, Eliminacion.CREATOR);
        parcel.readTypedList(this.regimenes, Regimen.CREATOR);
        parcel.readTypedList(this.actividades, Actividad.CREATOR);
        parcel.readTypedList(this.actividadesProfesionales, ActividadProfesional.CREATOR);
        parcel.readTypedList(this.serviciosEspeciales, ServicioEspecial.CREATOR);
        parcel.readTypedList(this.peticiones, Peticion.CREATOR);
    }

    // CREATOR
    public static final Parcelable.Creator<ControlDiario> CREATOR = new Parcelable.Creator<ControlDiario>() {

        @Override
        public ControlDiario createFromParcel(Parcel source) {
            return new ControlDiario(source);
        }

        @Override
        public ControlDiario[] newArray(int size) {
            // Returns an array of the requested size holding only nulls, for the framework to
            // fill.
            return new ControlDiario[size];
        }
    };

    public String getObservacionesTensionDia() {
        return observacionesTensionDia;
    }

    public String getObservacionesPesoDia() {
        return observacionesPesoDia;
    }

    public String getObservacionesGlucosaDia() {
        return observacionesGlucosaDia;
    }

    public String getObservacionesTemperaturaDia() {
        return observacionesTemperaturaDia;
    }

    /**
     * Like the other list getters, returns the live list rather than a copy.
     */
    public List<ControlesDiariosTemperaturas> getControlesDiariosTemperaturas() {
        return controlesDiariosTemperaturas;
    }

    public List<ControlesDiariosTensiones> getControlesDiariosTensiones() {
        return controlesDiariosTensiones;
    }

    public List<ControlesDiariosGlucosas> getControlesDiariosGlucosas() {
        return controlesDiariosGlucosas;
    }

    public void setObservacionesTensionDia(String observacionesTensionDia) {
        this.observacionesTensionDia = observacionesTensionDia;
    }

    public void setObservacionesPesoDia(String observacionesPesoDia) {
        this.observacionesPesoDia = observacionesPesoDia;
    }

    public void setObservacionesGlucosaDia(String observacionesGlucosaDia) {
        this.observacionesGlucosaDia = observacionesGlucosaDia;
    }

    public void setObservacionesTemperaturaDia(String observacionesTemperaturaDia) {
        this.observacionesTemperaturaDia = observacionesTemperaturaDia;
    }

    /**
     * Stores the caller's list without copying it; later changes made through either reference are
     * seen by both.
     */
    public void setControlesDiariosTemperaturas(List<ControlesDiariosTemperaturas> controlesDiariosTemperaturas) {
        this.controlesDiariosTemperaturas = controlesDiariosTemperaturas;
    }

    public void setControlesDiariosGlucosas(List<ControlesDiariosGlucosas> controlesDiariosGlucosas) {
        this.controlesDiariosGlucosas = controlesDiariosGlucosas;
    }

    public void setControlesDiariosTensiones(List<ControlesDiariosTensiones> controlesDiariosTensiones) {
        this.controlesDiariosTensiones = controlesDiariosTensiones;
    }
}
