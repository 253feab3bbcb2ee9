/*
 * Translates between the codes the app stores and the Chinese labels shown to users. It covers
 * places, pay bands, company scale and type, job genre, experience, salary, job status, education,
 * industry and job. Each category is a static insertion-ordered map or a string array. The getXAll
 * methods list a category's labels in order, getXKeyByValue turns a chosen label back into its
 * code, and getXValueByKey turns a code into its label. Static blocks fill most tables when the
 * class loads, but the industry and job maps hold only what putIndustryAll and putJobAll have
 * added, and all of this state is shared by every caller.
 */
package com.sylatia.canzhaopin.ui.manager;

import android.text.TextUtils;

import com.sylatia.canzhaopin.R;
import com.sylatia.canzhaopin.app.AppContext;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class InfoManager {

    /**
     * These arrays are read from the app's resources during class initialisation, so the
     * AppContext instance must already exist when any member of this class is first touched. An
     * array index is the code used by the education, work time and company scale lookups.
     */
    private static String[] educationArray = AppContext.getInstance().getResources().getStringArray(R.array.education);
    private static String[] work_time = AppContext.getInstance().getResources().getStringArray(R.array.work_time);
    private static String[] company_scale = AppContext.getInstance().getResources().getStringArray(R.array.company_scale);
    /**
     * LinkedHashMap keeps insertion order, which is the order the getXAll lists return and the
     * order in which a by-value scan meets duplicate labels.
     */
    private static Map<String, String> placeArray = new LinkedHashMap<>();
    private static Map<String, String> moneyArray = new LinkedHashMap<>();
    /**
     * These two maps are empty until putIndustryAll or putJobAll is called, so before then their
     * lists are empty and their lookups return "".
     */
    private static Map<String, String> industryArray = new LinkedHashMap<>();
    private static Map<String, String> jobArray = new LinkedHashMap<>();
    private static Map<String, String> scaleArray = new LinkedHashMap<>();
    private static Map<String, String> typeArray = new LinkedHashMap<>();
    private static Map<String, String> genreArray = new LinkedHashMap<>();
    private static Map<String, String> experienceArray = new LinkedHashMap<>();
    private static Map<String, String> salaryArray = new LinkedHashMap<>();
    private static Map<String, String> job_statusArray = new LinkedHashMap<>();

    static {
        // Keys are six-digit district codes, and getPlaceAll lists the names in exactly this
        // order.
        placeArray.put("310101", "黄浦区");
        placeArray.put("310104", "徐汇区");
        placeArray.put("310105", "长宁区");
        placeArray.put("310106", "静安区");
        placeArray.put("310107", "普陀区");
        placeArray.put("310108", "闸北区");
        placeArray.put("310109", "虹口区");
        placeArray.put("310110", "杨浦区");
        placeArray.put("310112", "闵行区");
        placeArray.put("310113", "宝山区");
        placeArray.put("310114", "嘉定区");
        placeArray.put("310115", "浦东新区");
        placeArray.put("310116", "金山区");
        placeArray.put("310117", "松江区");
        placeArray.put("310118", "青浦区");
        placeArray.put("310120", "奉贤区");
        placeArray.put("310230", "崇明县");
    }

    static {
        moneyArray.put("", "不限");
        moneyArray.put("1", "面议");
        moneyArray.put("2", "2000元以下");
        moneyArray.put("3", "2000-3000元");
        moneyArray.put("4", "3000-5000元");
        moneyArray.put("5", "5000-9000元");
        moneyArray.put("6", "9000元以上");
    }

    static {
        // These are the same bands as moneyArray in short form, but the unrestricted entry here is
        // keyed "0". So getSalaryValueByKey("0") gives that label, while getMoneyValueByKey("0")
        // finds nothing and returns "". A code must be looked up in the table it came from.
        salaryArray.put("0", "不限");
        salaryArray.put("1", "面议");
        salaryArray.put("2", "2k以下");
        salaryArray.put("3", "2k-3k");
        salaryArray.put("4", "3k-5k");
        salaryArray.put("5", "5k-9k");
        salaryArray.put("6", "9k以上");
    }

    static {
        scaleArray.put("", "不限");
        scaleArray.put("1", "10人以下");
        scaleArray.put("2", "10-30人");
        scaleArray.put("3", "30-100人");
        scaleArray.put("4", "100人以上");
    }

    static {
        typeArray.put("", "不限");
        typeArray.put("1", "党政机关");
        typeArray.put("2", "国有企业");
        typeArray.put("3", "三资企业");
        typeArray.put("4", "社会组织");
        typeArray.put("5", "民营企业");
    }

    static {
        // Genre codes run from "0" to "3", with "0" as the unrestricted entry, the same layout as
        // salaryArray.
        genreArray.put("0", "不限");
        genreArray.put("1", "全职");
        genreArray.put("2", "兼职");
        genreArray.put("3", "实习");
    }

    static {
        // Experience codes are the indexes of the work_time labels, as getWorkTime reads them.
        for (int i = 0; i < work_time.length; i++) {
            experienceArray.put(String.valueOf(i), work_time[i]);
        }
    }

    static {
        // Only three statuses exist, keyed "0" to "2" in list order.
        job_statusArray.put("0", "待业");
        job_statusArray.put("1", "已就职");
        job_statusArray.put("2", "待定");
    }

    /**
     * Returns the label at the numeric index id, or "" when id is null, empty or not below the
     * array length. For example, with five labels "2" gives the third label and "7" gives "". A
     * non-numeric id makes Integer.parseInt throw NumberFormatException.
     */
    public static String getEducationByID(String id) {
        if (!TextUtils.isEmpty(id) && educationArray.length > Integer.parseInt(id)) {
            return educationArray[Integer.parseInt(id)];
        }
        return "";
    }

    /**
     * Scans the array and returns the index of the first equal label as a decimal string, such as
     * "0" for the first entry. It returns "" when nothing matches, including for a null argument.
     */
    public static String getIdByEducation(String education) {
        for (int i = 0; i < educationArray.length; i++) {
            if (educationArray[i].equals(education)) {
                return i + "";
            }
        }
        return "";
    }

    /**
     * There is no upper-bound check here, unlike getEducationByID, so id must be a valid index of
     * work_time; an empty or null id gives "". The same index is the key experienceArray uses for
     * the same label.
     */
    public static String getWorkTime(String id) {
        return TextUtils.isEmpty(id) ? "" : work_time[Integer.parseInt(id)];
    }

    /**
     * The same contract applies over the company_scale resource array, which is indexed by number
     * and kept apart from scaleArray's string keys.
     */
    public static String getCompanyScale(String id) {
        return TextUtils.isEmpty(id) ? "" : company_scale[Integer.parseInt(id)];
    }

    /**
     * Each call builds a new list, so callers can change it without touching the table. Positions
     * follow map order, with the first district at index 0.
     */
    public static List<String> getPlaceAll() {
        List<String> placeList = new ArrayList<>();
        for (Map.Entry<String, String> entry : placeArray.entrySet()) {
            placeList.add(entry.getValue());
        }
        return placeList;
    }

    /**
     * A linear scan returns the code of the first entry whose label equals value, or "" for an
     * unknown or null label. Every getXKeyByValue method below follows this pattern with the same
     * fallback.
     */
    public static String getPlaceKeyByValue(String value) {
        for (Map.Entry<String, String> entry : placeArray.entrySet()) {
            if (entry.getValue().equals(value)) {
                return entry.getKey();
            }
        }
        return "";
    }

    /**
     * This scans the entries instead of calling get but returns the same label for a present key.
     * An absent or null key yields "" rather than null, and every getXValueByKey method behaves
     * the same way.
     */
    public static String getPlaceValueByKey(String key) {
        for (Map.Entry<String, String> entry : placeArray.entrySet()) {
            if (entry.getKey().equals(key)) {
                return entry.getValue();
            }
        }
        return "";
    }

    public static List<String> getMoneyAll() {
        List<String> moneyList = new ArrayList<>();
        for (Map.Entry<String, String> entry : moneyArray.entrySet()) {
            moneyList.add(entry.getValue());
        }
        return moneyList;
    }

    public static String getMoneyKeyByValue(String value) {
        for (Map.Entry<String, String> entry : moneyArray.entrySet()) {
            if (entry.getValue().equals(value)) {
                return entry.getKey();
            }
        }
        return "";
    }

    public static String getMoneyValueByKey(String key) {
        for (Map.Entry<String, String> entry : moneyArray.entrySet()) {
            if (entry.getKey().equals(key)) {
                return entry.getValue();
            }
        }
        return "";
    }

    /**
     * The result reflects whatever putIndustryAll has merged in by the time of the call.
     */
    public static List<String> getIndustryAll() {
        List<String> industryList = new ArrayList<>();
        for (Map.Entry<String, String> entry : industryArray.entrySet()) {
            industryList.add(entry.getValue());
        }
        return industryList;
    }

    public static String getIndustryKeyByValue(String value) {
        for (Map.Entry<String, String> entry : industryArray.entrySet()) {
            if (entry.getValue().equals(value)) {
                return entry.getKey();
            }
        }
        return "";
    }

    public static String getIndustryValueByKey(String key) {
        for (Map.Entry<String, String> entry : industryArray.entrySet()) {
            if (entry.getKey().equals(key)) {
                return entry.getValue();
            }
        }
        return "";
    }

    /**
     * Merges the given codes into the shared industry table. An existing code gets the new label
     * but keeps its place in the order, a new code goes to the end, and nothing is removed, so
     * repeated calls accumulate.
     */
    public static void putIndustryAll(Map<String, String> industryMap) {
        industryArray.putAll(industryMap);
    }

    /**
     * An empty list here means putJobAll has not supplied any entries yet.
     */
    public static List<String> getJobAll() {
        List<String> jobList = new ArrayList<>();
        for (Map.Entry<String, String> entry : jobArray.entrySet()) {
            jobList.add(entry.getValue());
        }
        return jobList;
    }

    public static String getJobKeyByValue(String value) {
        for (Map.Entry<String, String> entry : jobArray.entrySet()) {
            if (entry.getValue().equals(value)) {
                return entry.getKey();
            }
        }
        return "";
    }

    public static String getJobValueByKey(String key) {
        for (Map.Entry<String, String> entry : jobArray.entrySet()) {
            if (entry.getKey().equals(key)) {
                return entry.getValue();
            }
        }
        return "";
    }

    /**
     * The job table is merged with the same rule as putIndustryAll.
     */
    public static void putJobAll(Map<String, String> jobMap) {
        jobArray.putAll(jobMap);
    }

    public static List<String> getScaleAll() {
        List<String> scaleList = new ArrayList<>();
        for (Map.Entry<String, String> entry : scaleArray.entrySet()) {
            scaleList.add(entry.getValue());
        }
        return scaleList;
    }

    public static String getScaleKeyByValue(String value) {
        for (Map.Entry<String, String> entry : scaleArray.entrySet()) {
            if (entry.getValue().equals(value)) {
                return entry.getKey();
            }
        }
        return "";
    }

    public static String getScaleValueByKey(String key) {
        for (Map.Entry<String, String> entry : scaleArray.entrySet()) {
            if (entry.getKey().equals(key)) {
                return entry.getValue();
            }
        }
        return "";
    }

    public static List<String> getTypeAll() {
        List<String> typeList = new ArrayList<>();
        for (Map.Entry<String, String> entry : typeArray.entrySet()) {
            typeList.add(entry.getValue());
        }
        return typeList;
    }

    public static String getTypeKeyByValue(String value) {
        for (Map.Entry<String, String> entry : typeArray.entrySet()) {
            if (entry.getValue().equals(value)) {
                return entry.getKey();
            }
        }
        return "";
    }

    public static String getTypeValueByKey(String key) {
        for (Map.Entry<String, String> entry : typeArray.entrySet()) {
            if (entry.getKey().equals(key)) {
                return entry.getValue();
            }
        }
        return "";
    }

    public static List<String> getGenreAll() {
        List<String> genreList = new ArrayList<>();
        for (Map.Entry<String, String> entry : genreArray.entrySet()) {
            genreList.add(entry.getValue());
        }
        return genreList;
    }

    public static String getGenreKeyByValue(String value) {
        for (Map.Entry<String, String> entry : genreArray.entrySet()) {
            if (entry.getValue().equals(value)) {
                return entry.getKey();
            }
        }
        return "";
    }

    public static String getGenreValueByKey(String key) {
        for (Map.Entry<String, String> entry : genreArray.entrySet()) {
            if (entry.getKey().equals(key)) {
                return entry.getValue();
            }
        }
        return "";
    }

    /**
     * Labels come out in work_time order, so position i carries code String.valueOf(i). For
     * example, passing the third label to getExperienceKeyByValue yields "2".
     */
    public static List<String> getExperienceAll() {
        List<String> experienceList = new ArrayList<>();
        for (Map.Entry<String, String> entry : experienceArray.entrySet()) {
            experienceList.add(entry.getValue());
        }
        return experienceList;
    }

    public static String getExperienceKeyByValue(String value) {
        for (Map.Entry<String, String> entry : experienceArray.entrySet()) {
            if (entry.getValue().equals(value)) {
                return entry.getKey();
            }
        }
        return "";
    }

    public static String getExperienceValueByKey(String key) {
        for (Map.Entry<String, String> entry : experienceArray.entrySet()) {
            if (entry.getKey().equals(key)) {
                return entry.getValue();
            }
        }
        return "";
    }

    /**
     * The short salary labels are listed in insertion order, starting with the unrestricted entry
     * at index 0.
     */
    public static List<String> getSalaryAll() {
        List<String> salaryList = new ArrayList<>();
        for (Map.Entry<String, String> entry : salaryArray.entrySet()) {
            salaryList.add(entry.getValue());
        }
        return salaryList;
    }

    public static String getSalaryKeyByValue(String value) {
        for (Map.Entry<String, String> entry : salaryArray.entrySet()) {
            if (entry.getValue().equals(value)) {
                return entry.getKey();
            }
        }
        return "";
    }

    public static String getSalaryValueByKey(String key) {
        for (Map.Entry<String, String> entry : salaryArray.entrySet()) {
            if (entry.getKey().equals(key)) {
                return entry.getValue();
            }
        }
        return "";
    }

    /**
     * The list position equals the numeric status code, so index 1 holds the label for "1".
     */
    public static List<String> getJobStatusArrayAll() {
        List<String> jobStatusList = new ArrayList<>();
        for (Map.Entry<String, String> entry : job_statusArray.entrySet()) {
            jobStatusList.add(entry.getValue());
        }
        return jobStatusList;
    }

    public static String getJobStatusKeyByValue(String value) {
        for (Map.Entry<String, String> entry : job_statusArray.entrySet()) {
            if (entry.getValue().equals(value)) {
                return entry.getKey();
            }
        }
        return "";
    }

    /**
     * Any code other than "0", "1" or "2" yields "".
     */
    public static String getJobStatusValueByKey(String key) {
        for (Map.Entry<String, String> entry : job_statusArray.entrySet()) {
            if (entry.getKey().equals(key)) {
                return entry.getValue();
            }
        }
        return "";
    }
}
