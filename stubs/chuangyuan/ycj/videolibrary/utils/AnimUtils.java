// Stand-in for the ycj player's progress listener holder (chuangyuan.ycj.videolibrary.utils; not
// the vendor's code).
package chuangyuan.ycj.videolibrary.utils;

public class AnimUtils {
    public interface UpdateProgressListener {
        void updateProgress(long position, long bufferedPosition, long duration);
    }
}
