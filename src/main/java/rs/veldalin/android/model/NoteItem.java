/*
 * Mutable health-note record built with chained setters. There is no explicit constructor, so
 * every field starts as null until it is set. The fields are protected, so subclasses in or
 * outside this package can read them directly.
 */
package rs.veldalin.android.model;

public class NoteItem {
    protected String nid;
    protected String date;
    protected String weight;
    protected String trouble;
    protected String other;
    protected String hearthrate;
    /**
     * Unlike Note, this type stores blood pressure and has no pulse field.
     */
    protected String bloodpressure;

    /**
     * Each setter returns this, so calls can chain, for example new
     * NoteItem().setNid("7").setDate(d).setWeight("80").
     */
    public NoteItem setNid(String nid) {
        this.nid = nid;
        return this;
    }

    public NoteItem setDate(String date) {
        this.date = date;
        return this;
    }

    public NoteItem setHearthrate(String hearthrate) {
        this.hearthrate = hearthrate;
        return this;
    }

    public NoteItem setBloodpressure(String bloodpressure) {
        this.bloodpressure = bloodpressure;
        return this;
    }

    public NoteItem setWeight(String weight) {
        this.weight = weight;
        return this;
    }

    public NoteItem setTrouble(String trouble) {
        this.trouble = trouble;
        return this;
    }

    public NoteItem setOther(String other) {
        this.other = other;
        return this;
    }

    /**
     * The getters return exactly what was last set, or null if the field was never set.
     */
    public String getHearthrate() {
        return hearthrate;
    }

    public String getDate() {
        return date;
    }

    public String getBloodpressure() {
        return bloodpressure;
    }

    public String getWeight() {
        return weight;
    }

    public String getTrouble() {
        return trouble;
    }

    public String getOther() {
        return other;
    }

}
