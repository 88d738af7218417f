// Stand-in for JiaoZiVideoPlayer's cn.jzvd.JZUserAction (the 6.x interface, gone from the served 7.7.0): what the
// player reports about the user's actions and playback, through Jzvd.setJzUserAction.
package cn.jzvd;

/**
 * Codes Jzvd reports with the current URL and screen.
 */
public interface JZUserAction {
    int ON_CLICK_START_ICON = 0;
    int ON_CLICK_START_ERROR = 1;
    int ON_CLICK_START_AUTO_COMPLETE = 2;
    int ON_CLICK_PAUSE = 3;
    int ON_CLICK_RESUME = 4;
    int ON_SEEK_POSITION = 5;
    int ON_AUTO_COMPLETE = 6;
    int ON_ENTER_FULLSCREEN = 7;
    int ON_QUIT_FULLSCREEN = 8;

    void onEvent(int type, Object url, int screen, Object... objects);
}
