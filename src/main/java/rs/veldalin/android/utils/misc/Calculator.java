/*
 * Turns age, systolic pressure, total cholesterol, a smoking flag and a gender code into an
 * integer risk value by table lookup rather than by any formula. calculateRisk first snaps the
 * three measured inputs onto fixed grid points with roundPressure, roundCholesterol and roundAge.
 * It then walks a four-level if/else tree: the gender and smoker pair picks one of four tables,
 * then age picks a band, pressure a row and cholesterol a cell. The chosen value is stored in the
 * static risk field and returned. A gender or smoker code other than 0 or 1 skips every table and
 * yields -1.
 */
package rs.veldalin.android.utils.misc;

/**
 * Calculator
 * Computes risk value for a patient based on entered values for: age, systolic blood pressure,
 * total cholesterol, smoking and gender.
 */

public class Calculator {

    /**
     * Static, so every Calculator instance shares this one field. Every branch of calculateRisk
     * assigns it, so no call returns a value left behind by an earlier one.
     */
    private static int risk = 0;

    /**
     * Returns the table cell for the snapped inputs, or -1 when gender or isSmoker is not 0 or 1.
     * The three rounding calls must run before the tree, because every branch tests exact equality
     * against grid values such as 65, 180 or 5, and a raw pressure of 152 would match none of
     * them. Example: gender 0, isSmoker 0, age 58, sbp 152 and cholesterol 5.2 become age 60, sbp
     * 160 and cholesterol 5, and the tree lands on risk = 7.
     */
    public int calculateRisk(int age, int sbp, float totalCholestrol, int isSmoker, int gender) {

        // The parameters are overwritten in place, so from here on the raw readings are gone. Any
        // code added later that needs an unrounded value must read it before these three lines.
        // roundPressure leaves sbp as exactly one of 120, 140, 160 or 180.
        sbp = roundPressure(sbp);
        // After this line totalCholestrol is exactly 4, 5, 6, 7 or 8. These are whole numbers that
        // a float holds exactly, which is what lets the == tests below match.
        totalCholestrol = roundCholesterol(totalCholestrol);
        // Age becomes exactly one of 40, 50, 55, 60 or 65. No branch compares against 40; it fails
        // all four age tests and lands in the last else of each table.
        age = roundAge(age);

        // Men, Non-smokers
        if (gender == 0 && isSmoker == 0) {

            // Age is tested top down against 65, 60, 55 and 50 only, and the trailing else of this
            // chain is the 40 band. That band takes every age of 47 or less, including zero or
            // negative input. The same layout repeats in all four tables, so changing an age band
            // means editing roundAge and the four matching chains together.
            if (age == 65) {
                // Within an age band, pressure is tested as 180, 160 and 140, and the trailing
                // else takes the 120 band, which roundPressure gives for any sbp of 130 or below.
                // Each pressure row holds five cholesterol cells. Each table is therefore 5 age
                // bands by 4 pressure rows by 5 cholesterol cells, 100 assignments in all.
                if (sbp == 180) {
                    // totalCholestrol is a float, but comparing it with int literals by == is
                    // exact here because roundCholesterol only returns whole values. The trailing
                    // else in each row stands for 8, the band for anything above 7.49. An
                    // unrounded reading such as 5.2 would match none of these tests and drop into
                    // the else.
                    if (totalCholestrol == 4) {
                        risk = 14;
                    } else if (totalCholestrol == 5) {
                        risk = 16;
                    } else if (totalCholestrol == 6) {
                        risk = 19;
                    } else if (totalCholestrol == 7) {
                        risk = 22;
                    } else {
                        // This is the top corner of the table: a non-smoking man snapped to age
                        // 65, sbp 180 and cholesterol 8. He gets 26, the largest value in this
                        // table. Example: age 67, sbp 190 and cholesterol 8.1 reach this cell.
                        risk = 26;
                    }
                } else if (sbp == 160) {
                    if (totalCholestrol == 4) {
                        risk = 9;
                    } else if (totalCholestrol == 5) {
                        risk = 11;
                    } else if (totalCholestrol == 6) {
                        risk = 13;
                    } else if (totalCholestrol == 7) {
                        risk = 15;
                    } else {
                        risk = 16;
                    }
                } else if (sbp == 140) {
                    if (totalCholestrol == 4) {
                        risk = 6;
                    } else if (totalCholestrol == 5) {
                        risk = 8;
                    } else if (totalCholestrol == 6) {
                        risk = 9;
                    } else if (totalCholestrol == 7) {
                        risk = 11;
                    } else {
                        risk = 13;
                    }
                } else {
                    // This is the 120 pressure row for age 65. Example: age 70, sbp 118 and
                    // cholesterol 6.1 snap to 65, 120 and 6. They fail the 180, 160 and 140 tests
                    // and the cholesterol tests for 4 and 5, so risk is 6.
                    if (totalCholestrol == 4) {
                        risk = 4;
                    } else if (totalCholestrol == 5) {
                        risk = 5;
                    } else if (totalCholestrol == 6) {
                        risk = 6;
                    } else if (totalCholestrol == 7) {
                        risk = 7;
                    } else {
                        risk = 9;
                    }
                }

            } else if (age == 60) {
                // The age-60 band covers raw ages 58 to 62. Example: age 62, sbp 175 and
                // cholesterol 4.3 become 60, 180 and 4, so risk is 9.
                if (sbp == 180) {
                    if (totalCholestrol == 4) {
                        risk = 9;
                    } else if (totalCholestrol == 5) {
                        risk = 11;
                    } else if (totalCholestrol == 6) {
                        risk = 13;
                    } else if (totalCholestrol == 7) {
                        risk = 15;
                    } else {
                        risk = 18;
                    }
                } else if (sbp == 160) {
                    if (totalCholestrol == 4) {
                        risk = 6;
                    } else if (totalCholestrol == 5) {
                        risk = 7;
                    } else if (totalCholestrol == 6) {
                        risk = 9;
                    } else if (totalCholestrol == 7) {
                        risk = 10;
                    } else {
                        risk = 12;
                    }
                } else if (sbp == 140) {
                    if (totalCholestrol == 4) {
                        risk = 4;
                    } else if (totalCholestrol == 5) {
                        risk = 5;
                    } else if (totalCholestrol == 6) {
                        risk = 6;
                    } else if (totalCholestrol == 7) {
                        risk = 7;
                    } else {
                        risk = 9;
                    }
                } else {
                    if (totalCholestrol == 4) {
                        // Adjacent cells can hold the same value, as the 4 and 5 cells both do in
                        // this row. There is no arithmetic linking cells, so each one is set on
                        // its own and must be checked on its own when the table is edited.
                        risk = 3;
                    } else if (totalCholestrol == 5) {
                        risk = 3;
                    } else if (totalCholestrol == 6) {
                        risk = 4;
                    } else if (totalCholestrol == 7) {
                        risk = 5;
                    } else {
                        risk = 6;
                    }
                }
            } else if (age == 55) {
                // The age-55 band covers raw ages 53 to 57. Example: age 55, sbp 140 and
                // cholesterol 6.5 become 55, 140 and 7, because 6.5 lies above the 6.49 cutoff, so
                // risk is 5.
                if (sbp == 180) {
                    if (totalCholestrol == 4) {
                        risk = 6;
                    } else if (totalCholestrol == 5) {
                        risk = 7;
                    } else if (totalCholestrol == 6) {
                        risk = 8;
                    } else if (totalCholestrol == 7) {
                        risk = 10;
                    } else {
                        risk = 12;
                    }
                } else if (sbp == 160) {
                    if (totalCholestrol == 4) {
                        risk = 4;
                    } else if (totalCholestrol == 5) {
                        risk = 5;
                    } else if (totalCholestrol == 6) {
                        risk = 6;
                    } else if (totalCholestrol == 7) {
                        risk = 7;
                    } else {
                        risk = 8;
                    }
                } else if (sbp == 140) {
                    if (totalCholestrol == 4) {
                        risk = 3;
                    } else if (totalCholestrol == 5) {
                        risk = 3;
                    } else if (totalCholestrol == 6) {
                        risk = 4;
                    } else if (totalCholestrol == 7) {
                        risk = 5;
                    } else {
                        risk = 6;
                    }
                } else {
                    if (totalCholestrol == 4) {
                        risk = 2;
                    } else if (totalCholestrol == 5) {
                        risk = 2;
                    } else if (totalCholestrol == 6) {
                        risk = 3;
                    } else if (totalCholestrol == 7) {
                        risk = 3;
                    } else {
                        risk = 4;
                    }
                }

            } else if (age == 50) {
                // The age-50 band covers raw ages 48 to 52. Example: age 48, sbp 131 and
                // cholesterol 5.0 become 50, 140 and 5, giving 2.
                if (sbp == 180) {
                    if (totalCholestrol == 4) {
                        risk = 4;
                    } else if (totalCholestrol == 5) {
                        risk = 4;
                    } else if (totalCholestrol == 6) {
                        risk = 5;
                    } else if (totalCholestrol == 7) {
                        risk = 6;
                    } else {
                        risk = 7;
                    }
                } else if (sbp == 160) {
                    if (totalCholestrol == 4) {
                        risk = 2;
                    } else if (totalCholestrol == 5) {
                        risk = 3;
                    } else if (totalCholestrol == 6) {
                        risk = 3;
                    } else if (totalCholestrol == 7) {
                        risk = 4;
                    } else {
                        risk = 5;
                    }
                } else if (sbp == 140) {
                    if (totalCholestrol == 4) {
                        risk = 2;
                    } else if (totalCholestrol == 5) {
                        risk = 2;
                    } else if (totalCholestrol == 6) {
                        risk = 2;
                    } else if (totalCholestrol == 7) {
                        risk = 3;
                    } else {
                        risk = 3;
                    }
                } else {
                    if (totalCholestrol == 4) {
                        risk = 1;
                    } else if (totalCholestrol == 5) {
                        risk = 1;
                    } else if (totalCholestrol == 6) {
                        risk = 2;
                    } else if (totalCholestrol == 7) {
                        risk = 2;
                    } else {
                        risk = 2;
                    }
                }
            } else {
                // This is the 40 band, for every age of 47 or less. In this table its twenty cells
                // hold only 0, 1 or 2.
                if (sbp == 180) {
                    if (totalCholestrol == 4) {
                        risk = 1;
                    } else if (totalCholestrol == 5) {
                        risk = 1;
                    } else if (totalCholestrol == 6) {
                        risk = 1;
                    } else if (totalCholestrol == 7) {
                        risk = 2;
                    } else {
                        risk = 2;
                    }
                } else if (sbp == 160) {
                    if (totalCholestrol == 4) {
                        risk = 1;
                    } else if (totalCholestrol == 5) {
                        risk = 1;
                    } else if (totalCholestrol == 6) {
                        risk = 1;
                    } else if (totalCholestrol == 7) {
                        risk = 1;
                    } else {
                        risk = 1;
                    }
                } else if (sbp == 140) {
                    if (totalCholestrol == 4) {
                        // The 0 here is a real table value. It stays distinct from the -1 that the
                        // outer else returns for unrecognised codes, so callers can tell "no risk
                        // in the table" apart from "bad input".
                        risk = 0;
                    } else if (totalCholestrol == 5) {
                        risk = 1;
                    } else if (totalCholestrol == 6) {
                        risk = 1;
                    } else if (totalCholestrol == 7) {
                        risk = 1;
                    } else {
                        risk = 1;
                    }
                } else {
                    if (totalCholestrol == 4) {
                        risk = 0;
                    } else if (totalCholestrol == 5) {
                        risk = 0;
                    } else if (totalCholestrol == 6) {
                        risk = 1;
                    } else if (totalCholestrol == 7) {
                        risk = 1;
                    } else {
                        risk = 1;
                    }
                }
            }

        }

        // Men, Smokers
        else if (gender == 0 && isSmoker == 1) {

            // This table has the same 5 x 4 x 5 grid as the non-smoker table. It is reached only
            // when gender is 0 and isSmoker is exactly 1. A smoker code of 2 with gender 0 matches
            // no table and ends at -1. Example: age 60, sbp 160 and cholesterol 5 give 14 here
            // against 7 in the non-smoker table.
            if (age == 65) {
                if (sbp == 180) {
                    if (totalCholestrol == 4) {
                        risk = 26;
                    } else if (totalCholestrol == 5) {
                        risk = 30;
                    } else if (totalCholestrol == 6) {
                        risk = 35;
                    } else if (totalCholestrol == 7) {
                        risk = 41;
                    } else {
                        // 47 is the largest value assigned anywhere in calculateRisk. It is
                        // reached by a male smoker snapped to age 65, sbp 180 and cholesterol 8.
                        // The smallest table value is 0, so valid codes always produce a value
                        // from 0 to 47, and invalid ones produce -1.
                        risk = 47;
                    }
                } else if (sbp == 160) {
                    if (totalCholestrol == 4) {
                        risk = 18;
                    } else if (totalCholestrol == 5) {
                        risk = 21;
                    } else if (totalCholestrol == 6) {
                        risk = 25;
                    } else if (totalCholestrol == 7) {
                        risk = 29;
                    } else {
                        risk = 34;
                    }
                } else if (sbp == 140) {
                    if (totalCholestrol == 4) {
                        risk = 13;
                    } else if (totalCholestrol == 5) {
                        risk = 15;
                    } else if (totalCholestrol == 6) {
                        risk = 17;
                    } else if (totalCholestrol == 7) {
                        risk = 20;
                    } else {
                        risk = 24;
                    }
                } else {
                    if (totalCholestrol == 4) {
                        risk = 9;
                    } else if (totalCholestrol == 5) {
                        risk = 10;
                    } else if (totalCholestrol == 6) {
                        risk = 12;
                    } else if (totalCholestrol == 7) {
                        risk = 14;
                    } else {
                        risk = 17;
                    }
                }

            } else if (age == 60) {
                if (sbp == 180) {
                    if (totalCholestrol == 4) {
                        risk = 18;
                    } else if (totalCholestrol == 5) {
                        risk = 21;
                    } else if (totalCholestrol == 6) {
                        risk = 24;
                    } else if (totalCholestrol == 7) {
                        risk = 28;
                    } else {
                        risk = 33;
                    }
                } else if (sbp == 160) {
                    if (totalCholestrol == 4) {
                        risk = 12;
                    } else if (totalCholestrol == 5) {
                        risk = 14;
                    } else if (totalCholestrol == 6) {
                        risk = 17;
                    } else if (totalCholestrol == 7) {
                        risk = 20;
                    } else {
                        risk = 24;
                    }
                } else if (sbp == 140) {
                    if (totalCholestrol == 4) {
                        risk = 8;
                    } else if (totalCholestrol == 5) {
                        risk = 10;
                    } else if (totalCholestrol == 6) {
                        risk = 12;
                    } else if (totalCholestrol == 7) {
                        risk = 14;
                    } else {
                        risk = 17;
                    }
                } else {
                    if (totalCholestrol == 4) {
                        risk = 6;
                    } else if (totalCholestrol == 5) {
                        risk = 7;
                    } else if (totalCholestrol == 6) {
                        risk = 8;
                    } else if (totalCholestrol == 7) {
                        risk = 10;
                    } else {
                        risk = 12;
                    }
                }
            } else if (age == 55) {
                // Example: age 56, sbp 152 and cholesterol 7.2 snap to 55, 160 and 7, giving 13.
                if (sbp == 180) {
                    if (totalCholestrol == 4) {
                        risk = 12;
                    } else if (totalCholestrol == 5) {
                        risk = 13;
                    } else if (totalCholestrol == 6) {
                        risk = 16;
                    } else if (totalCholestrol == 7) {
                        risk = 19;
                    } else {
                        risk = 22;
                    }
                } else if (sbp == 160) {
                    if (totalCholestrol == 4) {
                        risk = 8;
                    } else if (totalCholestrol == 5) {
                        risk = 9;
                    } else if (totalCholestrol == 6) {
                        risk = 11;
                    } else if (totalCholestrol == 7) {
                        risk = 13;
                    } else {
                        risk = 16;
                    }
                } else if (sbp == 140) {
                    if (totalCholestrol == 4) {
                        risk = 5;
                    } else if (totalCholestrol == 5) {
                        risk = 6;
                    } else if (totalCholestrol == 6) {
                        risk = 8;
                    } else if (totalCholestrol == 7) {
                        risk = 9;
                    } else {
                        risk = 11;
                    }
                } else {
                    if (totalCholestrol == 4) {
                        risk = 4;
                    } else if (totalCholestrol == 5) {
                        risk = 4;
                    } else if (totalCholestrol == 6) {
                        risk = 5;
                    } else if (totalCholestrol == 7) {
                        risk = 6;
                    } else {
                        risk = 8;
                    }
                }

            } else if (age == 50) {
                // Example: age 51, sbp 145 and cholesterol 4.8 snap to 50, 140 and 5. Since 4.8 is
                // above the 4.49 cutoff, risk is 4.
                if (sbp == 180) {
                    if (totalCholestrol == 4) {
                        risk = 7;
                    } else if (totalCholestrol == 5) {
                        risk = 8;
                    } else if (totalCholestrol == 6) {
                        risk = 10;
                    } else if (totalCholestrol == 7) {
                        risk = 12;
                    } else {
                        risk = 14;
                    }
                } else if (sbp == 160) {
                    if (totalCholestrol == 4) {
                        risk = 5;
                    } else if (totalCholestrol == 5) {
                        risk = 6;
                    } else if (totalCholestrol == 6) {
                        risk = 7;
                    } else if (totalCholestrol == 7) {
                        risk = 8;
                    } else {
                        risk = 10;
                    }
                } else if (sbp == 140) {
                    if (totalCholestrol == 4) {
                        risk = 3;
                    } else if (totalCholestrol == 5) {
                        risk = 4;
                    } else if (totalCholestrol == 6) {
                        risk = 5;
                    } else if (totalCholestrol == 7) {
                        risk = 6;
                    } else {
                        risk = 7;
                    }
                } else {
                    if (totalCholestrol == 4) {
                        risk = 2;
                    } else if (totalCholestrol == 5) {
                        risk = 3;
                    } else if (totalCholestrol == 6) {
                        risk = 3;
                    } else if (totalCholestrol == 7) {
                        risk = 4;
                    } else {
                        risk = 5;
                    }
                }
            } else {
                // In this 40 band for male smokers, every cell is at least 1 and the largest is 4.
                // Unlike the non-smoker 40 band, no cell here gives 0.
                if (sbp == 180) {
                    if (totalCholestrol == 4) {
                        risk = 2;
                    } else if (totalCholestrol == 5) {
                        risk = 2;
                    } else if (totalCholestrol == 6) {
                        risk = 3;
                    } else if (totalCholestrol == 7) {
                        risk = 3;
                    } else {
                        risk = 4;
                    }
                } else if (sbp == 160) {
                    if (totalCholestrol == 4) {
                        risk = 1;
                    } else if (totalCholestrol == 5) {
                        risk = 2;
                    } else if (totalCholestrol == 6) {
                        risk = 2;
                    } else if (totalCholestrol == 7) {
                        risk = 2;
                    } else {
                        risk = 3;
                    }
                } else if (sbp == 140) {
                    if (totalCholestrol == 4) {
                        risk = 1;
                    } else if (totalCholestrol == 5) {
                        risk = 1;
                    } else if (totalCholestrol == 6) {
                        risk = 1;
                    } else if (totalCholestrol == 7) {
                        risk = 2;
                    } else {
                        risk = 2;
                    }
                } else {
                    // Every cholesterol cell in this 120 row assigns 1, so for these inputs the
                    // cholesterol tests do not change the result.
                    if (totalCholestrol == 4) {
                        risk = 1;
                    } else if (totalCholestrol == 5) {
                        risk = 1;
                    } else if (totalCholestrol == 6) {
                        risk = 1;
                    } else if (totalCholestrol == 7) {
                        risk = 1;
                    } else {
                        risk = 1;
                    }
                }
            }

        }

        // Women, Non-smokers
        else if (gender == 1 && isSmoker == 0) {

            // Women who do not smoke: gender 1 with isSmoker 0. Example: age 66, sbp 165 and
            // cholesterol 5.0 snap to 65, 160 and 5, giving 5. The largest value in this table is
            // 12, at the 65, 180 and 8 corner.
            if (age == 65) {
                if (sbp == 180) {
                    if (totalCholestrol == 4) {
                        risk = 7;
                    } else if (totalCholestrol == 5) {
                        risk = 8;
                    } else if (totalCholestrol == 6) {
                        risk = 9;
                    } else if (totalCholestrol == 7) {
                        risk = 10;
                    } else {
                        risk = 12;
                    }
                } else if (sbp == 160) {
                    if (totalCholestrol == 4) {
                        risk = 5;
                    } else if (totalCholestrol == 5) {
                        risk = 5;
                    } else if (totalCholestrol == 6) {
                        risk = 6;
                    } else if (totalCholestrol == 7) {
                        risk = 7;
                    } else {
                        risk = 8;
                    }
                } else if (sbp == 140) {
                    if (totalCholestrol == 4) {
                        risk = 3;
                    } else if (totalCholestrol == 5) {
                        risk = 3;
                    } else if (totalCholestrol == 6) {
                        risk = 4;
                    } else if (totalCholestrol == 7) {
                        risk = 5;
                    } else {
                        risk = 6;
                    }
                } else {
                    if (totalCholestrol == 4) {
                        risk = 2;
                    } else if (totalCholestrol == 5) {
                        risk = 2;
                    } else if (totalCholestrol == 6) {
                        risk = 3;
                    } else if (totalCholestrol == 7) {
                        risk = 3;
                    } else {
                        risk = 4;
                    }
                }

            } else if (age == 60) {
                // Example: age 60, sbp 181 and cholesterol 9.0 snap to 60, 180 and 8 (the trailing
                // else), giving 7.
                if (sbp == 180) {
                    if (totalCholestrol == 4) {
                        risk = 4;
                    } else if (totalCholestrol == 5) {
                        risk = 4;
                    } else if (totalCholestrol == 6) {
                        risk = 5;
                    } else if (totalCholestrol == 7) {
                        risk = 6;
                    } else {
                        risk = 7;
                    }
                } else if (sbp == 160) {
                    if (totalCholestrol == 4) {
                        risk = 3;
                    } else if (totalCholestrol == 5) {
                        risk = 3;
                    } else if (totalCholestrol == 6) {
                        risk = 3;
                    } else if (totalCholestrol == 7) {
                        risk = 4;
                    } else {
                        risk = 5;
                    }
                } else if (sbp == 140) {
                    if (totalCholestrol == 4) {
                        risk = 2;
                    } else if (totalCholestrol == 5) {
                        risk = 2;
                    } else if (totalCholestrol == 6) {
                        risk = 2;
                    } else if (totalCholestrol == 7) {
                        risk = 3;
                    } else {
                        risk = 3;
                    }
                } else {
                    if (totalCholestrol == 4) {
                        risk = 1;
                    } else if (totalCholestrol == 5) {
                        risk = 1;
                    } else if (totalCholestrol == 6) {
                        risk = 2;
                    } else if (totalCholestrol == 7) {
                        risk = 2;
                    } else {
                        risk = 2;
                    }
                }

            } else if (age == 55) {
                if (sbp == 180) {
                    if (totalCholestrol == 4) {
                        risk = 2;
                    } else if (totalCholestrol == 5) {
                        risk = 2;
                    } else if (totalCholestrol == 6) {
                        risk = 3;
                    } else if (totalCholestrol == 7) {
                        risk = 3;
                    } else {
                        risk = 4;
                    }
                } else if (sbp == 160) {
                    if (totalCholestrol == 4) {
                        risk = 1;
                    } else if (totalCholestrol == 5) {
                        risk = 2;
                    } else if (totalCholestrol == 6) {
                        risk = 2;
                    } else if (totalCholestrol == 7) {
                        risk = 2;
                    } else {
                        risk = 3;
                    }
                } else if (sbp == 140) {
                    if (totalCholestrol == 4) {
                        risk = 1;
                    } else if (totalCholestrol == 5) {
                        risk = 1;
                    } else if (totalCholestrol == 6) {
                        risk = 1;
                    } else if (totalCholestrol == 7) {
                        risk = 1;
                    } else {
                        risk = 2;
                    }
                } else {
                    // All five cells of this 120 row assign 1, so age 55 with sbp 130 or below
                    // gives 1 whatever the cholesterol.
                    if (totalCholestrol == 4) {
                        risk = 1;
                    } else if (totalCholestrol == 5) {
                        risk = 1;
                    } else if (totalCholestrol == 6) {
                        risk = 1;
                    } else if (totalCholestrol == 7) {
                        risk = 1;
                    } else {
                        risk = 1;
                    }
                }

            } else if (age == 50) {
                // Example: age 52, sbp 135 and cholesterol 4.0 snap to 50, 140 and 4, giving 0,
                // the only 0 in the 140 row of this band.
                if (sbp == 180) {
                    if (totalCholestrol == 4) {
                        risk = 1;
                    } else if (totalCholestrol == 5) {
                        risk = 1;
                    } else if (totalCholestrol == 6) {
                        risk = 1;
                    } else if (totalCholestrol == 7) {
                        risk = 2;
                    } else {
                        risk = 2;
                    }
                } else if (sbp == 160) {
                    if (totalCholestrol == 4) {
                        risk = 1;
                    } else if (totalCholestrol == 5) {
                        risk = 1;
                    } else if (totalCholestrol == 6) {
                        risk = 1;
                    } else if (totalCholestrol == 7) {
                        risk = 1;
                    } else {
                        risk = 1;
                    }
                } else if (sbp == 140) {
                    if (totalCholestrol == 4) {
                        risk = 0;
                    } else if (totalCholestrol == 5) {
                        risk = 1;
                    } else if (totalCholestrol == 6) {
                        risk = 1;
                    } else if (totalCholestrol == 7) {
                        risk = 1;
                    } else {
                        risk = 1;
                    }
                } else {
                    if (totalCholestrol == 4) {
                        risk = 0;
                    } else if (totalCholestrol == 5) {
                        risk = 0;
                    } else if (totalCholestrol == 6) {
                        risk = 1;
                    } else if (totalCholestrol == 7) {
                        risk = 1;
                    } else {
                        risk = 1;
                    }
                }
            } else {
                // All 20 assignments in this 40-band block are 0. A non-smoking woman aged 47 or
                // less therefore gets 0 whatever her pressure or cholesterol.
                if (sbp == 180) {
                    if (totalCholestrol == 4) {
                        risk = 0;
                    } else if (totalCholestrol == 5) {
                        risk = 0;
                    } else if (totalCholestrol == 6) {
                        risk = 0;
                    } else if (totalCholestrol == 7) {
                        risk = 0;
                    } else {
                        risk = 0;
                    }
                } else if (sbp == 160) {
                    if (totalCholestrol == 4) {
                        risk = 0;
                    } else if (totalCholestrol == 5) {
                        risk = 0;
                    } else if (totalCholestrol == 6) {
                        risk = 0;
                    } else if (totalCholestrol == 7) {
                        risk = 0;
                    } else {
                        risk = 0;
                    }
                } else if (sbp == 140) {
                    if (totalCholestrol == 4) {
                        risk = 0;
                    } else if (totalCholestrol == 5) {
                        risk = 0;
                    } else if (totalCholestrol == 6) {
                        risk = 0;
                    } else if (totalCholestrol == 7) {
                        risk = 0;
                    } else {
                        risk = 0;
                    }
                } else {
                    if (totalCholestrol == 4) {
                        risk = 0;
                    } else if (totalCholestrol == 5) {
                        risk = 0;
                    } else if (totalCholestrol == 6) {
                        risk = 0;
                    } else if (totalCholestrol == 7) {
                        risk = 0;
                    } else {
                        risk = 0;
                    }
                }
            }

        }

        // Women, Smokers
        else if (gender == 1 && isSmoker == 1) {

            // Women who smoke: gender 1 with isSmoker 1. Example: age 64, sbp 142 and cholesterol
            // 6.0 snap to 65, 140 and 6, giving 8. The largest value in this table is 22, at the
            // 65, 180 and 8 corner.
            if (age == 65) {
                if (sbp == 180) {
                    if (totalCholestrol == 4) {
                        risk = 13;
                    } else if (totalCholestrol == 5) {
                        risk = 15;
                    } else if (totalCholestrol == 6) {
                        risk = 17;
                    } else if (totalCholestrol == 7) {
                        risk = 19;
                    } else {
                        risk = 22;
                    }
                } else if (sbp == 160) {
                    if (totalCholestrol == 4) {
                        risk = 9;
                    } else if (totalCholestrol == 5) {
                        risk = 10;
                    } else if (totalCholestrol == 6) {
                        risk = 12;
                    } else if (totalCholestrol == 7) {
                        risk = 13;
                    } else {
                        risk = 16;
                    }
                } else if (sbp == 140) {
                    if (totalCholestrol == 4) {
                        risk = 6;
                    } else if (totalCholestrol == 5) {
                        risk = 7;
                    } else if (totalCholestrol == 6) {
                        risk = 8;
                    } else if (totalCholestrol == 7) {
                        risk = 9;
                    } else {
                        risk = 11;
                    }
                } else {
                    if (totalCholestrol == 4) {
                        risk = 4;
                    } else if (totalCholestrol == 5) {
                        risk = 5;
                    } else if (totalCholestrol == 6) {
                        risk = 5;
                    } else if (totalCholestrol == 7) {
                        risk = 6;
                    } else {
                        risk = 7;
                    }
                }

            } else if (age == 60) {
                // Example: age 59, sbp 178 and cholesterol 7.3 snap to 60, 180 and 7, giving 11.
                if (sbp == 180) {
                    if (totalCholestrol == 4) {
                        risk = 8;
                    } else if (totalCholestrol == 5) {
                        risk = 9;
                    } else if (totalCholestrol == 6) {
                        risk = 10;
                    } else if (totalCholestrol == 7) {
                        risk = 11;
                    } else {
                        risk = 13;
                    }
                } else if (sbp == 160) {
                    if (totalCholestrol == 4) {
                        risk = 5;
                    } else if (totalCholestrol == 5) {
                        risk = 6;
                    } else if (totalCholestrol == 6) {
                        risk = 7;
                    } else if (totalCholestrol == 7) {
                        risk = 8;
                    } else {
                        risk = 9;
                    }
                } else if (sbp == 140) {
                    if (totalCholestrol == 4) {
                        risk = 3;
                    } else if (totalCholestrol == 5) {
                        risk = 4;
                    } else if (totalCholestrol == 6) {
                        risk = 5;
                    } else if (totalCholestrol == 7) {
                        risk = 5;
                    } else {
                        risk = 6;
                    }
                } else {
                    if (totalCholestrol == 4) {
                        risk = 2;
                    } else if (totalCholestrol == 5) {
                        risk = 3;
                    } else if (totalCholestrol == 6) {
                        risk = 3;
                    } else if (totalCholestrol == 7) {
                        risk = 4;
                    } else {
                        risk = 4;
                    }
                }

            } else if (age == 55) {
                if (sbp == 180) {
                    if (totalCholestrol == 4) {
                        risk = 4;
                    } else if (totalCholestrol == 5) {
                        risk = 5;
                    } else if (totalCholestrol == 6) {
                        risk = 5;
                    } else if (totalCholestrol == 7) {
                        risk = 6;
                    } else {
                        risk = 7;
                    }
                } else if (sbp == 160) {
                    if (totalCholestrol == 4) {
                        risk = 3;
                    } else if (totalCholestrol == 5) {
                        risk = 3;
                    } else if (totalCholestrol == 6) {
                        risk = 4;
                    } else if (totalCholestrol == 7) {
                        risk = 4;
                    } else {
                        risk = 5;
                    }
                } else if (sbp == 140) {
                    if (totalCholestrol == 4) {
                        risk = 2;
                    } else if (totalCholestrol == 5) {
                        risk = 2;
                    } else if (totalCholestrol == 6) {
                        risk = 2;
                    } else if (totalCholestrol == 7) {
                        risk = 3;
                    } else {
                        risk = 3;
                    }
                } else {
                    // This 120 row holds the same five values as the 140 row above it, so at age
                    // 55 a pressure of 130 or 150 gives the same result.
                    if (totalCholestrol == 4) {
                        risk = 2;
                    } else if (totalCholestrol == 5) {
                        risk = 2;
                    } else if (totalCholestrol == 6) {
                        risk = 2;
                    } else if (totalCholestrol == 7) {
                        risk = 3;
                    } else {
                        risk = 3;
                    }
                }

            } else if (age == 50) {
                // In this age-50 band the 180 and 160 rows are identical, so any sbp above 150
                // gives the same result here.
                if (sbp == 180) {
                    if (totalCholestrol == 4) {
                        risk = 2;
                    } else if (totalCholestrol == 5) {
                        risk = 2;
                    } else if (totalCholestrol == 6) {
                        risk = 3;
                    } else if (totalCholestrol == 7) {
                        risk = 3;
                    } else {
                        risk = 4;
                    }
                } else if (sbp == 160) {
                    if (totalCholestrol == 4) {
                        risk = 2;
                    } else if (totalCholestrol == 5) {
                        risk = 2;
                    } else if (totalCholestrol == 6) {
                        risk = 3;
                    } else if (totalCholestrol == 7) {
                        risk = 3;
                    } else {
                        risk = 4;
                    }
                } else if (sbp == 140) {
                    if (totalCholestrol == 4) {
                        risk = 1;
                    } else if (totalCholestrol == 5) {
                        risk = 1;
                    } else if (totalCholestrol == 6) {
                        risk = 1;
                    } else if (totalCholestrol == 7) {
                        risk = 1;
                    } else {
                        risk = 2;
                    }
                } else {
                    if (totalCholestrol == 4) {
                        risk = 1;
                    } else if (totalCholestrol == 5) {
                        risk = 1;
                    } else if (totalCholestrol == 6) {
                        risk = 1;
                    } else if (totalCholestrol == 7) {
                        risk = 1;
                    } else {
                        risk = 1;
                    }
                }
            } else {
                // In this 40 band only two cells are non-zero: sbp 180 with cholesterol 7 or 8,
                // both giving 1. Every other combination for a woman smoker aged 47 or less gives
                // 0.
                if (sbp == 180) {
                    if (totalCholestrol == 4) {
                        risk = 0;
                    } else if (totalCholestrol == 5) {
                        risk = 0;
                    } else if (totalCholestrol == 6) {
                        risk = 0;
                    } else if (totalCholestrol == 7) {
                        risk = 1;
                    } else {
                        risk = 1;
                    }
                } else if (sbp == 160) {
                    if (totalCholestrol == 4) {
                        risk = 0;
                    } else if (totalCholestrol == 5) {
                        risk = 0;
                    } else if (totalCholestrol == 6) {
                        risk = 0;
                    } else if (totalCholestrol == 7) {
                        risk = 0;
                    } else {
                        risk = 0;
                    }
                } else if (sbp == 140) {
                    if (totalCholestrol == 4) {
                        risk = 0;
                    } else if (totalCholestrol == 5) {
                        risk = 0;
                    } else if (totalCholestrol == 6) {
                        risk = 0;
                    } else if (totalCholestrol == 7) {
                        risk = 0;
                    } else {
                        risk = 0;
                    }
                } else {
                    if (totalCholestrol == 4) {
                        risk = 0;
                    } else if (totalCholestrol == 5) {
                        risk = 0;
                    } else if (totalCholestrol == 6) {
                        risk = 0;
                    } else if (totalCholestrol == 7) {
                        risk = 0;
                    } else {
                        risk = 0;
                    }
                }
            }

        }

        else {
            // This is reached when gender or isSmoker is anything but 0 or 1, for example gender 2
            // or isSmoker -1. The snapped age, pressure and cholesterol are then ignored. Since no
            // table value is negative, -1 cannot be mistaken for a real result.
            risk = -1;
        }

        // risk holds the value chosen by the branch just taken, because each path above assigns it
        // before reaching this line.
        return risk;
    }

    /**
     * Snaps a systolic reading to the nearest of four row values, using inclusive upper limits of
     * 130, 150 and 170. Example: 130 gives 120, 131 gives 140, 150 gives 140, 151 gives 160, 170
     * gives 160 and 171 gives 180. There is no lower or upper clamp beyond this, so 0 or a
     * negative reading gives 120 and any very large reading gives 180.
     */
    private int roundPressure(int sbp) {

        // Each later test's lower bound repeats what the failed earlier branch already guarantees,
        // so the band is fixed by the upper bounds alone. Reordering these branches would change
        // which band a value falls in.
        if (sbp <= 130) {
            return 120;
        } else if (sbp > 130 && sbp <= 150) {
            return 140;
        } else if (sbp > 150 && sbp <= 170) {
            return 160;
        } else {
            // Everything above 170 ends here, including readings well beyond any row in the
            // tables.
            return 180;
        }
    }

    /**
     * Snaps a cholesterol reading to a whole value from 4 to 8, with cutoffs at 4.49, 5.49, 6.49
     * and 7.49. The float is widened to double for each comparison, so it is the float's own
     * binary value that is tested against each cutoff. Example: 4.4 gives 4, 4.8 gives 5, 7.2
     * gives 7 and 7.6 gives 8. Zero or negative input gives 4.
     */
    private float roundCholesterol(float totalCholestrol) {

        // A reading between 4.49 and 4.5 goes to 5, not 4, because the cutoff sits just below the
        // halfway point rather than at it.
        if (totalCholestrol <= 4.49) {
            return 4;
        } else if (totalCholestrol > 4.49 && totalCholestrol <= 5.49) {
            return 5;
        } else if (totalCholestrol > 5.49 && totalCholestrol <= 6.49) {
            return 6;
        } else if (totalCholestrol > 6.49 && totalCholestrol <= 7.49) {
            return 7;
        } else {
            // Any reading above 7.49 lands here. A NaN does too, since every comparison with NaN
            // is false, so a NaN input yields the 8 band rather than an error.
            return 8;
        }
    }

    /**
     * Snaps an age in years to one of five band values: 47 or less gives 40, 48 to 52 gives 50, 53
     * to 57 gives 55, 58 to 62 gives 60, and 63 or more gives 65. Example: 52 gives 50 and 53
     * gives 55.
     */
    private int roundAge(int age) {

        // Every age up to 47 maps here, including 0 and negative input. calculateRisk never
        // compares against 40 and handles it through its final age else.
        if (age <= 47) {
            return 40;
        } else if (age > 47 && age <= 52) {
            return 50;
        } else if (age > 52 && age <= 57) {
            return 55;
        } else if (age > 57 && age <= 62) {
            return 60;
        } else {
            // There is no upper limit on age. Any value above 62 is treated as the 65 band.
            return 65;
        }
    }
}
