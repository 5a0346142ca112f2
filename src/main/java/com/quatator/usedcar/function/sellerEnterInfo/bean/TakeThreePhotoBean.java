/*
 * Holds the data for one three-photo capture step: a title with an icon id and, for each of three
 * photos, a display name, a name, an id, a type and a file path. Values go in through the
 * constructor or the setters and come back unchanged through the getters. Nothing is checked or
 * derived. The constructor fills every field except the three paths, which stay null until
 * setPhoto1Path, setPhoto2Path or setPhoto3Path is called.
 */
package com.quatator.usedcar.function.sellerEnterInfo.bean;

public class TakeThreePhotoBean {
	private int titleIconId;
	private String title;
	private String photo1ShowName;
	private String photo2ShowName;
	private String photo1Path;
	private String photo2Path;
	private String photo1Name;
	private String photo2Name;
	/**
	 * Like the other two path fields, this is set only through its setter, because the constructor
	 * takes no paths.
	 */
	private String photo3Path;
	private int photo1Id;
	private int photo2Id;
	private int photo1type;
	private int photo2type;

	public int getPhoto3Id() {
		return photo3Id;
	}

	public void setPhoto3Id(int photo3Id) {
		this.photo3Id = photo3Id;
	}

	public int getPhoto3type() {
		return photo3type;
	}

	public void setPhoto3type(int photo3type) {
		this.photo3type = photo3type;
	}

	/**
	 * These fields are declared below the accessors that use them. Java fields are visible
	 * throughout the class, so the order has no effect.
	 */
	private int photo3Id;
	private int photo3type;

	private String photo3ShowName;
	private String photo3Name;

	public String getPhoto3ShowName() {
		return photo3ShowName;
	}

	public void setPhoto3ShowName(String photo3ShowName) {
		this.photo3ShowName = photo3ShowName;
	}

	public String getPhoto3Path() {
		return photo3Path;
	}

	public void setPhoto3Path(String photo3Path) {
		this.photo3Path = photo3Path;
	}

	public String getPhoto3Name() {
		return photo3Name;
	}

	public void setPhoto3Name(String photo3Name) {
		this.photo3Name = photo3Name;
	}

	/**
	 * Arguments are grouped by kind, not by photo: three display names, three names, three ids,
	 * then three types, after the icon id and title. Neighbouring arguments share a type, so
	 * swapping two of them still compiles. Callers must keep this order; for example, the tenth
	 * argument is photo2Id, not photo1type.
	 */
	public TakeThreePhotoBean(int titleIconId, String title, String photo1ShowName, String photo2ShowName, String photo3ShowName, String photo1Name, String photo2Name,
							  String photo3Name, int photo1Id, int photo2Id, int photo3Id, int photo1type, int photo2type, int photo3type) {
		this.titleIconId = titleIconId;
		this.title = title;
		this.photo1ShowName = photo1ShowName;
		this.photo2ShowName = photo2ShowName;
		this.photo3ShowName = photo3ShowName;
		this.photo1Name = photo1Name;
		this.photo2Name = photo2Name;
		this.photo3Name = photo3Name;
		this.photo1Id = photo1Id;
		this.photo2Id = photo2Id;
		this.photo3Id = photo3Id;
		this.photo1type = photo1type;
		this.photo2type = photo2type;
		this.photo3type = photo3type;
	}

	public int getTitleIconId() {
		return titleIconId;
	}

	public void setTitleIconId(int titleIconId) {
		this.titleIconId = titleIconId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPhoto1ShowName() {
		return photo1ShowName;
	}

	public void setPhoto1ShowName(String photo1ShowName) {
		this.photo1ShowName = photo1ShowName;
	}

	public String getPhoto2ShowName() {
		return photo2ShowName;
	}

	public void setPhoto2ShowName(String photo2ShowName) {
		this.photo2ShowName = photo2ShowName;
	}

	public String getPhoto1Path() {
		return photo1Path;
	}

	public void setPhoto1Path(String photo1Path) {
		this.photo1Path = photo1Path;
	}

	public String getPhoto2Path() {
		return photo2Path;
	}

	public void setPhoto2Path(String photo2Path) {
		this.photo2Path = photo2Path;
	}

	public String getPhoto1Name() {
		return photo1Name;
	}

	public void setPhoto1Name(String photo1Name) {
		this.photo1Name = photo1Name;
	}

	public String getPhoto2Name() {
		return photo2Name;
	}

	public void setPhoto2Name(String photo2Name) {
		this.photo2Name = photo2Name;
	}

	public int getPhoto1Id() {
		return photo1Id;
	}

	public void setPhoto1Id(int photo1Id) {
		this.photo1Id = photo1Id;
	}

	public int getPhoto2Id() {
		return photo2Id;
	}

	public void setPhoto2Id(int photo2Id) {
		this.photo2Id = photo2Id;
	}

	public int getPhoto1type() {
		return photo1type;
	}

	public void setPhoto1type(int photo1type) {
		this.photo1type = photo1type;
	}

	public int getPhoto2type() {
		return photo2type;
	}

	public void setPhoto2type(int photo2type) {
		this.photo2type = photo2type;
	}

}
