/*
 * Links a MayoresComentario to a Familiar through their ids, carries a read flag, and can hold
 * both full objects. It crosses Android components as a Parcelable. writeToParcel writes three
 * longs, the flag and the two nested objects, and the private Parcel constructor reads them back
 * in that same order. A nested Familiar in turn writes its own list of these link objects.
 */
package net.talvotec.senior.relatives.io.model;

import android.os.Parcel;
import android.os.Parcelable;

public class FamiliaresMayoresComentario implements Parcelable {
	private long idMcoFco;
	private long idFamFco;	
	private long idFco;
	private boolean leidoFco;	

	private MayoresComentario mayoresComentario;	
	private Familiar familiar;
	
	
	public FamiliaresMayoresComentario() {
		super();
	}

	/**
	 * Only idFco is set. The other ids stay 0, leidoFco stays false and both nested objects stay
	 * null.
	 */
	public FamiliaresMayoresComentario(long idFco ) {
		this();
		this.idFco = idFco;		
	}

	/**
	 * The reads must follow writeToParcel: idMcoFco, idFamFco, idFco, the flag, the comment, then
	 * the family member.
	 */
	private FamiliaresMayoresComentario(Parcel in) {
		// The array has one slot to match the single boolean that writeToParcel writes.
		boolean[] auxLeidoFcoBool = new boolean[1];
		
		idMcoFco = in.readLong();
		idFamFco = in.readLong();
        idFco = in.readLong();
        in.readBooleanArray(auxLeidoFcoBool);
        leidoFco = auxLeidoFcoBool[0];
        // Each class's loader lets Parcel find the right CREATOR, and a nested object written as
        // null is read back as null.
        mayoresComentario
		= in.readParcelable(MayoresComentario.class
				.getClassLoader());        
        familiar
		= in.readParcelable(Familiar.class
				.getClassLoader());
        
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
		// The flag is wrapped in a one-element array so writeBooleanArray can carry it across the
		// parcel.
		boolean[] auxLeidoFcoBool = {leidoFco};
		
		dest.writeLong(idMcoFco);
		dest.writeLong(idFamFco);
		dest.writeLong(idFco);		
		dest.writeBooleanArray(auxLeidoFcoBool);
        dest.writeParcelable(mayoresComentario, flags);		
		dest.writeParcelable(familiar, flags);
		
	}
	
	
	/**
	 * Android looks up this field by name when it rebuilds the object, including when it appears
	 * inside Familiar's typed list.
	 */
	public static final Parcelable.Creator<FamiliaresMayoresComentario> CREATOR = new Parcelable.Creator<FamiliaresMayoresComentario>() {

		@Override
		public FamiliaresMayoresComentario createFromParcel(Parcel source) {
			return new FamiliaresMayoresComentario(source);
		}

		@Override
		public FamiliaresMayoresComentario[] newArray(int size) {
			return new FamiliaresMayoresComentario[size];
		}

	};
	
	public long getIdMcoFco() {
		return idMcoFco;
	}
	public long getIdFamFco() {
		return idFamFco;
	}	
	public long getIdFco() {
		return idFco;
	}
	
	public boolean getLeidoFco() {
		return leidoFco;
	}
	
	public MayoresComentario getMayoresComentario() {
		return mayoresComentario;
	}
	public Familiar getFamiliar() {
		return familiar;
	}
	
	public void setIdMcoFco(long idMcoFco) {
		this.idMcoFco = idMcoFco;
	}	
	public void setIdFamFco(long idFamFco) {
		this.idFamFco = idFamFco;
	}
	public void setIdFco(long idFco) {
		this.idFco = idFco;
	}	
	public void setLeidoFco(boolean leidoFco) {
		this.leidoFco = leidoFco;
	}	
	public void setMayoresComentario(MayoresComentario mayoresComentario) {
		this.mayoresComentario = mayoresComentario;
	}	
	public void setFamiliar(Familiar familiar) {
		this.familiar = familiar;
	}	

	@Override
	public int describeContents() {
		return 0;
	}

}
