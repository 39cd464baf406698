/*
 * Checks Calculator.calculateRisk against expected table values. It covers how age, pressure and
 * cholesterol are bucketed and clamped, and which of the four tables gender and smoking select. It
 * also checks that unknown gender or smoking codes give -1. Each call makes a new Calculator.
 */
package rs.veldalin.android;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import rs.veldalin.android.utils.misc.Calculator;

public class CalculatorTest {

    /**
     * Codes passed to calculateRisk: gender 0 for men and 1 for women; smoking 0 for no and 1 for
     * yes.
     */
    private static final int MAN = 0, WOMAN = 1, NON_SMOKER = 0, SMOKER = 1;

    private static int risk(int gender, int smoker, int age, int pressure, float cholesterol) {
        // The helper takes gender first, but calculateRisk takes age, pressure, cholesterol,
        // smoker and gender in that order.
        return new Calculator().calculateRisk(age, pressure, cholesterol, smoker, gender);
    }

    /** Buckets and clamps, read in the men smokers' table, whose cells all differ along each axis. */
    @Test
    public void roundsAgePressureAndCholesterolToTheTableBuckets() {
        // Ages come in pairs on each side of a bucket edge: up to 47 reads the first row, 48 to 52
        // the next, and so on; 0 and 100 show clamping at both ends.
        int[] ages = {0, 47, 48, 52, 53, 57, 58, 62, 63, 100};
        int[] byAge = {4, 4, 14, 14, 22, 22, 33, 33, 47, 47};
        for (int i = 0; i < ages.length; i++) {
            assertEquals("age " + ages[i], byAge[i], risk(MAN, SMOKER, ages[i], 180, 8f));
        }
        // Pressure buckets end at 130, 150 and 170; 90 and 500 show clamping below and above.
        int[] pressures = {90, 130, 131, 150, 151, 170, 171, 500};
        int[] byPressure = {17, 17, 24, 24, 34, 34, 47, 47};
        for (int i = 0; i < pressures.length; i++) {
            assertEquals("pressure " + pressures[i], byPressure[i], risk(MAN, SMOKER, 65, pressures[i], 9f));
        }
        // Cholesterol edges fall at 4.5, 5.5, 6.5 and 7.5, so 4.49 still reads the lowest column
        // and 9.8 clamps to the highest.
        float[] cholesterols = {3.1f, 4.49f, 4.5f, 5.49f, 5.5f, 6.49f, 6.5f, 7.49f, 7.5f, 9.8f};
        int[] byCholesterol = {26, 26, 30, 30, 35, 35, 41, 41, 47, 47};
        for (int i = 0; i < cholesterols.length; i++) {
            assertEquals("cholesterol " + cholesterols[i], byCholesterol[i], risk(MAN, SMOKER, 65, 180, cholesterols[i]));
        }
    }

    @Test
    public void readsTheTableOfEachGenderAndSmoking() {
        assertEquals(14, risk(MAN, NON_SMOKER, 65, 180, 4f));
        assertEquals(6, risk(MAN, NON_SMOKER, 60, 140, 6f));
        assertEquals(8, risk(MAN, NON_SMOKER, 55, 160, 8f));
        assertEquals(2, risk(MAN, NON_SMOKER, 50, 120, 7f));
        assertEquals(1, risk(MAN, NON_SMOKER, 44, 140, 5f));

        assertEquals(6, risk(MAN, SMOKER, 55, 140, 5f));
        assertEquals(7, risk(MAN, SMOKER, 50, 160, 6f));
        assertEquals(1, risk(MAN, SMOKER, 40, 120, 7f));

        assertEquals(12, risk(WOMAN, NON_SMOKER, 65, 180, 8f));
        assertEquals(4, risk(WOMAN, NON_SMOKER, 60, 160, 7f));
        assertEquals(2, risk(WOMAN, NON_SMOKER, 55, 140, 8f));
        assertEquals(2, risk(WOMAN, NON_SMOKER, 50, 180, 7f));
        assertEquals(0, risk(WOMAN, NON_SMOKER, 45, 190, 9f));

        assertEquals(4, risk(WOMAN, SMOKER, 65, 120, 4f));
        assertEquals(22, risk(WOMAN, SMOKER, 65, 180, 8f));
        assertEquals(5, risk(WOMAN, SMOKER, 60, 140, 6f));
        assertEquals(4, risk(WOMAN, SMOKER, 55, 160, 7f));
        assertEquals(4, risk(WOMAN, SMOKER, 50, 160, 8f));
        assertEquals(47, risk(MAN, SMOKER, 65, 180, 8f));
        assertEquals(2, risk(WOMAN, SMOKER, 48, 175, 5f)); // not the 47 of the call before
        assertEquals(1, risk(WOMAN, SMOKER, 50, 140, 4f));
        assertEquals(1, risk(WOMAN, SMOKER, 40, 180, 7f));
        assertEquals(0, risk(WOMAN, SMOKER, 40, 180, 6f));

        // Gender 2 and smoking -1 lie outside the codes and give -1 instead of a table value.
        assertEquals(-1, risk(2, SMOKER, 60, 140, 6f));
        assertEquals(-1, risk(MAN, -1, 60, 140, 6f));
    }
}
