/*
 * Holds one record that links a ControlDiario to an ActividadProfesional and a Valoracion. It
 * keeps the three numeric ids, a comment, the related objects themselves and an isWriting flag,
 * and travels between Android components as a Parcelable. writeToParcel flattens the fields in a
 * fixed order, and the private Parcel constructor, reached through CREATOR, reads them back in
 * that same order, so the two must always be edited together. The remaining methods are plain
 * getters and setters with no checks.
 */
package net.talvotec.senior.relatives.io.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ControlesDiariosActividadesProfesionales implements Parcelable{

	private long idDap;
	private long idDiaDap;
	private int idAprDap;
	private int idValDap;
	private String comentarioDap;
	
	private ControlDiario controlDiario;
	private ActividadProfesional actividadProfesional;
	private Valoracion valoracion;
	
	/**
	 * Defaults to false; it goes through the parcel as a one-element boolean array rather than as
	 * a single value.
	 */
	private boolean isWriting = false;	
	
	public ControlesDiariosActividadesProfesionales(){} 

	private ControlesDiariosActividadesProfesionales(Parcel in) {
		
		// readBooleanArray fills the array it is given and needs its length to match the written
		// length, which is 1 here.
		boolean[] aux = new boolean[1];
		
		idDap = in.readLong();
		idDiaDap = in.readLong();
		idAprDap = in.readInt();
		idValDap = in.readInt();
		comentarioDap = in.readString();
		
		// Each nested object is read with its own class's loader so the platform can find its
		// CREATOR; a null written by writeToParcel comes back as null.
		controlDiario = in.readParcelable(ControlDiario.class.getClassLoader());
		actividadProfesional = in.readParcelable(ActividadProfesional.class.getClassLoader());
		valoracion = in.readParcelable(Valoracion.class.getClassLoader());
		
		in.readBooleanArray(aux);
		isWriting = aux[0];
	}
	
	/**
	 * The int argument widens into the long field; every other field keeps its default of 0, null
	 * or false.
	 */
	public ControlesDiariosActividadesProfesionales(int idDap){
		this();
		this.idDap = idDap;
	}
	
	

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
		dest.writeLong(idDap);
		dest.writeLong(idDiaDap);
		dest.writeInt(idAprDap);
		dest.writeInt(idValDap);
		dest.writeString(comentarioDap);
		
		dest.writeParcelable(controlDiario, flags);
		dest.writeParcelable(actividadProfesional, flags);
		dest.writeParcelable(valoracion, flags);
		
		boolean[] aux = new boolean[1];
		
		aux[0] = isWriting;
		dest.writeBooleanArray(aux);
	}
	
	public static final Parcelable.Creator<ControlesDiariosActividadesProfesionales> CREATOR
	 	= new Parcelable.Creator<ControlesDiariosActividadesProfesionales>() {
		
		public ControlesDiariosActividadesProfesionales createFromParcel(Parcel in) {
			return new ControlesDiariosActividadesProfesionales(in);
		}

		public ControlesDiariosActividadesProfesionales[] newArray(int size) {
			return new ControlesDiariosActividadesProfesionales[size];
		}
	  };
	  
	  public long getIdDap() {
		 return idDap;
	  }
	  
	  public long getIdDiaDap() {
		 return idDiaDap;
	  }
	  
	  public int getIdAprDap() {
		 return idAprDap;
	  }
	  
	  public int getIdValDap() {
		 return idValDap;
	  }
	  
	  public String getComentarioDap() {
		 return comentarioDap;
	  }
	  
	  public ControlDiario getControlDiario() {
		 return controlDiario;
	  }
	  
	  public ActividadProfesional getActividadProfesional() {
		 return actividadProfesional;
	  }
	  
	  public Valoracion getValoracion() {
		 return valoracion;
	  }
	  
	  /**
	   * Autoboxes the primitive field, so the result is never null.
	   */
	  public Boolean getIsWriting() {
		 return isWriting;
	  }
	  
	  public void setIdDap(long value){
		  this.idDap = value;
	  }
	  
	  public void setIdDiaDap(long value){
		  this.idDiaDap = value;
	  }
	  
	  public void setIdAprDap(int value){
		  this.idAprDap = value;
	  }
	  
	  public void setIdValDap(int value){
		  this.idValDap = value;
	  }
	  
	  public void setComentarioDap(String value){
		  this.comentarioDap = value;
	  }
	  
	  public void setControlDiario(ControlDiario value){
		  this.controlDiario = value;
	  }
	  
	  public void setActividadProfesional(ActividadProfesional value){
		  this.actividadProfesional = value;
	  }
	  
	  public void setValoracion(Valoracion value){
		  this.valoracion = value;
	  }
	  
	  /**
	   * Unboxes the argument, so passing null throws NullPointerException.
	   */
	  public void setIsWriting(Boolean value){
		  this.isWriting = value;
	  }
}
