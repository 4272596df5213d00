/*
 * Holds one record joining a ControlDiario to an Eliminacion and a Valoracion. It keeps its own
 * id, the control's id, the two int ids and the three related objects, and passes them between
 * Android components as a Parcelable. writeToParcel writes two longs, two ints and then the three
 * nested objects, and the private Parcel constructor, reached through CREATOR, reads them back in
 * that order. The remaining methods are plain getters and setters.
 */
package net.talvotec.senior.relatives.io.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ControlesDiariosValoracionesEliminaciones implements Parcelable {

	private long idDve;
	private long idDiaDve;
	private int idEliDve;
	private int idValDve;
	
	private ControlDiario controlDiario;
	private Eliminacion eliminacion;
	private Valoracion valoracion;
	
	public ControlesDiariosValoracionesEliminaciones(){}
	
	/**
	 * The int argument widens into the long id field; the other fields stay at 0 or null.
	 */
	public ControlesDiariosValoracionesEliminaciones(int idDve){
		this();
		this.idDve = idDve;
	}

	private ControlesDiariosValoracionesEliminaciones(Parcel in) {
		idDve = in.readLong();
		idDiaDve = in.readLong();
		idEliDve = in.readInt();
		idValDve = in.readInt();
		
		// Each nested object is read with its own class's loader so its CREATOR can be found. The
		// order is ControlDiario, Eliminacion, Valoracion, the same order writeToParcel uses, and
		// null objects come back as null.
		controlDiario = in.readParcelable(ControlDiario.class.getClassLoader());
		eliminacion = in.readParcelable(Eliminacion.class.getClassLoader());
		valoracion = in.readParcelable(Valoracion.class.getClassLoader());
	}	

	/**
	 * Returns 0 because none of the written contents are file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
		dest.writeLong(idDve);
		dest.writeLong(idDiaDve);
		dest.writeInt(idEliDve);
		dest.writeInt(idValDve);
		dest.writeParcelable(controlDiario, flags);
		dest.writeParcelable(eliminacion, flags);
		dest.writeParcelable(valoracion, flags);
	}
	
	public static final Parcelable.Creator<ControlesDiariosValoracionesEliminaciones> CREATOR
	 	= new Parcelable.Creator<ControlesDiariosValoracionesEliminaciones>() {
		
		public ControlesDiariosValoracionesEliminaciones createFromParcel(Parcel in) {
			return new ControlesDiariosValoracionesEliminaciones(in);
		}

		public ControlesDiariosValoracionesEliminaciones[] newArray(int size) {
			return new ControlesDiariosValoracionesEliminaciones[size];
		}
	  };
	  
	  public long getIdDve() {
		 return idDve;
	  }
	  
	  public long getIdDiaDve() {
		 return idDiaDve;
	  }
	  
	  public int getIdEliDve() {
		 return idEliDve;
	  }
	  
	  public int getIdValDve() {
		 return idValDve;
	  }
	  
	  public ControlDiario getControlDiario() {
		 return controlDiario;
	  }
	  
	  public Eliminacion getEliminacion() {
		 return eliminacion;
	  }
	  
	  public Valoracion getValoracion() {
		 return valoracion;
	  }
	  
	  public void setIdDve(long value){
		  this.idDve = value;
	  }
	  
	  public void setIdDiaDve(long value){
		  this.idDiaDve = value;
	  }
	  
	  public void setIdEliDve(int value){
		  this.idEliDve = value;
	  }
	  
	  public void setIdValDve(int value){
		  this.idValDve = value;
	  }
	  
	  public void setControlDiario(ControlDiario value){
		  this.controlDiario = value;
	  }
	  
	  public void setEliminacion(Eliminacion value){
		  this.eliminacion = value;
	  }
	  
	  public void setValoracion(Valoracion value){
		  this.valoracion = value;
	  }

}
