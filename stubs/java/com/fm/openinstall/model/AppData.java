// Stand-in for OpenInstall's com.fm.openinstall.model.AppData (not served by any registry): the channel code and the
// bound parameters (a JSON string) of an install or wake-up.
package com.fm.openinstall.model;

public class AppData {
    private String channel = "";
    private String data = "";

    public AppData() {
    }

    public AppData(String channel, String data) {
        setChannel(channel);
        setData(data);
    }

    public String getChannel() { return channel; }
    public void setChannel(String channel) { this.channel = channel == null ? "" : channel; }
    public String getData() { return data; }
    public void setData(String data) { this.data = data == null ? "" : data; }

    /** True when neither a channel nor parameters came along. */
    public boolean isEmpty() {
        return channel.isEmpty() && data.isEmpty();
    }

    @Override
    public String toString() {
        return "AppData{channel='" + channel + "', data='" + data + "'}";
    }
}
