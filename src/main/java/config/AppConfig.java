package config;

import java.util.ArrayList;

import model.Post;

/**
 * State shared by the screens, the player service and the callbacks. Defaults are the values
 * before the server config arrives.
 */
public class AppConfig {

    // Player: the list being played, its position and where it came from.
    public static ArrayList<Post> playList = new ArrayList<>();
    public static int playPosition = 0;
    public static String currentListId = "";
    public static boolean isNewList = false;
    public static Boolean isPlayed = false, isPaused = false, playerActive = false, isRadio = true,
            isRecording = false, isProgressUpdate = true;
    public static int playerStyle = 1;
    public static int playingScreenId = 0;
    public static ArrayList recordingPlayList = new ArrayList<>();
    public static int recordingPlayPos = 0;

    // App and account state; refreshRequired makes the home screen rebuild after a settings change.
    public static boolean refreshRequired = false;
    public static boolean isAppOpen = false;
    public static Boolean profileUpdated = false, isPremium = false,
            googleLoginEnabled = false;
    public static String searchText = "";

    // Ads and rewards, set from the server config.
    public static boolean nativeAdsEnabled = false;
    public static int nativeAdInterval = 5, rewardCredit = 0;
    public static String adNetwork = "", applovinNativeId = "", wortiseNativeId = "";
}
