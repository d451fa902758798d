// Stand-in for citypickerview's CityPicker (com.lljjcoder.citypickerview.widget): a bottom dialog
// with province, city and district wheels over a small built-in region list, starting at the given
// names; 确定 hands the listener the province, city, district and the district's area code.
package com.lljjcoder.citypickerview.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.view.BasePickerView;
import com.contrarywind.view.WheelView;

import java.util.List;

public class CityPicker {

    public interface OnCityItemClickListener {
        void onSelected(String... citySelected);
    }

    private final PickerDialog picker;
    private OnCityItemClickListener listener;

    private CityPicker(Builder builder) {
        picker = new PickerDialog(builder);
    }

    public void show() {
        picker.show();
    }

    public boolean isShowing() {
        return picker.isShowing();
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public static class Builder {
        private final Context context;
        private int textSize = 18;
        private int textColor = 0xFF2A2A2A;
        private String title = "";
        private String titleBackgroundColor;
        private String confirmTextColor;
        private String cancelTextColor;
        private String province;
        private String city;
        private String district;
        private boolean provinceCyclic = true;
        private boolean cityCyclic = true;
        private boolean districtCyclic = true;
        private int visibleItems = 5;
        private int itemPadding;
        private boolean onlyShowProvinceAndCity;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder textSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder textColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder titleBackgroundColor(String color) {
            this.titleBackgroundColor = color;
            return this;
        }

        public Builder confirTextColor(String color) {
            this.confirmTextColor = color;
            return this;
        }

        public Builder cancelTextColor(String color) {
            this.cancelTextColor = color;
            return this;
        }

        public Builder province(String province) {
            this.province = province;
            return this;
        }

        public Builder city(String city) {
            this.city = city;
            return this;
        }

        public Builder district(String district) {
            this.district = district;
            return this;
        }

        public Builder provinceCyclic(boolean cyclic) {
            this.provinceCyclic = cyclic;
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            this.cityCyclic = cyclic;
            return this;
        }

        public Builder districtCyclic(boolean cyclic) {
            this.districtCyclic = cyclic;
            return this;
        }

        /** Kept for the caller; the wheels always show five rows. */
        public Builder visibleItemsCount(int visibleItems) {
            this.visibleItems = visibleItems;
            return this;
        }

        /**
         * The padding is stored, but no wheel in this stub reads it. Citypickerview applies it as
         * the spacing between wheel items.
         */
        public Builder itemPadding(int itemPadding) {
            this.itemPadding = itemPadding;
            return this;
        }

        public Builder onlyShowProvinceAndCity(boolean onlyShowProvinceAndCity) {
            this.onlyShowProvinceAndCity = onlyShowProvinceAndCity;
            return this;
        }

        public CityPicker build() {
            return new CityPicker(this);
        }
    }

    /**
     * The dialog here is Android-PickerView's BasePickerView with three added wheels.
     * Citypickerview's CityPicker shows its wheels in a PopupWindow of its own.
     */
    private class PickerDialog extends BasePickerView {
        private final boolean onlyProvinceAndCity;
        private final WheelView wvProvince;
        private final WheelView wvCity;
        private final WheelView wvDistrict;
        private List<String> provinces;
        private List<String> cities;
        private List<String> districts;

        PickerDialog(Builder b) {
            super(b.context, b.title);
            onlyProvinceAndCity = b.onlyShowProvinceAndCity;
            if (!TextUtils.isEmpty(b.titleBackgroundColor)) {
                ((View) tvTitle.getParent()).setBackgroundColor(Color.parseColor(b.titleBackgroundColor));
            }
            if (!TextUtils.isEmpty(b.confirmTextColor)) {
                btnSubmit.setTextColor(Color.parseColor(b.confirmTextColor));
            }
            if (!TextUtils.isEmpty(b.cancelTextColor)) {
                btnCancel.setTextColor(Color.parseColor(b.cancelTextColor));
            }
            wvProvince = wheel(b, b.provinceCyclic);
            wvCity = wheel(b, b.cityCyclic);
            wvDistrict = wheel(b, b.districtCyclic);
            wvDistrict.setVisibility(onlyProvinceAndCity ? View.GONE : View.VISIBLE);

            provinces = CityData.provinces();
            wvProvince.setAdapter(new ArrayWheelAdapter<>(provinces));
            wvProvince.setCurrentItem(Math.max(0, provinces.indexOf(b.province)));
            fillCities(b.city, b.district);
            wvProvince.setOnItemSelectedListener(index -> fillCities(null, null));
            wvCity.setOnItemSelectedListener(index -> fillDistricts(null));
        }

        private WheelView wheel(Builder b, boolean cyclic) {
            WheelView wheel = new WheelView(context);
            wheel.setCyclic(cyclic);
            wheel.setTextSize(b.textSize);
            wheel.setTextColorCenter(b.textColor);
            wheelRow.addView(wheel, wheelParams());
            return wheel;
        }

        private String province() {
            return provinces.get(wvProvince.getCurrentItem());
        }

        private void fillCities(String city, String district) {
            cities = CityData.cities(province());
            wvCity.setAdapter(new ArrayWheelAdapter<>(cities));
            wvCity.setCurrentItem(Math.max(0, cities.indexOf(city)));
            fillDistricts(district);
        }

        private void fillDistricts(String district) {
            districts = CityData.districts(province(), cities.get(wvCity.getCurrentItem()));
            wvDistrict.setAdapter(new ArrayWheelAdapter<>(districts));
            wvDistrict.setCurrentItem(Math.max(0, districts.indexOf(district)));
        }

        @Override
        protected void onSubmit(View v) {
            if (listener == null) {
                return;
            }
            String province = province();
            String city = cities.get(wvCity.getCurrentItem());
            String district = onlyProvinceAndCity ? "" : districts.get(wvDistrict.getCurrentItem());
            listener.onSelected(province, city, district, CityData.code(province, city, district));
        }
    }
}
