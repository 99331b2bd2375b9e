package kd.ebg.aqap.banks.tlyh.dc.services.utils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.jdom2.Element;

/**
 * Turns a request built as a JDOM tree into the JSON text that the bank's front-end server reads.
 */
public class Helper {

    /**
     * The root element becomes the single top-level key. An element with children becomes a JSON
     * object of them and a leaf its text. Children whose name ends in "Array" become one JSON array
     * with an object per element, also when there is only one.
     */
    public static String element2jsonStr(Element root) {
        JSONObject json = new JSONObject(true);
        json.put(root.getName(), value(root));
        return json.toJSONString();
    }

    private static Object value(Element element) {
        return element.getChildren().isEmpty() ? element.getText() : object(element);
    }

    private static JSONObject object(Element element) {
        JSONObject json = new JSONObject(true);
        for (Element child : element.getChildren()) {
            String name = child.getName();
            if (name.endsWith("Array")) {
                JSONArray array = json.getJSONArray(name);
                if (array == null) {
                    array = new JSONArray();
                    json.put(name, array);
                }
                array.add(object(child));
            } else {
                json.put(name, value(child));
            }
        }
        return json;
    }
}
