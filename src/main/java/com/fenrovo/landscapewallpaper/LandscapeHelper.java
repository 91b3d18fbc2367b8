package com.fenrovo.landscapewallpaper;

import android.content.Context;
import android.widget.Spinner;

import com.fenrovo.opengl.Image;

/**
 * Looks up images of a selection list and fills the spinners that show them. A list's positions
 * count its header rows too, so a spinner position is the index of its image.
 */
public class LandscapeHelper {
    public Context context;

    public LandscapeHelper(Context context) {
        this.context = context;
    }

    public Image getImageFromId(int id, Image[] images) {
        for (Image image : images) {
            // Returns the first image with the id, or null if there is none.
            if (image.imageId == id) return image;
        }
        return null;
    }

    public Image getImageFromIndex(int index, Image[] images) {
        // An out-of-range index gives null instead of throwing.
        if (index < 0 || index >= images.length) return null;
        return images[index];
    }

    public void setImageSelection(int id, Spinner spinner, Image[] images) {
        for (int i = 0; i < images.length; i++) {
            // Every match selects, so with duplicate ids the last one wins. No match leaves the
            // spinner as it was.
            if (images[i].imageId == id) setSelection(spinner, i);
        }
    }

    public String[] getImageStrings(Image[] images) {
        String[] strings = new String[images.length];
        for (int i = 0; i < images.length; i++) {
            strings[i] = context.getString(images[i].nameId);
        }
        return strings;
    }

    public static void setSelection(Spinner spinner, int position) {
        // Out-of-range positions are ignored, including those on an empty spinner.
        if (position >= 0 && position < spinner.getCount()) spinner.setSelection(position);
    }

    /**
     * The cloud models, in the order of LandscapeEngine.CLOUD_MODELS.
     */
    public String[] getCloudStrings() {
        return new String[] {"Soft clouds", "Heavy clouds"};
    }
}
