// Stand-in for the AMap search SDK (com.amap.api.services.poisearch.PoiSearch): searches the POIs
// in the data file com/amap/api/services/pois.json on the class path. A POI matches when its title
// or address contains the keyword (an empty keyword matches all) and, with a bound, when it lies
// within the bound's radius of its centre (sorted nearest first), else when it is in the query's
// city (if one is given). The category is not checked: the file holds residential areas only.
// Results are paged (page numbers from 0) and reach the listener on the main looper with code
// 1000, AMap's success code; an unreadable file gives a null result with code 1900.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int code);

        void onPoiItemSearched(PoiItem item, int code);
    }

    private static final String DATA_FILE = "/com/amap/api/services/pois.json";
    private static final int CODE_SUCCESS = 1000;
    private static final int CODE_UNKNOWN_ERROR = 1900;
    private static final double EARTH_RADIUS_M = 6371000;

    private static List<PoiItem> allPois;

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        PoiResult result;
        int code;
        try {
            result = new PoiResult(query, search(loadPois()));
            code = CODE_SUCCESS;
        } catch (IOException | org.json.JSONException e) {
            result = null;
            code = CODE_UNKNOWN_ERROR;
        }
        final PoiResult found = result;
        final int foundCode = code;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onPoiSearched(found, foundCode);
        });
    }

    private ArrayList<PoiItem> search(List<PoiItem> pois) {
        String keyword = query.getQueryString() == null ? "" : query.getQueryString().trim().toLowerCase(Locale.ROOT);
        String city = query.getCity() == null ? "" : query.getCity().trim();
        List<PoiItem> matches = new ArrayList<>();
        for (PoiItem poi : pois) {
            boolean keywordMatches = keyword.isEmpty()
                    || poi.getTitle().toLowerCase(Locale.ROOT).contains(keyword)
                    || poi.getSnippet().toLowerCase(Locale.ROOT).contains(keyword);
            boolean placeMatches = bound != null
                    ? distance(bound.getCenter(), poi.getLatLonPoint()) <= bound.getRange()
                    : city.isEmpty() || sameCity(city, poi);
            if (keywordMatches && placeMatches) matches.add(poi);
        }
        if (bound != null) {
            matches.sort(Comparator.comparingDouble(poi -> distance(bound.getCenter(), poi.getLatLonPoint())));
        }
        int from = Math.min(matches.size(), query.getPageNum() * query.getPageSize());
        int to = Math.min(matches.size(), from + query.getPageSize());
        return new ArrayList<>(matches.subList(from, to));
    }

    /** "北京", "北京市" and the city code "010" all name the same city. */
    private static boolean sameCity(String city, PoiItem poi) {
        String name = poi.getCityName();
        return city.equals(poi.getCityCode()) || name.startsWith(city) || city.startsWith(name);
    }

    /** Great-circle distance in metres (haversine). */
    private static double distance(LatLonPoint a, LatLonPoint b) {
        double dLat = Math.toRadians(b.getLatitude() - a.getLatitude());
        double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(a.getLatitude()))
                * Math.cos(Math.toRadians(b.getLatitude())) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.sqrt(h));
    }

    private static synchronized List<PoiItem> loadPois() throws IOException, org.json.JSONException {
        if (allPois != null) return allPois;
        InputStream in = PoiSearch.class.getResourceAsStream(DATA_FILE);
        if (in == null) throw new IOException(DATA_FILE + " not on the class path");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
        } finally {
            in.close();
        }
        JSONArray array = new JSONArray(bytes.toString("UTF-8"));
        List<PoiItem> pois = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            pois.add(new PoiItem(new LatLonPoint(o.getDouble("lat"), o.getDouble("lng")),
                    o.getString("title"), o.getString("snippet"), o.getString("province"),
                    o.getString("city"), o.getString("district"), o.getString("cityCode")));
        }
        allPois = pois;
        return pois;
    }

    /** What to search for: keyword, category (type code) and city, and which page of how many. */
    public static class Query {
        private final String queryString;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum;

        public Query(String queryString, String category, String city) {
            this.queryString = queryString;
            this.category = category;
            this.city = city;
        }

        public String getQueryString() {
            return queryString;
        }

        public String getCategory() {
            return category;
        }

        public String getCity() {
            return city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize > 0 ? pageSize : 20;
        }

        public int getPageSize() {
            return pageSize;
        }

        /** Page numbers start from 0. */
        public void setPageNum(int pageNum) {
            this.pageNum = Math.max(0, pageNum);
        }

        public int getPageNum() {
            return pageNum;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Query)) return false;
            Query other = (Query) o;
            return Objects.equals(queryString, other.queryString) && Objects.equals(category, other.category)
                    && Objects.equals(city, other.city) && pageSize == other.pageSize && pageNum == other.pageNum;
        }

        @Override
        public int hashCode() {
            return Objects.hash(queryString, category, city, pageSize, pageNum);
        }
    }

    /** A circle to search in: centre and radius in metres. */
    public static class SearchBound {
        private final LatLonPoint center;
        private final int range;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.range = radiusInMeters;
        }

        public LatLonPoint getCenter() {
            return center;
        }

        public int getRange() {
            return range;
        }
    }
}
