package model.services.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import model.services.ServiceItem;

/**
 * Keeps a list of services as JSON in a SharedPreferences file named by the caller.
 */
public class ListDataSaveTools {
    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    public ListDataSaveTools(Context context, String preferenceName) {
        preferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
    }

    public void setDataList(String tag, List<ServiceItem> list) {
        preferences.edit().putString(tag, gson.toJson(list == null ? new ArrayList<ServiceItem>() : list)).apply();
    }

    /** The stored list, or an empty one when nothing (or nothing readable) is stored. */
    public List<ServiceItem> getDataList(String tag) {
        String json = preferences.getString(tag, null);
        if (json == null) {
            return new ArrayList<>();
        }
        try {
            List<ServiceItem> list = gson.fromJson(json, new TypeToken<List<ServiceItem>>() {}.getType());
            return list == null ? new ArrayList<ServiceItem>() : list;
        } catch (RuntimeException e) {
            return new ArrayList<>();
        }
    }
}
