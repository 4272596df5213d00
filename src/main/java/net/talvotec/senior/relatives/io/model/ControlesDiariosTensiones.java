/*
 * Holds one reading of a ControlDiario with a minimum and a maximum float value, a time string,
 * its own id, the control's id and the control object. It passes between Android components as a
 * Parcelable. writeToParcel and the private Parcel constructor, reached through CREATOR, handle
 * the fields in the same order.
 */
package net.talvotec.senior.relatives.io.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ControlesDiariosTensiones implements Parcelable {

	private long idDta;
	private long idDiaDta;
	private float minValorDta;
	private float maxValorDta;
	private String horaDta;
	private ControlDiario controlDiario;
	
	public ControlesDiariosTensiones(){} 

	private ControlesDiariosTensiones(Parcel in) {
		idDta = in.readLong();
		idDiaDta = in.readLong();
		// Min is read before max, as they were written; swapping the two reads would silently
		// exchange the values, since both are bare floats with no marker.
		minValorDta = in.readFloat();
		maxValorDta = in.readFloat();
		horaDta = in.readString();
		controlDiario = in.readParcelable(ControlDiario.class.getClassLoader());
	}
	
	public ControlesDiariosTensiones(long idDta){
		this();
		this.idDta = idDta;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(idDta);
		dest.writeLong(idDiaDta);
		dest.writeFloat(minValorDta);
		dest.writeFloat(maxValorDta);
		dest.writeString(horaDta);
		dest.writeParcelable(controlDiario, flags);
	}
	
	public static final Parcelable.Creator<ControlesDiariosTensiones> CREATOR
	 	= new Parcelable.Creator<ControlesDiariosTensiones>() {
		
		public ControlesDiariosTensiones createFromParcel(Parcel in) {
			return new ControlesDiariosTensiones(in);
		}

		public ControlesDiariosTensiones[] newArray(int size) {
			return new ControlesDiariosTensiones[size];
		}
	  };
	  
	  public long getIdDta() {
		 return idDta;
	  }
	  
	  public long getIdDiaDta() {
		 return idDiaDta;
	  }
	  
	  /**
	   * Both value getters autobox their field, so they never return null.
	   */
	  public Float getMinValorDta() {
		 return minValorDta;
	  }
	  
	  public Float getMaxValorDta() {
			 return maxValorDta;
	  }
	  
	  public String getHoraDta() {
		 return horaDta;
	  }
	  
	  public ControlDiario getControlDiario() {
		 return controlDiario;
	  }
	  
	  public void setIdDta(long value){
		  this.idDta = value;
	  }
	  
	  public void setIdDiaDta(long value){
		  this.idDiaDta = value;
	  }
	  
	  /**
	   * No ordering between min and max is enforced here, and a null argument throws
	   * NullPointerException when unboxed.
	   */
	  public void setMinValorDta(Float value){
		  this.minValorDta = value;
	  }
	  
	  public void setMaxValorDta(Float value){
		  this.maxValorDta = value;
	  }
	  
	  public void setHoraDta(String value){
		  this.horaDta = value;
	  } 
	  
	  public void setControlDiario(ControlDiario value){
		  this.controlDiario = value;
	  }
}
