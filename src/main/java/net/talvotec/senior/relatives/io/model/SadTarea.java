/*
 * Carries one task's ids, order number, name, delete flag, idPerSta and category. It supports
 * shallow copies through clone and serialises through Android's Parcel with a fixed write and read
 * order.
 */
package net.talvotec.senior.relatives.io.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SadTarea implements Parcelable ,Cloneable{
    private int idSta;
    private int idScaSta;
    private int ordenSta;
    private String nombreSta;
    /**
     * Stays 0 for new instances until setIdPerSta is called.
     */
    private int idPerSta=0;
    private boolean isDelete;
    private SadCategoria categoria;

    public SadTarea() {
    }

    public SadTarea(int idSta) {
        this();
        this.idSta = idSta;
    }


    /**
     * Copies field by field with Object.clone. Primitives and the name are independent in the
     * copy, but categoria is the same SadCategoria object in both, so a change made through one is
     * seen through the other.
     */
    public SadTarea clone() {
        try {
            return (SadTarea)(super.clone());
        }
        catch (CloneNotSupportedException e) {
            System.out.println(" no se puede duplicar");
            return null;
        }
    }

    private SadTarea(Parcel parcel){
        // A one-element buffer, because the boolean travels as a boolean array, and
        // readBooleanArray needs an array of the same length as the one written.
        boolean[] b = new boolean[1];
        this.idSta = parcel.readInt();
        this.idScaSta = parcel.readInt();
        this.ordenSta = parcel.readInt();
        this.nombreSta = parcel.readString();
        // categoria is read before idPerSta to match the write order, which differs from the order
        // the fields are declared in.
        this.categoria = parcel.readParcelable(SadCategoria.class.getClassLoader());
        this.idPerSta = parcel.readInt();
        parcel.readBooleanArray(b);
        isDelete = b[0];
    }
    public int getIdSta() {
        return idSta;
    }

    public int getIdScaSta() {
        return idScaSta;
    }

    public int getOrdenSta() {
        return ordenSta;
    }

    public String getNombreSta() {
        return nombreSta;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public SadCategoria getCategoria() {
        return categoria;
    }

    public int getIdPerSta() {
        return idPerSta;
    }

    public void setIdSta(int idSta) {
        this.idSta = idSta;
    }

    public void setIdScaSta(int idScaSta) {
        this.idScaSta = idScaSta;
    }

    public void setOrdenSta(int ordenSta) {
        this.ordenSta = ordenSta;
    }

    public void setNombreSta(String nombreSta) {
        this.nombreSta = nombreSta;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    public void setCategoria(SadCategoria categoria) {
        this.categoria = categoria;
    }

    public void setIdPerSta(int idPerSta) {
        this.idPerSta = idPerSta;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {

        parcel.writeInt(this.idSta);
        parcel.writeInt(this.idScaSta);
        parcel.writeInt(this.ordenSta);
        parcel.writeString(this.nombreSta);
        parcel.writeParcelable(this.categoria,flags);
        parcel.writeInt(idPerSta);
        // Wraps isDelete in a one-element array because the reader unpacks b[0]. Example: isDelete
        // true writes {true}, and the constructor then sets isDelete from b[0] = true.
        parcel.writeBooleanArray(new boolean[] {isDelete});

    }

    public static final Parcelable.Creator<SadTarea> CREATOR = new Parcelable.Creator<SadTarea>() {
        public SadTarea createFromParcel(Parcel in) {
            return new SadTarea(in);
        }
        public SadTarea[] newArray(int size) {
            return new SadTarea[size];
        }
    };

}
