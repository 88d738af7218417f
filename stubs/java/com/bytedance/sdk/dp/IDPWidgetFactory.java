// Stand-in for the Pangrowth drama SDK's com.bytedance.sdk.dp.IDPWidgetFactory: the drama page and the catalogue
// requests.
package com.bytedance.sdk.dp;

import java.util.List;
import java.util.Map;

public interface IDPWidgetFactory {
    interface DramaCallback {
        void onError(int code, String msg);

        void onSuccess(List<DPDrama> dramas, Map<String, Object> extra);
    }

    interface DramaCategoryCallback {
        void onError(int code, String msg);

        void onSuccess(List<String> categories);
    }

    IDPWidget createDramaDetail(DPWidgetDramaDetailParams params);

    void requestDramaCategoryList(DramaCategoryCallback callback);

    /** page from 1. */
    void requestDramaByCategory(String category, int page, int count, DramaCallback callback);

    /** page from 1; isAsc orders by id ascending, else newest first. */
    void requestAllDrama(int page, int count, boolean isAsc, DramaCallback callback);
}
