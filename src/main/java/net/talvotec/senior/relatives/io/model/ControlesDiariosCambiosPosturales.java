/*
 * Carries one timed entry tied to a ControlDiario: its own id, the control's id, a time string and
 * the control object. It is passed between Android components as a Parcelable. writeToParcel and
 * the private Parcel constructor, reached through CREATOR, handle the four fields in the same
 * order, so any new field must sit at the same position in both.
 */
package net.talvotec.senior.relatives.io.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ControlesDiariosCambiosPosturales implements Parcelable{

	private long idDcp;
	private long idDiaDcp;
	private String horaDcp;
	private ControlDiario controlDiario;
	
	public ControlesDiariosCambiosPosturales(){} 

	private ControlesDiariosCambiosPosturales(Parcel in) {
		idDcp = in.readLong();
		idDiaDcp = in.readLong();
		horaDcp = in.readString();
		// Uses ControlDiario's class loader so its CREATOR can be found; a null control that was
		// written out is read back as null.
		controlDiario = in.readParcelable(ControlDiario.class.getClassLoader());
	}
	
	public ControlesDiariosCambiosPosturales(long idDcp){
		this();
		this.idDcp = idDcp;
	}
	
	

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(idDcp);
		dest.writeLong(idDiaDcp);
		dest.writeString(horaDcp);
		dest.writeParcelable(controlDiario, flags);
	}
	
	public static final Parcelable.Creator<ControlesDiariosCambiosPosturales> CREATOR
	 	= new Parcelable.Creator<ControlesDiariosCambiosPosturales>() {
		
		public ControlesDiariosCambiosPosturales createFromParcel(Parcel in) {
			return new ControlesDiariosCambiosPosturales(in);
		}

		public ControlesDiariosCambiosPosturales[] newArray(int size) {
			return new ControlesDiariosCambiosPosturales[size];
		}
	  };
	  
	  public long getIdDcp() {
		 return idDcp;
	  }
	  
	  public long getIdDiaDcp() {
		 return idDiaDcp;
	  }
	  
	  public String getHoraDcp() {
		 return horaDcp;
	  }
	  
	  public ControlDiario getControlDiario() {
		 return controlDiario;
	  }
	  
	  public void setIdDcp(long value){
		  this.idDcp = value;
	  }
	  
	  public void setIdDiaDcp(long value){
		  this.idDiaDcp = value;
	  }
	  
	  public void setHoraDcp(String value){
		  this.horaDcp = value;
	  }
	   
	  public void setControlDiario(ControlDiario value){
		  this.controlDiario = value;
	  }
}
