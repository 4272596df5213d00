/*
 * Pairs an int id with a name and lets Android pass it as a Parcelable; Centro carries a list of
 * these and rebuilds each one through CREATOR.
 */
package net.talvotec.senior.relatives.io.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Comedor implements Parcelable {

	private int idCom;
	private String nombreCom;
	
	public Comedor () {

    }

    public Comedor (int id) {
        this();
        this.idCom = id;
    }

    /**
     * Centro's readTypedList calls this to rebuild each element of its list.
     */
    public static final Parcelable.Creator<Comedor> CREATOR = new Parcelable.Creator<Comedor>() {
        public Comedor createFromParcel(Parcel in) {
            return new Comedor(in);
        }

        public Comedor[] newArray(int size) {
            return new Comedor[size];
        }
    };

    /**
     * Reads the int and then the string, the order writeToParcel writes them; swapping either side
     * misreads both fields.
     */
    private Comedor(Parcel in) {
        idCom = in.readInt();
        nombreCom  = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(idCom);
        dest.writeString(nombreCom);
    }

    public int getIdCom() { return idCom; }
    public String getNombreCom () { return nombreCom; }

    public void setIdCom (int idCom){ this.idCom = idCom ;}
    public void setNombreCom (String NombreCom){ this.nombreCom = NombreCom ;}
}
