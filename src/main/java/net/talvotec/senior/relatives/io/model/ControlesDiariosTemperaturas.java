/*
 * Holds one float reading of a ControlDiario with its id, the control's id, a time string and the
 * control object, and passes it between Android components as a Parcelable. writeToParcel writes
 * two longs, a float, a string and then the nested ControlDiario. The private Parcel constructor,
 * reached through CREATOR, reads them in that exact order, so a change to one must be mirrored in
 * the other.
 */
package net.talvotec.senior.relatives.io.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ControlesDiariosTemperaturas implements Parcelable {
	   
	private long idDte;
	private long idDiaDte;
	private float valorDte;
	private String horaDte;
	private ControlDiario controlDiario;
	
	public ControlesDiariosTemperaturas(){} 

	private ControlesDiariosTemperaturas(Parcel in) {
		idDte = in.readLong();
		idDiaDte = in.readLong();
		valorDte = in.readFloat();
		horaDte = in.readString();
		// Reading with ControlDiario's class loader lets the platform locate its CREATOR; a null
		// written out is read back as null.
		controlDiario = in.readParcelable(ControlDiario.class.getClassLoader());
	}
	
	public ControlesDiariosTemperaturas(long idDte){
		this();
		this.idDte = idDte;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(idDte);
		dest.writeLong(idDiaDte);
		dest.writeFloat(valorDte);
		dest.writeString(horaDte);
		dest.writeParcelable(controlDiario, flags);
	}
	
	public static final Parcelable.Creator<ControlesDiariosTemperaturas> CREATOR
	 	= new Parcelable.Creator<ControlesDiariosTemperaturas>() {
		
		public ControlesDiariosTemperaturas createFromParcel(Parcel in) {
			return new ControlesDiariosTemperaturas(in);
		}

		public ControlesDiariosTemperaturas[] newArray(int size) {
			return new ControlesDiariosTemperaturas[size];
		}
	  };
	  
	  public long getIdDte() {
		 return idDte;
	  }
	  
	  public long getIdDiaDte() {
		 return idDiaDte;
	  }
	  
	  /**
	   * Autoboxes the float field, so the result is never null.
	   */
	  public Float getValorDte() {
		 return valorDte;
	  }
	  
	  public String getHoraDte() {
		 return horaDte;
	  }
	  
	  public ControlDiario getControlDiario() {
		 return controlDiario;
	  }
	  
	  public void setIdDte(long value){
		  this.idDte = value;
	  }
	  
	  public void setIdDiaDte(long value){
		  this.idDiaDte = value;
	  }
	  
	  /**
	   * Unboxing means a null argument throws NullPointerException.
	   */
	  public void setValorDte(Float value){
		  this.valorDte = value;
	  }
	  
	  public void setHoraDte(String value){
		  this.horaDte = value;
	  } 
	  
	  public void setControlDiario(ControlDiario value){
		  this.controlDiario = value;
	  }
}
