/*
 * Lays out three wheel pickers in a row for province, city and area, fed from a region tree built
 * out of a flat region list. The constructor lays out the wheels, builds the tree, fills the
 * province wheel and then wires the cascading listeners, in that order because binding reads the
 * tree. A province change refills the city wheel and resets the area wheel; a city change refills
 * the area wheel. The fields cities and areas hold the lists behind the current city and area
 * wheels, and the getters map wheel positions back to names through them.
 */
package fun.dada.app.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.aigestudio.wheelpicker.WheelPicker;
import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.reflect.TypeToken;

import fun.dada.app.data.model.Region;
import fun.dada.app.data.model.RegionTree;
import fun.dada.app.data.model.RegionTree.RegionNode;
import fun.dada.app.common.GsonHolder;
import fun.dada.app.common.RegionHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 *     <h2>省市区选择器</h2>
 *     <li>三个滚轮选择器、分别是：省、市、区</li>
 * </p>
 */
public class WheelPCAPicker extends LinearLayout {

  /**
   * The wheels are added as child 0, 1 and 2, in that order; hideAreaPicker relies on the area
   * wheel being child 2.
   */
  private WheelPicker provincePicker, cityPicker, areaPicker;
  /**
   * A shared template; setupPicker changes its weight and then gives each wheel its own copy.
   */
  private LayoutParams layoutParams;
  private Context context;

  /**
   * Holds one root for each region whose parentId is 0, in list order; the province wheel's
   * positions index this list.
   */
  private List<RegionTree> provinces;
  /**
   * Points at the current province's own children list, not a copy, and is swapped on each
   * province change.
   */
  private List<RegionNode> cities;
  private List<Region> areas;

  /**
   * These name lists are cleared and refilled in place and then passed to setData on the wheels.
   */
  private List<String> provinceNames;
  private List<String> cityNames;
  private List<String> areaNames;

  public WheelPCAPicker(Context context, AttributeSet attrs) {
    super(context, attrs);
    initLayoutParams();
    initPickers(context);

    provinces = new ArrayList<>();
    cities = new ArrayList<>();
    areas = new ArrayList<>();

    provinceNames = new ArrayList<>();
    cityNames = new ArrayList<>();
    areaNames = new ArrayList<>();

    // Runs after the lists are created, because loadRegions adds to provinces and bindProvinces
    // reads them.
    loadRegions();

    bindProvinces();
    bindListeners();
  }

  /**
   * load all regions.
   */
  private void loadRegions() {
    // Builds a three-level tree from a flat list. Items with parentId 0 are provinces. A parent
    // must come earlier in the list than its children; an item whose parent has not been placed
    // yet is dropped. The home screen fills the holder from the bundled list; a picker made
    // before that reads the list itself.
    if (!RegionHolder.getInstance().hasItems()) {
      RegionHolder.getInstance().setItems(GsonHolder.getInstance().getGson().<List<Region>>fromJson(
          ResourceUtils.readAssets2String("cities.json"), new TypeToken<List<Region>>() {}.getType()));
    }
    final List<Region> items = RegionHolder.getInstance().getItems();
    if (items == null || items.isEmpty()) {
      return;
    }

    final int size = items.size();
    // Example: for [P(id 1, parent 0), C(id 10, parent 1), A(id 100, parent 10)], P becomes a
    // root, C a city under P, and A an area under C.
    for (int i = 0; i < size; i++) {
      Region it = items.get(i);
      if (it.parentId == 0) {
        RegionTree cp = new RegionTree();
        cp.region = it;
        provinces.add(cp);
        continue;
      }

      if (provinces.isEmpty()) {
        continue;
      }

      // An item whose parentId matches a province becomes a city. Otherwise that province's cities
      // are checked for a match. The tree has only three levels, so an item whose parent is an
      // area finds no match and is dropped.
      for (int j = 0, len = provinces.size(); j < len; j++) {
        // 第j个省
        RegionTree cp = provinces.get(j);
        if (cp.region.id == it.parentId) {
          RegionNode ca = new RegionNode();
          ca.region = it;
          cp.children.add(ca);
          continue;
        }

        if (cp.children.isEmpty()) {
          continue;
        }
        for (int k = 0, plen = cp.children.size(); k < plen; k ++) {
          RegionNode cn = cp.children.get(k);
          if (cn.region.id == it.parentId) {
            cn.children.add(it);
          }
        }
      }
    }
  }

  /**
   * 设置默认布局参数.
   */
  private void initLayoutParams() {
    layoutParams = new LayoutParams(
        LayoutParams.MATCH_PARENT,
        LayoutParams.WRAP_CONTENT);
    layoutParams.setMargins(5, 5, 5, 5);
    // A width of 0 with weights splits the row 1 : 1.5 : 1.5. For example, a 400px row gives 100,
    // 150 and 150 before the 5px margins.
    layoutParams.width = 0;
  }

  /**
   * 初始化各个滚轮选择器.
   * @param context 上下文.
   */
  private void initPickers(Context context) {
    setOrientation(HORIZONTAL);
    this.context = context;
    provincePicker = new WheelPicker(context);
    cityPicker = new WheelPicker(context);
    areaPicker = new WheelPicker(context);

    setupPicker(provincePicker, 1);
    setupPicker(cityPicker, 1.5f);
    setupPicker(areaPicker, 1.5f);
  }

  /**
   * 设置滚轮选择器的默认样式.
   * @param picker 待配置的选择器.
   */
  private void setupPicker(WheelPicker picker, float weight) {
    // The weight is set on the shared template just before it is copied for this wheel.
    layoutParams.weight = weight;
    picker.setItemTextSize(dpToPx(context, 18));
    picker.setSelectedItemTextColor(Color.parseColor("#353535"));
    picker.setCurved(true);
    // Copied, so the next setupPicker call can change the weight without affecting this wheel.
    picker.setLayoutParams(new LayoutParams(layoutParams));
    addView(picker);
  }

  /**
   * 显示省份数据.
   */
  private void bindProvinces() {
    for (RegionTree cp : provinces) {
      provinceNames.add(cp.region.name);
    }
    provincePicker.setData(provinceNames);
    // Shows the first province's cities and the first city's areas, to match the wheel's first
    // position.
    setCityAndAreaData(0);
  }

  /**
   * 绑定滚轮选择器的各个级联的事件.
   */
  private void bindListeners() {
    provincePicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
      @Override
      public void onItemSelected(WheelPicker picker, Object data, int position) {
        // 选择省之后，更新市级、区级数据
        cities = provinces.get(position).children;
        setCityAndAreaData(position);
      }
    });

    cityPicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
      @Override
      public void onItemSelected(WheelPicker picker, Object data, int position) {
        // 选择市级之后，更新区级数据
        if (cities.isEmpty()) {
          return;
        }
        areas = cities.get(position).children;
        areaNames.clear();
        for (Region area : areas) {
          areaNames.add(area.name);
        }
        areaPicker.setData(areaNames);
        // A new city always starts its area wheel at the first entry.
        areaPicker.setSelectedItemPosition(0);
      }
    });
  }

  /**
   * 绑定城市与区级数据.
   */
  private void setCityAndAreaData(int position) {
    // Resets the city wheel to 0 and shows the first city's areas. A province with no cities
    // empties the area wheel.
    cities = provinces.get(position).children;
    cityNames.clear();
    for (RegionNode city : cities) {
      cityNames.add(city.region.name);
    }
    cityPicker.setData(cityNames);
    // A province change always resets the city wheel to its first entry.
    cityPicker.setSelectedItemPosition(0);

    if (cities.isEmpty()) {
      areaNames.clear();
      areaPicker.setData(areaNames);
      return;
    }

    areas = cities.get(0).children;
    areaNames.clear();
    for (Region area : areas) {
      areaNames.add(area.name);
    }
    areaPicker.setData(areaNames);
    areaPicker.setSelectedItemPosition(0);
  }

  /**
   * 获取当前选择的省.
   * @return 名称.
   */
  public String getProvince() {
    // Assumes at least one province was loaded; the wheel position indexes provinces directly.
    return provinces.get(provincePicker.getCurrentItemPosition()).region.name;
  }

  /**
   * 获取当前选择的城市.
   * @return 名称.
   */
  public String getCity() {
    if (cities.isEmpty()) {
      return "";
    }
    return cities.get(cityPicker.getCurrentItemPosition()).region.name;
  }

  /**
   * 获取当前选择的区域.
   * @return 名称.
   */
  public String getArea() {
    if (cities.isEmpty()) {
      return "";
    }

    // Both the city and its area list are read through the current wheel positions.
    if (cities.get(cityPicker.getCurrentItemPosition()).children.isEmpty()) {
      return "";
    }

    return cities.get(cityPicker.getCurrentItemPosition())
        .children.get(areaPicker.getCurrentItemPosition()).name;
  }

  /**
   * 隐藏区级选择.
   */
  public void hideAreaPicker() {
    // Removes only the view at child index 2. The area picker is still refilled by the listeners,
    // and getArea still reads it.
    removeViewAt(2);
  }

  /**
   * Convert Dp to Pixel
   */
  private int dpToPx(Context context, float dp) {
    float scale = context.getResources().getDisplayMetrics().density;
    // Adding 0.5 before truncating rounds to the nearest pixel. For example, 18dp at density 2.75
    // is 49.5, which becomes 50.
    return (int) (dp * scale + 0.5f);
  }

  public void setSelectedPCA(String province, String city) {
    // Names match case-insensitively and the first match wins. A null or empty name,
    // or no match, keeps index 0.
    int defaultProvince = 0;

    // Stops at the first name that matches without regard to case. The null or empty check sits
    // inside the loop, so an empty province list skips it entirely.
    for (int i = 0; i < provinces.size(); i++) {
      if (province == null || StringUtils.isEmpty(province)) {
        // 未设置省份，不需要判断了
        break;
      }

      if (province.equalsIgnoreCase(provinces.get(i).region.name)) {
        defaultProvince = i;
        break;
      }
    }

    // A local list that hides the field. It is read from the matched province directly, because
    // the field is only updated later by setCityAndAreaData.
    List<RegionNode> cities = provinces.get(defaultProvince).children;

    int defaultCity = 0;
    for (int i = 0; i < cities.size(); i++) {
      if (city == null || StringUtils.isEmpty(city)) {
        // 未设置城市，不需要判断了
        break;
      }

      if (city.equalsIgnoreCase(cities.get(i).region.name)) {
        defaultCity = i;
        break;
      }
    }

    // setCityAndAreaData moves the city wheel back to 0, so the city position has to be set after
    // it.
    provincePicker.setSelectedItemPosition(defaultProvince);
    setCityAndAreaData(defaultProvince);
    cityPicker.setSelectedItemPosition(defaultCity);
    // The area wheel follows the selected city.
    if (!cities.isEmpty()) {
      areas = cities.get(defaultCity).children;
      areaNames.clear();
      for (Region area : areas) {
        areaNames.add(area.name);
      }
      areaPicker.setData(areaNames);
      areaPicker.setSelectedItemPosition(0);
    }
  }
}
