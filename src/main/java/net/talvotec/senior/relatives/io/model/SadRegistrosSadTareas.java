/*
 * Links one SadRegistro id (idSreSrs) with one SadTarea id (idStaSrs) and can also carry both full
 * objects, serialising them through Android's Parcel in a fixed field order.
 */
package net.talvotec.senior.relatives.io.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SadRegistrosSadTareas implements Parcelable {

    private long idSrs;
    private long idSreSrs;
    private int idStaSrs;
    private SadTarea sadTarea;
    /**
     * Set only by callers. writeToParcel writes this object in full, not as a reference, so the
     * parent record's data is copied into the parcel inside each entry that holds it.
     */
    private SadRegistro sadRegistro;

    public SadRegistrosSadTareas() {
    }

    public SadRegistrosSadTareas(long idSrs) {
        this();
        this.idSrs = idSrs;
    }

    /**
     * Reads in the same order writeToParcel writes: two longs, one int, then the two nested
     * objects. Any change to one side must be made to the other.
     */
    private SadRegistrosSadTareas(Parcel parcel){
        this.idSrs = parcel.readLong();
        this.idSreSrs = parcel.readLong();
        this.idStaSrs = parcel.readInt();
        this.sadTarea = parcel.readParcelable(Mayor.class.getClassLoader());
        this.sadRegistro = parcel.readParcelable(Comentario.class.getClassLoader());
    }

    public long getIdSrs() {
        return idSrs;
    }

    public long getIdSreSrs() {
        return idSreSrs;
    }

    public int getIdStaSrs() {
        return idStaSrs;
    }

    public SadTarea getSadTarea() {
        return sadTarea;
    }

    public SadRegistro getSadRegistro() {
        return sadRegistro;
    }

    public void setIdSrs(long idSrs) {
        this.idSrs = idSrs;
    }

    public void setIdSreSrs(long idSreSrs) {
        this.idSreSrs = idSreSrs;
    }

    public void setIdStaSrs(int idStaSrs) {
        this.idStaSrs = idStaSrs;
    }

    public void setSadTarea(SadTarea sadTarea) {
        this.sadTarea = sadTarea;
    }

    public void setSadRegistro(SadRegistro sadRegistro) {
        this.sadRegistro = sadRegistro;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(idSrs);
        parcel.writeLong(idSreSrs);
        // idStaSrs is an int, unlike the two long ids, so it must be read back with readInt to
        // keep every later read aligned.
        parcel.writeInt(idStaSrs);
        parcel.writeParcelable(sadTarea,flags);
        parcel.writeParcelable(sadRegistro,flags);
    }

    public static final Parcelable.Creator<SadRegistrosSadTareas> CREATOR = new Parcelable.Creator<SadRegistrosSadTareas>() {
        public SadRegistrosSadTareas createFromParcel(Parcel in) {
            return new SadRegistrosSadTareas(in);
        }
        public SadRegistrosSadTareas[] newArray(int size) {
            return new SadRegistrosSadTareas[size];
        }
    };

}
