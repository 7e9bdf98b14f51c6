/*
 * Maps Android layout resource ids and root-view tags to generated data-binding classes, so the
 * data binding runtime can build a binding object for an inflated view. A layout id is first
 * translated through INTERNAL_LAYOUT_ID_LOOKUP into a local number from 1 to 37. A switch on that
 * number then checks the root view's tag and constructs the matching binding class with the given
 * component and view. getLayoutId works in the reverse direction, turning a tag string back into a
 * layout id through InnerLayoutIdLookup, and convertBrIdToString turns a small binding-variable id
 * into its name through InnerBrLookup. All three tables are filled once in static initializers and
 * only read afterwards.
 */
package com.qualaro.robin;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.ToolbarBindingImpl;
import app.databinding.AdapterMultiGeoHomeBindingImpl;
import app.databinding.ReplayLiveVideoBinding;
import app.databinding.ReplayProductCardBinding;
import app.databinding.DialogQrCodeBinding;
import app.databinding.DiscountCodeItemBinding;
import app.databinding.FragmentAddAddressKtBinding;
import app.databinding.HomeWidgetListBindingImpl;
import app.databinding.UserNicknameBindingImpl;
import app.databinding.ProductListBindingImpl;
import app.databinding.FragmentReelPageBindingImpl;
import app.databinding.FragmentReelsBindingImpl;
import databinding.ItemReelBindingImpl;
import app.databinding.OptionLayoutBindingImpl;
import app.databinding.BannerTitleBinding;
import app.databinding.TemplateCollectionDescriptionWidgetBinding;
import app.databinding.CollectionImageWidgetBindingImpl;
import app.databinding.TemplateCountdownWidgetBindingImpl;
import app.databinding.NoProductFoundBinding;
import app.databinding.GiftWrapBinding;
import app.databinding.TemplateHeaderWidgetBindingImpl;
import app.databinding.NotifyMeBindingImpl;
import app.databinding.TemplateOrderStatusKtBinding;
import app.databinding.TemplateProductGridWidgetBinding;
import app.databinding.TemplateProductSliderWidgetBinding;
import app.databinding.TemplateProductWidgetBindingImpl;
import app.databinding.VariantProductDetailsBindingImpl;
import app.databinding.TemplateTitleListBindingImpl;
import app.databinding.ImageSliderBinding;
import app.databinding.SortFilterBinding;
import app.databinding.SpaceWidgetBindingImpl;
import app.databinding.SubcategoryBindingImpl;
import app.databinding.TitleCenterBinding;
import app.databinding.TemplateVideoBannerWidgetBindingImpl;
import app.databinding.TemplateWishlistProductBinding;
import app.databinding.TemplateZipcodeValidatorBinding;
import app.databinding.SaveButtonsBinding;

import com.locdbyjemm.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * getDataBinder and getLayoutId must cover the same 37 layouts with the same tag strings. A tag
 * returned to a caller by getLayoutId should lead, through getDataBinder, to the case that accepts
 * that same tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers used as switch labels in getDataBinder. They run from 1 to 37 with no
   * gaps, and each must equal the literal value stored for its layout in the static block below,
   * because that block puts plain numbers rather than these constants.
   */
  private static final int LAYOUT_ACTIVITYADDADDRESSKT = 1;
  private static final int LAYOUT_ADAPTERMULTIGEOHOME = 2;
  private static final int LAYOUT_BLYNKREWYNDVIDEOFRAGMENT = 3;
  private static final int LAYOUT_BLYNKREWYNDVIDEOPRODUCTITEM = 4;
  private static final int LAYOUT_DIALOGQRCODE = 5;
  private static final int LAYOUT_DISCOUNTCODEITEM = 6;
  private static final int LAYOUT_FRAGMENTADDADDRESSKT = 7;
  private static final int LAYOUT_FRAGMENTHOME = 8;
  private static final int LAYOUT_FRAGMENTNICKNAMEBOTTOMSHEET = 9;
  private static final int LAYOUT_FRAGMENTPRODUCTLIST = 10;
  private static final int LAYOUT_FRAGMENTREELPAGE = 11;
  private static final int LAYOUT_FRAGMENTREELS = 12;
  private static final int LAYOUT_ITEMREEL = 13;
  private static final int LAYOUT_OPTIONSLISTITEM = 14;
  private static final int LAYOUT_TEMPLATEBANNERWIDGET = 15;
  private static final int LAYOUT_TEMPLATECOLLECTIONDESCRIPTIONWIDGET = 16;
  private static final int LAYOUT_TEMPLATECOLLECTIONIMAGEWIDGET = 17;
  private static final int LAYOUT_TEMPLATECOUNTDOWNWIDGET = 18;
  private static final int LAYOUT_TEMPLATEEMPTYSTATEWIDGET = 19;
  private static final int LAYOUT_TEMPLATEGIFTWRAPPER = 20;
  private static final int LAYOUT_TEMPLATEHEADERWIDGET = 21;
  private static final int LAYOUT_TEMPLATENOTIFYMEWIDGET = 22;
  private static final int LAYOUT_TEMPLATEORDERSTATUSKT = 23;
  private static final int LAYOUT_TEMPLATEPRODUCTGRIDWIDGET = 24;
  private static final int LAYOUT_TEMPLATEPRODUCTSLIDERWIDGET = 25;
  private static final int LAYOUT_TEMPLATEPRODUCTWIDGET = 26;
  private static final int LAYOUT_TEMPLATEPRODUCTGRIDVARIANTCHOOSER = 27;
  private static final int LAYOUT_TEMPLATESIMPLELISTWIDGET = 28;
  private static final int LAYOUT_TEMPLATESLIDERWIDGET = 29;
  private static final int LAYOUT_TEMPLATESORTANDFILTERWIDGET = 30;
  private static final int LAYOUT_TEMPLATESPACEWIDGET = 31;
  private static final int LAYOUT_TEMPLATESUBCATEGORYWIDGET = 32;
  private static final int LAYOUT_TEMPLATETITLEWIDGET = 33;
  private static final int LAYOUT_TEMPLATEVIDEOBANNERWIDGET = 34;
  private static final int LAYOUT_TEMPLATEWISHLISTPRODUCT = 35;
  private static final int LAYOUT_TEMPLATEZIPCODEVALIDATOR = 36;
  private static final int LAYOUT_WIDGETSAVEBUTTON = 37;

  /**
   * Sized for the 37 entries put below. Keys are resource ids from the app's R.layout class and
   * values are the local numbers. A key that was never put reads back as 0, which getDataBinder
   * treats as a layout this class does not handle.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(37);

  static {
    // Each literal must match the LAYOUT_ constant at the same position; for example,
    // activity_add_address_kt gets 1, which is LAYOUT_ACTIVITYADDADDRESSKT. Changing only one side
    // would route the layout to a different switch case, whose tag check would then throw.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_address_kt, 1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_multi_geo_home, 2);
    // The zenbefen_rewynd layouts pair with LAYOUT_BLYNKREWYNDVIDEOFRAGMENT and
    // LAYOUT_BLYNKREWYNDVIDEOPRODUCTITEM only through the numbers 3 and 4, not through their
    // names.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.zenbefen_rewynd_video_fragment, 3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.zenbefen_rewynd_video_product_item, 4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_qr_code, 5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.discount_code_item, 6);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_address_kt, 7);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, 8);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_nickname_bottom_sheet, 9);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_product_list, 10);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_reel_page, 11);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_reels, 12);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_reel, 13);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.options_list_item, 14);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.template_banner_widget, 15);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.template_collection_description_widget, 16);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.template_collection_image_widget, 17);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.template_countdown_widget, 18);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.template_empty_state_widget, 19);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.template_gift_wrapper, 20);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.template_header_widget, 21);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.template_notify_me_widget, 22);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.template_order_status_kt, 23);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.template_product_grid_widget, 24);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.template_product_slider_widget, 25);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.template_product_widget, 26);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.template_productgrid_variant_chooser, 27);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.template_simple_list_widget, 28);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.template_slider_widget, 29);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.template_sort_and_filter_widget, 30);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.template_space_widget, 31);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.template_subcategory_widget, 32);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.template_title_widget, 33);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.template_video_banner_widget, 34);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.template_wishlist_product, 35);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.template_zipcode_validator, 36);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.widget_save_button, 37);
  }

  /**
   * Lists other mappers to be used alongside this one. Here it returns exactly one, from the data
   * binding base adapters library, so layouts missing from this class's tables can be looked up
   * there.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single dependency added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A new instance is created on every call, and this class keeps no reference to it.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Returns a new binding for a layout with a single root view, or null when layoutId is not one
   * of the 37 layouts in INTERNAL_LAYOUT_ID_LOOKUP. For a handled layout, the view must carry the
   * tag "layout/<layout name>_0". A null tag throws RuntimeException and any other wrong tag
   * throws IllegalArgumentException, so a handled id never produces null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // SparseIntArray.get returns 0 for an absent key, and 0 is never used as a local number. An
    // unknown layout id therefore falls through to the null return at the end.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Local numbers run from 1 to 37, so a positive value is the membership test.
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be handled, so a view with no tag whose
      // layout is unknown gets null instead of an exception.
      final Object tag = view.getTag();
      // A missing tag is reported with RuntimeException, while a present but wrong tag is reported
      // with IllegalArgumentException inside the switch.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case has the same shape: compare the tag with the one string for that layout,
      // construct the binding class on a match, or otherwise throw. Because equals is called on
      // the string literal, a tag that is not a String simply fails the comparison and reaches the
      // throw.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYADDADDRESSKT: {
          if("layout/activity_add_address_kt_0".equals(tag)) {
            return new ToolbarBindingImpl(bindingComponent, view);
          }
          // The message includes the received tag, so the log shows which tag the view actually
          // carried.
          throw new IllegalArgumentException("The tag for activity_add_address_kt is invalid. Received: " + tag);
        }
        case  LAYOUT_ADAPTERMULTIGEOHOME: {
          if("layout/adapter_multi_geo_home_0".equals(tag)) {
            return new AdapterMultiGeoHomeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for adapter_multi_geo_home is invalid. Received: " + tag);
        }
        case  LAYOUT_BLYNKREWYNDVIDEOFRAGMENT: {
          if("layout/zenbefen_rewynd_video_fragment_0".equals(tag)) {
            return new ReplayLiveVideoBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for zenbefen_rewynd_video_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_BLYNKREWYNDVIDEOPRODUCTITEM: {
          if("layout/zenbefen_rewynd_video_product_item_0".equals(tag)) {
            return new ReplayProductCardBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for zenbefen_rewynd_video_product_item is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGQRCODE: {
          if("layout/dialog_qr_code_0".equals(tag)) {
            return new DialogQrCodeBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_qr_code is invalid. Received: " + tag);
        }
        case  LAYOUT_DISCOUNTCODEITEM: {
          if("layout/discount_code_item_0".equals(tag)) {
            return new DiscountCodeItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for discount_code_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTADDADDRESSKT: {
          if("layout/fragment_add_address_kt_0".equals(tag)) {
            return new FragmentAddAddressKtBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_address_kt is invalid. Received: " + tag);
        }
        // Worked case: a layoutId equal to R.layout.fragment_home looks up 8 and lands here. A
        // root tag of "layout/fragment_home_0" then returns a HomeWidgetListBindingImpl, while a
        // tag such as "layout/fragment_home_1" throws IllegalArgumentException.
        case  LAYOUT_FRAGMENTHOME: {
          if("layout/fragment_home_0".equals(tag)) {
            return new HomeWidgetListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNICKNAMEBOTTOMSHEET: {
          if("layout/fragment_nickname_bottom_sheet_0".equals(tag)) {
            return new UserNicknameBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_nickname_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPRODUCTLIST: {
          if("layout/fragment_product_list_0".equals(tag)) {
            return new ProductListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_product_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREELPAGE: {
          if("layout/fragment_reel_page_0".equals(tag)) {
            return new FragmentReelPageBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_reel_page is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREELS: {
          if("layout/fragment_reels_0".equals(tag)) {
            return new FragmentReelsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_reels is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMREEL: {
          if("layout/item_reel_0".equals(tag)) {
            return new ItemReelBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_reel is invalid. Received: " + tag);
        }
        case  LAYOUT_OPTIONSLISTITEM: {
          if("layout/options_list_item_0".equals(tag)) {
            return new OptionLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for options_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_TEMPLATEBANNERWIDGET: {
          if("layout/template_banner_widget_0".equals(tag)) {
            return new BannerTitleBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for template_banner_widget is invalid. Received: " + tag);
        }
        case  LAYOUT_TEMPLATECOLLECTIONDESCRIPTIONWIDGET: {
          if("layout/template_collection_description_widget_0".equals(tag)) {
            return new TemplateCollectionDescriptionWidgetBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for template_collection_description_widget is invalid. Received: " + tag);
        }
        case  LAYOUT_TEMPLATECOLLECTIONIMAGEWIDGET: {
          if("layout/template_collection_image_widget_0".equals(tag)) {
            return new CollectionImageWidgetBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for template_collection_image_widget is invalid. Received: " + tag);
        }
        case  LAYOUT_TEMPLATECOUNTDOWNWIDGET: {
          if("layout/template_countdown_widget_0".equals(tag)) {
            return new TemplateCountdownWidgetBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for template_countdown_widget is invalid. Received: " + tag);
        }
        case  LAYOUT_TEMPLATEEMPTYSTATEWIDGET: {
          if("layout/template_empty_state_widget_0".equals(tag)) {
            return new NoProductFoundBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for template_empty_state_widget is invalid. Received: " + tag);
        }
        case  LAYOUT_TEMPLATEGIFTWRAPPER: {
          if("layout/template_gift_wrapper_0".equals(tag)) {
            return new GiftWrapBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for template_gift_wrapper is invalid. Received: " + tag);
        }
        case  LAYOUT_TEMPLATEHEADERWIDGET: {
          if("layout/template_header_widget_0".equals(tag)) {
            return new TemplateHeaderWidgetBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for template_header_widget is invalid. Received: " + tag);
        }
        case  LAYOUT_TEMPLATENOTIFYMEWIDGET: {
          if("layout/template_notify_me_widget_0".equals(tag)) {
            return new NotifyMeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for template_notify_me_widget is invalid. Received: " + tag);
        }
        case  LAYOUT_TEMPLATEORDERSTATUSKT: {
          if("layout/template_order_status_kt_0".equals(tag)) {
            return new TemplateOrderStatusKtBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for template_order_status_kt is invalid. Received: " + tag);
        }
        case  LAYOUT_TEMPLATEPRODUCTGRIDWIDGET: {
          if("layout/template_product_grid_widget_0".equals(tag)) {
            return new TemplateProductGridWidgetBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for template_product_grid_widget is invalid. Received: " + tag);
        }
        case  LAYOUT_TEMPLATEPRODUCTSLIDERWIDGET: {
          if("layout/template_product_slider_widget_0".equals(tag)) {
            return new TemplateProductSliderWidgetBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for template_product_slider_widget is invalid. Received: " + tag);
        }
        case  LAYOUT_TEMPLATEPRODUCTWIDGET: {
          if("layout/template_product_widget_0".equals(tag)) {
            return new TemplateProductWidgetBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for template_product_widget is invalid. Received: " + tag);
        }
        case  LAYOUT_TEMPLATEPRODUCTGRIDVARIANTCHOOSER: {
          if("layout/template_productgrid_variant_chooser_0".equals(tag)) {
            return new VariantProductDetailsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for template_productgrid_variant_chooser is invalid. Received: " + tag);
        }
        case  LAYOUT_TEMPLATESIMPLELISTWIDGET: {
          if("layout/template_simple_list_widget_0".equals(tag)) {
            return new TemplateTitleListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for template_simple_list_widget is invalid. Received: " + tag);
        }
        case  LAYOUT_TEMPLATESLIDERWIDGET: {
          if("layout/template_slider_widget_0".equals(tag)) {
            return new ImageSliderBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for template_slider_widget is invalid. Received: " + tag);
        }
        case  LAYOUT_TEMPLATESORTANDFILTERWIDGET: {
          if("layout/template_sort_and_filter_widget_0".equals(tag)) {
            return new SortFilterBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for template_sort_and_filter_widget is invalid. Received: " + tag);
        }
        case  LAYOUT_TEMPLATESPACEWIDGET: {
          if("layout/template_space_widget_0".equals(tag)) {
            return new SpaceWidgetBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for template_space_widget is invalid. Received: " + tag);
        }
        case  LAYOUT_TEMPLATESUBCATEGORYWIDGET: {
          if("layout/template_subcategory_widget_0".equals(tag)) {
            return new SubcategoryBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for template_subcategory_widget is invalid. Received: " + tag);
        }
        case  LAYOUT_TEMPLATETITLEWIDGET: {
          if("layout/template_title_widget_0".equals(tag)) {
            return new TitleCenterBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for template_title_widget is invalid. Received: " + tag);
        }
        case  LAYOUT_TEMPLATEVIDEOBANNERWIDGET: {
          if("layout/template_video_banner_widget_0".equals(tag)) {
            return new TemplateVideoBannerWidgetBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for template_video_banner_widget is invalid. Received: " + tag);
        }
        case  LAYOUT_TEMPLATEWISHLISTPRODUCT: {
          if("layout/template_wishlist_product_0".equals(tag)) {
            return new TemplateWishlistProductBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for template_wishlist_product is invalid. Received: " + tag);
        }
        case  LAYOUT_TEMPLATEZIPCODEVALIDATOR: {
          if("layout/template_zipcode_validator_0".equals(tag)) {
            return new TemplateZipcodeValidatorBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for template_zipcode_validator is invalid. Received: " + tag);
        }
        // Last case, number 37. A new layout needs a constant, an entry in both static tables and
        // a case here, all using the same number and tag string.
        case  LAYOUT_WIDGETSAVEBUTTON: {
          if("layout/widget_save_button_0".equals(tag)) {
            return new SaveButtonsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for widget_save_button is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id was not found in INTERNAL_LAYOUT_ID_LOOKUP, because every
    // handled case either returns or throws.
    return null;
  }

  /**
   * Reverse lookup from a root-view tag string to a layout resource id. It uses the same
   * "layout/<name>_0" strings that getDataBinder compares against.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0 and never reaches the map lookup.
    if (tag == null) {
      return 0;
    }
    // HashMap.get returns null for any tag that is not one of the 37 keys, such as
    // "layout/fragment_home_1". The next line turns that null into 0, so callers see 0 for both a
    // null tag and an unknown tag.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Overload for layouts whose inflation yields several root views. Only the first element of
   * views has its tag checked.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null before views[0] is read, since reading index 0 of an
    // empty array would throw.
    if(views == null || views.length == 0) {
      return null;
    }
    // Follows the same rule as the single-view overload: only a layout id found in
    // INTERNAL_LAYOUT_ID_LOOKUP leads to the tag check. A null tag on the first view then throws
    // RuntimeException.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Returns the name of a binding-variable id. Ids 0 to 6 are known, and any other id yields null
   * because SparseArray.get returns null for absent keys.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The nested holder's static block runs on this first access, so the name table is built
    // lazily rather than when the outer class loads.
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Java initializes a nested static class only on first use. This table therefore costs nothing
   * until convertBrIdToString is called.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 7 matches the seven entries, ids 0 through 6.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(7);

    static {
      // Id 0 is "_all". The remaining entries use consecutive ids 1 to 6, listed in alphabetical
      // order of their names.
      sKeys.put(0, "_all");
      sKeys.put(1, "adapter");
      sKeys.put(2, "addAddressViewModel");
      sKeys.put(3, "orders");
      sKeys.put(4, "product");
      sKeys.put(5, "replayLiveVideoFragment");
      sKeys.put(6, "replayProductListAdapter");
    }
  }

  /**
   * Holder for the tag-to-layout table, built on the first getLayoutId call because nested static
   * classes are initialized lazily.
   */
  private static class InnerLayoutIdLookup {
    /**
     * HashMap rounds the requested 37 up to a table of 64 slots with a resize threshold of 48, so
     * the 37 puts below never trigger a resize.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(37);

    static {
      // Keys are the exact tag strings checked in getDataBinder, and values are the resource ids
      // that INTERNAL_LAYOUT_ID_LOOKUP uses as keys. As a result, getLayoutId followed by
      // getDataBinder with the same tag lands in the matching case.
      sKeys.put("layout/activity_add_address_kt_0", com.locdbyjemm.R.layout.activity_add_address_kt);
      sKeys.put("layout/adapter_multi_geo_home_0", com.locdbyjemm.R.layout.adapter_multi_geo_home);
      sKeys.put("layout/zenbefen_rewynd_video_fragment_0", com.locdbyjemm.R.layout.zenbefen_rewynd_video_fragment);
      sKeys.put("layout/zenbefen_rewynd_video_product_item_0", com.locdbyjemm.R.layout.zenbefen_rewynd_video_product_item);
      sKeys.put("layout/dialog_qr_code_0", com.locdbyjemm.R.layout.dialog_qr_code);
      sKeys.put("layout/discount_code_item_0", com.locdbyjemm.R.layout.discount_code_item);
      sKeys.put("layout/fragment_add_address_kt_0", com.locdbyjemm.R.layout.fragment_add_address_kt);
      sKeys.put("layout/fragment_home_0", com.locdbyjemm.R.layout.fragment_home);
      sKeys.put("layout/fragment_nickname_bottom_sheet_0", com.locdbyjemm.R.layout.fragment_nickname_bottom_sheet);
      sKeys.put("layout/fragment_product_list_0", com.locdbyjemm.R.layout.fragment_product_list);
      sKeys.put("layout/fragment_reel_page_0", com.locdbyjemm.R.layout.fragment_reel_page);
      sKeys.put("layout/fragment_reels_0", com.locdbyjemm.R.layout.fragment_reels);
      sKeys.put("layout/item_reel_0", com.locdbyjemm.R.layout.item_reel);
      sKeys.put("layout/options_list_item_0", com.locdbyjemm.R.layout.options_list_item);
      sKeys.put("layout/template_banner_widget_0", com.locdbyjemm.R.layout.template_banner_widget);
      sKeys.put("layout/template_collection_description_widget_0", com.locdbyjemm.R.layout.template_collection_description_widget);
      sKeys.put("layout/template_collection_image_widget_0", com.locdbyjemm.R.layout.template_collection_image_widget);
      sKeys.put("layout/template_countdown_widget_0", com.locdbyjemm.R.layout.template_countdown_widget);
      sKeys.put("layout/template_empty_state_widget_0", com.locdbyjemm.R.layout.template_empty_state_widget);
      sKeys.put("layout/template_gift_wrapper_0", com.locdbyjemm.R.layout.template_gift_wrapper);
      sKeys.put("layout/template_header_widget_0", com.locdbyjemm.R.layout.template_header_widget);
      sKeys.put("layout/template_notify_me_widget_0", com.locdbyjemm.R.layout.template_notify_me_widget);
      sKeys.put("layout/template_order_status_kt_0", com.locdbyjemm.R.layout.template_order_status_kt);
      sKeys.put("layout/template_product_grid_widget_0", com.locdbyjemm.R.layout.template_product_grid_widget);
      sKeys.put("layout/template_product_slider_widget_0", com.locdbyjemm.R.layout.template_product_slider_widget);
      sKeys.put("layout/template_product_widget_0", com.locdbyjemm.R.layout.template_product_widget);
      sKeys.put("layout/template_productgrid_variant_chooser_0", com.locdbyjemm.R.layout.template_productgrid_variant_chooser);
      sKeys.put("layout/template_simple_list_widget_0", com.locdbyjemm.R.layout.template_simple_list_widget);
      sKeys.put("layout/template_slider_widget_0", com.locdbyjemm.R.layout.template_slider_widget);
      sKeys.put("layout/template_sort_and_filter_widget_0", com.locdbyjemm.R.layout.template_sort_and_filter_widget);
      sKeys.put("layout/template_space_widget_0", com.locdbyjemm.R.layout.template_space_widget);
      sKeys.put("layout/template_subcategory_widget_0", com.locdbyjemm.R.layout.template_subcategory_widget);
      sKeys.put("layout/template_title_widget_0", com.locdbyjemm.R.layout.template_title_widget);
      sKeys.put("layout/template_video_banner_widget_0", com.locdbyjemm.R.layout.template_video_banner_widget);
      sKeys.put("layout/template_wishlist_product_0", com.locdbyjemm.R.layout.template_wishlist_product);
      sKeys.put("layout/template_zipcode_validator_0", com.locdbyjemm.R.layout.template_zipcode_validator);
      // Keys must stay unique, since a repeated put on the same tag would keep only the later
      // layout id.
      sKeys.put("layout/widget_save_button_0", com.locdbyjemm.R.layout.widget_save_button);
    }
  }
}
