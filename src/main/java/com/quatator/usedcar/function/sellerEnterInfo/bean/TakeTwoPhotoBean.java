/*
 * Two-photo counterpart of the three-photo bean: a title with an icon id plus, for each photo, a
 * display name, name, id, type and path. Values are stored as given and returned by plain getters
 * and setters, with no checks.
 */
package com.quatator.usedcar.function.sellerEnterInfo.bean;

public class TakeTwoPhotoBean {
	private int titleIconId;
	private String title;
	private String photo1ShowName;
	private String photo2ShowName;
	/**
	 * Both path fields start null because the constructor does not take them. They are filled only
	 * through setPhoto1Path and setPhoto2Path.
	 */
	private String photo1Path;
	private String photo2Path;
	private String photo1Name;
	private String photo2Name;
	private int photo1Id;
	private int photo2Id;
	private int photo1type;
	private int photo2type;

	/**
	 * Takes ten arguments grouped by kind: after the icon id and title come two display names, two
	 * names, two ids, then two types. Same-typed neighbours can be swapped without a compile
	 * error, so callers must keep this order; for example, the seventh argument must be photo1Id
	 * and the ninth photo1type.
	 */
	public TakeTwoPhotoBean(int titleIconId, String title, String photo1ShowName, String photo2ShowName, String photo1Name, String photo2Name, int photo1Id, int photo2Id, int photo1type, int photo2type) {
		this.titleIconId = titleIconId;
		this.title = title;
		this.photo1ShowName = photo1ShowName;
		this.photo2ShowName = photo2ShowName;
		this.photo1Name = photo1Name;
		this.photo2Name = photo2Name;
		this.photo1Id = photo1Id;
		this.photo2Id = photo2Id;
		this.photo1type = photo1type;
		this.photo2type = photo2type;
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
