/*
 * Holds the JSON keys and service urls used by the network code, plus a helper that reads one
 * url's response into a String. getString opens a fresh connection on each call and keeps no
 * instance state, so one HttpUtil can be reused. The call blocks until the whole body is read or a
 * failure occurs, and it reports failure only by returning null.
 */
package rs.veldalin.android.utils.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import rs.veldalin.android.utils.misc.L;

public class HttpUtil {

    /**
     * Keys read from the JSON the service returns; EduInfoParser reads TITLE, INTRO and TEXT.
     */
    public static final String TAG_TITLE = "TITLE";
    public static final String TAG_INTRO = "INTRO";
    public static final String TAG_TEXT = "TEXT";
    public static final String TAG_LATITUDE = "LATITUDE";
    public static final String TAG_LONGITUDE = "LONGITUDE";
    public static final String TAG_DATE = "DATE";
    public static final String TAG_LIST = "LIST";

    public static final String TAG_IMAGE = "IMAGE";
    public static final String TAG_IMAGES = "IMAGES";
    public static final String TAG_NAME = "NAME";
    public static final String TAG_MANAGER = "MANAGER";
    public static final String TAG_ADDRESS = "ADDRESS";
    public static final String TAG_CITY = "CITY";
    public static final String TAG_PHONE = "PHONE";
    public static final String TAG_EMAIL = "EMAIL";

    /**
     * Each endpoint picks a service function through the func query parameter; paired constants
     * differ only in lang=sr or lang=en.
     */
    public static final String MAPS_MARKERS_ENDPOINT = "http://www.clinic-portal.example/appServices.php?func=getAllCenters";

    public static final String SERBIAN_NEWS_ENDPOINT = "http://www.clinic-portal.example/appServices.php?func=getAllNews&lang=sr";
    public static final String ENGLISH_NEWS_ENDPOINT = "http://www.clinic-portal.example/appServices.php?func=getAllNews&lang=en";

    public static final String SERBIAN_CURIOSITIES_ENDPOINT = "http://www.clinic-portal.example/appServices.php?func=getAllFacts&lang=sr";
    public static final String ENGLISH_CURIOSITIES_ENDPOINT = "http://www.clinic-portal.example/appServices.php?func=getAllFacts&lang=en";

    public static final String SERBIAN_DOCTORS_ENDPOINT = "http://www.clinic-portal.example/appServices.php?func=getAllDoctors&lang=sr";
    public static final String ENGLISH_DOCTORS_ENDPOINT = "http://www.clinic-portal.example/appServices.php?func=getAllDoctors&lang=en";

    public static final String SERBIAN_MEMBERSHIP_ENDPOINT = "http://www.clinic-portal.example/appServices.php?func=getMembership&lang=sr";
    public static final String ENGLISH_MEMBERSHIP_ENDPOINT = "http://www.clinic-portal.example/appServices.php?func=getMembership&lang=en";

    public static final String SERBIAN_LINKS_ENDPOINT = "http://www.clinic-portal.example/appServices.php?func=getAllLinks&lang=sr";
    public static final String ENGLISH_LINKS_ENDPOINT = "http://www.clinic-portal.example/appServices.php?func=getAllLinks&lang=en";

    public static final String SERBIAN_MODELS_ENDPOINT = "http://www.clinic-portal.example/appServices.php?func=getModelsOfCooperation&lang=sr";
    public static final String ENGLISH_MODELS_ENDPOINT = "http://www.clinic-portal.example/appServices.php?func=getModelsOfCooperation&lang=en";

    /**
     * The education endpoints carry no lang parameter; EN_EXTENSION is a query suffix that adds
     * lang=en to such a url.
     */
    public static final String ADVICE_EDU_ENDPOINT = "http://www.clinic-portal.example/appServices.php?func=getAdviceEducationInf";
    public static final String ANTISTRESS_EDU_ENDPOINT = "http://www.clinic-portal.example/appServices.php?func=getAntiStressEducationInf";
    public static final String EXERCISE_EDU_ENDPOINT = "http://www.clinic-portal.example/appServices.php?func=getTrainingEducationInf";
    public static final String FOOD_EDU_ENDPOINT = "http://www.clinic-portal.example/appServices.php?func=getFoodEducationInf";
    public static final String REHAB_EDU_ENDPOINT = "http://www.clinic-portal.example/appServices.php?func=getRehabilitationEducationInf";
    public static final String WELNESS_EDU_ENDPOINT = "http://www.clinic-portal.example/appServices.php?func=getWelnessEducationInf";
    public static final String SMOKING_EDU_ENDPOINT = "http://www.clinic-portal.example/appServices.php?func=getSmokingEducationInf";
    public static final String FAQ_EDU_ENDPOINT = "http://www.clinic-portal.example/appServices.php?func=getFaqEducationInf";
    public static final String CALCULATE_EDU_ENDPOINT = "http://www.clinic-portal.example/appServices.php?func=getCalculateEducationInf";
    public static final String GEAR_EDU_ENDPOINT = "http://www.clinic-portal.example/appServices.php?func=getEquipmentEducationInf";
    public static final String EN_EXTENSION = "&lang=en";

    /**
     * Fetches the url with the default GET and returns the whole body, or null on any failure.
     * Failures include a malformed url, a connection error, or an HTTP error status, for which
     * getInputStream throws.
     */
    public String getString(String urlSpec) {
        HttpURLConnection connection = null;
        InputStream is = null;
        String resultStr = null;

        try {
            URL url = new URL(urlSpec);

            connection = (HttpURLConnection) url.openConnection();
            is = connection.getInputStream();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int bytesRead;

            // Copies the body in reads of up to 1024 bytes until read returns -1; for example, a
            // 2500-byte body may arrive as 1024, 1024 and 452.
            while ((bytesRead = is.read(buffer, 0, buffer.length)) != -1) {
                baos.write(buffer, 0, bytesRead);
            }
            // Decodes with the platform default charset, since no charset is given.
            resultStr = new String(baos.toByteArray());

        } catch (Exception e) {
            L.e(e.getMessage());

        } finally {
            // Runs on both success and failure; each resource is released only if it was obtained
            // before the failure.
            if (connection != null) {
                connection.disconnect();
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return resultStr;
    }
}
