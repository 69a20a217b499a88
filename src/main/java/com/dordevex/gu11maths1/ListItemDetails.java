package com.dordevex.gu11maths1;

/**
 * One option row of the test screen: its letter text, such as "A.  ", and its drawable.
 */
public class ListItemDetails {

	private String name;
	/**
	 * A drawable resource id; the adapter hands it straight to ImageView.setImageResource.
	 */
	private int image;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getImage() {
		return image;
	}

	public void setImage(int image) {
		this.image = image;
	}
}
