/*
 * Holds one advert's image path, image URL and name; the constructor fills only those three and
 * leaves advert_weight null.
 */
package com.dalritor.wymc.bean;

public class AdvertImgPath {

	public AdvertImgPath(String advert_img_path, String advert_img_url,String advert_name) {
		super();
		this.advert_img_path = advert_img_path;
		this.advert_img_url = advert_img_url;
		this.advert_name = advert_name;
	}

	public String advert_weight;
	public String advert_img_path;
	public String advert_img_url;
	public String advert_name;

}
