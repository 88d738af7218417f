// Stand-in for the Pangrowth drama SDK's com.bytedance.sdk.dp.DPDrama (the SDK is only on ByteDance's own
// repository): a drama, or one episode of it (index).
package com.bytedance.sdk.dp;

import java.io.Serializable;

public class DPDrama implements Serializable {
    public long id;
    public String title;
    public String coverImage;
    /** 0 still being released, 1 complete. */
    public int status;
    public int total;
    /** The episode, from 1. */
    public int index = 1;
    public String type;
    public String desc;
    public String scriptName;
    public String scriptAuthor;
    public long createTime;
    public long actionTime;

    public DPDrama() {
    }

    @Override
    public String toString() {
        return "DPDrama{id=" + id + ", title='" + title + "', index=" + index + "/" + total + ", type='" + type + "'}";
    }
}
