package net.talvotec.senior.relatives.io.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 
 * Class that represents the degree of dependency model
 *
 */
public class GradoDependencia implements Parcelable {
	

	public GradoDependencia() {}
	
	/**
	 * Builds an instance with only the id set; the name stays null.
	 */
	public GradoDependencia(int id) {
		this();
		this.idGde = id;
	}
	
	/******************************************************************************************************
	 *                                Methods and Classes for Parcelable
	 *******************************************************************************************************/
	private GradoDependencia(Parcel in){
	    // Reads in the same order writeToParcel writes; a null nombreGde is restored as null.
	    idGde = in.readInt();
	    nombreGde = in.readString();
	}
	
	public static final Parcelable.Creator<GradoDependencia> CREATOR = new Parcelable.Creator<GradoDependencia>() {
		public GradoDependencia createFromParcel(Parcel in) {
			return new GradoDependencia(in);
		}
		public GradoDependencia[] newArray(int size) {
			return new GradoDependencia[size];
		}
	};
	
	public int describeContents() {
		return 0;
	}
	
	public void writeToParcel(Parcel dest, int flags) {
		// The write order (id, then name) must match the read order in the Parcel constructor.
		dest.writeInt(idGde);
		dest.writeString(nombreGde);
	}
	
	private int idGde;
	private String nombreGde;
	
	/**
	 * @return the idGde
	 */
	public int getIdGde() {
		return idGde;
	}
	/**
	 * @return the nombreGde
	 */
	public String getNombreGde() {
		return nombreGde;
	}
	/**
	 * @param idGde the idGde to set
	 */
	public void setIdGde(int idGde) {
		this.idGde = idGde;
	}
	/**
	 * @param nombreGde the nombreGde to set
	 */
	public void setNombreGde(String nombreGde) {
		this.nombreGde = nombreGde;
	}
	
	
}
