/*
 * Serializable value object describing one doctor. It holds display texts and lists of center
 * names. The path field is kept apart from the constructor and is read and written only through
 * its getter and setter.
 */
package rs.veldalin.android.model;

import java.io.Serializable;
import java.util.List;

public class Doctor implements Serializable{

    public String title;
    public String location;
    public String function;
    public String intro;
    /**
     * A single String here, unlike the image URL lists in the news-style items.
     */
    public String images;
    public List<String> centers;
    public String introFull;
    public List<String> centerNamesFull;

    /**
     * The constructor does not set this field, so it stays null until setPath is called.
     */
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Doctor(String title, String location, String function, String intro, List<String> centers, String images, String introFull, List<String> centerNamesFull){
        this.title = title;
        this.location = location;
        this.function = function;
        this.intro = intro;
        this.images = images;
        // Both lists are stored by reference, not copied.
        this.centers = centers;
        this.introFull = introFull;
        this.centerNamesFull = centerNamesFull;
    }
}
