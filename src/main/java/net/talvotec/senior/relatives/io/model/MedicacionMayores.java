/*
 * Extends Medicacion with the id of a Mayor and an optional Mayor object, written after the base
 * fields. It must be read back through its own CREATOR. Medicacion.CREATOR would build the base
 * class and stop after the base fields.
 */
package net.talvotec.senior.relatives.io.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MedicacionMayores extends Medicacion {
    private long idMayMma;
    private Mayor mayor;

    public MedicacionMayores() {
        super();
    }

    public MedicacionMayores(final long idMed) {
            super(idMed);
    }

    /**
     * super(in) calls the overridden readFromParcel below, so idMayMma and mayor are filled during
     * construction.
     */
    protected MedicacionMayores(Parcel in) { super(in); }

    /**
     * Base fields first, then these two, matching the order in writeToParcel.
     */
    public void readFromParcel(Parcel in) {
        super.readFromParcel(in);

        this.idMayMma = in.readLong();
        this.mayor = in.readParcelable(Mayor.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        // Written only after every Medicacion field, so a reader must consume the base fields
        // before this long.
        dest.writeLong(this.idMayMma);
        dest.writeParcelable(this.mayor, flags);
    }

    public static final Parcelable.Creator<MedicacionMayores> CREATOR = new Parcelable.Creator<MedicacionMayores>() {
        public MedicacionMayores createFromParcel(Parcel in) {
            return new MedicacionMayores(in);
        }

        public MedicacionMayores[] newArray(int size) {
            return new MedicacionMayores[size];
        }
    };

    /**
     * @return the idMayMma
     */
    public long getIdMayMma() {
        return idMayMma;
    }

    /**
     * @return the mayor
     */
    public Mayor getMayor() {
        return mayor;
    }

    /**
     * @param idMayMma the idMayMma to set
     */
    public void setIdMayMma(long idMayMma) {
        this.idMayMma = idMayMma;
    }

    /**
     * @param mayor the mayor to set
     */
    public void setMayor(Mayor mayor) {
        this.mayor = mayor;
    }

}
