/*
 * Performs one blocking HTTP request with form parameters and reads the reply as a single JSON
 * object; callers get null instead of an exception when anything fails.
 */
package app.develop.barrel2u.online;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class json_parser {

    /**
     * Sends the parameters URL-encoded, in the query string for GET and in the body for POST, and
     * parses the answer as one JSON object. Null when there is no answer or it is not JSON.
     */
    public static JSONObject makeHttpRequest(String url, String method, List<NameValuePair> params) {
        HttpURLConnection connection = null;
        try {
            // Builds name=value pairs joined by &, each side URL-encoded as UTF-8, so a=1 and b="x
            // y" give a=1&b=x+y; a null value is sent as an empty one, so its name still appears.
            StringBuilder query = new StringBuilder();
            for (NameValuePair param : params) {
                if (query.length() > 0) {
                    query.append('&');
                }
                String value = param.getValue() == null ? "" : param.getValue();
                query.append(URLEncoder.encode(param.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(value, "UTF-8"));
            }
            // Only the exact string POST sends a body; any other method gets the query appended
            // after ?, which with no parameters leaves a bare trailing ?.
            boolean post = method.equals("POST");
            connection = (HttpURLConnection) new URL(post ? url : url + "?" + query).openConnection();
            connection.setRequestMethod(method);
            // Both limits are in milliseconds; a timeout surfaces as an IOException and so as
            // null.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (post) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                out.write(query.toString().getBytes("UTF-8"));
                out.close();
            }

            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            // A reply whose top level is not a JSON object, such as an array or an HTML page,
            // throws JSONException and yields null.
            return new JSONObject(body.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            Log.e("json_parser", "no answer from " + url, e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
