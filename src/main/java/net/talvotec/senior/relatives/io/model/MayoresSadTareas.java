package net.talvotec.senior.relatives.io.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable link between a SadTarea, a Mayor and the idPerMst value. Reads and writes must stay
 * in the same order.
 */
public class MayoresSadTareas implements Parcelable {
    private int idMst;
    private int idStaMst;
    private long idMayMst;
    private int idPerMst;

    private SadTarea tarea;
    private Mayor mayor;

    public MayoresSadTareas() {
        super();
    }

    public MayoresSadTareas(final int idMst) {
        this();
        this.idMst = idMst;
    }

    /**
     * The order is int, int, long, int, then tarea and mayor. It must match writeToParcel exactly.
     */
    private MayoresSadTareas(Parcel in) {
        this.idMst = in.readInt();
        this.idStaMst = in.readInt();
        this.idMayMst = in.readLong();
        this.idPerMst = in.readInt();
        // Each nested object is read with its own class loader so its CREATOR can be found.
        this.tarea = in.readParcelable(SadTarea.class.getClassLoader());
        this.mayor = in.readParcelable(Mayor.class.getClassLoader());
    }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Changing the order or the type of any write here breaks the constructor that reads it
        // back.
        dest.writeInt(this.idMst);
        dest.writeInt(this.idStaMst);
        dest.writeLong(this.idMayMst);
        dest.writeInt(this.idPerMst);
        dest.writeParcelable(this.tarea, flags);
        dest.writeParcelable(this.mayor, flags);
    }

    public static final Parcelable.Creator<MayoresSadTareas> CREATOR = new Parcelable.Creator<MayoresSadTareas>() {
        public MayoresSadTareas createFromParcel(Parcel in) {
            return new MayoresSadTareas(in);
        }

        public MayoresSadTareas[] newArray(int size) {
            return new MayoresSadTareas[size];
        }
    };

    /**
     * @return the idMst
     */
    public int getIdMst() {
        return idMst;
    }

    /**
     * @return the idStaMst
     */
    public int getIdStaMst() {
        return idStaMst;
    }

    /**
     * @return the idMayMst
     */
    public long getIdMayMst() {
        return idMayMst;
    }

    /**
     * @return the idPerMst
     */
    public int getIdPerMst() {
        return idPerMst;
    }

    /**
     * @return the tarea
     */
    public SadTarea getTarea() {
        return tarea;
    }

    /**
     * @return the mayor
     */
    public Mayor getMayor() {
        return mayor;
    }

    /**
     * @param idMst the idMst to set
     */
    public void setIdMst(int idMst) {
        this.idMst = idMst;
    }

    /**
     * @param idStaMst the idStaMst to set
     */
    public void setIdStaMst(int idStaMst) {
        this.idStaMst = idStaMst;
    }

    /**
     * @param idMayMst the idMayMst to set
     */
    public void setIdMayMst(long idMayMst) {
        this.idMayMst = idMayMst;
    }

    /**
     * @param idPerMst the idPerMst to set
     */
    public void setIdPerMst(int idPerMst) {
        this.idPerMst = idPerMst;
    }

    /**
     * @param tarea the tarea to set
     */
    public void setTarea(SadTarea tarea) {
        this.tarea = tarea;
    }

    /**
     * @param mayor the mayor to set
     */
    public void setMayor(Mayor mayor) {
        this.mayor = mayor;
    }

}
