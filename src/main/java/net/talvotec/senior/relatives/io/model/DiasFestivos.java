/*
 * Holds a date, a numeric id and a title, and passes them between Android components as a
 * Parcelable. The private Parcel constructor reads the same three values that writeToParcel
 * writes, in the same order.
 */
package net.talvotec.senior.relatives.io.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class DiasFestivos implements Parcelable {
	private Date fechaDia;
	private int idDia;
	private String tituloDia;

	
	
	public DiasFestivos() {
		super();
	}
	public DiasFestivos(int idDia ) {
		this();
		this.idDia = idDia;
	}

	/**
	 * The date goes through Java serialization, so a null date survives the round trip. The reads
	 * must stay in the order date, int, string to match writeToParcel.
	 */
	private DiasFestivos(Parcel in) {
		fechaDia = (Date) in.readSerializable();
        idDia = in.readInt();
        tituloDia = in.readString();        
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeSerializable(fechaDia);
		dest.writeInt(idDia);
		dest.writeString(tituloDia);
		
	}
	
	/**
	 * Android rebuilds the object through this CREATOR field, which it finds by name.
	 */
	public static final Parcelable.Creator<DiasFestivos> CREATOR = new Parcelable.Creator<DiasFestivos>() {

		@Override
		public DiasFestivos createFromParcel(Parcel source) {
			return new DiasFestivos(source);
		}

		@Override
		public DiasFestivos[] newArray(int size) {
			return new DiasFestivos[size];
		}

	};
	
	public Date getFechaDia() {
		return fechaDia;
	}
	
	public int getIdDia() {
		return idDia;
	}
	public String getTituloDia() {
		return tituloDia;
	}
	public void setFechaDia(Date fechaDia) {
		this.fechaDia = fechaDia;
	}
	
	public void setIdDia(int idDia) {
		this.idDia = idDia;
	}
	public void setTituloDia(String tituloDia) {
		this.tituloDia = tituloDia;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

}
