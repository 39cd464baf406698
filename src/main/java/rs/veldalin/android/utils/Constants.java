/*
 * Groups per-language UI strings as static constants in nested classes; neither the outer class
 * nor the nested ones can be instantiated.
 */
package rs.veldalin.android.utils;

public final class Constants {

    private Constants() {
    }

    public static class English {
        private English() {
        }

        public final static String EDUCATIONAL_INFORMATION_TITLE = "Educational information";
    }

    public static class Serbian {
        private Serbian() {
        }

        public final static String EDUCATIONAL_INFORMATION_TITLE = "Edukativne informacije";
    }
}
