/*
 * Turns an inflated layout's root view into its typed data-binding object, and maps tag strings
 * and binding ids back to their keys. A layout resource id is first translated through
 * INTERNAL_LAYOUT_ID_LOOKUP into a small local constant from 1 to 41. The switch in getDataBinder
 * then checks the root view's tag against the one string that layout expects before constructing
 * the matching binding class. The nested holder classes give the reverse lookups: tag string to
 * layout id in getLayoutId, and binding id to name in convertBrIdToString. collectDependencies
 * adds one more mapper from the base adapters library.
 */
package com.selvador.tower_heater;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.selvador.tower_heater.databinding.ActivityAuxBindingImpl;
import com.selvador.tower_heater.databinding.ActivityBluetoothBindingImpl;
import com.selvador.tower_heater.databinding.ActivityLocalMusicListBindingImpl;
import com.selvador.tower_heater.databinding.ActivityLogBindingImpl;
import com.selvador.tower_heater.databinding.ActivityMainBindingImpl;
import com.selvador.tower_heater.databinding.ActivityManaulBindingImpl;
import com.selvador.tower_heater.databinding.ActivityPlayMusicBindingImpl;
import com.selvador.tower_heater.databinding.ActivityWebBindingImpl;
import com.selvador.tower_heater.databinding.ActivityWelcomeBindingImpl;
import com.selvador.tower_heater.databinding.DialogAddGroupBindingImpl;
import com.selvador.tower_heater.databinding.DialogGuideBindingImpl;
import com.selvador.tower_heater.databinding.DialogModifyNameBindingImpl;
import com.selvador.tower_heater.databinding.DialogMusicListBindingImpl;
import com.selvador.tower_heater.databinding.DialogRgbBindingImpl;
import com.selvador.tower_heater.databinding.DialogSelectedBindingImpl;
import com.selvador.tower_heater.databinding.DialogTimeSelectBindingImpl;
import com.selvador.tower_heater.databinding.FragmentEqBindingImpl;
import com.selvador.tower_heater.databinding.FragmentHomeBindingImpl;
import com.selvador.tower_heater.databinding.FragmentLedBindingImpl;
import com.selvador.tower_heater.databinding.FragmentLightFlashingBindingImpl;
import com.selvador.tower_heater.databinding.FragmentLightManualBindingImpl;
import com.selvador.tower_heater.databinding.FragmentLightScenarioBindingImpl;
import com.selvador.tower_heater.databinding.FragmentSettingBindingImpl;
import com.selvador.tower_heater.databinding.ItemBluetoothBindingImpl;
import com.selvador.tower_heater.databinding.ItemColorListBindingImpl;
import com.selvador.tower_heater.databinding.ItemDeviceFirstBindingImpl;
import com.selvador.tower_heater.databinding.ItemDeviceSecondBindingImpl;
import com.selvador.tower_heater.databinding.ItemEqModeBindingImpl;
import com.selvador.tower_heater.databinding.ItemEqSeekBindingImpl;
import com.selvador.tower_heater.databinding.ItemFlashingListBindingImpl;
import com.selvador.tower_heater.databinding.ItemLocalMusicBindingImpl;
import com.selvador.tower_heater.databinding.ItemManualBindingImpl;
import com.selvador.tower_heater.databinding.ItemMusicBindingImpl;
import com.selvador.tower_heater.databinding.ItemSceneListBindingImpl;
import com.selvador.tower_heater.databinding.ItemSelectedDialogBindingImpl;
import com.selvador.tower_heater.databinding.SpeakerContactsItemBindingImpl;
import com.selvador.tower_heater.databinding.TitleLayoutBindingImpl;
import com.selvador.tower_heater.databinding.ViewFieldBindingImpl;
import com.selvador.tower_heater.databinding.ViewOrderRgbBindingImpl;
import com.selvador.tower_heater.databinding.ViewRgbBindingImpl;
import com.selvador.tower_heater.databinding.ViewTimerWeekBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Covers 41 layouts, each held in four places that must agree: a LAYOUT_ constant, a put into
 * INTERNAL_LAYOUT_ID_LOOKUP, a case in the single-view getDataBinder, and a tag entry in
 * InnerLayoutIdLookup. Adding or renaming a layout means changing all four, or lookups return null
 * or throw for that layout.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, and getDataBinder
   * treats 0 as "not one of ours". Each constant must be positive and unique, or two layouts would
   * share a switch case.
   */
  private static final int LAYOUT_ACTIVITYAUX = 1;

  private static final int LAYOUT_ACTIVITYBLUETOOTH = 2;

  private static final int LAYOUT_ACTIVITYLOCALMUSICLIST = 3;

  private static final int LAYOUT_ACTIVITYLOG = 4;

  private static final int LAYOUT_ACTIVITYMAIN = 5;

  private static final int LAYOUT_ACTIVITYMANAUL = 6;

  private static final int LAYOUT_ACTIVITYPLAYMUSIC = 7;

  private static final int LAYOUT_ACTIVITYWEB = 8;

  private static final int LAYOUT_ACTIVITYWELCOME = 9;

  private static final int LAYOUT_DIALOGADDGROUP = 10;

  private static final int LAYOUT_DIALOGGUIDE = 11;

  private static final int LAYOUT_DIALOGMODIFYNAME = 12;

  private static final int LAYOUT_DIALOGMUSICLIST = 13;

  private static final int LAYOUT_DIALOGRGB = 14;

  private static final int LAYOUT_DIALOGSELECTED = 15;

  private static final int LAYOUT_DIALOGTIMESELECT = 16;

  private static final int LAYOUT_FRAGMENTEQ = 17;

  private static final int LAYOUT_FRAGMENTHOME = 18;

  private static final int LAYOUT_FRAGMENTLED = 19;

  private static final int LAYOUT_FRAGMENTLIGHTFLASHING = 20;

  private static final int LAYOUT_FRAGMENTLIGHTMANUAL = 21;

  private static final int LAYOUT_FRAGMENTLIGHTSCENARIO = 22;

  private static final int LAYOUT_FRAGMENTSETTING = 23;

  private static final int LAYOUT_ITEMBLUETOOTH = 24;

  private static final int LAYOUT_ITEMCOLORLIST = 25;

  private static final int LAYOUT_ITEMDEVICEFIRST = 26;

  private static final int LAYOUT_ITEMDEVICESECOND = 27;

  private static final int LAYOUT_ITEMEQMODE = 28;

  private static final int LAYOUT_ITEMEQSEEK = 29;

  private static final int LAYOUT_ITEMFLASHINGLIST = 30;

  private static final int LAYOUT_ITEMLOCALMUSIC = 31;

  private static final int LAYOUT_ITEMMANUAL = 32;

  private static final int LAYOUT_ITEMMUSIC = 33;

  private static final int LAYOUT_ITEMSCENELIST = 34;

  private static final int LAYOUT_ITEMSELECTEDDIALOG = 35;

  private static final int LAYOUT_SPEAKERCONTACTSITEM = 36;

  private static final int LAYOUT_TITLELAYOUT = 37;

  private static final int LAYOUT_VIEWFIELD = 38;

  private static final int LAYOUT_VIEWORDERRGB = 39;

  private static final int LAYOUT_VIEWRGB = 40;

  /**
   * The highest constant, 41, equals the number of layouts and matches the initial capacity given
   * to both lookup tables.
   */
  private static final int LAYOUT_VIEWTIMERWEEK = 41;

  /**
   * Keyed by the R.layout resource id, with the local constant as the value. The 41 is only a
   * starting capacity, and the array grows if more entries are put.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(41);

  static {
    // Runs once, when the class is initialised, so the table is full before any getDataBinder call
    // can read it. Putting the same resource id twice would silently keep only the later value.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_aux, LAYOUT_ACTIVITYAUX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bluetooth, LAYOUT_ACTIVITYBLUETOOTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_local_music_list, LAYOUT_ACTIVITYLOCALMUSICLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_log, LAYOUT_ACTIVITYLOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    // The resource name activity_manaul is used as it stands here, in the tag string
    // "layout/activity_manaul_0" and in InnerLayoutIdLookup. All three spellings must stay
    // identical, or the tag check for this layout fails.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_manaul, LAYOUT_ACTIVITYMANAUL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_play_music, LAYOUT_ACTIVITYPLAYMUSIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_web, LAYOUT_ACTIVITYWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_welcome, LAYOUT_ACTIVITYWELCOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_add_group, LAYOUT_DIALOGADDGROUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_guide, LAYOUT_DIALOGGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_modify_name, LAYOUT_DIALOGMODIFYNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_music_list, LAYOUT_DIALOGMUSICLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_rgb, LAYOUT_DIALOGRGB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_selected, LAYOUT_DIALOGSELECTED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_time_select, LAYOUT_DIALOGTIMESELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_eq, LAYOUT_FRAGMENTEQ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_led, LAYOUT_FRAGMENTLED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_light_flashing, LAYOUT_FRAGMENTLIGHTFLASHING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_light_manual, LAYOUT_FRAGMENTLIGHTMANUAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_light_scenario, LAYOUT_FRAGMENTLIGHTSCENARIO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_setting, LAYOUT_FRAGMENTSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_bluetooth, LAYOUT_ITEMBLUETOOTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_color_list, LAYOUT_ITEMCOLORLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_device_first, LAYOUT_ITEMDEVICEFIRST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_device_second, LAYOUT_ITEMDEVICESECOND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_eq_mode, LAYOUT_ITEMEQMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_eq_seek, LAYOUT_ITEMEQSEEK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_flashing_list, LAYOUT_ITEMFLASHINGLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_local_music, LAYOUT_ITEMLOCALMUSIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_manual, LAYOUT_ITEMMANUAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_music, LAYOUT_ITEMMUSIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_scene_list, LAYOUT_ITEMSCENELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_selected_dialog, LAYOUT_ITEMSELECTEDDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.speaker_contacts_item, LAYOUT_SPEAKERCONTACTSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.title_layout, LAYOUT_TITLELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_field, LAYOUT_VIEWFIELD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_order_rgb, LAYOUT_VIEWORDERRGB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_rgb, LAYOUT_VIEWRGB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_timer_week, LAYOUT_VIEWTIMERWEEK);
  }

  /**
   * Gets the binding in two steps: the resource id selects a case, then the root view's tag must
   * equal that case's expected string. It returns a new binding object on a match, null for a
   * layout not in the table, and throws for a missing or wrong tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For any id not put in the static block, such as 0, a negative value or a layout without a
    // binding, this yields 0. That skips the whole block and leads to the null return at the end.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be one of the 41. An unknown layout with
      // no tag therefore returns null instead of throwing.
      final Object tag = view.getTag();
      // A known layout whose root view has no tag is treated as an error, not as "no binding". The
      // caller gets a RuntimeException rather than null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case either returns a binding or throws. Control can pass the switch only for a
      // positive value outside 1 to 41, and the static block never stores such a value.
      switch(localizedLayoutId) {
        // Worked case: layoutId R.layout.activity_aux looks up to 1, so this case runs. A tag of
        // exactly "layout/activity_aux_0" builds ActivityAuxBindingImpl, and any other tag value
        // throws below. equals is called on the literal, so a tag that is not a String simply
        // fails the comparison instead of causing a ClassCastException.
        case  LAYOUT_ACTIVITYAUX: {
          if ("layout/activity_aux_0".equals(tag)) {
            return new ActivityAuxBindingImpl(component, view);
          }
          // String concatenation calls the tag's toString, so the message shows whatever object
          // was found on the view, even when it is not a String.
          throw new IllegalArgumentException("The tag for activity_aux is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBLUETOOTH: {
          if ("layout/activity_bluetooth_0".equals(tag)) {
            return new ActivityBluetoothBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_bluetooth is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOCALMUSICLIST: {
          if ("layout/activity_local_music_list_0".equals(tag)) {
            return new ActivityLocalMusicListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_local_music_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOG: {
          if ("layout/activity_log_0".equals(tag)) {
            return new ActivityLogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_log is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        // This case compares against the same activity_manaul spelling that the static block and
        // InnerLayoutIdLookup use.
        case  LAYOUT_ACTIVITYMANAUL: {
          if ("layout/activity_manaul_0".equals(tag)) {
            return new ActivityManaulBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_manaul is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPLAYMUSIC: {
          if ("layout/activity_play_music_0".equals(tag)) {
            return new ActivityPlayMusicBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_play_music is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEB: {
          if ("layout/activity_web_0".equals(tag)) {
            return new ActivityWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_web is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWELCOME: {
          if ("layout/activity_welcome_0".equals(tag)) {
            return new ActivityWelcomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_welcome is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGADDGROUP: {
          if ("layout/dialog_add_group_0".equals(tag)) {
            return new DialogAddGroupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_add_group is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGGUIDE: {
          if ("layout/dialog_guide_0".equals(tag)) {
            return new DialogGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGMODIFYNAME: {
          if ("layout/dialog_modify_name_0".equals(tag)) {
            return new DialogModifyNameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_modify_name is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGMUSICLIST: {
          if ("layout/dialog_music_list_0".equals(tag)) {
            return new DialogMusicListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_music_list is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGRGB: {
          if ("layout/dialog_rgb_0".equals(tag)) {
            return new DialogRgbBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_rgb is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSELECTED: {
          if ("layout/dialog_selected_0".equals(tag)) {
            return new DialogSelectedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_selected is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGTIMESELECT: {
          if ("layout/dialog_time_select_0".equals(tag)) {
            return new DialogTimeSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_time_select is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEQ: {
          if ("layout/fragment_eq_0".equals(tag)) {
            return new FragmentEqBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_eq is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        // Worked case: R.layout.fragment_led maps to local id 19. The view must carry
        // "layout/fragment_led_0" for FragmentLedBindingImpl to be built.
        case  LAYOUT_FRAGMENTLED: {
          if ("layout/fragment_led_0".equals(tag)) {
            return new FragmentLedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_led is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLIGHTFLASHING: {
          if ("layout/fragment_light_flashing_0".equals(tag)) {
            return new FragmentLightFlashingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_light_flashing is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLIGHTMANUAL: {
          if ("layout/fragment_light_manual_0".equals(tag)) {
            return new FragmentLightManualBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_light_manual is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLIGHTSCENARIO: {
          if ("layout/fragment_light_scenario_0".equals(tag)) {
            return new FragmentLightScenarioBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_light_scenario is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTING: {
          if ("layout/fragment_setting_0".equals(tag)) {
            return new FragmentSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBLUETOOTH: {
          if ("layout/item_bluetooth_0".equals(tag)) {
            return new ItemBluetoothBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_bluetooth is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOLORLIST: {
          if ("layout/item_color_list_0".equals(tag)) {
            return new ItemColorListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_color_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDEVICEFIRST: {
          if ("layout/item_device_first_0".equals(tag)) {
            return new ItemDeviceFirstBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_device_first is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDEVICESECOND: {
          if ("layout/item_device_second_0".equals(tag)) {
            return new ItemDeviceSecondBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_device_second is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMEQMODE: {
          if ("layout/item_eq_mode_0".equals(tag)) {
            return new ItemEqModeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_eq_mode is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMEQSEEK: {
          if ("layout/item_eq_seek_0".equals(tag)) {
            return new ItemEqSeekBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_eq_seek is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFLASHINGLIST: {
          if ("layout/item_flashing_list_0".equals(tag)) {
            return new ItemFlashingListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_flashing_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLOCALMUSIC: {
          if ("layout/item_local_music_0".equals(tag)) {
            return new ItemLocalMusicBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_local_music is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMANUAL: {
          if ("layout/item_manual_0".equals(tag)) {
            return new ItemManualBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_manual is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMUSIC: {
          if ("layout/item_music_0".equals(tag)) {
            return new ItemMusicBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_music is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSCENELIST: {
          if ("layout/item_scene_list_0".equals(tag)) {
            return new ItemSceneListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_scene_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSELECTEDDIALOG: {
          if ("layout/item_selected_dialog_0".equals(tag)) {
            return new ItemSelectedDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_selected_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_SPEAKERCONTACTSITEM: {
          if ("layout/speaker_contacts_item_0".equals(tag)) {
            return new SpeakerContactsItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for speaker_contacts_item is invalid. Received: " + tag);
        }
        // Each case accepts exactly one tag. A view tagged "layout/view_rgb_0" but passed with
        // R.layout.title_layout throws here rather than building ViewRgbBindingImpl, because the
        // layout id alone picks the case.
        case  LAYOUT_TITLELAYOUT: {
          if ("layout/title_layout_0".equals(tag)) {
            return new TitleLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for title_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWFIELD: {
          if ("layout/view_field_0".equals(tag)) {
            return new ViewFieldBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_field is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWORDERRGB: {
          if ("layout/view_order_rgb_0".equals(tag)) {
            return new ViewOrderRgbBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_order_rgb is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWRGB: {
          if ("layout/view_rgb_0".equals(tag)) {
            return new ViewRgbBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_rgb is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWTIMERWEEK: {
          if ("layout/view_timer_week_0".equals(tag)) {
            return new ViewTimerWeekBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_timer_week is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the resource id was absent from INTERNAL_LAYOUT_ID_LOOKUP. Known layouts
    // never get here, since every case returns or throws.
    return null;
  }

  /**
   * Variant for a layout inflated into several root views. The resource id and the first view's
   * tag are checked the same way as in the single-view version.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Guards the views[0] read below. A null or empty array returns null before any lookup, even
    // for a known layout.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same table, so an unknown id again gives 0 and a null result.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read, and the remaining views are not inspected.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch lists no cases. For a known layout, a tagged first view therefore falls through
      // to the null return, while an untagged first view still throws from the check above.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Returns 0 straight away for null, the same result an unknown tag gets, without touching the
    // holder class. This means a null tag does not trigger building InnerLayoutIdLookup.
    if (tag == null) {
      return 0;
    }
    // The first read of sKeys initialises InnerLayoutIdLookup, which fills all 41 entries before
    // the get runs.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null test comes before unboxing, because unboxing a null Integer would throw
    // NullPointerException. For example, "layout/view_rgb_0" returns R.layout.view_rgb, while
    // "layout/view_rgb_1" returns 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an absent key. Id 0 gives "_all", and every other id gives
    // null, which is returned unchanged.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The name is fully qualified because that mapper shares the simple name DataBinderMapperImpl
    // with this class. Without the qualifier, the line would instantiate this class instead.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * A holder class, initialised by the JVM on the first access to sKeys, in convertBrIdToString.
   * Loading the outer class does not build it.
   */
  private static class InnerBrLookup {
    /**
     * A capacity of 1 matches its single entry.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Id 0 is the only key, named "_all"; any other id looked up here yields null.
      sKeys.put(0, "_all");
    }
  }

  /**
   * A holder class as well: the tag map is built on the first getLayoutId call with a non-null
   * tag, not when getDataBinder first runs.
   */
  private static class InnerLayoutIdLookup {
    /**
     * new HashMap(41) sets the first table size to 64, the next power of two. With the default
     * load factor of 0.75, the resize threshold is 48, so all 41 entries fit without a resize.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(41);

    static {
      // Keys are the same strings the switch in getDataBinder compares against. For example,
      // "layout/activity_aux_0" maps to R.layout.activity_aux, which INTERNAL_LAYOUT_ID_LOOKUP
      // then maps to local id 1. A key that differs from its switch literal would break one
      // direction of the lookup but not the other.
      sKeys.put("layout/activity_aux_0", R.layout.activity_aux);
      sKeys.put("layout/activity_bluetooth_0", R.layout.activity_bluetooth);
      sKeys.put("layout/activity_local_music_list_0", R.layout.activity_local_music_list);
      sKeys.put("layout/activity_log_0", R.layout.activity_log);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      // Uses the activity_manaul spelling as it stands, matching both the resource name and the
      // tag checked in getDataBinder.
      sKeys.put("layout/activity_manaul_0", R.layout.activity_manaul);
      sKeys.put("layout/activity_play_music_0", R.layout.activity_play_music);
      sKeys.put("layout/activity_web_0", R.layout.activity_web);
      sKeys.put("layout/activity_welcome_0", R.layout.activity_welcome);
      sKeys.put("layout/dialog_add_group_0", R.layout.dialog_add_group);
      sKeys.put("layout/dialog_guide_0", R.layout.dialog_guide);
      sKeys.put("layout/dialog_modify_name_0", R.layout.dialog_modify_name);
      sKeys.put("layout/dialog_music_list_0", R.layout.dialog_music_list);
      sKeys.put("layout/dialog_rgb_0", R.layout.dialog_rgb);
      sKeys.put("layout/dialog_selected_0", R.layout.dialog_selected);
      sKeys.put("layout/dialog_time_select_0", R.layout.dialog_time_select);
      sKeys.put("layout/fragment_eq_0", R.layout.fragment_eq);
      sKeys.put("layout/fragment_home_0", R.layout.fragment_home);
      sKeys.put("layout/fragment_led_0", R.layout.fragment_led);
      sKeys.put("layout/fragment_light_flashing_0", R.layout.fragment_light_flashing);
      sKeys.put("layout/fragment_light_manual_0", R.layout.fragment_light_manual);
      sKeys.put("layout/fragment_light_scenario_0", R.layout.fragment_light_scenario);
      sKeys.put("layout/fragment_setting_0", R.layout.fragment_setting);
      sKeys.put("layout/item_bluetooth_0", R.layout.item_bluetooth);
      sKeys.put("layout/item_color_list_0", R.layout.item_color_list);
      sKeys.put("layout/item_device_first_0", R.layout.item_device_first);
      sKeys.put("layout/item_device_second_0", R.layout.item_device_second);
      sKeys.put("layout/item_eq_mode_0", R.layout.item_eq_mode);
      sKeys.put("layout/item_eq_seek_0", R.layout.item_eq_seek);
      sKeys.put("layout/item_flashing_list_0", R.layout.item_flashing_list);
      sKeys.put("layout/item_local_music_0", R.layout.item_local_music);
      sKeys.put("layout/item_manual_0", R.layout.item_manual);
      sKeys.put("layout/item_music_0", R.layout.item_music);
      sKeys.put("layout/item_scene_list_0", R.layout.item_scene_list);
      sKeys.put("layout/item_selected_dialog_0", R.layout.item_selected_dialog);
      sKeys.put("layout/speaker_contacts_item_0", R.layout.speaker_contacts_item);
      sKeys.put("layout/title_layout_0", R.layout.title_layout);
      sKeys.put("layout/view_field_0", R.layout.view_field);
      sKeys.put("layout/view_order_rgb_0", R.layout.view_order_rgb);
      sKeys.put("layout/view_rgb_0", R.layout.view_rgb);
      // The 41st entry, giving the same count as the LAYOUT_ constants and
      // INTERNAL_LAYOUT_ID_LOOKUP. A layout missing here would still bind in getDataBinder, but
      // getLayoutId would give 0 for its tag.
      sKeys.put("layout/view_timer_week_0", R.layout.view_timer_week);
    }
  }
}
