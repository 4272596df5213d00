/*
 * Holds one link between a ControlDiario and a ServicioEspecial: its own id, the control's id, the
 * service's int id, both related objects and the flags isService and isWriting. It passes between
 * Android components as a Parcelable. writeToParcel emits the fields in a fixed order, and the
 * private Parcel constructor, reached through CREATOR, reads them back in that same order with the
 * flags last. Getters autobox and setters unbox, with no other checks.
 */
package net.talvotec.senior.relatives.io.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ControlesDiariosServiciosEspeciales implements Parcelable{

	private long idDse;
	private long idDiaDse;
	private int idSerDse;
	private ControlDiario controlDiario;
	private ServicioEspecial servicioEspecial;
	
	private boolean isService = false;
	private boolean isWriting = false;
	
	public ControlesDiariosServiciosEspeciales(){}

	private ControlesDiariosServiciosEspeciales(Parcel in) {
		// Shared by both flag reads; aux[0] is copied into its field after each read, before the
		// next read overwrites it. Its length must equal the written length of 1.
		boolean[] aux = new boolean[1];
		
		idDse = in.readLong();
		idDiaDse = in.readLong();
		idSerDse = in.readInt();
		controlDiario = in.readParcelable(ControlDiario.class.getClassLoader());
		servicioEspecial = in.readParcelable(Actividad.class.getClassLoader());
		
		in.readBooleanArray(aux);
		this.isService = aux[0];
		
		in.readBooleanArray(aux);
		this.isWriting = aux[0];
	}
	
	/**
	 * The int argument widens into the long id; every other field keeps its default.
	 */
	public ControlesDiariosServiciosEspeciales(int idDse){
		this();
		this.idDse = idDse;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
		dest.writeLong(idDse);
		dest.writeLong(idDiaDse);
		dest.writeInt(idSerDse);
		dest.writeParcelable(controlDiario, flags);
		dest.writeParcelable(servicioEspecial, flags);
		
		// isService is written before isWriting, each as its own one-element array, which is the
		// order the Parcel constructor expects.
		boolean[] aux = new boolean[1];
		
		aux[0] = isService;
		dest.writeBooleanArray(aux);
		
		aux[0] = isWriting;
		dest.writeBooleanArray(aux);
	}
	
	public static final Parcelable.Creator<ControlesDiariosServiciosEspeciales> CREATOR
	 	= new Parcelable.Creator<ControlesDiariosServiciosEspeciales>() {
		
		public ControlesDiariosServiciosEspeciales createFromParcel(Parcel in) {
			return new ControlesDiariosServiciosEspeciales(in);
		}

		public ControlesDiariosServiciosEspeciales[] newArray(int size) {
			return new ControlesDiariosServiciosEspeciales[size];
		}
	  };
	  
	  public long getIdDse() {
		 return idDse;
	  }
	  
	  public long getIdDiaDse() {
		 return idDiaDse;
	  }
	  
	  public int getIdSerDse() {
		 return idSerDse;
	  }
	  
	  public ControlDiario getControlDiario() {
		 return controlDiario;
	  }
	  
	  public ServicioEspecial getServicioEspecial() {
		 return servicioEspecial;
	  }
	  
	  public Boolean getIsService() {
		 return isService;
	  }
	  
	  public Boolean getIsWriting() {
		 return isWriting;
	  }
	  
	  public void setIdDse(long value){
		  this.idDse = value;
	  }
	  
	  public void setIdDiaDse(long value){
		  this.idDiaDse = value;
	  }
	  
	  public void setIdSerDse(int value){
		  this.idSerDse = value;
	  }
	  
	  public void setControlDiario(ControlDiario value){
		  this.controlDiario = value;
	  }
	  
	  public void setServicioEspecial(ServicioEspecial value){
		  this.servicioEspecial = value;
	  }
	  
	  public void setIsService(Boolean value){
		  this.isService = value;
	  }
	  
	  public void setIsWriting(Boolean value){
		  this.isWriting = value;
	  }
}
