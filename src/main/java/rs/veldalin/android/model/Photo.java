package rs.veldalin.android.model;

/**
 * One PHOTOS row: its id and the path of the picture file.
 */
public class Photo {

    private int id;
    private String path;

    public Photo(String path) {
        this.path = path;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
