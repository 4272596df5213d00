/*
 * Holds one activity record: an id, a name and a nested ControlesDiariosActividades value. It can
 * be passed between Android components as a Parcelable or copied with clone. The Parcel
 * constructor reads the fields in exactly the order writeToParcel writes them: the int id, the
 * string name, then the nested parcelable.
 */
package net.talvotec.senior.relatives.io.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Actividad implements Parcelable, Cloneable {

    private int idAct;
    private String nombreAct;

    private ControlesDiariosActividades valueAct;


    public Actividad() {
        super();
    }


    /**
     * super.clone gives a shallow copy, so the clone shares the same valueAct object. The catch
     * branch cannot run because the class implements Cloneable.
     */
    @Override
    public Actividad clone() {
        Actividad clone = null;
        try {
            clone = (Actividad) super.clone();
        } catch(CloneNotSupportedException e) {
            System.out.println(" no se puede duplicar");
        }
        return clone;
    }


    public Actividad(int idAct) {
        this();
        this.idAct = idAct;
    }

    // Parcelling


    private Actividad(Parcel in) {
        idAct = in.readInt();
        nombreAct = in.readString();

        // Passing this class loader lets the nested object be rebuilt. A null written by
        // writeParcelable reads back as null.
        valueAct = in.readParcelable(ControlesDiariosActividades.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(idAct);
        dest.writeString(nombreAct);
        dest.writeParcelable(valueAct, flags);
    }

    public static final Parcelable.Creator<Actividad> CREATOR = new Parcelable.Creator<Actividad>() {
        public Actividad createFromParcel(Parcel in) {
            return new Actividad(in);
        }

        public Actividad[] newArray(int size) {
            return new Actividad[size];
        }
    };


    public int getIdAct() {
        return idAct;
    }

    public String getNombreAct() {
        return nombreAct;
    }

    public ControlesDiariosActividades getValueAct() { return valueAct; }

    public void setIdAct(int idAct) {
        this.idAct= idAct;
    }


    public void setNombreAct(String nombreAct) { this.nombreAct = nombreAct; }

    public void setValueAct(ControlesDiariosActividades valueAct) { this.valueAct = valueAct; }

}
