/*
 * Represents a consultation linking a Mayor, a Trabajador and an Evolucion, both by id and as
 * nested objects, plus a date and a reason, and moves it through an Android Parcel. writeToParcel
 * and the private constructor used by CREATOR share one fixed order: three longs and an int, then
 * the date as a serialized object and the reason string. The three nested objects come last, each
 * through its own CREATOR. The id fields and the nested objects are stored separately, so setting
 * one does not update the other.
 */
package net.talvotec.senior.relatives.io.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class Consulta implements Parcelable {

	private long idCon;
	private long idMayCon;
	private long idTraCon;
	private int idEvoCon;
	private Date fechaCon;
	private String motivoCon;
	private Mayor mayor;
	private Trabajador trabajador;
    private Evolucion evolucion;
	
	public Consulta () {

    }

    /**
     * Sets only the id; the other ids stay 0 and the date, reason and nested objects stay null.
     */
    public Consulta (long id) {
        this();
        this.idCon = id;
    }

    public static final Parcelable.Creator<Consulta> CREATOR = new Parcelable.Creator<Consulta>() {
        public Consulta createFromParcel(Parcel in) {
            return new Consulta(in);
        }

        public Consulta[] newArray(int size) {
            return new Consulta[size];
        }
    };

    /**
     * Reads must stay in the write order. idEvoCon is an int while the other ids are longs, so
     * reading it with the wrong width would shift everything after it.
     */
    private Consulta(Parcel in) {
        idCon = in.readLong();
        idMayCon = in.readLong();
        idTraCon = in.readLong();
        idEvoCon = in.readInt();
        // readSerializable returns Object; the cast to Date holds because writeToParcel writes
        // fechaCon at this position.
        fechaCon = (Date)in.readSerializable();
        motivoCon = in.readString();
        // Each class loader lets the parcel locate the CREATOR for the class name stored by
        // writeParcelable.
        mayor = in.readParcelable(Mayor.class.getClassLoader());
        trabajador = in.readParcelable(Trabajador.class.getClassLoader());
        evolucion = in.readParcelable(Evolucion.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the order the Parcel constructor reads; flags are passed on to the three
        // nested objects.
        dest.writeLong(idCon);
        dest.writeLong(idMayCon);
        dest.writeLong(idTraCon);
        dest.writeInt(idEvoCon);
        dest.writeSerializable(fechaCon);
        dest.writeString(motivoCon);
        dest.writeParcelable(mayor, flags);
        dest.writeParcelable(trabajador, flags);
        dest.writeParcelable(evolucion, flags);
    }

    public long getIdCon () { return idCon; }
    public long getIdMayCon () { return idMayCon; }
    public long getIdTraCon () { return idTraCon; }
    public int getIdEvoCon () { return idEvoCon; }
    public Date getFechaCon () { return fechaCon; }
    public String getMotivoCon () { return motivoCon; }
    public Mayor getMayor () { return mayor; }
    public Trabajador getTrabajador () { return trabajador; }
    public Evolucion getEvolucion () { return evolucion; }

    public void setIdCon (long idCon){ this.idCon = idCon ;}
    public void setIdMayCon (long idMayCon){ this.idMayCon = idMayCon ;}
    public void setIdTraCon (long idTraCon){ this.idTraCon = idTraCon ;}
    public void setIdEvoCon (int idEvoCon){ this.idEvoCon = idEvoCon ;}
    public void setFechaCon (Date fechaCon){ this.fechaCon = fechaCon ;}
    public void setMotivoCon (String motivoCon){ this.motivoCon = motivoCon ;}
    public void setMayor (Mayor mayor){ this.mayor = mayor ;}
    public void setTrabajador (Trabajador trabajador){ this.trabajador = trabajador ;}
    public void setEvolucion (Evolucion evolucion){ this.evolucion = evolucion ;}
	
}
