/*
 * Pairs a Mayor with a Comentario, holding its own id, the two related ids, the related objects
 * themselves and a list of FamiliaresMayoresComentario entries, and passes the record between
 * Android components as a Parcelable. writeToParcel and the private Parcel constructor handle the
 * fields in the same order, and CREATOR exposes that constructor to the framework.
 */
package net.talvotec.senior.relatives.io.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class MayoresComentario implements Parcelable {
    //region vars

    private long idMco;
    private long idMayMco;
    private long idComMco;
    private Mayor mayor;
    private Comentario comentario;
    /**
     * Starts empty, so the getter returns non-null on a new object and the Parcel constructor can
     * add entries into it with readTypedList.
     */
    private List<FamiliaresMayoresComentario> familiaresMayoresComentarios = new ArrayList<>();

    //endregion

    //region constructors
    public MayoresComentario() {
    }

    public MayoresComentario(long idMco) {
        this();
        this.idMco = idMco;
    }

    //endregion

    //region Parcelable
    private MayoresComentario(Parcel in) {
        // The read order must match writeToParcel exactly. The nested Mayor is rebuilt through its
        // own CREATOR, together with all of its lists, and a null one comes back as null.
        this.idMco = in.readLong();
        this.idMayMco = in.readLong();
        this.idComMco = in.readLong();
        this.mayor = in.readParcelable(Mayor.class.getClassLoader());
        this.comentario = in.readParcelable(Comentario.class.getClassLoader());
        in.readTypedList(this.familiaresMayoresComentarios, FamiliaresMayoresComentario.CREATOR);
    }

    public static final Parcelable.Creator<MayoresComentario> CREATOR = new Parcelable.Creator<MayoresComentario>() {
        public MayoresComentario createFromParcel(Parcel in) {
            return new MayoresComentario(in);
        }

        public MayoresComentario[] newArray(int size) {
            return new MayoresComentario[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.idMco);
        dest.writeLong(this.idMayMco);
        dest.writeLong(this.idComMco);
        dest.writeParcelable(this.mayor, flags);
        dest.writeParcelable(this.comentario, flags);
        dest.writeTypedList(familiaresMayoresComentarios);
    }

    //endregion

    //region getters

    public long getIdMco() {
        return idMco;
    }

    public long getIdMayMco() {
        return idMayMco;
    }

    public long getIdComMco() {
        return idComMco;
    }

    public Mayor getMayor() {
        return mayor;
    }

    public Comentario getComentario() {
        return comentario;
    }

    /**
     * Returns the live list, so changes made by callers alter what this record will later parcel.
     */
    public List<FamiliaresMayoresComentario> getFamiliaresMayoresComentarios() {
        return familiaresMayoresComentarios;
    }

    //endregion

    //region setters

    public void setIdMco(long idMco) {
        this.idMco = idMco;
    }

    public void setIdMayMco(long idMayMco) {
        this.idMayMco = idMayMco;
    }

    public void setIdComMco(long idComMco) {
        this.idComMco = idComMco;
    }

    public void setMayor(Mayor mayor) {
        this.mayor = mayor;
    }

    public void setComentario(Comentario comentario) {
        this.comentario = comentario;
    }

    public void setFamiliaresMayoresComentarios(List<FamiliaresMayoresComentario> familiaresMayoresComentarios) {
        this.familiaresMayoresComentarios = familiaresMayoresComentarios;
    }

    //endregion

}
