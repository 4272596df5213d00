/*
 * Holds one link between a Mayor and a Modulo (its own id, the two linked ids, two dates and,
 * optionally, both full objects) and flattens it into an Android Parcel so it can be passed
 * between components. writeToParcel writes the fields in a fixed order. The private Parcel
 * constructor, reached through CREATOR, reads them back in that same order, so the two must always
 * change together. Everything else is plain getters and setters that do no checking.
 */
package net.talvotec.senior.relatives.io.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class MayoresModulos implements Parcelable {
    /**
     * Own identifier. The int constructor sets only this field and leaves every other field at
     * zero or null.
     */
    private int idMmo;
    /**
     * Kept separately from the modulo object. Setting one through its setter does not change the
     * other.
     */
    private int idModMmo;
    /**
     * A long, unlike the two int ids, so it goes through writeLong and readLong. Changing its type
     * means changing both the write and the read.
     */
    private long idMayMmo;
    private Date fecha_altaMmo;
    private Date fecha_bajaMmo;

    private Modulo modulo;
    private Mayor mayor;

    public MayoresModulos() {
        super();
    }

    public MayoresModulos(final int idMmo) {
        this();
        this.idMmo = idMmo;
    }

    /**
     * Reads in exactly the order writeToParcel writes: int, int, long, two Serializable dates,
     * then two nested Parcelables. Any change in order shifts every later read.
     */
    private MayoresModulos(Parcel in) {
        this.idMmo = in.readInt();
        this.idModMmo = in.readInt();
        this.idMayMmo = in.readLong();
        this.fecha_altaMmo = (Date) in.readSerializable();
        this.fecha_bajaMmo = (Date) in.readSerializable();
        // The nested object is rebuilt as a new instance, using Modulo's class loader to find its
        // CREATOR. A null written on the sending side comes back as null.
        this.modulo = in.readParcelable(Modulo.class.getClassLoader());
        this.mayor = in.readParcelable(Mayor.class.getClassLoader());
    }

    /**
     * Zero declares that the flattened form holds no special contents such as file descriptors.
     */
    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.idMmo);
        dest.writeInt(this.idModMmo);
        dest.writeLong(this.idMayMmo);
        dest.writeSerializable(this.fecha_altaMmo);
        dest.writeSerializable(this.fecha_bajaMmo);
        dest.writeParcelable(this.modulo, flags);
        dest.writeParcelable(this.mayor, flags);
    }

    public static final Parcelable.Creator<MayoresModulos> CREATOR = new Parcelable.Creator<MayoresModulos>() {
        public MayoresModulos createFromParcel(Parcel in) {
            return new MayoresModulos(in);
        }

        public MayoresModulos[] newArray(int size) {
            return new MayoresModulos[size];
        }
    };

    /**
     * @return the idMmo
     */
    public int getIdMmo() {
        return idMmo;
    }

    /**
     * @return the idModMmo
     */
    public int getIdModMmo() {
        return idModMmo;
    }

    /**
     * @return the idMayMmo
     */
    public long getIdMayMmo() {
        return idMayMmo;
    }

    /**
     * @return the fecha_altaMmo
     */
    public Date getFecha_altaMmo() {
        return fecha_altaMmo;
    }

    /**
     * @return the fecha_bajaMmo
     */
    public Date getFecha_bajaMmo() {
        return fecha_bajaMmo;
    }

    /**
     * @return the modulo
     */
    public Modulo getModulo() {
        return modulo;
    }

    /**
     * @return the mayor
     */
    public Mayor getMayor() {
        return mayor;
    }

    /**
     * @param idMmo the idMmo to set
     */
    public void setIdMmo(int idMmo) {
        this.idMmo = idMmo;
    }

    /**
     * @param idModMmo the idModMmo to set
     */
    public void setIdModMmo(int idModMmo) {
        this.idModMmo = idModMmo;
    }

    /**
     * @param idMayMmo the idMayMmo to set
     */
    public void setIdMayMmo(long idMayMmo) {
        this.idMayMmo = idMayMmo;
    }

    /**
     * @param fecha_altaMmo the fecha_altaMmo to set
     */
    public void setFecha_altaMmo(Date fecha_altaMmo) {
        this.fecha_altaMmo = fecha_altaMmo;
    }

    /**
     * @param fecha_bajaMmo the fecha_bajaMmo to set
     */
    public void setFecha_bajaMmo(Date fecha_bajaMmo) {
        this.fecha_bajaMmo = fecha_bajaMmo;
    }

    /**
     * @param modulo the modulo to set
     */
    public void setModulo(Modulo modulo) {
        this.modulo = modulo;
    }

    /**
     * @param mayor the mayor to set
     */
    public void setMayor(Mayor mayor) {
        this.mayor = mayor;
    }

}
