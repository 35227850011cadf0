// Stand-in for the ycj player's view-side listener (chuangyuan.ycj.videolibrary.listener; not the
// vendor's code): what the player tells the view showing it. ExoUserPlayer calls setPlayer,
// startPlayer, showLoadStateView, showErrorStateView, showReplayView, onPrepared and onDestroy.
package chuangyuan.ycj.videolibrary.listener;

import android.text.SpannableString;
import chuangyuan.ycj.videolibrary.video.ExoUserPlayer;
import com.google.android.exoplayer2.SimpleExoPlayer;
import java.util.List;

public interface ExoPlayerViewListener {
    void showLoadStateView(int visibility);
    void showReplayView(int visibility);
    void showErrorStateView(int visibility);
    void showBtnContinueHintView(int visibility);
    void showPreview(int visibility, boolean isPlayer);
    void showGestureView(int visibility);
    void showNetSpeed(String netSpeed);
    void setTimePosition(SpannableString time);
    void setVolumePosition(int max, int current);
    void setBrightnessPosition(int max, int current);
    void setPlayerBtnOnTouch(boolean isTouch);
    void setTag(Integer position);
    void setOpenSeek(boolean openSeek);
    void setSeekBarOpenSeek(boolean openSeek);
    void setUseController(boolean useController);
    void setShowWitch(boolean showSwitch);
    void setSwitchName(List<String> names, int index);
    void setControllerHideOnTouch(boolean hideOnTouch);
    void setPlayer(SimpleExoPlayer player);
    void startPlayer(ExoUserPlayer player);
    void toggoleController(boolean isShowFull, boolean isShow);
    void onConfigurationChanged(boolean isLand);
    void onPrepared();
    void onResumeStart();
    void onDestroy();
    void exitFull();
    void reset();
    int getHeight();
}
