/*
 * Mutable record of one health note: a date, pulse, heart rate, weight, trouble, free text and an
 * id. All values are kept as Strings, with no parsing or checks, and every field has a plain
 * getter and setter.
 */
package rs.veldalin.android.model;

public class Note {
    private String date;
    private String pulse;
    private String hearthRate;
    private String weight;
    private String trouble;
    private String other;
    private String id;

    /**
     * The id comes first in the parameter list even though date is declared first, so take care
     * with argument order; null or empty strings are stored as given.
     */
    public Note(String id, String date, String pulse, String hearthRate, String weight, String trouble, String other) {
        this.id = id;
        this.date = date;
        this.pulse = pulse;
        this.hearthRate = hearthRate;
        this.weight = weight;
        this.trouble = trouble;
        this.other = other;
    }

    public String getId() {
        return this.id;
    }

    public String getDate() {
        return this.date;
    }

    public String getPulse() {
        return this.pulse;
    }

    public String getHearthRate() {
        return this.hearthRate;
    }

    public String getWeight() {
        return this.weight;
    }

    public String getTrouble() {
        return this.trouble;
    }

    public String getOther() {
        return this.other;
    }

    /**
     * The setters overwrite a field without any check, so an id can be changed after construction.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setPulse(String pulse) {
        this.pulse = pulse;
    }

    public void setHearthRate(String hearthRate) {
        this.hearthRate = hearthRate;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setTrouble(String trouble) {
        this.trouble = trouble;
    }

    public void setOther(String other) {
        this.other = other;
    }
}
