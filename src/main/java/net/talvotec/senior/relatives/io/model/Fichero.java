package net.talvotec.senior.relatives.io.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 
 * Modelo con los datos del fichero
 *
 */
public class Fichero implements Parcelable {
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The boolean is written as a one-element array, so the constructor must read it back into
		// an array of exactly length one before the longs.
		dest.writeBooleanArray(new boolean[] {eliminadoFic});
		dest.writeLong(idComFic);
		dest.writeLong(idFic);
		dest.writeString(urlFic);
		// Field order here must match the Parcel constructor read order exactly; reordering either
		// side shifts every later value.
		dest.writeParcelable(comentario, flags);
	}
	
	public static final Parcelable.Creator<Fichero> CREATOR = new Parcelable.Creator<Fichero>() {
		public Fichero createFromParcel(Parcel in) {
			return new Fichero(in);
		}
		public Fichero[] newArray(int size) {
			return new Fichero[size];
		}
	};
	
	private Fichero(Parcel p) {
		boolean[] ba = new boolean[1];
		// readBooleanArray requires the target array length to match the written length, which is
		// one here.
		p.readBooleanArray(ba);
		eliminadoFic = ba[0];
		idComFic = p.readLong();
		idFic = p.readLong();
		urlFic = p.readString();
		// The Comentario class loader is passed so the nested Parcelable can be rebuilt; a null
		// comentario round-trips as null.
		comentario = p.readParcelable(Comentario.class.getClassLoader());
	}

	@Override
	public int describeContents() { return 0; }
	
	/**
	 * Only sets the file id; every other field keeps its default until set.
	 */
	public Fichero(long id) {
		this();
		this.idFic = id;
	}

	public Fichero() {}

	private boolean eliminadoFic;
	private long idComFic;
	private long idFic;
	private Comentario comentario;
	private String urlFic;
	/**
	 * @return the eliminadoFic
	 */
	public boolean getEliminadoFic() {
		return eliminadoFic;
	}
	/**
	 * @return the idComFic
	 */
	public long getIdComFic() {
		return idComFic;
	}
	/**
	 * @return the idFic
	 */
	public long getIdFic() {
		return idFic;
	}
	/**
	 * @return the urlFic
	 */
	public String getUrlFic() {
		return urlFic;
	}
	/**
	 * @return the comentario
	 */
	public Comentario getComentario() {
		return comentario;
	}
	/**
	 * @param eliminadoFic the eliminadoFic to set
	 */
	public void setEliminadoFic(boolean eliminadoFic) {
		this.eliminadoFic = eliminadoFic;
	}
	/**
	 * @param idComFic the idComFic to set
	 */
	public void setIdComFic(long idComFic) {
		this.idComFic = idComFic;
	}
	/**
	 * @param idFic the idFic to set
	 */
	public void setIdFic(long idFic) {
		this.idFic = idFic;
	}
	/**
	 * @param urlFic the urlFic to set
	 */
	public void setUrlFic(String urlFic) {
		this.urlFic = urlFic;
	}
	/**
	 * @param comentario the comentario to set
	 */
	public void setComentario(Comentario comentario) {
		this.comentario = comentario;
	}
}
