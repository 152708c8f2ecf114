package app.api.config;

public class ApiStringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    // a pair takes part in the signature only when both its key and its value have text
    public static boolean isSignable(String key, String value) {
        return !isEmpty(key) && !isEmpty(value);
    }
}
