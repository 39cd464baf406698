package rs.veldalin.android.model;

import java.io.Serializable;

/**
 * One educational information entry; Serializable so EduInfoCache can store lists of it.
 */
public class EduInfo implements Serializable {

    private String title;
    private String intro;
    private String text;

    public EduInfo(String title, String intro, String text) {
        this.title = title;
        this.intro = intro;
        this.text = text;
    }

    public String getTitle() {
        return title;
    }

    public String getIntro() {
        return intro;
    }

    public String getText() {
        return text;
    }
}
