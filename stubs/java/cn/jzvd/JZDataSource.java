// Stand-in for JiaoZiVideoPlayer's cn.jzvd.JZDataSource: the URL and title a player was set up with.
package cn.jzvd;

import java.util.HashMap;

/**
 * Holds one URL; getCurrentUrl returns it.
 */
public class JZDataSource {
    public String url;
    public String title = "";
    public HashMap<String, String> headerMap = new HashMap<>();
    public boolean looping = false;

    public JZDataSource(String url, String title) {
        this.url = url;
        this.title = title == null ? "" : title;
    }

    public Object getCurrentUrl() {
        return url;
    }
}
