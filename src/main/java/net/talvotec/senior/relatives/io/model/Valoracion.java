/*
 * Pairs an int id with a name string and makes the pair Parcelable. The private Parcel constructor
 * reads the int and then the string, the same order writeToParcel writes them.
 */
package net.talvotec.senior.relatives.io.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Valoracion implements Parcelable {
    private int idVal;
    private String nombreVal;

    public Valoracion() {}

    /**
     * Sets only the id; the name stays null until setNombreVal is called.
     */
    public Valoracion(int idVal) {
        this();
        this.idVal = idVal;
    }

    private Valoracion(Parcel source) {
        idVal = source.readInt();
        nombreVal = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(idVal);
        dest.writeString(nombreVal);
    }

    /**
     * Required by the Parcelable contract. The framework looks it up by name, so it must stay
     * public, static and named CREATOR.
     */
    @SuppressWarnings("UnusedDeclaration")
    public static final Parcelable.Creator<Valoracion> CREATOR = new Creator<Valoracion>() {
        @Override
        public Valoracion createFromParcel(Parcel source) {
            return new Valoracion(source);
        }

        @Override
        public Valoracion[] newArray(int size) {
            return new Valoracion[size];
        }
    };

    public int getIdVal() {
        return idVal;
    }

    public String getNombreVal() {
        return nombreVal;
    }

    public void setIdVal(int idVal) {
        this.idVal = idVal;
    }

    public void setNombreVal(String nombreVal) {
        this.nombreVal = nombreVal;
    }
}
