/*
 * Declares an empty public class with no fields or methods.
 */
package rs.veldalin.android.utils.net;

public class DoctorParser {
}
