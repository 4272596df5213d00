package net.talvotec.senior.relatives.io.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Habitacion implements Parcelable {
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// idModHab is parcelled separately from modulo, so the two can disagree if only one is
		// set.
		dest.writeInt(idHab);
		dest.writeInt(idModHab);
		dest.writeString(nombreHab);
		dest.writeInt(camasHab);
		dest.writeString(descripcionHab);
		// Written last and read last; any new field must keep the same position on both sides.
		dest.writeParcelable(modulo, flags);
	}
	
	public static final Parcelable.Creator<Habitacion> CREATOR = new Parcelable.Creator<Habitacion>() {
		public Habitacion createFromParcel(Parcel in) {
			return new Habitacion(in);
		}
		public Habitacion[] newArray(int size) {
			return new Habitacion[size];
		}
	};
	
	private Habitacion(Parcel p) {
		idHab = p.readInt();
		idModHab = p.readInt();
		nombreHab = p.readString();
		camasHab = p.readInt();
		descripcionHab = p.readString();
		// The Modulo class loader is needed to rebuild the nested Parcelable; a null modulo
		// round-trips as null.
		modulo = p.readParcelable(Modulo.class.getClassLoader());
	}

	public Habitacion() {
	}
	
	/**
	 * This list is not written to the Parcel, so after unparcelling it is always a new empty list,
	 * and any entries added before are lost.
	 */
	private List<HabitacionesMayores> habitacionesMayores = new ArrayList<HabitacionesMayores>();
	private int idHab;          
	private int idModHab;       
	private String nombreHab;      
	private int camasHab;            
	private String descripcionHab;  
	/**
	 * @return the idHab
	 */
	public int getIdHab() {
		return idHab;
	}
	/**
	 * @return the idModHab
	 */
	public int getIdModHab() {
		return idModHab;
	}
	/**
	 * @return the nombreHab
	 */
	public String getNombreHab() {
		return nombreHab;
	}
	/**
	 * @return the camasHab
	 */
	public int getCamasHab() {
		return camasHab;
	}
	/**
	 * @return the descripcionHab
	 */
	public String getDescripcionHab() {
		return descripcionHab;
	}
	/**
	 * @return the modulo
	 */
	public Modulo getModulo() {
		return modulo;
	}
	/**
	 * @param idHab the idHab to set
	 */
	public void setIdHab(int idHab) {
		this.idHab = idHab;
	}
	/**
	 * @param idModHab the idModHab to set
	 */
	public void setIdModHab(int idModHab) {
		this.idModHab = idModHab;
	}
	/**
	 * @param nombreHab the nombreHab to set
	 */
	public void setNombreHab(String nombreHab) {
		this.nombreHab = nombreHab;
	}
	/**
	 * @param camasHab the camasHab to set
	 */
	public void setCamasHab(int camasHab) {
		this.camasHab = camasHab;
	}
	/**
	 * @param descripcionHab the descripcionHab to set
	 */
	public void setDescripcionHab(String descripcionHab) {
		this.descripcionHab = descripcionHab;
	}
	/**
	 * @param modulo the modulo to set
	 */
	public void setModulo(Modulo modulo) {
		this.modulo = modulo;
	}

	private Modulo modulo;

	/**
	 * Only the room id is set; the list starts empty and the other fields keep their defaults.
	 */
	public Habitacion(int id) {
		this();
		this.idHab = id;
	}
}
