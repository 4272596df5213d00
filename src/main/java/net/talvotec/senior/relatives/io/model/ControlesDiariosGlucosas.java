/*
 * Holds one float reading of a ControlDiario, with its id, the control's id, a time string and the
 * control object, and passes it between Android components as a Parcelable. writeToParcel writes
 * two longs, a float, a string and then the nested parcelable, and the private Parcel constructor
 * reads them in that order. Changing one side without the other misreads every later field.
 */
package net.talvotec.senior.relatives.io.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ControlesDiariosGlucosas implements Parcelable{

	private long idDgl;
	private long idDiaDgl;
	private float valorDgl;
	private String horaDgl;
	private ControlDiario controlDiario;
	
	public ControlesDiariosGlucosas(){} 

	private ControlesDiariosGlucosas(Parcel in) {
		idDgl = in.readLong();
		idDiaDgl = in.readLong();
		valorDgl = in.readFloat();
		horaDgl = in.readString();
		// Reading with ControlDiario's class loader lets the platform locate its CREATOR; a null
		// written out is read back as null.
		controlDiario = in.readParcelable(ControlDiario.class.getClassLoader());
	}
	
	public ControlesDiariosGlucosas(long idDgl){
		this();
		this.idDgl = idDgl;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(idDgl);
		dest.writeLong(idDiaDgl);
		dest.writeFloat(valorDgl);
		dest.writeString(horaDgl);
		dest.writeParcelable(controlDiario, flags);
	}
	
	public static final Parcelable.Creator<ControlesDiariosGlucosas> CREATOR
	 	= new Parcelable.Creator<ControlesDiariosGlucosas>() {
		
		public ControlesDiariosGlucosas createFromParcel(Parcel in) {
			return new ControlesDiariosGlucosas(in);
		}

		public ControlesDiariosGlucosas[] newArray(int size) {
			return new ControlesDiariosGlucosas[size];
		}
	  };
	  
	  public long getIdDgl() {
		 return idDgl;
	  }
	  
	  public long getIdDiaDgl() {
		 return idDiaDgl;
	  }
	  
	  /**
	   * Autoboxes the float field, so the result is never null.
	   */
	  public Float getValorDgl() {
		 return valorDgl;
	  }
	  
	  public String getHoraDgl() {
		 return horaDgl;
	  }
	  
	  public ControlDiario getControlDiario() {
		 return controlDiario;
	  }
	  
	  public void setIdDgl(long value){
		  this.idDgl = value;
	  }
	  
	  public void setIdDiaDgl(long value){
		  this.idDiaDgl = value;
	  }
	  
	  /**
	   * Unboxes the argument; a null value throws NullPointerException.
	   */
	  public void setValorDgl(Float value){
		  this.valorDgl = value;
	  }
	  
	  public void setHoraDgl(String value){
		  this.horaDgl = value;
	  } 
	  
	  public void setControlDiario(ControlDiario value){
		  this.controlDiario = value;
	  }
}
