/*
 * Loads the region tree from assets once, in the constructor, and drives three NumberPickers from
 * it. The wheels stay empty until showAddressDefault fills them. A province change refills cities
 * and areas at their first entries, and a city change refills only the areas. Confirm dismisses
 * the dialog and then reports the displayed names.
 */
package com.calrolix.lib_core.picker;

import android.app.Activity;
import android.widget.NumberPicker;

import com.calrolix.lib_core.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Bottom dialog with three wheels: province, city, area. The regions come from the asset
 * {@value #ADDRESS_ASSET}: [{"name": province, "city": [{"name": city, "area": [area, …]}]}].
 * Confirm reports the three picked names.
 */
public class ChangeAddressDialog extends BaseBottomDialog {

    static final String ADDRESS_ASSET = "address.json";

    public interface OnAddressCListener {
        void onClick(String province, String city, String area);
    }

    private final NumberPicker wvProvince;
    private final NumberPicker wvCity;
    private final NumberPicker wvArea;
    /**
     * Never null, because readRegions returns an empty array on any failure.
     */
    private JSONArray provinces = new JSONArray();
    private OnAddressCListener listener;

    public ChangeAddressDialog(Activity activity) {
        super(activity);
        wvProvince = findViewById(R.id.wv_address_province);
        wvCity = findViewById(R.id.wv_address_city);
        wvArea = findViewById(R.id.wv_address_area);
        // Read synchronously on the thread that constructs the dialog.
        provinces = readRegions(activity);
        wvProvince.setOnValueChangedListener((picker, oldVal, newVal) -> showCities(newVal, 0, 0));
        // The province comes from its wheel's current value, because this listener gets only the
        // city index.
        wvCity.setOnValueChangedListener((picker, oldVal, newVal) -> showAreas(wvProvince.getValue(), newVal, 0));
        findViewById(R.id.tvCancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tvConfirm).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                // Each name is empty when its wheel has nothing at that index.
                listener.onClick(picked(wvProvince), picked(wvCity), picked(wvArea));
            }
        });
    }

    @Override
    public int layout() {
        return R.layout.dialog_cash_change_address;
    }

    public void setAddresskListener(OnAddressCListener listener) {
        this.listener = listener;
    }

    /** Puts the wheels on the first province, its first city and that city's first area. */
    public void showAddressDefault() {
        fill(wvProvince, names(provinces), 0);
        showCities(0, 0, 0);
    }

    private void showCities(int province, int city, int area) {
        // optJSONObject gives null for a missing index, and children turns that into an empty
        // array, so a gap in the data yields blank wheels rather than an exception.
        JSONArray cities = children(provinces.optJSONObject(province), "city");
        fill(wvCity, names(cities), city);
        showAreas(province, city, area);
    }

    private void showAreas(int province, int city, int area) {
        JSONObject cityObject = children(provinces.optJSONObject(province), "city").optJSONObject(city);
        // Areas are plain strings, unlike provinces and cities, which are objects with a name.
        JSONArray areas = children(cityObject, "area");
        String[] names = new String[areas.length()];
        for (int i = 0; i < names.length; i++) {
            names[i] = areas.optString(i);
        }
        fill(wvArea, names, area);
    }

    private static JSONArray children(JSONObject parent, String key) {
        JSONArray array = parent != null ? parent.optJSONArray(key) : null;
        return array != null ? array : new JSONArray();
    }

    private static String[] names(JSONArray array) {
        String[] names = new String[array.length()];
        for (int i = 0; i < names.length; i++) {
            JSONObject item = array.optJSONObject(i);
            // An entry that is not an object gets an empty name, which keeps the indices aligned
            // with the JSON array.
            names[i] = item != null ? item.optString("name") : "";
        }
        return names;
    }

    private static void fill(NumberPicker picker, String[] values, int selected) {
        // Clearing the old labels first keeps the picker from indexing an old, shorter array
        // against the new maximum.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        // Three values give the range 0 to 2. No values give 0 to 0 with a single blank label,
        // since an empty array cannot fill the range.
        picker.setMaxValue(Math.max(values.length - 1, 0));
        picker.setDisplayedValues(values.length > 0 ? values : new String[]{""});
        // The selection is clamped into range: asking for 5 with three values selects 2.
        picker.setValue(Math.min(selected, Math.max(values.length - 1, 0)));
    }

    private static String picked(NumberPicker picker) {
        String[] values = picker.getDisplayedValues();
        return values != null && picker.getValue() < values.length ? values[picker.getValue()] : "";
    }

    private static JSONArray readRegions(Activity activity) {
        try (InputStream in = activity.getAssets().open(ADDRESS_ASSET)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new JSONArray(new String(out.toByteArray(), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            // A missing asset or malformed JSON yields an empty tree, so every wheel shows one
            // blank entry.
            return new JSONArray();
        }
    }
}
