/*
 * Builds the list of educational-section names in the current UI language. Each call to
 * getInstance creates a new object, and its constructor reads VeldalinApplication.getLanguage() to
 * choose between the two fixed name arrays. Each name is wrapped in an EducationalInformation
 * entry, and the entries keep the order of the arrays.
 */
package rs.veldalin.android.model;

import java.util.ArrayList;

import rs.veldalin.android.VeldalinApplication;

public final class EducationalInformationItems {

    /**
     * Both arrays have ten entries in the same order, so a position means the same section in
     * either language; index 0 is the image placeholder entry.
     */
    private static final String[] educationalItemsNamesEnglish = {"Image placeholder", "Food", "Exercise",
            "Smoking", "Anti stress", "Rehabilitation", "Wellness", "Calculate", "Equipment", "FAQ"};

    private static final String[] educationalItemNamesSerbian = {"Image placeholder", "Ishrana", "Vežbanje",
            "Pušenje", "Antistres", "Rehabilitacija", "Wellness", "Izračunajte", "Oprema", "Često postavljana pitanja"};

    /**
     * This static field is not assigned anywhere in the code shown; getInstance builds a new
     * object instead.
     */
    private static EducationalInformationItems educationalInformationItems;

    private ArrayList<EducationalInformation> educationalInformation;



    public static class EducationalInformation{

        private String name;

        public String getName(){
            return this.name;
        }

        public EducationalInformation(String name){
            this.name = name;
        }
    }


    /**
     * Returns the internal list itself, so a caller who changes it changes this instance.
     */
    public ArrayList<EducationalInformation> getEducationalInformation(){
        return this.educationalInformation;
    }


    // A fresh instance each time so the names follow the current language
    public static EducationalInformationItems getInstance(){
        return new EducationalInformationItems();
    }

    private EducationalInformationItems(){
        educationalInformation = new ArrayList<>();
        // Only LANGUAGE_SERBIAN selects the Serbian names; English, or the unset value -1, falls
        // through to the English array.
        if(VeldalinApplication.getLanguage() == VeldalinApplication.LANGUAGE_SERBIAN){
            for(String name : educationalItemNamesSerbian){
                educationalInformation.add(new EducationalInformation(name));
            }
        }else {
            for (String name : educationalItemsNamesEnglish) {
                educationalInformation.add(new EducationalInformation(name));
            }
        }
    }
}
