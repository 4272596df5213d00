/*
 * Represents a dish with an id, a position, a title, a deleted flag and its PlatosComedore
 * entries, and is sent between Android components as a Parcelable. The flag goes first in the
 * parcel, then the ints, the title and the typed list, and the Parcel constructor has to keep this
 * exact order.
 */
package net.talvotec.senior.relatives.io.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Plato implements Parcelable {

	private int idPla;
	private int idPosPla;
	private String tituloPla;
	private boolean eliminadoPla;
	private List<PlatosComedore> platosComedores = new ArrayList<PlatosComedore>();
	
	public Plato() {
	}
	
	private Plato(Parcel source) {
		// Length 1 must match the array written in writeToParcel, or readBooleanArray fails on its
		// length check.
		boolean []els = new boolean[1];
		source.readBooleanArray(els);
		eliminadoPla = els[0];
		idPla = source.readInt();
		idPosPla = source.readInt();
		tituloPla = source.readString();
        // Fills the list created by the field initializer, rebuilding each element through
        // PlatosComedore.CREATOR.
        source.readTypedList(platosComedores, PlatosComedore.CREATOR);
	}
	
	/**
	 * Sets only the id; the other fields keep their defaults of 0, null, false and an empty list.
	 */
	public Plato(int idPlato) {
		this();
		idPla = idPlato;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeBooleanArray(new boolean[]{eliminadoPla});
		dest.writeInt(idPla);
		dest.writeInt(idPosPla);
		dest.writeString(tituloPla);
        dest.writeTypedList(platosComedores);
	}
	
	public static final Parcelable.Creator<Plato> CREATOR = new Parcelable.Creator<Plato>() {
		@Override
		public Plato createFromParcel(Parcel source) {
			return new Plato(source);
		}

		@Override
		public Plato[] newArray(int size) {
			return new Plato[size];
		}
	};
	
	public boolean getEliminadoPla() {
		return eliminadoPla;
	}

	public int getIdPla() {
		return idPla;
	}

	public int getIdPosPla() {
		return idPosPla;
	}

	public String getTituloPla() {
		return tituloPla;
	}

	public List<PlatosComedore> getPlatosComedores() {
		return platosComedores;
	}
	
	public void setEliminadoPla(boolean eliminadoPla) {
		this.eliminadoPla = eliminadoPla;
	}
	
	public void setIdPla(int idPla) {
		this.idPla = idPla;
	}
	
	public void setIdPosPla(int idPosPla) {
		this.idPosPla = idPosPla;
	}

	public void setTituloPla(String tituloPla) {
		this.tituloPla = tituloPla;
	}
	
	public void setPlatosComedores(List<PlatosComedore> platosComedores) {
		this.platosComedores = platosComedores;
	}

}
