package com.fenrovo.opengl;

import android.graphics.Bitmap;

/**
 * An image the engine can show: bundled as a resource, or a file in the app's files dir that is
 * downloaded from downloadUrl. Rows with id -1 and resource -2 are headers of a selection list.
 */
public class Image {
	public int imageId, nameId, resourceId;
	public String filePath, downloadUrl;
	public float width, height, z;
	/**
	 * The config bitmaps of this image are decoded with.
	 */
	public Bitmap.Config config = Bitmap.Config.ARGB_8888;

	public Image(int imageId, int nameId, int resourceId, float width, float height, float z) {
		this.imageId = imageId;
		this.nameId = nameId;
		this.resourceId = resourceId;
		this.width = width;
		this.height = height;
		this.z = z;
	}

	public Image(int imageId, int nameId, String filePath, float width, float height, float z) {
		// A resourceId of -1 marks a file image; the path is set after.
		this(imageId, nameId, -1, width, height, z);
		this.filePath = filePath;
	}
}
