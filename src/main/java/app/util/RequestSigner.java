package app.util;

import com.lidroid.xutils.http.RequestParams;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Builds the body parameters of a request and its signature.
 */
public class RequestSigner {

    /**
     * MD5 hex of the parameters as "key=value" pairs sorted by key and joined with "&".
     */
    public static String sign(Map map) {
        TreeMap sorted = new TreeMap();
        for (Iterator it = map.entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            sorted.put(String.valueOf(entry.getKey()), valueOf(entry.getValue()));
        }
        StringBuilder sb = new StringBuilder();
        for (Iterator it = sorted.entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Every entry of the map as a body parameter.
     */
    public static RequestParams buildParams(Map map) {
        RequestParams params = new RequestParams();
        addAll(params, map);
        return params;
    }

    /**
     * The entries of every map, in list order; a key found in several maps is sent once for each.
     */
    public static RequestParams buildParams(List maps) {
        RequestParams params = new RequestParams();
        for (int i = 0; i < maps.size(); i++) {
            addAll(params, (Map) maps.get(i));
        }
        return params;
    }

    private static void addAll(RequestParams params, Map map) {
        for (Iterator it = map.entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            params.addBodyParameter(String.valueOf(entry.getKey()), valueOf(entry.getValue()));
        }
    }

    private static String valueOf(Object value) {
        return value == null ? "" : value.toString();
    }
}
