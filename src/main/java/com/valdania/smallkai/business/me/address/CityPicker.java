/*
 * Lets the user choose a province, city and district through three dialogs shown one after
 * another, each listing the children of the previous choice. showWith wraps the whole flow in an
 * Observable: subscribing reads and parses the region file, and then each tap opens the next
 * dialog. The last tap emits the three names and completes. The single shared instance holds no
 * state, so every subscription runs an independent flow.
 */
package com.valdania.smallkai.business.me.address;

import android.app.Activity;
import android.support.v7.app.AlertDialog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valdania.smallkai.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks province, city and district with three list dialogs in a row, from the region list in
 * res/raw/region.json. Emits one AddressBean on the main thread; cancelling completes without a
 * value.
 */
public class CityPicker {
    /**
     * Holds no fields, so sharing one instance between callers carries no state across them.
     */
    private static final CityPicker instance = new CityPicker();

    public static CityPicker getInstance() {
        return instance;
    }

    public static class AddressBean {
        public String province;
        public String city;
        public String district;
    }

    /**
     * A region with its sub-regions (province → cities → districts), as stored in region.json.
     */
    static class Region {
        /**
         * Filled by Gson from the JSON keys name and children; provinces and cities need a
         * children list, while districts, the third level, are never asked for theirs.
         */
        String name;
        List<Region> children;
    }

    private interface OnPick {
        void pick(Region region);
    }

    /**
     * Call on the main thread: the dialogs are shown while subscribing.
     */
    public Observable<AddressBean> showWith(Activity activity) {
        // Cold: nothing is read or shown until subscription, and each new subscriber re-reads the
        // file and starts again from the province dialog.
        return Observable.create(emitter -> {
            List<Region> provinces;
            // Try-with-resources closes the reader even if parsing fails; an IOException or parse
            // error thrown here reaches the subscriber as onError, because Observable.create
            // reports whatever its callback throws.
            try (Reader reader = new InputStreamReader(activity.getResources().openRawResource(R.raw.region), "UTF-8")) {
                provinces = new Gson().fromJson(reader, new TypeToken<List<Region>>() {
                }.getType());
            }
            // The nested lambdas keep the chosen province and city in scope, so the last step can
            // build the bean from all three choices.
            pick(activity, "选择省份", provinces, emitter, province ->
                    pick(activity, "选择城市", province.children, emitter, city ->
                            pick(activity, "选择区县", city.children, emitter, district -> {
                                AddressBean bean = new AddressBean();
                                bean.province = province.name;
                                bean.city = city.name;
                                bean.district = district.name;
                                emitter.onNext(bean);
                                emitter.onComplete();
                            })));
        });
    }

    private static void pick(Activity activity, String title, List<Region> regions,
                             ObservableEmitter<AddressBean> emitter, OnPick onPick) {
        List<String> names = new ArrayList<>();
        // names is built in the same order as regions, so the tapped index selects the matching
        // region: tapping the second row gives which = 1 and regions.get(1).
        for (Region region : regions) {
            names.add(region.name);
        }
        // Choosing an item does not fire the cancel listener, so only a back press or an outside
        // touch ends the flow early, completing with no value.
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setItems(names.toArray(new String[0]), (dialog, which) -> onPick.pick(regions.get(which)))
                .setOnCancelListener(dialog -> emitter.onComplete())
                .show();
    }
}
