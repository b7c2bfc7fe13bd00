package style;

/**
 * The now-playing screen code stored in the settings ("1".."7") as a style number; anything else
 * is style 1.
 */
public class PlayerStyle {

    public static int getIndex(String code) {
        try {
            int style = Integer.parseInt(code.trim());
            return style >= 1 && style <= 7 ? style : 1;
        } catch (Exception e) {
            return 1;
        }
    }
}
