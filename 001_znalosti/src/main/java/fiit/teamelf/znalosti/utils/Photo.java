package fiit.teamelf.znalosti.utils;

/**
 * A photograph of a person, kept as the bytes of the fotografia column.
 */
public class Photo {
	private byte[] picture = null;

	public byte[] getPicture() {
		return picture;
	}
	public void setPicture(byte[] picture) {
		this.picture = picture;
	}
}
