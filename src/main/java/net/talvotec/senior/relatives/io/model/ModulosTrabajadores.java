/*
 * Holds one link between a Trabajador and a Modulo (its own id, the module and worker ids, two
 * dates and, optionally, both full objects) and flattens it into an Android Parcel. It follows the
 * same layout as MayoresModulos, with Trabajador in place of Mayor. Its instances are what Modulo
 * parcels in its typed list of workers. writeToParcel and the private Parcel constructor must keep
 * the same field order.
 */
package net.talvotec.senior.relatives.io.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class ModulosTrabajadores implements Parcelable {
    /**
     * Own identifier. The int constructor sets only this field.
     */
    private int idMtr;
    private int idModMtr;
    /**
     * A long, unlike the int ids beside it, so it is written and read with writeLong and readLong.
     * Changing its type means changing both.
     */
    private long idTraMtr;
    private Date fecha_altaMtr;
    private Date fecha_bajaMtr;

    private Modulo modulo;
    private Trabajador trabajador;

    public ModulosTrabajadores() {
        super();
    }

    /**
     * Only idMtr is set. The other ids stay zero and the dates and objects stay null.
     */
    public ModulosTrabajadores(final int idMtr) {
        this();
        this.idMtr = idMtr;
    }

    /**
     * Reads in exactly the write order: int, int, long, two Serializable dates, then the Modulo
     * and the Trabajador. Any change in order shifts every later read.
     */
    private ModulosTrabajadores(Parcel in) {
        this.idMtr = in.readInt();
        this.idModMtr = in.readInt();
        this.idTraMtr = in.readLong();
        // The cast is needed because readSerializable returns Serializable.
        this.fecha_altaMtr = (Date) in.readSerializable();
        this.fecha_bajaMtr = (Date) in.readSerializable();
        // The nested Modulo is rebuilt as a new instance, using Modulo's class loader to find its
        // CREATOR. A null written on the sending side comes back as null.
        this.modulo = in.readParcelable(Modulo.class.getClassLoader());
        this.trabajador = in.readParcelable(Trabajador.class.getClassLoader());
    }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.idMtr);
        dest.writeInt(this.idModMtr);
        dest.writeLong(this.idTraMtr);
        dest.writeSerializable(this.fecha_altaMtr);
        dest.writeSerializable(this.fecha_bajaMtr);
        dest.writeParcelable(this.modulo, flags);
        dest.writeParcelable(this.trabajador, flags);
    }

    /**
     * Modulo passes this object to readTypedList, and readParcelable looks it up by name. It must
     * therefore stay a public static field named CREATOR.
     */
    public static final Parcelable.Creator<ModulosTrabajadores> CREATOR = new Parcelable.Creator<ModulosTrabajadores>() {
        public ModulosTrabajadores createFromParcel(Parcel in) {
            return new ModulosTrabajadores(in);
        }

        public ModulosTrabajadores[] newArray(int size) {
            return new ModulosTrabajadores[size];
        }
    };

    /**
     * @return the idMtr
     */
    public int getIdMtr() {
        return idMtr;
    }

    /**
     * @return the idModMtr
     */
    public int getIdModMtr() {
        return idModMtr;
    }

    /**
     * @return the idTraMtr
     */
    public long getIdTraMtr() {
        return idTraMtr;
    }

    /**
     * @return the fecha_altaMtr
     */
    public Date getFecha_altaMtr() {
        return fecha_altaMtr;
    }

    /**
     * @return the fecha_bajaMtr
     */
    public Date getFecha_bajaMtr() {
        return fecha_bajaMtr;
    }

    /**
     * @return the modulo
     */
    public Modulo getModulo() {
        return modulo;
    }

    /**
     * @return the trabajador
     */
    public Trabajador getTrabajador() {
        return trabajador;
    }

    /**
     * @param idMtr the idMtr to set
     */
    public void setIdMtr(int idMtr) {
        this.idMtr = idMtr;
    }

    /**
     * @param idModMtr the idModMtr to set
     */
    public void setIdModMtr(int idModMtr) {
        this.idModMtr = idModMtr;
    }

    /**
     * @param idTraMtr the idTraMtr to set
     */
    public void setIdTraMtr(long idTraMtr) {
        this.idTraMtr = idTraMtr;
    }

    /**
     * @param fecha_altaMtr the fecha_altaMtr to set
     */
    public void setFecha_altaMtr(Date fecha_altaMtr) {
        this.fecha_altaMtr = fecha_altaMtr;
    }

    /**
     * @param fecha_bajaMtr the fecha_bajaMtr to set
     */
    public void setFecha_bajaMtr(Date fecha_bajaMtr) {
        this.fecha_bajaMtr = fecha_bajaMtr;
    }

    /**
     * @param modulo the modulo to set
     */
    public void setModulo(Modulo modulo) {
        // Does not change idModMtr. The id and the object are set independently.
        this.modulo = modulo;
    }

    /**
     * @param trabajador the trabajador to set
     */
    public void setTrabajador(Trabajador trabajador) {
        this.trabajador = trabajador;
    }


}
