/*
 * Holds one record's ids, three Date values, an observations string, five string fields about a
 * companion, and the linked Mayor and Parentesco objects, and serialises all of them through
 * Android's Parcel. The private Parcel constructor reads values in exactly the order writeToParcel
 * writes them. CREATOR hands that constructor to the platform when a parcel is turned back into an
 * object. Parcel keeps no field names, so order alone ties each value to its field.
 */
package net.talvotec.senior.relatives.io.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class Salida implements Parcelable {

    private long idSal;
    private long idMaySal;
    private Date fecha_salidaSal;
    private Date fecha_regresoSal;
    private Date fecha_previstaSal;
    private String observacionesSal;
    private String dni_acompanianteSal;
    private String nombre_acompanianteSal;
    private String apellido1_acompanianteSal;
    private String apellido2_acompanianteSal;
    private String telefono_acompanianteSal;

    /**
     * idMaySal and mayor are set separately, and nothing in this class keeps the id equal to
     * anything inside the Mayor object.
     */
    private Mayor mayor;
    private Parentesco parentesco;

    public Salida() {
    }

    /**
     * Sets only the id; the dates, strings and linked objects start as null and idMaySal as 0.
     */
    public Salida(long idSal) {
        this();
        this.idSal = idSal;
    }

    /**
     * Reads two longs, then three serialised dates, six strings and two parcelables. A new field
     * must be added at the same position here and in writeToParcel.
     */
    private Salida(Parcel parcel){
        this.idSal = parcel.readLong();
        this.idMaySal = parcel.readLong();
        // The cast is needed because readSerializable returns Serializable. A null written for an
        // unset date comes back as null.
        this.fecha_salidaSal = (Date) parcel.readSerializable();
        this.fecha_regresoSal = (Date) parcel.readSerializable();
        this.fecha_previstaSal = (Date) parcel.readSerializable();
        this.observacionesSal = parcel.readString();
        // The six readString calls in a row share one type, so swapping two of them here or in
        // writeToParcel would not fail. Each value would simply land in the other's field.
        this.dni_acompanianteSal = parcel.readString();
        this.nombre_acompanianteSal = parcel.readString();
        this.apellido1_acompanianteSal = parcel.readString();
        this.apellido2_acompanianteSal = parcel.readString();
        this.telefono_acompanianteSal = parcel.readString();
        // Each nested object is rebuilt with the class loader of its declared type, which
        // readParcelable uses to find the concrete class named in the parcel.
        this.mayor = parcel.readParcelable(Mayor.class.getClassLoader());
        this.parentesco = parcel.readParcelable(Parentesco.class.getClassLoader());
    }

    public long getIdSal() {
        return idSal;
    }

    public long getIdMaySal() {
        return idMaySal;
    }

    public Date getFecha_salidaSal() {
        return fecha_salidaSal;
    }

    public Date getFecha_regresoSal() {
        return fecha_regresoSal;
    }

    public Date getFecha_previstaSal() {
        return fecha_previstaSal;
    }

    public String getObservacionesSal() {
        return observacionesSal;
    }

    public String getDni_acompanianteSal() {
        return dni_acompanianteSal;
    }

    public String getNombre_acompanianteSal() {
        return nombre_acompanianteSal;
    }

    public String getApellido1_acompanianteSal() {
        return apellido1_acompanianteSal;
    }

    public String getApellido2_acompanianteSal() {
        return apellido2_acompanianteSal;
    }

    public String getTelefono_acompanianteSal() {
        return telefono_acompanianteSal;
    }

    public Mayor getMayor() {
        return mayor;
    }

    public Parentesco getParentesco() {
        return parentesco;
    }

    public void setIdSal(long idSal) {
        this.idSal = idSal;
    }

    public void setIdMaySal(long idMaySal) {
        this.idMaySal = idMaySal;
    }

    public void setFecha_salidaSal(Date fecha_salidaSal) {
        this.fecha_salidaSal = fecha_salidaSal;
    }

    public void setFecha_regresoSal(Date fecha_regresoSal) {
        this.fecha_regresoSal = fecha_regresoSal;
    }

    public void setFecha_previstaSal(Date fecha_previstaSal) {
        this.fecha_previstaSal = fecha_previstaSal;
    }

    public void setObservacionesSal(String observacionesSal) {
        this.observacionesSal = observacionesSal;
    }

    public void setDni_acompanianteSal(String dni_acompanianteSal) {
        this.dni_acompanianteSal = dni_acompanianteSal;
    }

    public void setNombre_acompanianteSal(String nombre_acompanianteSal) {
        this.nombre_acompanianteSal = nombre_acompanianteSal;
    }

    public void setApellido1_acompanianteSal(String apellido1_acompanianteSal) {
        this.apellido1_acompanianteSal = apellido1_acompanianteSal;
    }

    public void setApellido2_acompanianteSal(String apellido2_acompanianteSal) {
        this.apellido2_acompanianteSal = apellido2_acompanianteSal;
    }

    public void setTelefono_acompanianteSal(String telefono_acompanianteSal) {
        this.telefono_acompanianteSal = telefono_acompanianteSal;
    }

    public void setMayor(Mayor mayor) {
        this.mayor = mayor;
    }

    public void setParentesco(Parentesco parentesco) {
        this.parentesco = parentesco;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(this.idSal);
        parcel.writeLong(this.idMaySal);
        // Dates are written with Java serialisation rather than as longs, so the reader must use
        // readSerializable and cast the result back.
        parcel.writeSerializable(this.fecha_salidaSal);
        parcel.writeSerializable(this.fecha_regresoSal);
        parcel.writeSerializable(this.fecha_previstaSal);
        parcel.writeString(this.observacionesSal);
        parcel.writeString(this.dni_acompanianteSal);
        parcel.writeString(this.nombre_acompanianteSal);
        parcel.writeString(this.apellido1_acompanianteSal);
        parcel.writeString(this.apellido2_acompanianteSal);
        parcel.writeString(this.telefono_acompanianteSal);
        parcel.writeParcelable(this.mayor,flags);
        parcel.writeParcelable(this.parentesco,flags);
    }

    public static final Parcelable.Creator<Salida> CREATOR = new Parcelable.Creator<Salida>() {
        public Salida createFromParcel(Parcel in) {
            return new Salida(in);
        }
        public Salida[] newArray(int size) {
            return new Salida[size];
        }
    };

}
