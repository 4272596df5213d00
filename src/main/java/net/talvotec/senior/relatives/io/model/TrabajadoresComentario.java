/*
 * Links one comment to one worker with a read flag, and flattens that link, including the full
 * Comentario and Trabajador it holds, into an Android Parcel. writeToParcel and the private Parcel
 * constructor share one field order: three ids, the flag, then the two nested objects.
 */
package net.talvotec.senior.relatives.io.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TrabajadoresComentario implements Parcelable {
	
	private long 			idComTco;
	private int 			idTco;
	private long 			idTraTco;
	private boolean 		leidoTco;
	
	private Comentario comentario;
	private Trabajador trabajador;
	
	public TrabajadoresComentario() {
	}
	
	/**
	 * Sets only idTco, an int, while the other two ids are longs. idComTco and idTraTco stay 0 and
	 * both nested objects stay null.
	 */
	public TrabajadoresComentario(int id) {
		this();
		this.idTco = id;
	}
	
	public static final Parcelable.Creator<TrabajadoresComentario> CREATOR = new Parcelable.Creator<TrabajadoresComentario>() {
        public TrabajadoresComentario createFromParcel(Parcel in) {
            return new TrabajadoresComentario(in);
        }

        public TrabajadoresComentario[] newArray(int size) {
            return new TrabajadoresComentario[size];
        }
    };
	
	/**
	 * A null comentario or trabajador passed to writeParcelable reads back as null. The class
	 * loaders let the Parcel load the nested classes by the name stored with each object.
	 */
	private TrabajadoresComentario(Parcel in) {
		boolean[] b = new boolean[1];
		
		idComTco = in.readLong();
		idTco=in.readInt();
		idTraTco=in.readLong();
		// The length-one array b matches the single-element array written for leidoTco.
		in.readBooleanArray(b);
    	leidoTco=b[0];
    	
    	comentario=in.readParcelable(Comentario.class.getClassLoader());
    	trabajador = in.readParcelable(Trabajador.class.getClassLoader());
        
    }

	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel out, int flags) {
		
		out.writeLong(idComTco);
		out.writeInt(idTco);
		out.writeLong(idTraTco);
		out.writeBooleanArray(new boolean[] {leidoTco});
    	
    	// flags pass through unchanged, so the nested objects write under the same flags as this
    	// one.
    	out.writeParcelable(comentario, flags);
    	out.writeParcelable(trabajador, flags);
    }

	public int getIdTco() {
		return idTco;
	}

	public long getIdTraTco() {
		return idTraTco;
	}

	public boolean getLeidoTco() {
		return leidoTco;
	}

	public Comentario getComentario() {
		return comentario;
	}

	public Trabajador getTrabajador() {
		return trabajador;
	}

	public void setIdComTco(long idComTco) {
		this.idComTco = idComTco;
	}

	public void setIdTco(int idTco) {
		this.idTco = idTco;
	}

	public void setIdTraTco(long idTraTco) {
		this.idTraTco = idTraTco;
	}

	public void setLeidoTco(boolean leidoTco) {
		this.leidoTco = leidoTco;
	}

	public void setComentario(Comentario comentario) {
		this.comentario = comentario;
	}

	public void setTrabajador(Trabajador trabajador) {
		this.trabajador = trabajador;
	}

	public long getIdComTco() {
		return idComTco;
	}
}
