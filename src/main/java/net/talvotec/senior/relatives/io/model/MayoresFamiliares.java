/*
 * Pairs a Mayor with a Familiar, holding its own id, the two related ids, the int idParMfa, the
 * boolean comprobacion_datosMfa and the related objects, and passes the record between components
 * as a Parcelable. The private Parcel constructor reads the fields in the order writeToParcel
 * writes them, which differs from the order they are declared in.
 */
package net.talvotec.senior.relatives.io.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MayoresFamiliares implements Parcelable {
    //region vars

    private long idMfa;
    private long idMayMfa;
    private long idFamMfa;
    private int idParMfa;
    /**
     * Primitive, so it defaults to false and is never null; it travels in the parcel as a
     * one-element boolean array.
     */
    private boolean comprobacion_datosMfa;

    private Mayor mayor;
    private Familiar familiar;

    //endregion
    //region constructors

    public MayoresFamiliares() {
    }

    public MayoresFamiliares(long idMfa) {
        this();
        this.idMfa = idMfa;
    }

    //endregion

    //region Parcelable
    private MayoresFamiliares(Parcel in) {
        // idMayMfa comes before idMfa here and in writeToParcel; both sides must change together,
        // or the two ids swap on every round trip.
        this.idMayMfa = in.readLong();
        this.idMfa = in.readLong();
        this.idFamMfa = in.readLong();
        this.idParMfa = in.readInt();
        // The destination array must have length one to match what writeToParcel wrote, or
        // readBooleanArray fails.
        boolean[] array = new boolean[1];
        in.readBooleanArray(array);
        this.comprobacion_datosMfa = array[0];
        // Nested objects are written in full by writeParcelable, so a Mayor or Familiar here
        // carries its own fields and lists, and a null one comes back as null.
        this.mayor = in.readParcelable(Mayor.class.getClassLoader());
        this.familiar = in.readParcelable(Familiar.class.getClassLoader());
    }

    public static final Parcelable.Creator<MayoresFamiliares> CREATOR = new Parcelable.Creator<MayoresFamiliares>() {
        public MayoresFamiliares createFromParcel(Parcel in) {
            return new MayoresFamiliares(in);
        }

        public MayoresFamiliares[] newArray(int size) {
            return new MayoresFamiliares[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.idMayMfa);
        dest.writeLong(this.idMfa);
        dest.writeLong(this.idFamMfa);
        dest.writeInt(this.idParMfa);
        boolean[] array = {this.comprobacion_datosMfa};
        dest.writeBooleanArray(array);
        dest.writeParcelable(this.mayor, flags);
        dest.writeParcelable(this.familiar, flags);
    }

    //endregion

    //region getters


    public long getIdMayMfa() {
        return idMayMfa;
    }

    public long getIdMfa() {
        return idMfa;
    }

    public long getIdFamMfa() {
        return idFamMfa;
    }

    public int getIdParMfa() {
        return idParMfa;
    }

    public Mayor getMayor() {
        return mayor;
    }

    public Familiar getFamiliar() {
        return familiar;
    }

    public boolean getComprobacion_datosMfa() {
        return comprobacion_datosMfa;
    }

    //endregion

    //region setters


    public void setIdMayMfa(long idMayMfa) {
        this.idMayMfa = idMayMfa;
    }

    public void setIdMfa(long idMfa) {
        this.idMfa = idMfa;
    }

    public void setIdFamMfa(long idFamMfa) {
        this.idFamMfa = idFamMfa;
    }

    public void setIdParMfa(int idParMfa) {
        this.idParMfa = idParMfa;
    }

    public void setMayor(Mayor mayor) {
        this.mayor = mayor;
    }

    public void setFamiliar(Familiar familiar) {
        this.familiar = familiar;
    }

    public void setComprobacion_datosMfa(boolean comprobacion_datosMfa) {
        this.comprobacion_datosMfa = comprobacion_datosMfa;
    }

    //endregion


}
