/*
 * Carries a relationship entry, an int id and a name, across Android components as a Parcelable.
 * The Parcel constructor reads the int before the string, matching writeToParcel, and a null name
 * round-trips as null.
 */
package net.talvotec.senior.relatives.io.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Parentesco implements Parcelable {

	private int idPar;
	private String nombrePar;

	public Parentesco() {
	}

	/**
	 * Sets only the id, leaving the name null until setNombrePar is called.
	 */
	public Parentesco(int idParentesco) {
		this();
		idPar = idParentesco;
	}

	private Parentesco(Parcel source) {
		idPar = source.readInt();
		nombrePar = source.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(idPar);
		dest.writeString(nombrePar);
	}

	public static final Parcelable.Creator<Parentesco> CREATOR = new Parcelable.Creator<Parentesco>() {
		@Override
		public Parentesco createFromParcel(Parcel source) {
			return new Parentesco(source);
		}

		@Override
		public Parentesco[] newArray(int size) {
			return new Parentesco[size];
		}
	};

	public int getIdPar() {
		return idPar;
	}

	public String getNombrePar() {
		return nombrePar;
	}

	public void setIdPar(int idPar) {
		this.idPar = idPar;
	}

	public void setNombrePar(String nombrePar) {
		this.nombrePar = nombrePar;
	}
}
