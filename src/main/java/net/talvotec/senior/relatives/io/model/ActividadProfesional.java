/*
 * Holds one professional-activity record: an id, a second id idPriApr, a name and a nested
 * ControlesDiariosActividadesProfesionales value. It can be sent between components as a
 * Parcelable and copied with clone. Reading and writing a parcel must keep the same sequence: the
 * two ints, the name, then the nested value. Swapping the two int reads would silently exchange
 * idApr and idPriApr.
 */
package net.talvotec.senior.relatives.io.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ActividadProfesional implements Parcelable, Cloneable {

    private int idApr, idPriApr;
    private String nombreApr;

    private ControlesDiariosActividadesProfesionales valueApr;


    public ActividadProfesional() {
        super();
    }

    public ActividadProfesional(int idApr) {
        this();
        this.idApr = idApr;
    }


    /**
     * This is a shallow copy, so the clone and the original share one valueApr. The catch branch
     * cannot run while the class implements Cloneable, so null is not returned.
     */
    @Override
    public ActividadProfesional clone() {
        ActividadProfesional clone = null;
        try {
            clone = (ActividadProfesional) super.clone();
        } catch(CloneNotSupportedException e) {
            System.out.println(" no se puede duplicar");
        }
        return clone;
    }



    // Parcelling

    private ActividadProfesional(Parcel in) {
        idApr = in.readInt();
        idPriApr = in.readInt();
        nombreApr = in.readString();
        valueApr = in.readParcelable(ControlesDiariosActividadesProfesionales.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(idApr);
        dest.writeInt(idPriApr);
        dest.writeString(nombreApr);
        dest.writeParcelable(valueApr, flags);
    }

    /**
     * CREATOR is the field Android looks up to rebuild instances from a parcel through the private
     * constructor and to size arrays of them.
     */
    public static final Parcelable.Creator<ActividadProfesional> CREATOR = new Parcelable.Creator<ActividadProfesional>() {
        public ActividadProfesional createFromParcel(Parcel in) {
            return new ActividadProfesional(in);
        }

        public ActividadProfesional[] newArray(int size) {
            return new ActividadProfesional[size];
        }
    };


    public int getIdApr() {
        return idApr;
    }

    public int getIdPriApr() {
        return idPriApr;
    }

    public String getNombreApr() {
        return nombreApr;
    }

    public ControlesDiariosActividadesProfesionales getValueApr() { return valueApr; }

    public void setIdApr(int idApr) {
        this.idApr = idApr;
    }

    public void setIdPriApr(int idPriApr) {
        this.idPriApr = idPriApr;
    }

    public void setNombreApr(String nombreApr) {
        this.nombreApr = nombreApr;
    }

    public void setValueApr(ControlesDiariosActividadesProfesionales valueApr) { this.valueApr = valueApr; }


}
