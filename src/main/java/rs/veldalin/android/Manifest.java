/*
 * Holds the fully qualified names of two custom Android permissions as string constants that code
 * can refer to.
 */
package rs.veldalin.android;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "rs.veldalin.android.permission.C2D_MESSAGE";
        public static final String MAPS_RECEIVE = "rs.veldalin.android.permission.MAPS_RECEIVE";
    }
}
