// Stand-in for the ycj player's playlist listener (chuangyuan.ycj.videolibrary.listener; not the
// vendor's code): told which entry of how many is playing.
package chuangyuan.ycj.videolibrary.listener;

public interface VideoWindowListener {
    void onCurrentIndex(int currentIndex, int windowCount);
}
