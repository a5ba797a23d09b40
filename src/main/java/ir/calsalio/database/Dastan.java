/*
 * A plain bean holding one entry's column values, with a getter and a setter for each. Being
 * Serializable with a fixed serialVersionUID lets it be put into an Intent extra and read back as
 * the same type.
 */
package ir.calsalio.database;

import java.io.Serializable;

/**
 * One row of the dastanha table. The screens pass it to each other as the "thisdastan" extra.
 */
public class Dastan implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized instances readable as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	int id;
	String onvan;
	String matn;
	int nevisande;
	String tasvir;
	/**
	 * fav and khande act as 0/1 flags. The list row and the story screens treat 1 as set, and the
	 * queries for favourite and read entries select by them.
	 */
	int fav;
	int khande;
	String ezafi;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getOnvan() {
		return onvan;
	}
	public void setOnvan(String onvan) {
		this.onvan = onvan;
	}
	public String getMatn() {
		return matn;
	}
	public void setMatn(String matn) {
		this.matn = matn;
	}
	public int getNevisande() {
		return nevisande;
	}
	public void setNevisande(int nevisande) {
		this.nevisande = nevisande;
	}
	public String getTasvir() {
		return tasvir;
	}
	public void setTasvir(String tasvir) {
		this.tasvir = tasvir;
	}
	public int getFav() {
		return fav;
	}
	public void setFav(int fav) {
		this.fav = fav;
	}
	public int getKhande() {
		return khande;
	}
	public void setKhande(int khande) {
		this.khande = khande;
	}
	public String getEzafi() {
		return ezafi;
	}
	/**
	 * Unlike the other setters, this name starts with a capital S, so callers must use it exactly
	 * as written.
	 */
	public void SetEzafi(String ezafi) {
		this.ezafi = ezafi;
	}
}
