/*
 * Models a medication record with an id, two strings, a boolean flag, a name and an int state, and
 * flattens it into an Android Parcel. Reading lives in the public readFromParcel rather than in
 * the constructor. Subclasses override it to append their own fields after these, and the
 * protected Parcel constructor reaches that override through dynamic dispatch. clone gives a
 * field-by-field copy.
 */
package net.talvotec.senior.relatives.io.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Medicacion implements Parcelable, Cloneable{
    private long idMedic;
    private String dosisMedic;
    private String horarioMedic;
    private boolean neveraMedic;
    private String nombreMedic;
    /**
     * A plain int with no range check in the setter or when unparceled.
     */
    private int stateMedic;

    public Medicacion() {

    }

    public Medicacion(long idMedic) {
            this();
            this.idMedic = idMedic;
    }

    /**
     * readFromParcel is virtual. For a MedicacionMayores or MedicamentosControl this runs the
     * subclass override while this constructor is still running. Subclass fields must therefore
     * have no initializers, or those would overwrite the values just read once super returns.
     */
    protected Medicacion(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Public so a subclass override can call it first and then read its extra fields. The order
     * here must mirror writeToParcel exactly.
     */
    public void readFromParcel(Parcel in) {
        this.idMedic = in.readLong();
        this.dosisMedic = in.readString();
        this.horarioMedic = in.readString();

        // The boolean travels as a one-element array because it is written with writeBooleanArray.
        // readBooleanArray needs an array of the same length as the one written, here one.
        boolean[] boolArray = new boolean[1];
        in.readBooleanArray(boolArray);
        this.neveraMedic = boolArray[0];

        this.nombreMedic = in.readString();
        this.stateMedic = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.idMedic);
        dest.writeString(this.dosisMedic);
        dest.writeString(this.horarioMedic);
        dest.writeBooleanArray(new boolean[]{this.neveraMedic});
        dest.writeString(this.nombreMedic);
        dest.writeInt(this.stateMedic);
    }

    public static final Parcelable.Creator<Medicacion> CREATOR = new Parcelable.Creator<Medicacion>() {
        public Medicacion createFromParcel(Parcel in) {
            return new Medicacion(in);
        }

        public Medicacion[] newArray(int size) {
            return new Medicacion[size];
        }
    };

    /**
     * Object.clone copies every field into a new object of the runtime class, so subclass fields
     * come along too. String and nested object references are shared, not duplicated. Because the
     * class implements Cloneable, super.clone does not throw here, and the branch that prints and
     * returns null is not taken.
     */
    public Object clone() {
        Object o = null;
        try{
            o = super.clone();
        }catch(CloneNotSupportedException e)
        {
            System.out.println(" no se puede duplicar");
        }
        return o;
    }

    /**
     * @return the idMedic
     */
    public long getIdMedic() {
        return idMedic;
    }

    /**
     * @param idMedic the idMedic to set
     */
    public void setIdMedic(long idMedic) {
        this.idMedic = idMedic;
    }

    /**
     * @return the dosisMedic
     */
    public String getDosisMedic() {
        return dosisMedic;
    }

    /**
     * @param dosisMedic the dosisMedic to set
     */
    public void setDosisMedic(String dosisMedic) {
        this.dosisMedic = dosisMedic;
    }
    
    /**
     * @return the horarioMedic
     */
    public String getHorarioMedic() {
        return horarioMedic;
    }

    /**
     * @param horarioMedic the horarioMedic to set
     */
    public void setHorarioMedic(String horarioMedic) {
        this.horarioMedic = horarioMedic;
    }

    /**
     * @return the neveraMedic
     */
    public boolean isNeveraMedic() {
        return neveraMedic;
    }

    /**
     * @param neveraMedic the neveraMedic to set
     */
    public void setNeveraMedic(boolean neveraMedic) {
        this.neveraMedic = neveraMedic;
    }

    /**
     * @return the nombreMedic
     */
    public String getNombreMedic() {
        return nombreMedic;
    }

    /**
     * @param nombreMedic the nombreMedic to set
     */
    public void setNombreMedic(String nombreMedic) {
        this.nombreMedic = nombreMedic;
    }

    /**
     * @return the stateMedic
     */
    public int getStateMedic() {
        return stateMedic;
    }

    /**
     * @param stateMedic the stateMedic to set
     */
    public void setStateMedic(int stateMedic) {
        this.stateMedic = stateMedic;
    }
   
}
