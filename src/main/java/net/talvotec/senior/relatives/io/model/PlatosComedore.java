/*
 * Holds three int ids, an active flag, three separate ControlDiario lists, a nested Plato and a
 * list of RegimenesPlato, all sent through a Parcel. writeToParcel emits the flag, the three ints,
 * the three ControlDiario lists, the Plato and the RegimenesPlato list, and the private
 * constructor reads them back in that order. Plato and RegimenesPlato in turn parcel
 * PlatosComedore objects, so their layouts have to stay in step with this one.
 */
package net.talvotec.senior.relatives.io.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class PlatosComedore implements Parcelable {

	private int idPco;
	private int idPlaPco;
	private int idComPco;
	private boolean activoPco;
    /**
     * The three ControlDiario lists are parcelled separately and in this order. Reordering them in
     * one of the two methods without the other would put entries into the wrong list.
     */
    private List<ControlDiario> control_diario = new ArrayList<ControlDiario>();
    private List<ControlDiario> control_diario1 = new ArrayList<ControlDiario>();
    private List<ControlDiario> control_diario2 = new ArrayList<ControlDiario>();
	private Plato plato;
	private List<RegimenesPlato> regimenesPlatos = new ArrayList<RegimenesPlato>();

	public PlatosComedore() {
	}

	private PlatosComedore(Parcel source) {
		boolean []acts = new boolean[1];
		source.readBooleanArray(acts);
		activoPco = acts[0];
		// idComPco is read before idPco and idPlaPco because that is the write order, which
		// differs from the declaration order.
		idComPco = source.readInt();
		idPco = source.readInt();
		idPlaPco = source.readInt();

        // Each readTypedList fills a list created by its field initializer, so these fields must
        // not be null when the constructor runs.
        source.readTypedList(control_diario, ControlDiario.CREATOR);
        source.readTypedList(control_diario1, ControlDiario.CREATOR);
        source.readTypedList(control_diario2, ControlDiario.CREATOR);
		// The nested Plato is rebuilt with its own class loader and reads back as null when none
		// was written.
		plato = source.readParcelable(Plato.class.getClassLoader());
        source.readTypedList(regimenesPlatos, RegimenesPlato.CREATOR);
	}

	/**
	 * Sets only idPco; the lists start empty and plato stays null.
	 */
	public PlatosComedore(int idPlatoComedore) {
		this();
		idPco = idPlatoComedore;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeBooleanArray(new boolean[] { activoPco });
		dest.writeInt(idComPco);
		dest.writeInt(idPco);
		dest.writeInt(idPlaPco);

        dest.writeTypedList(control_diario);
        dest.writeTypedList(control_diario1);
        dest.writeTypedList(control_diario2);
		dest.writeParcelable(plato, flags);
        dest.writeTypedList(regimenesPlatos);
	}

	public static final Parcelable.Creator<PlatosComedore> CREATOR = new Parcelable.Creator<PlatosComedore>() {
		@Override
		public PlatosComedore createFromParcel(Parcel source) {
			return new PlatosComedore(source);
		}

		@Override
		public PlatosComedore[] newArray(int size) {
			return new PlatosComedore[size];
		}
	};

	public boolean getActivoPco() {
		return activoPco;
	}

	public int getIdComPco() {
		return idComPco;
	}

	public int getIdPco() {
		return idPco;
	}

	public int getIdPlaPco() {
		return idPlaPco;
	}

	public List<ControlDiario> getControl_diario() {
		return control_diario;
	}

	public List<ControlDiario> getControl_diario1() {
		return control_diario1;
	}

	public List<ControlDiario> getControl_diario2() {
		return control_diario2;
	}

	public Plato getPlato() {
		return plato;
	}

	public List<RegimenesPlato> getRegimenesPlatos() {
		return regimenesPlatos;
	}

	public void setActivoPco(boolean activoPco) {
		this.activoPco = activoPco;
	}

	public void setIdComPco(int idComPco) {
		this.idComPco = idComPco;
	}

	public void setIdPco(int idPco) {
		this.idPco = idPco;
	}

	public void setIdPlaPco(int idPlaPco) {
		this.idPlaPco = idPlaPco;
	}

	public void setControl_diario(List<ControlDiario> control_diario) {
		this.control_diario = control_diario;
	}

	public void setControl_diario1(List<ControlDiario> control_diario1) {
		this.control_diario1 = control_diario1;
	}

	public void setControl_diario2(List<ControlDiario> control_diario2) {
		this.control_diario2 = control_diario2;
	}

	public void setPlato(Plato plato) {
		this.plato = plato;
	}

	public void setRegimenesPlatos(List<RegimenesPlato> regimenesPlatos) {
		this.regimenesPlatos = regimenesPlatos;
	}
}
