package com.sylatia.HaoConnect;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sylatia.HaoConnect.results.CompanyImgResult;
import com.sylatia.HaoConnect.results.CompanyResult;
import com.sylatia.HaoConnect.results.DeliveryResult;
import com.sylatia.HaoConnect.results.JobResult;
import com.sylatia.HaoConnect.results.WelfareResult;

import java.util.ArrayList;
import java.util.List;

/**
 * One backend answer, or one object inside it. Paths are keys joined by ">": a path that starts
 * with "results>" or "extraInfo>" starts at the answer's root, any other path inside results, and
 * "results>" alone is results itself. An object whose "modelType" names a model comes back as that
 * model's class.
 */
public class HaoResult {

    public JsonElement results;
    public int errorCode;
    public String errorStr;
    public JsonElement extraInfo;

    public static HaoResult instanceModel(JsonElement results, int errorCode, String errorStr, JsonElement extraInfo) {
        HaoResult result = newModel(results);
        result.results = results;
        result.errorCode = errorCode;
        result.errorStr = errorStr;
        result.extraInfo = extraInfo;
        return result;
    }

    private static HaoResult newModel(JsonElement json) {
        JsonElement type = json != null && json.isJsonObject() ? json.getAsJsonObject().get("modelType") : null;
        String model = type == null || !type.isJsonPrimitive() ? "" : type.getAsString();
        switch (model) {
            case "Company":
                return new CompanyResult();
            case "CompanyImg":
                return new CompanyImgResult();
            case "Job":
                return new JobResult();
            case "Delivery":
                return new DeliveryResult();
            case "Welfare":
                return new WelfareResult();
            default:
                return new HaoResult();
        }
    }

    public boolean isResultsOK() {
        return errorCode == 0;
    }

    private JsonElement findElement(String path) {
        JsonElement node = results;
        String[] keys = path.split(">");
        int start = 0;
        if (path.startsWith("results>")) {
            start = 1;
        } else if (path.startsWith("extraInfo>")) {
            node = extraInfo;
            start = 1;
        }
        for (int i = start; i < keys.length; i++) {
            if (node == null || !node.isJsonObject()) {
                return null;
            }
            node = node.getAsJsonObject().get(keys[i]);
        }
        return node == null || node.isJsonNull() ? null : node;
    }

    private static Object toValue(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return null;
        }
        if (element.isJsonPrimitive()) {
            return element.getAsString();
        }
        if (element.isJsonObject()) {
            return instanceModel(element, 0, "", null);
        }
        List<Object> list = new ArrayList<>();
        for (JsonElement item : element.getAsJsonArray()) {
            list.add(toValue(item));
        }
        return list;
    }

    /** A text value as String, an object as HaoResult, a list as List, a missing key as null. */
    public Object find(String path) {
        return toValue(findElement(path));
    }

    /** The value as text; "" where the path leads nowhere. */
    public String findAsString(String path) {
        JsonElement element = findElement(path);
        if (element == null) {
            return "";
        }
        return element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }

    /** The list at the path, its objects as HaoResult; an empty list where there is none. */
    @SuppressWarnings("unchecked")
    public <T> List<T> findAsList(String path) {
        JsonElement element = findElement(path);
        if (element == null || !element.isJsonArray()) {
            return new ArrayList<>();
        }
        return (List<T>) toValue(element);
    }
}
