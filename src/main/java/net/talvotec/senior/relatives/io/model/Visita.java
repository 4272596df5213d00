/*
 * Holds a Visita record as a Parcelable. It has two long ids, an int id, two Dates, a comment, a
 * name and two surname strings, plus nested Mayor and Parentesco objects. writeToParcel emits them
 * as longs, an int, two serialized dates, four strings and two nested parcelables. The private
 * Parcel constructor reads them back in that same sequence, and CREATOR routes unparcelling to it.
 */
package net.talvotec.senior.relatives.io.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class Visita implements Parcelable {
    private long idVis;
    private long idMayVis;
    /**
     * Unlike the two long ids, this id is an int, so it is written with writeInt and must be read
     * with readInt.
     */
    private int idParVis;
    private Date salidaVis;
    private Date entradaVis;
    private String comentarioVis;
    private String nombreVis;
    private String apellido1Vis;
    private String apellido2Vis;
    /**
     * Nested objects travel inside this Parcel as whole objects. idMayVis and idParVis are
     * separate fields with their own setters and are not derived from them.
     */
    private Mayor mayor;
    private Parentesco parentesco;

    public Visita() {}

    /**
     * Sets only idVis; every other field keeps its default of 0 or null.
     */
    public Visita(long idVis) {
        this();
        this.idVis = idVis;
    }

    /**
     * Must mirror writeToParcel field for field. A mismatch makes every later read land on the
     * wrong data.
     */
    private Visita(Parcel source) {
        idVis = source.readLong();
        idMayVis = source.readLong();
        idParVis = source.readInt();
        // Dates go through Java serialization; a null written by writeSerializable reads back as
        // null.
        salidaVis = (Date) source.readSerializable();
        entradaVis = (Date) source.readSerializable();
        comentarioVis = source.readString();
        nombreVis = source.readString();
        apellido1Vis = source.readString();
        apellido2Vis = source.readString();
        // Passes each nested class's own class loader so readParcelable can find that class's
        // CREATOR. A null written by writeParcelable reads back as null.
        mayor = source.readParcelable(Mayor.class.getClassLoader());
        parentesco = source.readParcelable(Parentesco.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(idVis);
        dest.writeLong(idMayVis);
        dest.writeInt(idParVis);
        dest.writeSerializable(salidaVis);
        dest.writeSerializable(entradaVis);
        dest.writeString(comentarioVis);
        dest.writeString(nombreVis);
        dest.writeString(apellido1Vis);
        dest.writeString(apellido2Vis);
        // Passing flags on gives the nested objects the same write flags this object received.
        dest.writeParcelable(mayor, flags);
        dest.writeParcelable(parentesco, flags);
    }

    @SuppressWarnings("UnusedDeclaration")
    public static final Parcelable.Creator<Visita> CREATOR = new Creator<Visita>() {
        @Override
        public Visita createFromParcel(Parcel source) {
            return new Visita(source);
        }

        @Override
        public Visita[] newArray(int size) {
            return new Visita[size];
        }
    };

    public long getIdVis() {
        return idVis;
    }

    public long getIdMayVis() {
        return idMayVis;
    }

    public int getIdParVis() {
        return idParVis;
    }

    public Date getSalidaVis() {
        return salidaVis;
    }

    public Date getEntradaVis() {
        return entradaVis;
    }

    public String getComentarioVis() {
        return comentarioVis;
    }

    public String getNombreVis() {
        return nombreVis;
    }

    public String getApellido1Vis() {
        return apellido1Vis;
    }

    public String getApellido2Vis() {
        return apellido2Vis;
    }

    public Mayor getMayor() {
        return mayor;
    }

    public Parentesco getParentesco() {
        return parentesco;
    }

    public void setIdVis(long idVis) {
        this.idVis = idVis;
    }

    public void setIdMayVis(long idMayVis) {
        this.idMayVis = idMayVis;
    }

    public void setIdParVis(int idParVis) {
        this.idParVis = idParVis;
    }

    public void setSalidaVis(Date salidaVis) {
        this.salidaVis = salidaVis;
    }

    public void setEntradaVis(Date entradaVis) {
        this.entradaVis = entradaVis;
    }

    public void setComentarioVis(String comentarioVis) {
        this.comentarioVis = comentarioVis;
    }

    public void setNombreVis(String nombreVis) {
        this.nombreVis = nombreVis;
    }

    public void setApellido1Vis(String apellido1Vis) {
        this.apellido1Vis = apellido1Vis;
    }

    public void setApellido2Vis(String apellido2Vis) {
        this.apellido2Vis = apellido2Vis;
    }

    public void setMayor(Mayor mayor) {
        this.mayor = mayor;
    }

    public void setParentesco(Parentesco parentesco) {
        this.parentesco = parentesco;
    }
}
