// Stand-in for citypickerview's built-in region list (com.lljjcoder.citypickerview.widget): a small
// set of provinces, their cities and districts, with each district's area code.
package com.lljjcoder.citypickerview.widget;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * This stub holds only seven provinces and a few districts of each. The citypickerview picker
 * loads its full national region list from data bundled in its assets.
 */
final class CityData {

    /** Province, city, district, area code. */
    private static final String[][] ROWS = {
            {"北京市", "北京市", "东城区", "110101"},
            {"北京市", "北京市", "西城区", "110102"},
            {"北京市", "北京市", "朝阳区", "110105"},
            {"北京市", "北京市", "海淀区", "110108"},
            {"上海市", "上海市", "黄浦区", "310101"},
            {"上海市", "上海市", "徐汇区", "310104"},
            {"上海市", "上海市", "浦东新区", "310115"},
            {"广东省", "广州市", "越秀区", "440104"},
            {"广东省", "广州市", "海珠区", "440105"},
            {"广东省", "广州市", "天河区", "440106"},
            {"广东省", "深圳市", "罗湖区", "440303"},
            {"广东省", "深圳市", "福田区", "440304"},
            {"广东省", "深圳市", "南山区", "440305"},
            {"广东省", "深圳市", "宝安区", "440306"},
            {"浙江省", "杭州市", "上城区", "330102"},
            {"浙江省", "杭州市", "西湖区", "330106"},
            {"浙江省", "宁波市", "海曙区", "330203"},
            {"四川省", "成都市", "锦江区", "510104"},
            {"四川省", "成都市", "青羊区", "510105"},
            {"四川省", "成都市", "武侯区", "510107"},
            {"湖北省", "武汉市", "江岸区", "420102"},
            {"湖北省", "武汉市", "武昌区", "420106"},
            {"湖北省", "武汉市", "洪山区", "420111"},
    };

    /** province → city → district → code, in list order. */
    private static final Map<String, Map<String, Map<String, String>>> TREE = new LinkedHashMap<>();

    static {
        for (String[] row : ROWS) {
            Map<String, Map<String, String>> cities = TREE.get(row[0]);
            if (cities == null) {
                cities = new LinkedHashMap<>();
                TREE.put(row[0], cities);
            }
            Map<String, String> districts = cities.get(row[1]);
            if (districts == null) {
                districts = new LinkedHashMap<>();
                cities.put(row[1], districts);
            }
            districts.put(row[2], row[3]);
        }
    }

    private CityData() {
    }

    static List<String> provinces() {
        return new ArrayList<>(TREE.keySet());
    }

    static List<String> cities(String province) {
        Map<String, Map<String, String>> cities = TREE.get(province);
        return cities == null ? new ArrayList<String>() : new ArrayList<>(cities.keySet());
    }

    static List<String> districts(String province, String city) {
        Map<String, Map<String, String>> cities = TREE.get(province);
        Map<String, String> districts = cities == null ? null : cities.get(city);
        return districts == null ? new ArrayList<String>() : new ArrayList<>(districts.keySet());
    }

    static String code(String province, String city, String district) {
        Map<String, Map<String, String>> cities = TREE.get(province);
        Map<String, String> districts = cities == null ? null : cities.get(city);
        String code = districts == null ? null : districts.get(district);
        return code == null ? "" : code;
    }
}
