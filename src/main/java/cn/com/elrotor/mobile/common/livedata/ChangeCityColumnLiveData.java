package cn.com.elrotor.mobile.common.livedata;

import android.os.Looper;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import cn.com.elrotor.mobile.common.preferencefile.SharedPreferencesTools;

/**
 * The city (and district) whose local column the news pages show; observers hear each change.
 */
public class ChangeCityColumnLiveData extends MutableLiveData<ChangeCityColumnLiveData.CityAndDistrict> {
    private static final ChangeCityColumnLiveData INSTANCE = new ChangeCityColumnLiveData();

    private ChangeCityColumnLiveData() {
    }

    public static ChangeCityColumnLiveData getInstance() {
        return INSTANCE;
    }

    public static ChangeCityColumnLiveData get() {
        return getInstance();
    }

    public static ChangeCityColumnLiveData getCityAndDistrictLiveData() {
        return getInstance();
    }

    /** The district code of the chosen city, as the city-selection page takes it ("" when none). */
    public static String getAdviceId() {
        CityAndDistrict value = getInstance().getValue();
        return value == null || value.getCode() == null ? "" : value.getCode();
    }

    public static String getCityAdviceId() {
        return getAdviceId();
    }

    /** The chosen city's name ("" when none). */
    public static String getCurrentCityColumn() {
        CityAndDistrict value = getInstance().getValue();
        return value == null || value.getCity() == null ? "" : value.getCity();
    }

    /** Sets the city and district; on another thread the change is posted to the main thread. */
    public void update(String city, String district) {
        CityAndDistrict value = new CityAndDistrict(city, district);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            setValue(value);
        } else {
            postValue(value);
        }
    }

    public void changeCity(String city, String district) {
        update(city, district);
    }

    public void setCityAndDistrict(String city, String district) {
        update(city, district);
    }

    public CityAndDistrict getCityAndDistrict() {
        return getValue();
    }

    public CityAndDistrict getCurrentCity() {
        return getValue();
    }

    /** The chosen city, or the located one while none is chosen. */
    public CityAndDistrict getCityInfo() {
        CityAndDistrict value = getValue();
        if (value != null) return value;
        String[] location = SharedPreferencesTools.getLocationInfo();
        return new CityAndDistrict(location[0], location[4]);
    }

    public void addObserver(Observer<CityAndDistrict> observer) {
        observeForever(observer);
    }

    public static class CityAndDistrict {
        private final String city;
        private final String district;

        public CityAndDistrict(String city, String district) {
            this.city = city;
            this.district = district;
        }

        public String getCity() {
            return city;
        }

        public String getCityName() {
            return getCity();
        }

        public String getDistrict() {
            return district;
        }

        public String getCode() {
            return getDistrict();
        }

        /** City and district together, e.g. "长沙市岳麓区". */
        public String getName() {
            return (city == null ? "" : city) + (district == null ? "" : district);
        }

        public String getLocation() {
            return getName();
        }
    }
}
