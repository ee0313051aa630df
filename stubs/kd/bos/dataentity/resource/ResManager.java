// Stand-in for the host gateway framework's resource manager: it holds no translations, so the
// default text passed in is the text returned.
package kd.bos.dataentity.resource;

public class ResManager {

    public static String loadKDString(String text, String key, String project, Object... args) {
        return text;
    }
}
