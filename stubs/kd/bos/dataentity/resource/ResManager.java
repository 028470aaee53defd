// Stand-in for the host gateway's resource manager: gives the text as it is written.
package kd.bos.dataentity.resource;

public class ResManager {
    public static String loadKDString(String text, String resId, String system, Object... args) {
        return text;
    }
}
