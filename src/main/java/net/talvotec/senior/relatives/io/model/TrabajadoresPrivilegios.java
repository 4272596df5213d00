/*
 * Holds one entry keyed by idTpr, idTraTpr and idPriTpr, with the boolean flags lecturaTpr and
 * escrituraTpr and the linked Trabajador, and flattens it into an Android Parcel. The private
 * Parcel constructor reads the three ids, the two flags and then the nested Trabajador in the
 * order writeToParcel writes them.
 */
package net.talvotec.senior.relatives.io.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TrabajadoresPrivilegios implements Parcelable {

	private int 		idTpr;
	private long 		idTraTpr;
	private int 		idPriTpr;
	private boolean 	lecturaTpr;
	private boolean 	escrituraTpr;
	
	private Trabajador trabajador;
	
	public TrabajadoresPrivilegios() {
		
	}
	
	public TrabajadoresPrivilegios(int id) {
		this();
		this.idTpr = id;
	}

	public static final Parcelable.Creator<TrabajadoresPrivilegios> CREATOR = new Parcelable.Creator<TrabajadoresPrivilegios>() {
        public TrabajadoresPrivilegios createFromParcel(Parcel in) {
            return new TrabajadoresPrivilegios(in);
        }

        public TrabajadoresPrivilegios[] newArray(int size) {
            return new TrabajadoresPrivilegios[size];
        }
    };
	
	private TrabajadoresPrivilegios(Parcel in) {
		// One holder array serves both flags: each readBooleanArray overwrites b[0]. lecturaTpr
		// must therefore be copied out before escrituraTpr is read, and swapping the two reads
		// would swap the flags.
		boolean[] b = new boolean[1];
		
		idTpr = in.readInt();
        idTraTpr= in.readLong();
        idPriTpr=in.readInt();
    	in.readBooleanArray(b);
    	lecturaTpr=b[0];
    	in.readBooleanArray(b);
    	escrituraTpr=b[0];
    	
    	// A trabajador written as null reads back as null. Otherwise the full Trabajador, with its
    	// own lists, is rebuilt through its CREATOR.
    	trabajador = in.readParcelable(Trabajador.class.getClassLoader());
                
    }

	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel out, int flags) {
		
		out.writeInt(idTpr);
        out.writeLong(idTraTpr);
        out.writeInt(idPriTpr);
        // Each flag goes as its own one-element array, lecturaTpr first, to match the two
        // length-one reads.
        out.writeBooleanArray(new boolean[] {lecturaTpr});
        out.writeBooleanArray(new boolean[] {escrituraTpr});
    	
        out.writeParcelable(trabajador, flags);
    }

	public int getIdTpr() {
		return idTpr;
	}

	public long getIdTraTpr() {
		return idTraTpr;
	}

	public int getIdPriTpr() {
		return idPriTpr;
	}

	public boolean getLecturaTpr() {
		return lecturaTpr;
	}

	public boolean getEscrituraTpr() {
		return escrituraTpr;
	}

	public Trabajador getTrabajador() {
		return trabajador;
	}

	public void setIdTpr(int idTpr) {
		this.idTpr = idTpr;
	}

	public void setIdTraTpr(long idTraTpr) {
		this.idTraTpr = idTraTpr;
	}

	public void setIdPriTpr(int idPriTpr) {
		this.idPriTpr = idPriTpr;
	}

	public void setLecturaTpr(boolean lecturaTpr) {
		this.lecturaTpr = lecturaTpr;
	}

	public void setEscrituraTpr(boolean escrituraTpr) {
		this.escrituraTpr = escrituraTpr;
	}

	public void setTrabajador(Trabajador trabajador) {
		this.trabajador = trabajador;
	}

}
