/*
 * Loads province, city and district data from XML files in the assets and streams each file with a
 * pull parser into a list of models. All three loaders follow one pattern: the list is created on
 * the start-document event, a model is built from positional attributes when its element opens,
 * and the model is appended when that element closes. The levels are linked only by the numeric
 * ids they carry (a city holds its province id, a district its city id), so callers join them
 * afterwards. Any exception is caught and printed, and the method returns whatever list exists at
 * that point.
 */
package cc.mc.lib.utils.xml;

import android.content.Context;
import android.util.Xml;

import cc.mc.lib.model.region.CityModel;
import cc.mc.lib.model.region.DistrictModel;
import cc.mc.lib.model.region.ProvinceModel;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * @desc 读取省市区xml文件工具类
 */
public class PullXmlUtils {

    /**
     * 获取省级数据
     */
    public static List<ProvinceModel> getProvinceModels(Context context){
        // Stays null until the parser reports START_DOCUMENT, so an exception raised before that
        // point makes the method return null.
        List<ProvinceModel> provinceModels = null;
        ProvinceModel provinceModel = null;
        try {
            //获取解析器
            InputStream is = context.getAssets().open("provinces.xml");
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(is, "utf-8");

            // The first event a pull parser reports is START_DOCUMENT, so the list exists before
            // any tag is handled.
            int eventCode = parser.getEventType();
            while(eventCode != XmlPullParser.END_DOCUMENT){
                switch (eventCode) {
                case XmlPullParser.START_DOCUMENT:// 开始
                    provinceModels = new ArrayList<ProvinceModel>();
                    break;
                case XmlPullParser.START_TAG:// 开始节点

                    if ("Province".equals(parser.getName())) {
                        provinceModel = new ProvinceModel();
                        // Attributes are read by position, not by name: index 0 must be the
                        // numeric id and index 1 the name. A non-numeric id throws
                        // NumberFormatException, which ends parsing through the catch below.
                        provinceModel.setPid(Integer.parseInt(parser.getAttributeValue(0)));
                        provinceModel.setProvinceName(parser.getAttributeValue(1));
                    }
                    break;
                case XmlPullParser.END_TAG:// 结束节点

                    // The model is stored on the closing tag, so the one saved is the model built
                    // at the matching START_TAG. Elements with any other name are ignored on both
                    // events.
                    if ("Province".equals(parser.getName())) {
                        provinceModels.add(provinceModel);
                    }
                    break;
                default:
                    break;
                }
                // Text and any other event types fall to the default branch and are passed over.
                eventCode = parser.next();
            }
            is.close(); // 对流对象进行关闭
        } catch (Exception e) {
            e.printStackTrace();
        }

        // On success this is the full list; after an error it holds only the provinces whose
        // closing tag was reached before the failure.
        return provinceModels;
    }

    /**
     * 获取市级数据
     */
    public static List<CityModel> getCityModels(Context context){
        List<CityModel> cityModels = null;
        CityModel cityModel = null;

        try {
            //获取解析器
            InputStream is = context.getAssets().open("cities.xml");
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(is, "utf-8");

            int eventCode = parser.getEventType();
            while(eventCode != XmlPullParser.END_DOCUMENT) {
                switch (eventCode) {
                case XmlPullParser.START_DOCUMENT:// 开始
                    cityModels = new ArrayList<CityModel>();
                    break;
                case XmlPullParser.START_TAG:// 开始节点

                    if ("City".equals(parser.getName())) {
                        cityModel = new CityModel();
                        // City attributes by position: 0 is the city id, 1 the name, 2 the parent
                        // province id and 3 the zip code, which is kept as a string. Indexes 0 and
                        // 2 must parse as integers.
                        cityModel.setCid(Integer.parseInt(parser.getAttributeValue(0)));
                        cityModel.setCityName(parser.getAttributeValue(1));
                        cityModel.setPid(Integer.parseInt(parser.getAttributeValue(2)));
                        cityModel.setZipCode(parser.getAttributeValue(3));

                    }
                    break;
                case XmlPullParser.END_TAG:// 结束节点

                    // A city is appended on its closing tag, the same way provinces are.
                    if ("City".equals(parser.getName())) {
                        cityModels.add(cityModel);
                    }
                    break;
                default:
                    break;
                }
                eventCode = parser.next();
            }
            is.close(); // 对流对象进行关闭
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cityModels;
    }

    /**
     * 获取县级数据
     */
    public static List<DistrictModel> getDistricts(Context context){
        List<DistrictModel> districtModels = null;
        DistrictModel districtModel = null;

        try {
            //获取解析器
            InputStream is = context.getAssets().open("districts.xml");
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(is, "utf-8");

            int eventCode = parser.getEventType();
            while(eventCode != XmlPullParser.END_DOCUMENT){
                switch (eventCode) {
                case XmlPullParser.START_DOCUMENT:// 开始
                    districtModels = new ArrayList<DistrictModel>();
                    break;
                case XmlPullParser.START_TAG:// 开始节点

                    if ("District".equals(parser.getName())) {
                        districtModel = new DistrictModel();
                        // District attributes by position: 0 is the district id, 1 the name and 2
                        // the parent city id.
                        districtModel.setDid(Integer.parseInt(parser.getAttributeValue(0)));
                        districtModel.setDistrictName(parser.getAttributeValue(1));
                        districtModel.setCid(Integer.parseInt(parser.getAttributeValue(2)));

                    }
                    break;
                case XmlPullParser.END_TAG:// 结束节点

                    if ("District".equals(parser.getName())) {
                        districtModels.add(districtModel);
                    }
                    break;
                default:
                    break;
                }
                eventCode = parser.next();
            }
            is.close(); // 对流对象进行关闭
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Follows the same null-or-partial result rule as the other two loaders.
        return districtModels;
    }
}
