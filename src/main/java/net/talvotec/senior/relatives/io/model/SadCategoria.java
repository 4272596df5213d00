/*
 * Holds a category with an id, an order, a name, a delete flag and its SadTarea tasks. It can be
 * cloned and is passed between Android components as a Parcelable. The parcel layout is id, order,
 * name, the typed task list and lastly the flag, and the Parcel constructor reads them in that
 * order.
 */
package net.talvotec.senior.relatives.io.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class SadCategoria implements Parcelable, Cloneable {

	/**
	 * Object.clone copies fields one to one, so the copy and the original share the same tareas
	 * list, and adding or removing tasks on one shows up on the other.
	 */
	public SadCategoria clone(){
		SadCategoria copia = null;
		try {
		    copia = (SadCategoria) super.clone(); 
	    } catch(CloneNotSupportedException e) {
	        System.out.println(" no se puede duplicar");
	    }
	    return copia;
	}
	
	private int idSca;
	private int ordenSca;
	private String nombreSca;
	private boolean isDelete;
	private List<SadTarea> tareas = new ArrayList<SadTarea>();

	public SadCategoria() {

	}

	public SadCategoria(int idCategoria) {
		this();
		idSca = idCategoria;
	}

	private SadCategoria(Parcel source) {
		// Size 1 matches the array writeToParcel writes, since readBooleanArray rejects a
		// different length.
		boolean []del = new boolean[1];
		idSca = source.readInt();
		ordenSca = source.readInt();
		nombreSca = source.readString();
        // Fills the list from the field initializer, rebuilding each task through
        // SadTarea.CREATOR.
        source.readTypedList(tareas, SadTarea.CREATOR);
		source.readBooleanArray(del);
		isDelete = del[0];
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(idSca);
		dest.writeInt(ordenSca);
		dest.writeString(nombreSca);
        dest.writeTypedList(tareas);
		dest.writeBooleanArray(new boolean[] { isDelete });
	}

	public static final Parcelable.Creator<SadCategoria> CREATOR = new Parcelable.Creator<SadCategoria>() {
		@Override
		public SadCategoria createFromParcel(Parcel source) {
			return new SadCategoria(source);
		}

		@Override
		public SadCategoria[] newArray(int size) {
			return new SadCategoria[size];
		}
	};

	public int getIdSca() {
		return idSca;
	}

	public int getOrdenSca() {
		return ordenSca;
	}

	public String getNombreSca() {
		return nombreSca;
	}

    public boolean isDelete() { return isDelete; }

        public List<SadTarea> getTareas() {
		return tareas;
	}

	public void setIdSca(int idSca) {
		this.idSca = idSca;
	}

	public void setOrdenSca(int ordenSca) {
		this.ordenSca = ordenSca;
	}

	public void setNombreSca(String nombreSca) {
		this.nombreSca = nombreSca;
	}

	public void setDelete(boolean isDelete) {
		this.isDelete = isDelete;
	}

	public void  setTareas(List<SadTarea> tareas) {
		this.tareas = tareas;
	}
}
