/*
 * Serializable value object for one link entry: a title, a date, an intro, the full text, and a
 * list of image URL strings.
 */
package rs.veldalin.android.model;

import java.io.Serializable;
import java.util.ArrayList;

public class LinkItem implements Serializable{

    public String title;
    public String date;
    public String text;
    public String intro;
    public ArrayList<String> images;

    public LinkItem(String title, String date, String text, String intro, ArrayList<String> imagesUrls){
        this.title = title;
        this.date = date;
        this.text = text;
        this.intro = intro;
        // Stores the caller's list by reference, without copying it.
        this.images = imagesUrls;
    }
}
