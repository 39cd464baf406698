/*
 * Serializable pair of a membership title and a membership text.
 */
package rs.veldalin.android.model;

import java.io.Serializable;

public class MembershipItem implements Serializable {

    public String titleMembership;
    public String textMembership;

    public MembershipItem(String title, String text){
        this.titleMembership = title;
        this.textMembership = text;
    }

    /**
     * Leaves both fields null.
     */
    public MembershipItem(){

    }

}
