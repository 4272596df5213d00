/*
 * Holds a numeric id and a name and passes them between Android components as a Parcelable. The
 * constructor that reads a Parcel takes an int and then a string, the same order that
 * writeToParcel writes them.
 */
package net.talvotec.senior.relatives.io.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Evolucion implements Parcelable {
	private int idEvo;
	private String nombreEvo;
	
	
	public Evolucion() {
		super();
	}
	/**
	 * Only the id is set; the name stays null until setNombreEvo is called.
	 */
	public Evolucion(int idEvo ) {
		this();
		this.idEvo = idEvo;
	}

	private Evolucion(Parcel in) {
		idEvo = in.readInt();
        nombreEvo = in.readString();        
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(idEvo);
		dest.writeString(nombreEvo);
		
	}
	
	/**
	 * Android rebuilds the object from a Parcel through this CREATOR field, which it finds by
	 * name.
	 */
	public static final Parcelable.Creator<Evolucion> CREATOR = new Parcelable.Creator<Evolucion>() {

		@Override
		public Evolucion createFromParcel(Parcel source) {
			return new Evolucion(source);
		}

		@Override
		public Evolucion[] newArray(int size) {
			return new Evolucion[size];
		}

	};
	
	public int getIdEvo() {
		return idEvo;
	}
	
	public String getNombreEvo() {
		return nombreEvo;
	}	

	public void setIdEvo(int idEvo) {
		this.idEvo = idEvo;
	}
	
	
	public void setNombreEvo(String nombreEvo) {
		this.nombreEvo = nombreEvo;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

}
