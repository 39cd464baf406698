/*
 * Serializable pair of a title and a body text for one models entry.
 */
package rs.veldalin.android.model;

import java.io.Serializable;

public class ModelsItem implements Serializable {

    public String title;
    public String text;

    public ModelsItem(String title, String text){
        this.title = title;
        this.text = text;
    }

    public ModelsItem(){

    }

}
