/*
 * Maps layout resource ids and view tag strings to binding classes, and binding-field ids to their
 * names. A caller first turns a root view's tag into a layout id with getLayoutId, then passes
 * that id and the view to getDataBinder, which calls the matching binding class's static bind.
 * Both steps use zero or null as their "not found" result, so an unknown tag becomes id 0, which
 * matches no case in getDataBinder and gives null. The only shared state is the static key table
 * read by convertBrIdToString.
 */
package android.databinding;

import android.view.View;

import com.aldanor.app.databinding.AcActivityDetailBinding;
import com.aldanor.app.databinding.AcJobDetailBinding;
import com.aldanor.app.databinding.AcMoodDetailBinding;
import com.aldanor.app.databinding.AcUserInfoBinding;
import com.aldanor.app.databinding.ActivityNewsDetailBinding;
import com.aldanor.app.databinding.FmMainPageBinding;
import com.aldanor.app.databinding.ItemActivityBinding;
import com.aldanor.app.databinding.ItemAreaChooseBinding;
import com.aldanor.app.databinding.ItemBannerBinding;
import com.aldanor.app.databinding.ItemHomeActivityNewsBinding;
import com.aldanor.app.databinding.ItemJobBinding;
import com.aldanor.app.databinding.ItemMajorChooseBinding;
import com.aldanor.app.databinding.ItemMessageBinding;
import com.aldanor.app.databinding.ItemNewsFirstBinding;
import com.aldanor.app.databinding.ItemNewsNomalBinding;
import com.aldanor.app.databinding.ItemSchoolBinding;
import com.aldanor.app.databinding.ItemSchoolClubsBinding;

/**
 * Holds no instance state, so any instance gives the same results and repeated calls with the same
 * inputs return bindings for the same layout.
 */
class DataBinderMapper {
  final static int TARGET_MIN_SDK = 14;

  public DataBinderMapper() {
  }

  /**
   * Builds a binding for one inflated root view, choosing the binding class by layout id; the view
   * must be the root of that layout, since each bind call is given only this one view.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Each of the seventeen layouts has exactly one case, and each case returns straight away, so
    // the cases never fall through into one another.
    switch(layoutId) {
      case com.aldanor.app.R.layout.ac_activity_detail:
        return AcActivityDetailBinding.bind(view, bindingComponent);
      case com.aldanor.app.R.layout.ac_job_detail:
        return AcJobDetailBinding.bind(view, bindingComponent);
      case com.aldanor.app.R.layout.ac_mood_detail:
        return AcMoodDetailBinding.bind(view, bindingComponent);
      case com.aldanor.app.R.layout.ac_user_info:
        return AcUserInfoBinding.bind(view, bindingComponent);
      case com.aldanor.app.R.layout.activity_news_detail:
        return ActivityNewsDetailBinding.bind(view, bindingComponent);
      case com.aldanor.app.R.layout.fm_main_page:
        return FmMainPageBinding.bind(view, bindingComponent);
      case com.aldanor.app.R.layout.item_activity:
        return ItemActivityBinding.bind(view, bindingComponent);
      case com.aldanor.app.R.layout.item_area_choose:
        return ItemAreaChooseBinding.bind(view, bindingComponent);
      case com.aldanor.app.R.layout.item_banner:
        return ItemBannerBinding.bind(view, bindingComponent);
      case com.aldanor.app.R.layout.item_home_activity_news:
        return ItemHomeActivityNewsBinding.bind(view, bindingComponent);
      case com.aldanor.app.R.layout.item_job:
        return ItemJobBinding.bind(view, bindingComponent);
      case com.aldanor.app.R.layout.item_major_choose:
        return ItemMajorChooseBinding.bind(view, bindingComponent);
      case com.aldanor.app.R.layout.item_message:
        return ItemMessageBinding.bind(view, bindingComponent);
      case com.aldanor.app.R.layout.item_news_first:
        return ItemNewsFirstBinding.bind(view, bindingComponent);
      case com.aldanor.app.R.layout.item_news_nomal:
        return ItemNewsNomalBinding.bind(view, bindingComponent);
      case com.aldanor.app.R.layout.item_school:
        return ItemSchoolBinding.bind(view, bindingComponent);
      case com.aldanor.app.R.layout.item_school_clubs:
        return ItemSchoolClubsBinding.bind(view, bindingComponent);
    }
    // Reached for id 0 or any layout without a binding class here; callers must treat null as "not
    // a bound layout".
    return null;
  }

  /**
   * Returns null for every layout id, so a layout bound from several root views gets no binding
   * from this mapper.
   */
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    return null;
  }

  /**
   * Returns the layout resource id for a root tag of the form "layout/<name>_0", or 0 when the tag
   * is unknown.
   */
  int getLayoutId(String tag) {
    // A view with no tag has no layout, so this returns 0 without computing a hash.
    if (tag == null) {
      return 0;
    }
    // Switching on the hash narrows the search to one candidate per case, so each tag needs only
    // one full string comparison.
    final int code = tag.hashCode();
    switch(code) {
      case -1881166511: {
        // Different strings can share a hash code, so the full string is still compared; for
        // example, a tag with the same hash that is not this string breaks out of the switch and
        // falls through to return 0.
        if (tag.equals("layout/item_message_0")) {
          return com.aldanor.app.R.layout.item_message;
        }
        break;
      }
      case -1699205380: {
        if (tag.equals("layout/item_news_first_0")) {
          return com.aldanor.app.R.layout.item_news_first;
        }
        break;
      }
      case -1427367749: {
        if (tag.equals("layout/ac_user_info_0")) {
          return com.aldanor.app.R.layout.ac_user_info;
        }
        break;
      }
      case -1241847054: {
        if (tag.equals("layout/ac_mood_detail_0")) {
          return com.aldanor.app.R.layout.ac_mood_detail;
        }
        break;
      }
      case -1118239828: {
        if (tag.equals("layout/item_school_0")) {
          return com.aldanor.app.R.layout.item_school;
        }
        break;
      }
      case -524194045: {
        if (tag.equals("layout/activity_news_detail_0")) {
          return com.aldanor.app.R.layout.activity_news_detail;
        }
        break;
      }
      case -326354349: {
        if (tag.equals("layout/item_area_choose_0")) {
          return com.aldanor.app.R.layout.item_area_choose;
        }
        break;
      }
      case 103111701: {
        if (tag.equals("layout/item_major_choose_0")) {
          return com.aldanor.app.R.layout.item_major_choose;
        }
        break;
      }
      case 482527594: {
        if (tag.equals("layout/item_school_clubs_0")) {
          return com.aldanor.app.R.layout.item_school_clubs;
        }
        break;
      }
      case 1018215579: {
        if (tag.equals("layout/item_home_activity_news_0")) {
          return com.aldanor.app.R.layout.item_home_activity_news;
        }
        break;
      }
      case 1196541959: {
        if (tag.equals("layout/item_job_0")) {
          return com.aldanor.app.R.layout.item_job;
        }
        break;
      }
      case 1257757383: {
        if (tag.equals("layout/item_activity_0")) {
          return com.aldanor.app.R.layout.item_activity;
        }
        break;
      }
      case 1272470147: {
        if (tag.equals("layout/item_news_nomal_0")) {
          return com.aldanor.app.R.layout.item_news_nomal;
        }
        break;
      }
      case 1305989587: {
        if (tag.equals("layout/fm_main_page_0")) {
          return com.aldanor.app.R.layout.fm_main_page;
        }
        break;
      }
      case 1781700124: {
        if (tag.equals("layout/ac_job_detail_0")) {
          return com.aldanor.app.R.layout.ac_job_detail;
        }
        break;
      }
      case 2009274724: {
        if (tag.equals("layout/item_banner_0")) {
          return com.aldanor.app.R.layout.item_banner;
        }
        break;
      }
      case 2133596634: {
        if (tag.equals("layout/ac_activity_detail_0")) {
          return com.aldanor.app.R.layout.ac_activity_detail;
        }
        break;
      }
    }
    // Covers any tag whose hash matches no case, or matches a case but fails the string check.
    return 0;
  }

  /**
   * Turns a field id into its name by indexing the key table. For example, id 0 gives "_all", id
   * 15 gives "s", and id 16 or -1 gives null.
   */
  String convertBrIdToString(int id) {
    // The bounds check keeps an out-of-range id from throwing ArrayIndexOutOfBoundsException, and
    // returns null instead.
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
      return null;
    }
    return InnerBrLookup.sKeys[id];
  }

  private static class InnerBrLookup {
    /**
     * A name's index in this array is its id, so adding or reordering entries changes which name
     * every later id maps to.
     */
    static String[] sKeys = new String[]{
      "_all"
      ,"area"
      ,"banner"
      ,"clickDetail"
      ,"clickSub"
      ,"clickSubCancel"
      ,"club"
      ,"context"
      ,"info"
      ,"item"
      ,"job"
      ,"major"
      ,"model"
      ,"mood"
      ,"news"
      ,"s"};
  }
}
