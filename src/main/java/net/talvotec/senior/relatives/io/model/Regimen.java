/*
 * Holds an entry with an id, a display order, a name and an optional
 * ControlesDiariosValoracionesRegimenes value that can be cloned and passed between Android
 * components as a Parcelable. Fields go into the parcel as id, name, order, then value, and the
 * Parcel constructor reads them in that same order.
 */
package net.talvotec.senior.relatives.io.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Regimen implements Parcelable, Cloneable {

	/**
	 * Object.clone copies each field, so the copy shares valueReg with the original, and changes
	 * to that object through either one affect both.
	 */
	public Regimen clone(){
		Regimen copia = null;
		try {
		    copia = (Regimen) super.clone(); 
	    } catch(CloneNotSupportedException e) {
	        System.out.println(" no se puede duplicar");
	    }
	    return copia;
	}
	
	private ControlesDiariosValoracionesRegimenes valueReg;
	private int idReg;
	private int orderReg;
	private String nombreReg;

	public Regimen() {
	}

	public Regimen(int idRegimen) {
		this();
		idReg = idRegimen;
	}

	private Regimen(Parcel source) {
		idReg = source.readInt();
		nombreReg = source.readString();
		// orderReg is read after the name string because writeToParcel writes it there, not in
		// declaration order.
		orderReg = source.readInt();
		valueReg = source.readParcelable(ControlesDiariosValoracionesRegimenes.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(idReg);
		dest.writeString(nombreReg);
		dest.writeInt(orderReg);
		dest.writeParcelable(valueReg, flags);
	}

	public static final Parcelable.Creator<Regimen> CREATOR = new Parcelable.Creator<Regimen>() {
		@Override
		public Regimen createFromParcel(Parcel source) {
			return new Regimen(source);
		}

		@Override
		public Regimen[] newArray(int size) {
			return new Regimen[size];
		}
	};

	public int getIdReg() {
		return idReg;
	}

	public String getNombreReg() {
		return nombreReg;
	}

	public int getOrderReg() {
		return orderReg;
	}

	public ControlesDiariosValoracionesRegimenes getValueReg() {
		return valueReg;
	}

	public void setIdReg(int idReg) {
		this.idReg = idReg;
	}

	public void setNombreReg(String nombreReg) {
		this.nombreReg = nombreReg;
	}

	public void setOrderReg(int orderReg) {
		this.orderReg = orderReg;
	}

	public void setValueReg(ControlesDiariosValoracionesRegimenes valueReg) {
		this.valueReg = valueReg;
	}
}
