/*
 * Holds the app's session state in static fields that every caller shares: the signed-in relative,
 * the chosen senior and the list of seniors, plus the home, holiday, dining and comment lists.
 * Nothing synchronizes these fields. Only _seniors and _comedores start as empty lists; the others
 * stay null until set. setSenior reads the relative's home list, so setRelative has to be called
 * before a non-null senior is set.
 */
package net.talvotec.senior.relatives;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.talvotec.senior.relatives.io.model.Centro;
import net.talvotec.senior.relatives.io.model.Comedor;
import net.talvotec.senior.relatives.io.model.DiasFestivos;
import net.talvotec.senior.relatives.io.model.Familiar;
import net.talvotec.senior.relatives.io.model.Mayor;
import net.talvotec.senior.relatives.io.model.MayoresComentario;
import net.talvotec.senior.relatives.io.model.NurseryHomeInfo;

public final class TalvotecSeniorContext {

	private static Familiar _relative;

	private static Mayor _senior;
	private static List<Mayor> _seniors = new ArrayList<Mayor>() ;
	
	private static Centro _nurseryHome;
	
	private static List<DiasFestivos> _holidays;
	private static List<Comedor> _comedores = new ArrayList<Comedor>() ;
	private static List<MayoresComentario> _comments ;

	public static Familiar getRelative() {
		return _relative;
	}

	public static void setRelative(Familiar relative) {
		_relative = relative;
	}

	public static Mayor getSenior() {
		return _senior;
	}

	/**
	 * Before storing the senior, this copies the matching home's user id into the relative. It
	 * also replaces the entry in _seniors with the same idMay and bbdd, so the list and the
	 * current senior stay in step. A null senior skips both matches and just clears the current
	 * one.
	 */
	public static void setSenior(Mayor senior) {
		
		if ((senior != null) && (_relative.getNurseryHomeInfoList() != null)){
			for (NurseryHomeInfo info: _relative.getNurseryHomeInfoList()) {
				// The first home with the senior's database wins and sets the relative's idFam.
				if (info.getDatabase().equals(senior.getBbdd())){
					_relative.setIdFam(info.getUserId());
					break;
				}
			}
		}
		
		if (TalvotecSeniorContext.getSeniors() != null){
			for (Mayor listedSenior : TalvotecSeniorContext.getSeniors()){
				if ((senior != null) && (listedSenior.getIdMay() == senior.getIdMay()) && (listedSenior.getBbdd().equals(senior.getBbdd()))){
					// set keeps the list's size, so the for-each over the same list is not
					// disturbed, and break stops at the first match.
					TalvotecSeniorContext.getSeniors().set(TalvotecSeniorContext.getSeniors().indexOf(listedSenior), senior);
					break;
				}
			}
		}
		_senior = senior;
	}

	public static List<Mayor> getSeniors() {
		return _seniors;
	}


	public static void setSeniors(List<Mayor> seniors) {
		_seniors = seniors;
	}


	public static Centro getNurseryHome() {
		return _nurseryHome;
	}

	public static void setNurseryHome(Centro nurseryHome) {
		_nurseryHome = nurseryHome;
	}

	public static List<DiasFestivos> getHolidays() {
		return _holidays;
	}

	public static void setHolidays(List<DiasFestivos> holidays) {
		_holidays = holidays;
	}

	public static List<Comedor> getComedores() {
		return _comedores;
	}

	public static void setComedores(List<Comedor> _comedores) {
		TalvotecSeniorContext._comedores = _comedores;
	}

	public static List<MayoresComentario> getComments() {
		return _comments;
	}

	public static void setComments(List<MayoresComentario> _comments) {
		TalvotecSeniorContext._comments = _comments;
	}

}
