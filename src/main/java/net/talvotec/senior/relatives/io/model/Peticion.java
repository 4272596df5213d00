/*
 * Holds a request entry (id, name and an optional ControlesDiariosPeticiones value) that is passed
 * between Android components as a Parcelable and can be copied with clone. Reads in the Parcel
 * constructor follow the same order as the writes in writeToParcel.
 */
package net.talvotec.senior.relatives.io.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Peticion implements Parcelable, Cloneable {

	private ControlesDiariosPeticiones valuePet;

	/**
	 * Object.clone copies the fields one to one, so the copy shares the same valuePet object as
	 * the original.
	 */
	public Peticion clone(){
		Peticion copia = null;
		try {
		    copia = (Peticion) super.clone(); 
	    } catch(CloneNotSupportedException e) {
	        System.out.println(" no se puede duplicar");
	    }
	    return copia;
	}
	
	private int idPet;
	private String nombrePet;

	public Peticion() {
	}

	public Peticion(int idPeticion) {
		this();
		idPet = idPeticion;
	}

	private Peticion(Parcel source) {
		idPet = source.readInt();
		nombrePet = source.readString();
		// The class loader of ControlesDiariosPeticiones lets the nested object be rebuilt. A null
		// value written by writeParcelable reads back as null.
		valuePet = source.readParcelable(ControlesDiariosPeticiones.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(idPet);
		dest.writeString(nombrePet);
		dest.writeParcelable(valuePet, flags);
	}

	public static final Parcelable.Creator<Peticion> CREATOR = new Parcelable.Creator<Peticion>() {
		@Override
		public Peticion createFromParcel(Parcel source) {
			return new Peticion(source);
		}

		@Override
		public Peticion[] newArray(int size) {
			return new Peticion[size];
		}
	};

	public int getIdPet() {
		return idPet;
	}

	public String getNombrePet() {
		return nombrePet;
	}

	public ControlesDiariosPeticiones getValuePet() {
		return valuePet;
	}

	public void setIdPet(int idPet) {
		this.idPet = idPet;
	}

	public void setNombrePet(String nombrePet) {
		this.nombrePet = nombrePet;
	}

	public void setValuePet(ControlesDiariosPeticiones valuePet) {
		this.valuePet = valuePet;
	}
}
