package com.brabeza.chart;

/**
 * Tells the user why the licence is refused.
 */
public class ExitPolicy {
    /**
     * @param errorCode 1 no licence file, 2 another platform, 3 expired, 4 download build, 7 disabled
     * @return false: the program does not go on
     */
    public static boolean apply(int errorCode) {
        String reason;
        switch (errorCode) {
            case 1:
                reason = "No licence file was found.";
                break;
            case 2:
                reason = "The licence is for another platform.";
                break;
            case 3:
                reason = "The licence has expired.";
                break;
            case 4:
                reason = "This download build has no licence.";
                break;
            case 7:
                reason = "The licence has been disabled.";
                break;
            default:
                reason = "The licence is not valid.";
        }
        MessageBox.showError(AppConstants.getString(reason));
        return false;
    }
}
