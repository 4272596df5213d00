/*
 * Carries one record made of four numeric ids and three nested objects (ControlDiario, Regimen,
 * Valoracion) so it can be passed between Android components as a Parcelable. writeToParcel
 * flattens the fields in a fixed order, the private Parcel constructor reads them back in that
 * same order, and CREATOR is the entry point Android uses to call that constructor. The getters
 * and setters only store and return fields.
 */
package net.talvotec.senior.relatives.io.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ControlesDiariosValoracionesRegimenes implements Parcelable {
	private long idDvr;
	private long idDiaDvr;
	private int idRegDvr;
	private int idValDvr;	

	private ControlDiario controlDiario;
	private Regimen regimen;	
	private Valoracion valoracion;
	public ControlesDiariosValoracionesRegimenes() {
		super();
	}

	/**
	 * The int argument is widened to the long field; the other ids stay 0 and the three nested
	 * objects stay null until set.
	 */
	public ControlesDiariosValoracionesRegimenes(int idDvr ) {
		this();
		this.idDvr = idDvr;		
	}

	/**
	 * Reads must mirror writeToParcel exactly: two longs, two ints, then the three nested objects.
	 * Swapping any two reads shifts the byte position, so every later field is decoded wrongly.
	 */
	private ControlesDiariosValoracionesRegimenes(Parcel in) {
		idDvr = in.readLong();
		idDiaDvr = in.readLong();
		idRegDvr = in.readInt();
		idValDvr = in.readInt();
		// Each class's own loader is passed so Parcel can locate that class's CREATOR; a nested
		// object that was null when written comes back as null.
		controlDiario
		= in.readParcelable(ControlDiario.class
				.getClassLoader());
		regimen
		= in.readParcelable(Regimen.class
				.getClassLoader());
		valoracion
		= in.readParcelable(Valoracion.class
				.getClassLoader());
		
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(idDvr);
		dest.writeLong(idDiaDvr);
		dest.writeInt(idRegDvr);
		dest.writeInt(idValDvr);	
		// The same flags are handed down so each nested object writes itself under the same
		// conditions as this one.
		dest.writeParcelable(controlDiario, flags);
		dest.writeParcelable(regimen, flags);
		dest.writeParcelable(valoracion, flags);
		
	}
	/**
	 * Android looks up this static field by the name CREATOR when it rebuilds the object, so the
	 * field name and its modifiers must stay as they are.
	 */
	public static final Parcelable.Creator<ControlesDiariosValoracionesRegimenes> CREATOR = new Parcelable.Creator<ControlesDiariosValoracionesRegimenes>() {

		@Override
		public ControlesDiariosValoracionesRegimenes createFromParcel(Parcel source) {
			return new ControlesDiariosValoracionesRegimenes(source);
		}

		@Override
		public ControlesDiariosValoracionesRegimenes[] newArray(int size) {
			return new ControlesDiariosValoracionesRegimenes[size];
		}

	};

	public long getIdDvr() {
		return idDvr;
	}

	public long getIdDiaDvr() {
		return idDiaDvr;
	}

	public int getIdRegDvr() {
		return idRegDvr;
	}

	public int getIdValDvr() {
		return idValDvr;
	}

	public ControlDiario getControlDiario() {
		return controlDiario;
	}
	public Regimen getRegimen() {
		return regimen;
	}

	public Valoracion getValoracion() {
		return valoracion;
	}

	public void setIdDvr(long idDvr) {
		this.idDvr = idDvr;
	}

	public void setIdDiaDvr(long idDiaDvr) {
		this.idDiaDvr = idDiaDvr;
	}

	public void setIdRegDvr(int idRegDvr) {
		this.idRegDvr = idRegDvr;
	}

	public void setIdValDvr(int idValDvr) {
		this.idValDvr = idValDvr;
	}	
	
	public void setControlDiario(ControlDiario controlDiario) {
		this.controlDiario = controlDiario;
	}
	public void setRegimen(Regimen regimen) {
		this.regimen = regimen;
	}
	public void setValoracion(Valoracion valoracion) {
		this.valoracion = valoracion;
	}

	/**
	 * Zero declares that the parcel holds no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

}
