/*
 * Pairs an int id with a name and lets Android pass it as a Parcelable; Centro carries a list of
 * these and rebuilds each one through CREATOR.
 */
package net.talvotec.senior.relatives.io.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Conducta implements Parcelable {

	private int idCon;
	private String nombreCon;
	
	public Conducta () {

    }

    public Conducta (int id) {
        this();
        this.idCon = id;
    }

    /**
     * Centro's readTypedList calls this to rebuild each element of its list.
     */
    public static final Parcelable.Creator<Conducta> CREATOR = new Parcelable.Creator<Conducta>() {
        public Conducta createFromParcel(Parcel in) {
            return new Conducta(in);
        }

        public Conducta[] newArray(int size) {
            return new Conducta[size];
        }
    };

    /**
     * Reads the int and then the string, the order writeToParcel writes them; both sides must
     * change together.
     */
    private Conducta(Parcel in) {
        idCon = in.readInt();
        nombreCon  = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(idCon);
        dest.writeString(nombreCon);
    }

    public int getIdCon() { return idCon; }
    public String getNombreCon () { return nombreCon; }

    public void setIdCon (int idCon){ this.idCon = idCon ;}
    public void setNombreCon (String nombreCon){ this.nombreCon = nombreCon ;}

}
