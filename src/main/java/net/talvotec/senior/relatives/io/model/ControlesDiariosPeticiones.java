/*
 * Holds one link between a ControlDiario and a Peticion. It keeps its own int id, the control's
 * long id, the Peticion's int id, both related objects and two flags, isPeticion and isWriting,
 * and passes them between Android components as a Parcelable. writeToParcel and the private Parcel
 * constructor, reached through CREATOR, process the fields in one fixed order, so both must change
 * together. The getters and setters do no checking.
 */
package net.talvotec.senior.relatives.io.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ControlesDiariosPeticiones implements Parcelable{

	private int idDpe;
	private long idDiaDpe;
	private int idPetDpe;

	private ControlDiario controlDiario;
	private Peticion peticion;
	
	private boolean isPeticion = false;
	private boolean isWriting = false;
	
	public ControlesDiariosPeticiones(){}

	private ControlesDiariosPeticiones(Parcel in) {
		
		// One scratch array serves both flags: each readBooleanArray overwrites aux[0], so each
		// value is copied out before the next read. The array length must match the written length
		// of 1.
		boolean[] aux = new boolean[1];
		
		idDpe = in.readInt();
		idDiaDpe = in.readLong();
		idPetDpe = in.readInt();
		
		controlDiario = in.readParcelable(ControlDiario.class.getClassLoader());
		peticion = in.readParcelable(Peticion.class.getClassLoader());
		
		in.readBooleanArray(aux);
		this.isPeticion = aux[0];
		
		in.readBooleanArray(aux);
		this.isWriting = aux[0];
	}
	
	public ControlesDiariosPeticiones(int idDpe){
		this();
		this.idDpe = idDpe;
	}
	
	

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
		dest.writeInt(idDpe);
		dest.writeLong(idDiaDpe);
		dest.writeInt(idPetDpe);
		
		dest.writeParcelable(controlDiario, flags);
		dest.writeParcelable(peticion, flags);
		
		// Flags are written as two separate one-element arrays, isPeticion first, matching the
		// read order in the Parcel constructor.
		boolean[] aux = new boolean[1];
		
		aux[0] = isPeticion;
		dest.writeBooleanArray(aux);
		
		aux[0] = isWriting;
		dest.writeBooleanArray(aux);
	}
	
	public static final Parcelable.Creator<ControlesDiariosPeticiones> CREATOR
	 	= new Parcelable.Creator<ControlesDiariosPeticiones>() {
		
		public ControlesDiariosPeticiones createFromParcel(Parcel in) {
			return new ControlesDiariosPeticiones(in);
		}

		public ControlesDiariosPeticiones[] newArray(int size) {
			return new ControlesDiariosPeticiones[size];
		}
	  };
	  
	  public int getIdDpe() {
		 return idDpe;
	  }
	  
	  public long getIdDiaDpe() {
		 return idDiaDpe;
	  }
	  
	  public int getIdPetDpe() {
		 return idPetDpe;
	  }
	  
	  public ControlDiario getControlDiario() {
		 return controlDiario;
	  }
	  
	  public Peticion getPeticion() {
		 return peticion;
	  }
	  
	  public Boolean getIsPeticion() {
		 return isPeticion;
	  }
	  
	  public Boolean getIsWriting() {
		 return isWriting;
	  }
	  
	  public void setIdDpe(int value){
		  this.idDpe = value;
	  }
	  
	  public void setIdDiaDpe(long value){
		  this.idDiaDpe = value;
	  }
	  
	  public void setIdPetDpe(int value){
		  this.idPetDpe = value;
	  }
	  
	  public void setControlDiario(ControlDiario value){
		  this.controlDiario = value;
	  }
	  
	  public void setPeticion(Peticion value){
		  this.peticion = value;
	  }  
	  
	  /**
	   * Unboxes the argument, so null throws NullPointerException.
	   */
	  public void setIsPeticion(Boolean value){
		  this.isPeticion = value;
	  } 
	  
	  public void setIsWriting(Boolean value){
		  this.isWriting = value;
	  }

}
