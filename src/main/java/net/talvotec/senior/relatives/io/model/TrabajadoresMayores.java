/*
 * Links a worker to a Mayor through three ids and three dates, carries both linked objects, and
 * flattens the whole link into an Android Parcel. The three long ids are written first, then the
 * three dates, then the nested Mayor and Trabajador. The private Parcel constructor reads them
 * back in that same sequence, so the two methods must change together.
 */
package net.talvotec.senior.relatives.io.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class TrabajadoresMayores implements Parcelable {

	
	private long 	idTma;
	private long 	idTraTma;
	private long 	idMayTma;
	private Date	fecha_mensajesTma;
	private Date 	fecha_altaTma;
	private Date 	fecha_bajaTma;
	
	private Mayor mayor;
	private Trabajador trabajador;
	
	public TrabajadoresMayores() {

	}
	
	/**
	 * The int id widens to the long idTma. The other ids stay 0, the dates null and the nested
	 * objects null.
	 */
	public TrabajadoresMayores(int id) {
		this();
		this.idTma = id;
	}
	
	public static final Parcelable.Creator<TrabajadoresMayores> CREATOR = new Parcelable.Creator<TrabajadoresMayores>() {
        public TrabajadoresMayores createFromParcel(Parcel in) {
            return new TrabajadoresMayores(in);
        }

        public TrabajadoresMayores[] newArray(int size) {
            return new TrabajadoresMayores[size];
        }
    };
	
	private TrabajadoresMayores(Parcel in) {
    	
        idTma = in.readLong();
        idTraTma= in.readLong();
        idMayTma=in.readLong();
        // The dates are Serializable, so a null date on the write side reads back as null here.
        fecha_mensajesTma=(Date)in.readSerializable();
        fecha_altaTma=(Date)in.readSerializable();
        fecha_bajaTma=(Date)in.readSerializable();
        
        // Mayor is read before Trabajador because writeToParcel writes them in that order. Each
        // readParcelable returns null for an object that was written as null.
        mayor = in.readParcelable(Mayor.class.getClassLoader());
        trabajador =in.readParcelable(Trabajador.class.getClassLoader());
                
    }

	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel out, int flags) {
		
		out.writeLong(idTma);
        out.writeLong(idTraTma);
        out.writeLong(idMayTma);
        out.writeSerializable(fecha_mensajesTma);
        out.writeSerializable(fecha_altaTma);
        out.writeSerializable(fecha_bajaTma);

        out.writeParcelable(mayor, flags);
        out.writeParcelable(trabajador, flags);
    	
    }

	public long getIdTma() {
		return idTma;
	}

	public long getIdTraTma() {
		return idTraTma;
	}

	public long getIdMayTma() {
		return idMayTma;
	}

	public Date getFecha_mensajesTma() {
		return fecha_mensajesTma;
	}

	public Date getFecha_altaTma() {
		return fecha_altaTma;
	}

	public Date getFecha_bajaTma() {
		return fecha_bajaTma;
	}

	public Mayor getMayor() {
		return mayor;
	}

	public Trabajador getTrabajador() {
		return trabajador;
	}

	/**
	 * Takes a boxed Long and unboxes it into the long field, so passing null throws
	 * NullPointerException. setIdTraTma and setIdMayTma behave the same way.
	 */
	public void setIdTma(Long idTma) {
		this.idTma = idTma;
	}

	public void setIdTraTma(Long idTraTma) {
		this.idTraTma = idTraTma;
	}

	public void setIdMayTma(Long idMayTma) {
		this.idMayTma = idMayTma;
	}

	public void setFecha_mensajesTma(Date fecha_mensajesTma) {
		this.fecha_mensajesTma = fecha_mensajesTma;
	}

	public void setFecha_altaTma(Date fecha_altaTma) {
		this.fecha_altaTma = fecha_altaTma;
	}

	public void setFecha_bajaTma(Date fecha_bajaTma) {
		this.fecha_bajaTma = fecha_bajaTma;
	}

	public void setMayor(Mayor mayor) {
		this.mayor = mayor;
	}

	public void setTrabajador(Trabajador trabajador) {
		this.trabajador = trabajador;
	}
	
}
