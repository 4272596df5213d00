/*
 * Holds one record's ids, two Date timestamps with a latitude/longitude pair for each, a free-text
 * note, the linked Trabajador and Mayor objects and a list of SadRegistrosSadTareas entries, and
 * moves all of it across Android Parcel boundaries. writeToParcel and the private Parcel
 * constructor form a pair: the constructor reads the fields back in exactly the order
 * writeToParcel wrote them. CREATOR is the entry point the platform calls to rebuild an instance.
 * Nested objects are written in full, so everything reachable from a record travels with it.
 */
package net.talvotec.senior.relatives.io.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SadRegistro implements Parcelable {
    private long idSre;
    private long idTraSre;
    private long idMaySre;
    private Date checkInSre;
    private Date checkOutSre;
    private double latCheckInSre;
    private double lonCheckInSre;
    private double latCheckOutSre;
    private double lonCheckOutSre;
    private String observUsuSre;

    private Trabajador trabajador;
    private Mayor mayor;

    /**
     * Starts as an empty list, so getSadRegistrosSadTareas returns a usable list on a fresh
     * instance and the Parcel constructor has a list to fill. setSadRegistrosSadTareas replaces it
     * with the caller's list, including null.
     */
    private List<SadRegistrosSadTareas> sadRegistrosSadTareas = new ArrayList<>();

    public SadRegistro() {
    }

    /**
     * Only the id is set; every other field keeps its Java default of 0, 0.0 or null, and the list
     * stays empty.
     */
    public SadRegistro(long idSre) {
        this();
        this.idSre = idSre;
    }

    /**
     * Reads must mirror writeToParcel field for field, because a Parcel carries no field names.
     * Swapping two reads of the same type would silently exchange their values, and reading the
     * wrong type shifts every later read.
     */
    private SadRegistro(Parcel parcel){
        idSre = parcel.readLong();
        idTraSre = parcel.readLong();
        idMaySre = parcel.readLong();
        // readSerializable returns null when null was written, so a record without a check-in or
        // check-out time comes back with null here.
        checkInSre = (Date) parcel.readSerializable();
        checkOutSre = (Date) parcel.readSerializable();
        latCheckInSre = parcel.readDouble();
        lonCheckInSre = parcel.readDouble();
        latCheckOutSre = parcel.readDouble();
        lonCheckOutSre = parcel.readDouble();
        observUsuSre = parcel.readString();
        trabajador = parcel.readParcelable(Trabajador.class.getClassLoader());
        mayor = parcel.readParcelable(Mayor.class.getClassLoader());
        // Appends into the list made by the field initializer instead of allocating a new one, and
        // uses the entry type's CREATOR to build each element.
        parcel.readTypedList(this.sadRegistrosSadTareas, SadRegistrosSadTareas.CREATOR);
    }

    public long getIdSre() {
        return idSre;
    }

    public long getIdTraSre() {
        return idTraSre;
    }

    public long getIdMaySre() {
        return idMaySre;
    }

    public Date getCheckInSre() {
        return checkInSre;
    }

    public Date getCheckOutSre() {
        return checkOutSre;
    }

    public double getLatCheckInSre() {
        return latCheckInSre;
    }

    public double getLonCheckInSre() {
        return lonCheckInSre;
    }

    public double getLatCheckOutSre() {
        return latCheckOutSre;
    }

    public double getLonCheckOutSre() {
        return lonCheckOutSre;
    }

    public String getObservUsuSre() {
        return observUsuSre;
    }

    public Trabajador getTrabajador() {
        return trabajador;
    }

    public Mayor getMayor() {
        return mayor;
    }

    /**
     * Returns the live list, not a copy, so a caller's changes show up in this record and in what
     * writeToParcel later writes.
     */
    public List<SadRegistrosSadTareas> getSadRegistrosSadTareas() {
        return sadRegistrosSadTareas;
    }

    public void setIdSre(long idSre) {
        this.idSre = idSre;
    }

    public void setIdTraSre(long idTraSre) {
        this.idTraSre = idTraSre;
    }

    public void setIdMaySre(long idMaySre) {
        this.idMaySre = idMaySre;
    }

    public void setCheckInSre(Date checkInSre) {
        this.checkInSre = checkInSre;
    }

    public void setCheckOutSre(Date checkOutSre) {
        this.checkOutSre = checkOutSre;
    }

    public void setLatCheckInSre(double latCheckInSre) {
        this.latCheckInSre = latCheckInSre;
    }

    public void setLonCheckInSre(double lonCheckInSre) {
        this.lonCheckInSre = lonCheckInSre;
    }

    public void setLatCheckOutSre(double latCheckOutSre) {
        this.latCheckOutSre = latCheckOutSre;
    }

    public void setLonCheckOutSre(double lonCheckOutSre) {
        this.lonCheckOutSre = lonCheckOutSre;
    }

    public void setObservUsuSre(String observUsuSre) {
        this.observUsuSre = observUsuSre;
    }

    public void setTrabajador(Trabajador trabajador) {
        this.trabajador = trabajador;
    }

    public void setMayor(Mayor mayor) {
        this.mayor = mayor;
    }

    public void setSadRegistrosSadTareas(List<SadRegistrosSadTareas> sadRegistrosSadTareas) {
        this.sadRegistrosSadTareas = sadRegistrosSadTareas;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(idSre);
        parcel.writeLong(idTraSre);
        parcel.writeLong(idMaySre);
        parcel.writeSerializable(checkInSre);
        parcel.writeSerializable(checkOutSre);
        parcel.writeDouble(latCheckInSre);
        parcel.writeDouble(lonCheckInSre);
        parcel.writeDouble(latCheckOutSre);
        parcel.writeDouble(lonCheckOutSre);
        parcel.writeString(observUsuSre);
        // writeParcelable stores each object's class name, which lets readParcelable rebuild the
        // right type. A null reference is written as null and read back as null.
        parcel.writeParcelable(trabajador,flags);
        parcel.writeParcelable(mayor,flags);
        parcel.writeTypedList(this.sadRegistrosSadTareas);
    }

    public static final Parcelable.Creator<SadRegistro> CREATOR = new Parcelable.Creator<SadRegistro>() {
        public SadRegistro createFromParcel(Parcel in) {
            return new SadRegistro(in);
        }
        public SadRegistro[] newArray(int size) {
            return new SadRegistro[size];
        }
    };

}
