/*
 * Holds the values for a single photo item as plain fields with getters and setters: a title icon
 * id, a title, a display name, a photo name, a photo id, a category type and a local path.
 */
package com.quatator.usedcar.function.sellerEnterInfo.bean;

/***
 * 拍摄一张照片
 */
public class TakeOnePhotoBean {
	//标题图标
	private int titleIconId;
	//标题
	private String title;
	//照片显示名称
	private String photoShowName;
	//照片本地路径
	private String photoPath;
	private String photoName;
	private int photoId;
	//照片大类型
	private int photoType;
	
	/**
	 * Sets everything except photoPath, which stays null until setPhotoPath is called; a null path
	 * means no local file has been recorded for this item yet.
	 */
	public TakeOnePhotoBean(int titleIconId, String title, String photoShowName, String photoName, int photoId, int photoType) {
		this.titleIconId = titleIconId;
		this.title = title;
		this.photoShowName = photoShowName;
		this.photoName = photoName;
		this.photoId = photoId;
		this.photoType = photoType;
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
	public String getPhotoShowName() {
		return photoShowName;
	}
	public void setPhotoShowName(String photoShowName) {
		this.photoShowName = photoShowName;
	}
	public String getPhotoPath() {
		return photoPath;
	}
	public void setPhotoPath(String photoPath) {
		this.photoPath = photoPath;
	}
	public String getPhotoName() {
		return photoName;
	}
	public void setPhotoName(String photoName) {
		this.photoName = photoName;
	}
	public int getPhotoId() {
		return photoId;
	}
	public void setPhotoId(int photoId) {
		this.photoId = photoId;
	}

	public int getPhotoType() {
		return photoType;
	}

	public void setPhotoType(int photoType) {
		this.photoType = photoType;
	}
}
