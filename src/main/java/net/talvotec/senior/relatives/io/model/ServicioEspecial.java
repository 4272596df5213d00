/*
 * Pairs an int id and a name with one ControlesDiariosServiciosEspeciales value. It supports
 * shallow copies via clone and serialises through Android's Parcel in the order id, name, value.
 */
package net.talvotec.senior.relatives.io.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ServicioEspecial implements Parcelable,Cloneable {

    private int idSer;
    private String nombreSer;
    /**
     * May be null. writeParcelable then writes a null marker, and the Parcel constructor gets null
     * back.
     */
    private ControlesDiariosServiciosEspeciales valueSer;

    public ServicioEspecial() {}

    public ServicioEspecial(int idSer) {
        this();
        this.idSer = idSer;
    }

    private ServicioEspecial(Parcel parcel){

        this.idSer = parcel.readInt();
        this.nombreSer = parcel.readString();
        this.valueSer = parcel.readParcelable(ControlesDiariosServiciosEspeciales.class.getClassLoader());
    }

    public int getIdSer() {
        return idSer;
    }

    public String getNombreSer() {
        return nombreSer;
    }

    public ControlesDiariosServiciosEspeciales getValueSer() {
        return valueSer;
    }

    public void setIdSer(int idSer) {
        this.idSer = idSer;
    }

    public void setNombreSer(String nombreSer) {
        this.nombreSer = nombreSer;
    }

    public void setValueSer(ControlesDiariosServiciosEspeciales valueSer) {
        this.valueSer = valueSer;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Copies the fields with Object.clone. The int and the name are separate in the copy, but
     * valueSer points to the same object as in the original, so edits to it appear in both.
     */
    public ServicioEspecial clone() {
        try {
            return (ServicioEspecial)(super.clone());
        }
        catch (CloneNotSupportedException e) {
            System.out.println(" no se puede duplicar");
            return null;
        }
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {

        parcel.writeInt(this.idSer);
        parcel.writeString(this.nombreSer);
        parcel.writeParcelable(this.valueSer,flags);
    }

    public static final Parcelable.Creator<ServicioEspecial> CREATOR = new Parcelable.Creator<ServicioEspecial>() {
        public ServicioEspecial createFromParcel(Parcel in) {
            return new ServicioEspecial(in);
        }
        public ServicioEspecial[] newArray(int size) {
            return new ServicioEspecial[size];
        }
    };

}
