/*
 * Holds an id, a name and an order number together with one nested
 * ControlesDiariosValoracionesEliminaciones value. It crosses Android components as a Parcelable,
 * and the private Parcel constructor reads fields in the order writeToParcel writes them. clone
 * gives a shallow copy of the object.
 */
package net.talvotec.senior.relatives.io.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Eliminacion implements Parcelable, Cloneable {
	private int idEli;
	private String nombreEli;
	private int orderEli;

	/**
	 * The field is null until setValueEli is called. When it is null, the parcel stores a null
	 * marker for it and reading gives back null.
	 */
	private ControlesDiariosValoracionesEliminaciones valueEli;
	
	
	public Eliminacion() {
		super();
	}
	public Eliminacion(int idEli ) {
		this();
		this.idEli = idEli;
	}

	/**
	 * The order of reads is int, string, int, then the nested object, matching writeToParcel; the
	 * nested class's loader lets Parcel find its CREATOR.
	 */
	private Eliminacion(Parcel in) {
		idEli = in.readInt();
        nombreEli = in.readString();
        orderEli = in.readInt();        
        valueEli
		= in.readParcelable(ControlesDiariosValoracionesEliminaciones.class
				.getClassLoader());       
        
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(idEli);
		dest.writeString(nombreEli);
		dest.writeInt(orderEli);
		dest.writeParcelable(valueEli, flags);
		
	}
	
	public static final Parcelable.Creator<Eliminacion> CREATOR = new Parcelable.Creator<Eliminacion>() {

		@Override
		public Eliminacion createFromParcel(Parcel source) {
			return new Eliminacion(source);
		}

		@Override
		public Eliminacion[] newArray(int size) {
			return new Eliminacion[size];
		}

	};
	
	/**
	 * Object.clone copies every field as it stands, so the copy and the original share the same
	 * valueEli object. A change made through one of them to that nested value shows up in the
	 * other.
	 */
	@Override
    public Eliminacion clone(){
        Object obj=null;
         try{
             obj=super.clone();
         }catch(CloneNotSupportedException ex){
             System.out.println(" no se puede duplicar");
         }
         return  (Eliminacion) obj; 
     }
	
	public int getIdEli() {
		return idEli;
	}
	
	public String getNombreEli() {
		return nombreEli;
	}
	public int getOrderEli() {
		return orderEli;
	}
	
    public ControlesDiariosValoracionesEliminaciones getValueEli() {
		return valueEli;
	}

	public void setIdEli(int idEli) {
		this.idEli = idEli;
	}
	
	
	public void setNombreEli(String nombreEli) {
		this.nombreEli = nombreEli;
	}
	public void setOrderEli(int orderEli) {
		this.orderEli = orderEli;
	}
	
	/**
	 * The nested object is stored by reference, not copied.
	 */
	public void setValueEli
				(ControlesDiariosValoracionesEliminaciones controlesDiariosValoracionesEliminaciones) {
		this.valueEli = controlesDiariosValoracionesEliminaciones;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

}
