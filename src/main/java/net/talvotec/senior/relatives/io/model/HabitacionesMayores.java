package net.talvotec.senior.relatives.io.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * 
 * Modelo para tratar las habitaciones de los mayores
 *
 */
 

public class HabitacionesMayores implements Parcelable {

	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(idHma);
		// idHabHma and idMayHma are stored apart from the habitacion and mayor objects, so they
		// can differ if only one side is updated.
		dest.writeInt(idHabHma);
		dest.writeLong(idMayHma);
		// Dates go through Serializable, so they are copies after unparcelling; null dates
		// round-trip as null.
		dest.writeSerializable(fecha_altaHma);
		dest.writeSerializable(fecha_bajaHma);
		// Habitacion does not parcel its own list of HabitacionesMayores, so writing the nested
		// room cannot recurse back into this object.
		dest.writeParcelable(habitacion, flags);
		dest.writeParcelable(mayor, flags);
	}
	
	public static final Parcelable.Creator<HabitacionesMayores> CREATOR = new Parcelable.Creator<HabitacionesMayores>() {
		public HabitacionesMayores createFromParcel(Parcel in) {
			return new HabitacionesMayores(in);
		}
		public HabitacionesMayores[] newArray(int size) {
			return new HabitacionesMayores[size];
		}
	};
	
	/**
	 * Reads must follow the exact write order: long, int, long, two dates, room, then mayor.
	 */
	private HabitacionesMayores(Parcel p) {
		idHma = p.readLong();
		idHabHma = p.readInt();
		idMayHma = p.readLong();
		// The cast assumes the serialized value is a Date or null, as written by writeToParcel.
		fecha_altaHma = (Date) p.readSerializable();
		fecha_bajaHma = (Date) p.readSerializable();
		habitacion = p.readParcelable(Habitacion.class.getClassLoader());
		mayor = p.readParcelable(Mayor.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public HabitacionesMayores() {	}

	private long idHma;          
	private int idHabHma;       
	private long idMayHma;      
	private Date fecha_altaHma;            
	private Date fecha_bajaHma;  
	/**
	 * @return the idHma
	 */
	public long getIdHma() {
		return idHma;
	}
	/**
	 * @return the idHabHma
	 */
	public int getIdHabHma() {
		return idHabHma;
	}
	/**
	 * @return the idMayHma
	 */
	public long getIdMayHma() {
		return idMayHma;
	}
	/**
	 * @return the fecha_altaHma
	 */
	public Date getFecha_altaHma() {
		return fecha_altaHma;
	}
	/**
	 * @return the fecha_bajaHma
	 */
	public Date getFecha_bajaHma() {
		return fecha_bajaHma;
	}
	/**
	 * @return the habitacion
	 */
	public Habitacion getHabitacion() {
		return habitacion;
	}
	/**
	 * @return the mayor
	 */
	public Mayor getMayor() {
		return mayor;
	}
	/**
	 * @param idHma the idHma to set
	 */
	public void setIdHma(long idHma) {
		this.idHma = idHma;
	}
	/**
	 * @param idHabHma the idHabHma to set
	 */
	public void setIdHabHma(int idHabHma) {
		this.idHabHma = idHabHma;
	}
	/**
	 * @param idMayHma the idMayHma to set
	 */
	public void setIdMayHma(long idMayHma) {
		this.idMayHma = idMayHma;
	}
	/**
	 * @param fecha_altaHma the fecha_altaHma to set
	 */
	public void setFecha_altaHma(Date fecha_altaHma) {
		this.fecha_altaHma = fecha_altaHma;
	}
	/**
	 * @param fecha_bajaHma the fecha_bajaHma to set
	 */
	public void setFecha_bajaHma(Date fecha_bajaHma) {
		this.fecha_bajaHma = fecha_bajaHma;
	}
	/**
	 * @param habitacion the habitacion to set
	 */
	public void setHabitacion(Habitacion habitacion) {
		this.habitacion = habitacion;
	}
	/**
	 * @param mayor the mayor to set
	 */
	public void setMayor(Mayor mayor) {
		this.mayor = mayor;
	}

	private Habitacion habitacion;
	private Mayor mayor;

	/**
	 * The int id is widened to the long idHma; other fields keep their defaults.
	 */
	public HabitacionesMayores(int id) {
		this();
		this.idHma = id;
	}
}
