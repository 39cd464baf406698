/*
 * Serializable value object for one curiosity entry: a title, a date, an intro, the full text, and
 * a list of image URL strings.
 */
package rs.veldalin.android.model;

import java.io.Serializable;
import java.util.ArrayList;

public class CuriosityItem implements Serializable{

    public String title;
    public String date;
    public String text;
    public String intro;
    public ArrayList<String> images;

    public CuriosityItem(String title, String date, String text, String intro, ArrayList<String> imagesUrls){
        this.title = title;
        this.date = date;
        this.text = text;
        this.intro = intro;
        // Keeps a reference to the caller's list rather than a copy, so changes to that list show
        // up here too.
        this.images = imagesUrls;
    }
}
