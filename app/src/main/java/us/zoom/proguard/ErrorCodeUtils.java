package us.zoom.proguard;

/**
 * Whether a failed phone request's result comes with an error code worth showing to the user
 * ("… (error code 1234)"). 0 is success and has none; every failure result carries its code.
 */
public class ErrorCodeUtils {

    public static boolean hasErrorCodeArg(int result) {
        return result != 0;
    }

    public static boolean shouldShowErrorCode(int result) {
        return hasErrorCodeArg(result);
    }
}
