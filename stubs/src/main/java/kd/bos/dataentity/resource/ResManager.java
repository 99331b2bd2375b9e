// Stand-in for the gateway host's API: there are no resource bundles here, so the default text is given back.
package kd.bos.dataentity.resource;

public class ResManager {

    public static String loadKDString(String text, String key, String project, Object... args) {
        return text;
    }
}
