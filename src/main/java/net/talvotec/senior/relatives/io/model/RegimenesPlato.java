/*
 * Holds three int ids, a date and an optional nested PlatosComedore, and moves between Android
 * components as a Parcelable. The date is written first as a Serializable, then the ids in the
 * order idPcoRpl, idRegRpl, idRpl, and finally the nested object. The Parcel constructor reads
 * everything back in that order.
 */
package net.talvotec.senior.relatives.io.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class RegimenesPlato implements Parcelable {

	private int idRpl;
	private int idRegRpl;
	private int idPcoRpl;
	private Date fechaRpl;
	private PlatosComedore platosComedore;

	public RegimenesPlato() {
	}

	public RegimenesPlato(int idRegimenPlato) {
		this();
		idRpl = idRegimenPlato;
	}

	private RegimenesPlato(Parcel source) {
		// A null fechaRpl is written as a null Serializable and reads back as null.
		fechaRpl = (Date) source.readSerializable();
		idPcoRpl = source.readInt();
		idRegRpl = source.readInt();
		idRpl = source.readInt();

		// Rebuilds the nested PlatosComedore, which itself parcels a RegimenesPlato list, so the
		// read and write orders of both classes must stay in step.
		platosComedore = source.readParcelable(PlatosComedore.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeSerializable(fechaRpl);
		dest.writeInt(idPcoRpl);
		dest.writeInt(idRegRpl);
		dest.writeInt(idRpl);

		dest.writeParcelable(platosComedore, flags);
	}

	public static final Parcelable.Creator<RegimenesPlato> CREATOR = new Parcelable.Creator<RegimenesPlato>() {
		@Override
		public RegimenesPlato createFromParcel(Parcel source) {
			return new RegimenesPlato(source);
		}

		@Override
		public RegimenesPlato[] newArray(int size) {
			return new RegimenesPlato[size];
		}
	};

	public Date getFechaRpl() {
		return fechaRpl;
	}

	public int getIdPcoRpl() {
		return idPcoRpl;
	}

	public int getIdRegRpl() {
		return idRegRpl;
	}

	public int getIdRpl() {
		return idRpl;
	}

	public PlatosComedore getPlatosComedore() {
		return platosComedore;
	}

	public void setFechaRpl(Date fechaRpl) {
		this.fechaRpl = fechaRpl;
	}

	public void setIdPcoRpl(int idPcoRpl) {
		this.idPcoRpl = idPcoRpl;
	}

	public void setIdRegRpl(int idRegRpl) {
		this.idRegRpl = idRegRpl;
	}

	public void setIdRpl(int idRpl) {
		this.idRpl = idRpl;
	}

	public void setPlatosComedore(PlatosComedore platosComedore) {
		this.platosComedore = platosComedore;
	}
}
