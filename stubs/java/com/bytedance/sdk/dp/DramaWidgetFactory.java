// Part of the Pangrowth drama SDK stand-in (not an SDK class): the IDPWidgetFactory behind DPSdk.factory().
// Requests answer on the main thread from DramaCatalog; before the SDK started they fail, as the SDK's do.
package com.bytedance.sdk.dp;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class DramaWidgetFactory implements IDPWidgetFactory {
    static final int ERROR_NOT_STARTED = -1;
    private final Handler main = new Handler(Looper.getMainLooper());

    @Override
    public IDPWidget createDramaDetail(DPWidgetDramaDetailParams params) {
        return new DramaDetailWidget(params == null ? DPWidgetDramaDetailParams.obtain() : params);
    }

    @Override
    public void requestDramaCategoryList(DramaCategoryCallback callback) {
        main.post(() -> {
            if (callback == null) return;
            if (!DPSdk.isStartSuccess()) callback.onError(ERROR_NOT_STARTED, "sdk not started");
            else callback.onSuccess(DramaCatalog.categories());
        });
    }

    @Override
    public void requestDramaByCategory(String category, int page, int count, DramaCallback callback) {
        main.post(() -> answer(DramaCatalog.byCategory(category), page, count, callback));
    }

    @Override
    public void requestAllDrama(int page, int count, boolean isAsc, DramaCallback callback) {
        main.post(() -> answer(DramaCatalog.all(isAsc), page, count, callback));
    }

    private void answer(List<DramaCatalog.Entry> entries, int page, int count, DramaCallback callback) {
        if (callback == null) return;
        if (!DPSdk.isStartSuccess()) {
            callback.onError(ERROR_NOT_STARTED, "sdk not started");
            return;
        }
        List<DramaCatalog.Entry> slice = DramaCatalog.page(entries, page, count);
        List<DPDrama> dramas = new ArrayList<>();
        for (DramaCatalog.Entry e : slice) dramas.add(DramaCatalog.toDrama(e, 1));
        Map<String, Object> extra = new HashMap<>();
        extra.put("total", entries.size());
        extra.put("has_more", Math.max(page, 1) * (long) count < entries.size());
        callback.onSuccess(dramas, extra);
    }
}
